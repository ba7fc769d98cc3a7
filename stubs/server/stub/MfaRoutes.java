package stub;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * STAND-IN server part for MFA: the image captcha (its code kept per device in settings
 * "captcha"), sending an MFA code by email or phone to an account signing in (account state
 * "googleToken", "email", "phone"; what was sent is kept in "sentCode"), and the authenticator:
 * state "mfaSecret" is the bound one, "mfaNewSecret" one issued by a change of binding that
 * "/sdk/mfa/bind" confirms with a TOTP code (RFC 6238: SHA-1, 30 s, 6 digits).
 */
public class MfaRoutes {
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        server.route("/sdk/captcha", payload -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            captchas(server).put(payload.optString("deviceId"), code);
            return new JSONObject().put("img", png(captchaImage(code)));
        });
        server.route("/sdk/mfa/send", payload -> {
            Object captcha = captchas(server).remove(payload.optString("deviceId"));
            if (captcha == null || !captcha.equals(payload.optString("imgCode"))) {
                throw new StubServer.Refusal(0x7f, "Wrong image code");
            }
            JSONObject state = server.accounts.get(payload.optString("userName"));
            if (state == null || !state.has("googleToken") || !state.getString("googleToken").equals(payload.optString("googleToken"))) {
                throw new StubServer.Refusal(1001, "Please sign in again");
            }
            String type = payload.optString("type");
            String contact = state.optString("2".equals(type) ? "email" : "phone");
            if (contact.isEmpty()) {
                throw new StubServer.Refusal(1002, "No such contact");
            }
            state.put("sentCode", new JSONObject().put("type", type).put("to", contact)
                    .put("code", String.format("%06d", RANDOM.nextInt(1000000))));
            return new JSONObject();
        });
        server.route("/sdk/mfa/unbind", payload -> {
            checked(server, payload).remove("mfaSecret");
            return new JSONObject();
        });
        server.route("/sdk/mfa/change", payload -> {
            JSONObject state = checked(server, payload);
            StringBuilder secret = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                secret.append(BASE32.charAt(RANDOM.nextInt(32)));
            }
            state.put("mfaNewSecret", secret.toString());
            String name = state.getString("account");
            return new JSONObject().put("name", name).put("secret", secret)
                    .put("imgContent", png(qr("otpauth://totp/" + name + "?secret=" + secret)));
        });
        server.route("/sdk/mfa/bind", payload -> {
            JSONObject state = server.account(payload);
            String secret = state.optString("mfaNewSecret");
            if (secret.isEmpty() || !totpMatches(secret, payload.optString("code"))) {
                throw new StubServer.Refusal(1003, "Wrong code");
            }
            state.put("mfaSecret", secret).remove("mfaNewSecret");
            return new JSONObject();
        });
    }

    /** The account, once "code" is its authenticator's code (type "0") or its password (type "1"). */
    private static JSONObject checked(StubServer server, JSONObject payload) throws Exception {
        JSONObject state = server.account(payload);
        String code = payload.optString("code");
        if ("1".equals(payload.optString("type"))) {
            if (!state.optString("password").equals(code)) {
                throw new StubServer.Refusal(1004, "Wrong password");
            }
        } else if (!state.has("mfaSecret") || !totpMatches(state.getString("mfaSecret"), code)) {
            throw new StubServer.Refusal(1003, "Wrong code");
        }
        return state;
    }

    private static JSONObject captchas(StubServer server) throws Exception {
        if (!server.settings.has("captcha")) {
            server.settings.put("captcha", new JSONObject());
        }
        return server.settings.getJSONObject("captcha");
    }

    /** The code an authenticator shows for the base32 secret at the time (ms). */
    public static String totp(String secret, long time) throws Exception {
        ByteArrayOutputStream key = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char c : secret.toUpperCase().toCharArray()) {
            buffer = (buffer << 5) | BASE32.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                key.write(buffer >> (bits - 8) & 0xff);
                bits -= 8;
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.toByteArray(), "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(time / 30000).array());
        int offset = hash[hash.length - 1] & 0xf;
        int bin = (hash[offset] & 0x7f) << 24 | (hash[offset + 1] & 0xff) << 16 | (hash[offset + 2] & 0xff) << 8 | (hash[offset + 3] & 0xff);
        return String.format("%06d", bin % 1000000);
    }

    /** A code of the step before, now or after, as clocks differ a little. */
    private static boolean totpMatches(String secret, String code) throws Exception {
        long now = System.currentTimeMillis();
        for (long step = -1; step <= 1; step++) {
            if (totp(secret, now + step * 30000).equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static BufferedImage qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        return image;
    }

    /** The code's digits drawn in a 3x5 block font. */
    private static BufferedImage captchaImage(String code) {
        int scale = 6;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF3F4));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1D4B70));
        for (int i = 0; i < code.length(); i++) {
            String digit = DIGITS[code.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (digit.charAt(p) == '1') {
                    g.fillRect((i * 4 + 1 + p % 3) * scale, (1 + p / 3) * scale, scale, scale);
                }
            }
        }
        g.dispose();
        return image;
    }

    private static String png(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
