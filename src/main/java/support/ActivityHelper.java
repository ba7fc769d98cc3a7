/*
 * Owns at most one progress dialog for an AppCompatActivity. showLoading creates and shows it,
 * hideLoading dismisses it and forgets it, and release hides it and drops the activity so later
 * showLoading calls do nothing.
 */
package support;

import android.app.Dialog;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The loading state of a user-centre screen: a progress dialog over it while it loads.
 */
public class ActivityHelper {
    private AppCompatActivity activity;
    private Dialog loading;

    public ActivityHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void showLoading() {
        // Returns early when released or already showing, so repeated calls never stack dialogs.
        if (activity == null || (loading != null && loading.isShowing())) {
            return;
        }
        loading = new Dialog(activity);
        loading.setContentView(new ProgressBar(activity));
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // Cleared even when not showing, so the next showLoading builds a fresh dialog.
        loading = null;
    }

    public void release() {
        hideLoading();
        activity = null;
    }
}
