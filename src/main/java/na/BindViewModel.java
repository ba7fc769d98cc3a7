package na;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.ixsazo.neo_user.data.BindChannelData;
import com.ixsazo.neo_user.ui.BaseAct;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The binding screens' data: email and phone binding for BaseBindAndAct, third-party channels for
 * BindAct.
 */
public class BindViewModel extends ViewModel {
    public BaseAct activity;

    public void attach(BaseAct activity) {
        this.activity = activity;
    }

    // email and phone binding

    // third-party channels
    private final MutableLiveData<List<BindChannelData>> bindChannels = new MutableLiveData<>();

    public LiveData<List<BindChannelData>> getBindChannels() {
        return bindChannels;
    }

    /**
     * Loads the account's third-party channels, bound and not yet bound.
     */
    public void load() {
        postChannels("/sdk/third/channels", new HashMap<>());
    }

    /**
     * Binds the provider's user signed in for the channel of userType; the channels come back.
     */
    public void bindThird(int userType, ThirdLoginResult result) {
        activity.helper.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userType", userType);
        params.put("userId", result.getUserId());
        params.put("accessToken", result.getAccessToken());
        postChannels("/sdk/third/bind", params);
    }

    /**
     * The server answers {"list": [channels]}; a refusal is shown with its message.
     */
    private void postChannels(final String path, final Map<String, Object> params) {
        ThreadUtil.runInSubThread(() -> {
            String msg;
            try {
                JSONObject reply = NeoApi.getInstance().post(path, params);
                if (reply.getInt("code") == 0) {
                    String list = new JSONObject(reply.getString("data")).getJSONArray("list").toString();
                    bindChannels.postValue(Arrays.asList(JsonHelper.fromJson(list, BindChannelData[].class)));
                    return;
                }
                msg = reply.optString("msg");
            } catch (Exception e) {
                msg = e.getMessage();
            }
            final String error = msg;
            ThreadUtil.runInUiThread(() -> {
                activity.helper.hideLoading();
                ToastHelper.toast(activity, error);
            });
        });
    }
}
