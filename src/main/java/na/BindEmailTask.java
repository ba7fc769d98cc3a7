/*
 * Packs the email and its code into a map when built, then on run hands the map and the chosen
 * role to BindViewModel.bind.
 */
package na;

import com.ixsazo.neo_user.data.RoleData;
import com.ixsazo.neo_user.ui.BaseBindAndAct;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the email with its code at the server, on a worker thread.
 */
public class BindEmailTask implements Runnable {
    private final BindViewModel viewModel;
    private final Map<String, Object> params = new HashMap<>();
    private final RoleData role;

    public BindEmailTask(BindViewModel viewModel, BaseBindAndAct act, String email, String code, RoleData role) {
        this.viewModel = viewModel;
        this.role = role;
        params.put("email", email);
        params.put("code", code);
    }

    @Override
    public void run() {
        // bind adds the role keys and type into this same map in place.
        viewModel.bind(params, role);
    }
}
