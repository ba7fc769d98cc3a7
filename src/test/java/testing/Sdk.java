package testing;

import android.app.Activity;

import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import na.CountryCodeStore;
import stub.StubServer;

/**
 * The game's part in a test: the SDK start with the game's Activity, the server stand-in with one
 * account, and that account signed in.
 */
public final class Sdk {
    public static Activity game;
    public static StubServer server;

    public static Activity start() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        NeoManager.getInstance().init(game);
        SaveUserInfo.getInstance().removeAllUser(game);
        CountryCodeStore.getInstance().chosen = null;
        CountryCodeStore.getInstance().setPhoneCodes(null);
        server = StubServer.start(NeoData.getInstance().getServerUrl());
        return game;
    }

    /** The stand-in account "player1" (password "secret1") signed in, as the SDK stores it. */
    public static void signIn() throws Exception {
        server.addAccount("player1", "secret1", "token-1");
        Map<String, Object> user = new HashMap<>();
        user.put("account", "player1");
        user.put("token", "token-1");
        user.put("userName", "player1");
        user.put("type", "1");
        SaveUserInfo.getInstance().setUserInfo(game, user);
    }

    /** Runs the main looper until the condition holds (the work of other threads included). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
