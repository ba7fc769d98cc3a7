package support;

import android.view.View;
import android.widget.AdapterView;

import com.ixsazo.neo_user.data.RoleData;
import com.ixsazo.neo_user.ui.BaseBindAndAct;

/**
 * The role picked in the role list is the one the binding screen claims its reward for.
 */
public class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final BaseBindAndAct act;

    public ItemSelectedListener(BaseBindAndAct act) {
        this.act = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        act.role = (RoleData) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        act.role = null;
    }
}
