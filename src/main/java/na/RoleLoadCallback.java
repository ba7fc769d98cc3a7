package na;

import android.view.View;

import com.ixsazo.neo_user.data.RoleData;
import com.ixsazo.neo_user.ui.BaseBindAndAct;

import java.util.ArrayList;

import support.ItemSelectedListener;

/**
 * The account's roles arrived: the screen lists them to pick the one that gets the reward.
 */
public class RoleLoadCallback implements StringCallback<ArrayList<RoleData>> {
    private final BaseBindAndAct act;

    public RoleLoadCallback(BaseBindAndAct act) {
        this.act = act;
    }

    @Override
    public void callback(ArrayList<RoleData> roles) {
        act.roleList = roles;
        if (roles != null && !roles.isEmpty()) {
            act.spinner.setVisibility(View.VISIBLE);
            act.spinner.bindItems(act, roles, new ItemSelectedListener(act));
        }
    }
}
