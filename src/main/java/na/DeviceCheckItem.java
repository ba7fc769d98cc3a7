/*
 * The checklist row for the device check. ok decides whether it passes or fails.
 */
package na;

public class DeviceCheckItem extends CheckItem {
    public DeviceCheckItem(boolean ok) {
        super("Neo_DeleteAccount_check_device", ok);
    }
}
