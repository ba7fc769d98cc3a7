/*
 * Builds each checklist row in code, without a layout file, and fills it from items: a pass or
 * fail icon followed by the row's localised text. All rows share the two bitmaps, and the adapter
 * holds them only weakly, so it does not keep them in memory.
 */
package na;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The deletion checklist: each row shows the check image when the account passes, else the
 * close image, and the row's text.
 */
public class CheckListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by the screen. getItemCount treats null as an empty list.
     */
    public List<CheckItem> items;
    public WeakReference<Bitmap> checkImg;
    public WeakReference<Bitmap> closeImg;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The same 14 dp serves as the row padding on every side and as the gap between icon and
        // text.
        int padding = DensityUtils.dp(context, 14);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = DensityUtils.dp(context, 20);
        // The icon is child 0 and the text child 1. onBindViewHolder finds them by these indexes,
        // so adding views in another order breaks binding.
        row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setTextColor(Color.BLACK);
        text.setPadding(padding, 0, 0, 0);
        row.addView(text);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CheckItem item = items.get(position);
        // If the chosen bitmap has been collected, get() returns null and the icon is left empty.
        LinearLayout row = (LinearLayout) holder.itemView;
        ((ImageView) row.getChildAt(0)).setImageBitmap((item.ok ? checkImg : closeImg).get());
        ((TextView) row.getChildAt(1)).setText(item.getText());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
