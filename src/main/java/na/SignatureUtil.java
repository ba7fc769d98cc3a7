/*
 * Reads the first signing certificate of the app's own package through PackageManager and turns it
 * into text digests: Base64 of its SHA-1, or lowercase hex of its MD5. Both methods return an
 * empty string when the package reports no signature.
 */
package na;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

/**
 * Digests of the running package's signing certificate.
 */
public class SignatureUtil {
    /**
     * Base64 of the SHA-1 of the certificate.
     */
    public static String keyHash(Activity activity) throws Exception {
        byte[] cert = certificate(activity);
        // MessageDigest resolves "SHA" to SHA-1, and NO_WRAP keeps the 28-character Base64 of its
        // 20 bytes on one line.
        return cert == null ? "" : Base64.encodeToString(MessageDigest.getInstance("SHA").digest(cert), Base64.NO_WRAP);
    }

    /**
     * Hex MD5 of the certificate.
     */
    public static String signMd5(Activity activity) throws Exception {
        byte[] cert = certificate(activity);
        if (cert == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(cert)) {
            // %02x pads each byte to two lowercase digits, so 0x0a gives "0a" and -1 gives "ff",
            // and the 16-byte MD5 always yields 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @SuppressWarnings("deprecation")
    private static byte[] certificate(Activity activity) throws Exception {
        Signature[] signatures = activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        // Only the first certificate counts; a null or empty array yields null, which both public
        // methods turn into "".
        return signatures == null || signatures.length == 0 ? null : signatures[0].toByteArray();
    }
}
