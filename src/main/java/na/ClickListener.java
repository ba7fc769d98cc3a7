/*
 * Sends each click on to the subclass's OnClick, spelled with a capital O.
 */
package na;

import android.view.View;

public abstract class ClickListener implements View.OnClickListener {
    public abstract void OnClick(View v);

    @Override
    public void onClick(View v) {
        OnClick(v);
    }
}
