/*
 * Fetches the sign-in history on a worker thread and posts each result to deviceList. attach
 * supplies the application context that the error toast uses. page keeps the number of the last
 * page the server returned, so a load without refresh continues from it.
 */
package na;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsazo.neo_user.data.PageData;
import com.ixsazo.neo_user.ui.DeviceListAct;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The account's sign-in history, loaded page by page; each loaded page (null when the load
 * failed) goes to deviceList.
 */
public class DeviceListViewModel extends ViewModel {
    /**
     * Number of items asked for per page.
     */
    public static final int PAGE_SIZE = 10;
    private static final Type PAGE_TYPE = new TypeToken<PageData<DeviceListAdapter.Device>>() {
    }.getType();

    public final MutableLiveData<PageData<DeviceListAdapter.Device>> deviceList = new MutableLiveData<>();
    private Context context;
    /**
     * Changed only on a successful load. A failed load leaves it as it was, so the next load asks
     * for the same page again.
     */
    private int page;

    public void attach(DeviceListAct act) {
        context = act.getApplicationContext();
    }

    /**
     * Loads page 1 on refresh, else the page after the last one loaded.
     */
    public void loadDevices(boolean refresh) {
        // Example: after page 3 has loaded, loadDevices(false) asks for 4 and loadDevices(true)
        // asks for 1.
        final int next = refresh ? 1 : page + 1;
        ThreadUtil.runInSubThread(() -> {
            PageData<DeviceListAdapter.Device> data = null;
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("page", next);
                params.put("pageSize", PAGE_SIZE);
                JSONObject reply = NeoApi.getInstance().post("/sdk/user/loginHistory", params);
                if (reply.getInt("code") == 0) {
                    data = new Gson().fromJson(reply.getString("data"), PAGE_TYPE);
                    // Takes the page number the server reports back, not next.
                    page = data.getPage();
                } else {
                    ToastHelper.toast(context, reply.optString("msg"));
                }
            } catch (Exception e) {
                NeoLog.e("DeviceListViewModel", "page " + next, e);
            }
            // Uses postValue because this runs off the main thread. A null value tells the
            // observer that the load failed.
            deviceList.postValue(data);
        });
    }
}
