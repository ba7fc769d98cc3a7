package na;

import androidx.lifecycle.ViewModel;

import com.ixsazo.neo_user.ui.BaseAct;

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
}
