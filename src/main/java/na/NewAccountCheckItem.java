/*
 * A deletion checklist item for the new-account check, passing ok through.
 */
package na;

public class NewAccountCheckItem extends CheckItem {
    public NewAccountCheckItem(boolean ok) {
        super("Neo_DeleteAccount_check_new_account", ok);
    }
}
