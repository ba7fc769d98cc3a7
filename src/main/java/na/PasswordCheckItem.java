/*
 * A deletion checklist item for the password check, passing ok through.
 */
package na;

public class PasswordCheckItem extends CheckItem {
    public PasswordCheckItem(boolean ok) {
        super("Neo_DeleteAccount_check_password", ok);
    }
}
