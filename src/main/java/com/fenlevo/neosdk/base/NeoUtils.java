/*
 * Static helpers for the SDK screens: time stamps, the device id, JSON of a map, AES and RSA
 * encryption in Base64, password and email checks, input and touch behaviour of views, and a
 * network check that toasts a text from NeoLanguageData. None of them keeps state, so each call
 * stands alone.
 */
package com.fenlevo.neosdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import na.DensityUtils;
import na.NeoResHelper;

import org.json.JSONObject;

public class NeoUtils {
    /**
     * Milliseconds since the epoch.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Seconds since the epoch when inSeconds, else milliseconds.
     */
    public static long getTimes(boolean inSeconds) {
        // Integer division drops the remainder, so 12345 ms gives 12 seconds.
        return inSeconds ? System.currentTimeMillis() / 1000 : System.currentTimeMillis();
    }

    @SuppressLint("HardwareIds")
    public static String getDEVICE_ID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null, so callers get an empty string instead.
        return id == null ? "" : id;
    }

    public static String getJson(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }

    /**
     * AES/CBC/PKCS5 of text with the secret and iv, in Base64.
     */
    public static String getData(String text, String secret, String iv) throws Exception {
        // The secret and iv are used as their UTF-8 bytes, so the secret must be 16, 24 or 32
        // bytes and the iv 16 bytes, or Cipher.init throws; a new Cipher is built for every call.
        return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, secret, iv)
                .doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }

    public static String decryptFromBase64(String data, String secret, String iv) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, secret, iv)
                .doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    private static Cipher aes(int mode, String secret, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * RSA/ECB/PKCS1 of text with the Base64 X.509 public key, in Base64.
     */
    public static String getRSA(String text, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The key is the Base64 text of an X.509 SubjectPublicKeyInfo. PKCS#1 padding caps the
        // text at the key size in bytes minus 11, for example 245 bytes for a 2048-bit key, and
        // longer text throws.
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }

    public static void logOnClick(String event, int value) {
        // NeoLog appends the value right after the message, so event pay with value 3 logs
        // "logOnClick: pay:3".
        NeoLog.i("logOnClick", event, ":" + value);
    }

    /**
     * Dims the view while it is pressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setOnTouch(View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            return false;
        });
    }

    /**
     * A white background, with rounded corners when round, at least widthDp wide.
     */
    public static void setNewBackgroud(Activity activity, View view, int widthDp, boolean round) {
        view.setMinimumWidth(DensityUtils.dp(activity, widthDp));
        view.setBackground(NeoResHelper.createRoundBackground(Color.WHITE, Color.WHITE, 0,
                round ? DensityUtils.dp(activity, 10) : 0));
    }

    /**
     * True when the password is not 6 to 20 characters long.
     */
    public static boolean checkPasswordlength(String password) {
        // Returns true for a bad length: null or "abc" (3) gives true, 6 to 20 characters give
        // false, and 21 gives true.
        return password == null || password.length() < 6 || password.length() > 20;
    }

    /**
     * True when the password is one character repeated.
     */
    public static boolean checkPasswordditto(String password) {
        // Removing every copy of the first character leaves nothing only when all characters
        // match: "aaaa" gives true, "aab" leaves "b" and gives false, and an empty or null
        // password gives false.
        return password != null && password.length() > 0
                && password.replace(password.substring(0, 1), "").isEmpty();
    }

    /**
     * Lets only visible ASCII characters be typed.
     */
    public static void setZifu(EditText editText) {
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Keeps only codes 33 to 126, so space, control and non-ASCII characters are
                // dropped. Returning null keeps the typed text as it is; otherwise the filtered
                // text replaces it, so typing "a b" enters "ab".
                if (c > ' ' && c < 127) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept;
        }});
    }

    /**
     * True when there is no network, so the click that needs it is dropped (with a toast when
     * showToast).
     */
    public static boolean onCheck(String tag, Activity activity, boolean showToast) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts the same as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return false;
        }
        NeoLog.i("onCheck", "no network, dropped:", tag);
        if (showToast) {
            ToastHelper.toast(activity, NeoLanguageData.getInstance().getString("Neo_no_network"));
        }
        return true;
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
