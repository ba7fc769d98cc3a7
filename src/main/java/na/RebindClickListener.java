package na;

import com.ixsazo.neo_user.ui.BindAct;

/**
 * A bound channel signs in again; its new provider account replaces the bound one.
 */
public class RebindClickListener extends BindClickListener {
    public RebindClickListener(BindAct activity, BindAdapter adapter) {
        super(activity, adapter);
    }
}
