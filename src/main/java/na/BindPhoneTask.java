package na;

import com.ixsazo.neo_user.data.RoleData;
import com.ixsazo.neo_user.ui.BaseBindAndAct;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the mobile (country code without "+") with its code at the server, on a worker thread.
 */
public class BindPhoneTask implements Runnable {
    private final BindViewModel viewModel;
    private final Map<String, Object> params = new HashMap<>();
    private final RoleData role;

    public BindPhoneTask(BindViewModel viewModel, BaseBindAndAct act, String code, String phone, String phoneCode, RoleData role) {
        this.viewModel = viewModel;
        this.role = role;
        params.put("code", code);
        params.put("mobile", phone);
        params.put("areaCode", phoneCode);
    }

    @Override
    public void run() {
        viewModel.bind(params, role);
    }
}
