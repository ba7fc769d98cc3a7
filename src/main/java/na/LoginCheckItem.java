/*
 * A deletion checklist item for the sign-in check, passing ok through.
 */
package na;

public class LoginCheckItem extends CheckItem {
    public LoginCheckItem(boolean ok) {
        super("Neo_DeleteAccount_check_login", ok);
    }
}
