package na;

import com.chad.library.adapter.base.viewholder.QuickViewHolder;

/**
 * The sign-in history rows: device, IP address and time.
 */
public class DeviceListAdapter extends PageListAdapter<DeviceListAdapter.Device> {
    @Override
    protected String getItemLayout() {
        return "neo_uc_item_device";
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, Device item) {
        holder.setText(NeoResHelper.getId(getContext(), "tv_device"), item.device);
        holder.setText(NeoResHelper.getId(getContext(), "tv_ip"), item.ip);
        holder.setText(NeoResHelper.getId(getContext(), "tv_time"), TimeFormatter.format(getContext(), item.time));
    }

    /**
     * One sign-in: the device, its IP address and the time (epoch ms).
     */
    public static class Device {
        private String device;
        private String ip;
        private long time;
    }
}
