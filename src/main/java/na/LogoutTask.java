package na;

/**
 * Closes the open user-centre screens (they listen for "finish"), as the user is being signed out.
 */
public class LogoutTask implements Runnable {
    @Override
    public void run() {
        LiveEventHub.instance.with("finish").postValue("logout");
    }
}
