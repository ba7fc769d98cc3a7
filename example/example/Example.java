/*
 * Drives one SDK screen inside a Robolectric test. It runs the SDK start on a bare Activity,
 * starts StubServer at the serverUrl that the start loaded, registers an account and stores it as
 * the signed-in user. It then launches the activity named by -Dscreen with the -Dextra.* extras,
 * pumps the main looper, draws the window to target/SCREEN.png and prints its visible texts. The
 * start must come first, because the server URL is only known once the config is loaded.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

/**
 * The game's part, and no more: starts the server stand-in, calls the SDK start, stores a signed-in
 * user, opens the screen named by -Dscreen (with -Dextra.NAME=value extras; int:, long: and bool:
 * give other types), writes target/SCREEN.png and prints the screen's visible texts.
 * Run: mvn -q test -Dtest=Example -Dscreen=TestWebviewActivity -Dextra.url=http://127.0.0.1:18360/page/support
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {
    @Test
    public void run() throws Exception {
        String screen = System.getProperty("screen", "TestWebviewActivity");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        NeoManager.getInstance().init(game);
        // Runs after init, since the address comes from the loaded config; the account and token
        // here match the user map stored below.
        StubServer server = StubServer.start(NeoData.getInstance().getServerUrl());
        server.addAccount("player1", "secret1", "token-1");
        Map<String, Object> user = new HashMap<>();
        user.put("account", "player1");
        user.put("token", "token-1");
        user.put("userName", "player1");
        SaveUserInfo.getInstance().setUserInfo(game, user);

        Intent intent = new Intent(game, screenClass(game, screen));
        // substring(6) drops the six characters of "extra.", so -Dextra.url=... becomes the extra
        // named url.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("extra.")) {
                putExtra(intent, name.substring(6), System.getProperty(name));
            }
        }
        Activity activity = Robolectric.buildActivity(screenClass(game, screen).asSubclass(Activity.class), intent).setup().get();
        // One hundred rounds of 20 ms, about two seconds, let tasks posted to the main thread run
        // before drawing, such as replies that worker threads post back.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // Without measure and layout at exactly 1080 by 1920 the decor view has no size and draws
        // nothing into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + screen + " drawn to " + png.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Matches by suffix among the activities the package declares, so a full name ending in
     * .TestWebviewActivity matches screen TestWebviewActivity; the first match wins, and no match
     * throws IllegalArgumentException.
     */
    private static Class<?> screenClass(Activity game, String screen) throws Exception {
        for (ActivityInfo info : game.getPackageManager().getPackageInfo(game.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + screen)) {
                return Class.forName(info.name);
            }
        }
        throw new IllegalArgumentException("no screen " + screen);
    }

    /**
     * The prefix picks the type: "int:42" puts int 42, "long:7" puts long 7, and "bool:yes" puts
     * false because parseBoolean accepts only true in any case. Other values go in as a String,
     * and a bad number throws NumberFormatException.
     */
    private static void putExtra(Intent intent, String name, String value) {
        if (value.startsWith("int:")) {
            intent.putExtra(name, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(name, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("bool:")) {
            intent.putExtra(name, Boolean.parseBoolean(value.substring(5)));
        } else {
            intent.putExtra(name, value);
        }
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE is skipped together with all its
     * children, and each TextView with text prints one line, buttons and edit fields included.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
