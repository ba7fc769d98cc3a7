/*
 * Reads the reason chosen in the screen's list adapter and passes its qid and remark as extras to
 * DelAccountCheckActivity, then finishes the entry screen.
 */
package na;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.module.deluser.DelAccountActivity;
import com.fenlevo.neosdk.module.deluser.check.DelAccountCheckActivity;

/**
 * Goes on to the checklist with the reason chosen on the entry screen.
 */
public class NextClickListener implements View.OnClickListener {
    private final DelAccountActivity activity;

    public NextClickListener(DelAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DelAccountCheckActivity.class);
        intent.putExtra("qid", activity.listAdapter.getQid());
        intent.putExtra("remark", activity.listAdapter.getRemark());
        activity.startActivity(intent);
        // Finishing takes the entry screen off the back stack, so going back from the checklist
        // does not return to it.
        activity.finish();
    }
}
