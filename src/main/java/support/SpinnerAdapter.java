package support;

import com.ixsazo.neo_user.ui.BaseBindAndAct;

import java.util.ArrayList;

/**
 * The rows of the role list on the binding screens: each item's text in the spinner and its popup.
 */
public class SpinnerAdapter extends android.widget.ArrayAdapter<Object> implements android.widget.SpinnerAdapter {
    @SuppressWarnings("unchecked")
    public SpinnerAdapter(BaseBindAndAct act, ArrayList items) {
        super(act, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
