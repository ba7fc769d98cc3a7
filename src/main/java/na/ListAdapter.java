/*
 * Builds one TextView row per reason object in a JSON array and keeps one chosen index, which
 * getQid and getRemark read back when the user moves on. selected starts at 0, the int default, so
 * the first row stays chosen until a tap. A tap stores that row's position and redraws every row
 * so the mark moves.
 */
package na;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The deletion reasons {qid, remark}, one row each; a tap chooses a row, and the first is chosen
 * to begin with.
 */
public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final JSONArray items;
    private int selected;

    public ListAdapter(JSONArray items) {
        this.items = items;
    }

    /**
     * Reads qid from the chosen row, and optInt gives 0 when the row has none. A row must exist at
     * the chosen index.
     */
    public int getQid() {
        return items.optJSONObject(selected).optInt("qid");
    }

    public String getRemark() {
        return items.optJSONObject(selected).optString("remark");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = DensityUtils.dp(parent.getContext(), 14);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        JSONObject item = items.optJSONObject(position);
        boolean chosen = position == selected;
        // The chosen row gets a filled circle and the main colour, and every other row gets a
        // hollow circle and black.
        row.setText((chosen ? "\u25C9  " : "\u25CB  ") + item.optString("remark"));
        row.setTextColor(chosen ? NeoResHelper.getColor(row.getContext(), "main_color") : Color.BLACK);
        row.setOnClickListener(v -> {
            // The holder's position is read at tap time rather than taken from the bind, so the
            // choice matches the row after rebinding. notifyDataSetChanged then clears the old
            // mark.
            selected = holder.getBindingAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.length();
    }
}
