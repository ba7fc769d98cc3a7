/*
 * Each row inflates the layout named neo_uc_item_phone_code, looked up by name at runtime. It then
 * fills tv_name and tv_code from the item's name and calling code.
 */
package na;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.BindPhoneData;

/**
 * The country code rows: the country and its calling code.
 */
public class PhoneCodeAdapter extends BaseQuickAdapter<BindPhoneData.Item, QuickViewHolder> {
    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(NeoResHelper.getLayoutId(context, "neo_uc_item_phone_code"), parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, BindPhoneData.Item item) {
        // View ids are resolved by name through ResUtil on every bind, so the layout must contain
        // views with these names.
        holder.setText(NeoResHelper.getId(getContext(), "tv_name"), item.getName());
        holder.setText(NeoResHelper.getId(getContext(), "tv_code"), item.getCode());
    }
}
