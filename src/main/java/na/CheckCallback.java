package na;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.deluser.DelAccountActivity;

import org.json.JSONObject;

/**
 * Fills the entry screen's list with the reasons of the server's reply and enables Next; a refusal
 * is shown as a toast and Next stays disabled.
 */
public class CheckCallback implements ResultCallback<String> {
    private final DelAccountActivity activity;

    public CheckCallback(DelAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(int code, String res) {
        if (code != 0) {
            ToastHelper.toast(activity, res);
            return;
        }
        try {
            activity.listAdapter = new ListAdapter(new JSONObject(res).getJSONArray("list"));
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            activity.recyclerView.setAdapter(activity.listAdapter);
            if (activity.listAdapter.getItemCount() > 0) {
                ButtonHelper.enableButton(activity, activity.nextButton);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
