/*
 * Shows each activity-alias from GameAliasData with the icon the package manager reports for it.
 * The alias currently enabled is marked with a blue rounded border. A tap enables the chosen alias
 * and disables every other one in the list, then redraws all items so the mark moves.
 */
package na;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.GameAliasData;

/**
 * The app's launcher icons, each with its name; the one in use is marked. Picking one turns its
 * activity-alias on and the others off, which switches the launcher icon.
 */
public class GameIconAdapter extends BaseQuickAdapter<GameAliasData, QuickViewHolder> {
    private final int gravity;

    /**
     * gravity of each item: Gravity.CENTER_VERTICAL (16) lays it out as a row of a list,
     * Gravity.CENTER_HORIZONTAL (1) as a cell of a grid.
     */
    public GameIconAdapter(int gravity) {
        this.gravity = gravity;
        setOnItemClickListener((adapter, view, position) -> choose(view.getContext(), position));
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        QuickViewHolder holder = new QuickViewHolder(NeoResHelper.getLayoutId(context, "neo_uc_item_game_icon"), parent);
        LinearLayout item = (LinearLayout) holder.itemView;
        item.setGravity(gravity);
        // Gravity.CENTER_VERTICAL lays the icon and name side by side. Any other gravity stacks
        // them.
        item.setOrientation(gravity == Gravity.CENTER_VERTICAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        return holder;
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, GameAliasData item) {
        PackageManager manager = getContext().getPackageManager();
        ComponentName alias = component(getContext(), item);
        Drawable icon;
        boolean inUse;
        try {
            icon = manager.getActivityIcon(alias);
            int state = manager.getComponentEnabledSetting(alias);
            // DEFAULT means no setting was made at run time, so the manifest's enabled flag
            // decides. MATCH_DISABLED_COMPONENTS lets a disabled alias still be looked up.
            inUse = state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    ? manager.getActivityInfo(alias, PackageManager.MATCH_DISABLED_COMPONENTS).enabled
                    : state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } catch (PackageManager.NameNotFoundException e) {
            // An alias missing from the package gets the system default icon and is never marked.
            icon = manager.getDefaultActivityIcon();
            inUse = false;
        }
        ((ImageView) holder.getView(NeoResHelper.getId(getContext(), "iv_icon"))).setImageDrawable(icon);
        holder.setText(NeoResHelper.getId(getContext(), "tv_name"), item.getValue());
        holder.itemView.setBackground(inUse ? NeoResHelper.createRoundBackground(Color.parseColor("#E8F5FE"),
                Color.parseColor("#1D9BF0"), DensityUtils.dp(getContext(), 1), DensityUtils.dp(getContext(), 8)) : null);
    }

    private void choose(Context context, int position) {
        for (int i = 0; i < getItemCount(); i++) {
            // Every listed alias gets an explicit state, so only the picked one stays enabled.
            // DONT_KILL_APP keeps the running process alive while the launcher entry changes.
            context.getPackageManager().setComponentEnabledSetting(component(context, getItem(i)), i == position
                    ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        // All rows are rebound, because both the previously marked item and the new one change.
        notifyDataSetChanged();
    }

    private static ComponentName component(Context context, GameAliasData item) {
        String alias = item.getAlias();
        // An alias starting with a dot is relative to the package. For example, ".Blue" in
        // com.example.app becomes com.example.app.Blue.
        return new ComponentName(context.getPackageName(), alias.startsWith(".") ? context.getPackageName() + alias : alias);
    }
}
