/*
 * Passes each page it observes to the screen's onPageLoaded. This includes null, which the view
 * model posts after a failed load.
 */
package na;

import androidx.lifecycle.Observer;

import com.ixsazo.neo_user.data.PageData;
import com.ixsazo.neo_user.ui.DeviceListAct;

public class DeviceListObserver implements Observer<PageData<DeviceListAdapter.Device>> {
    private final DeviceListAct act;

    public DeviceListObserver(DeviceListAct act) {
        this.act = act;
    }

    @Override
    public void onChanged(PageData<DeviceListAdapter.Device> pageData) {
        act.onPageLoaded(pageData);
    }
}
