/*
 * Makes one blocking JSON POST per call and returns the reply body as text, opening and closing
 * its own connection; on Android it must run off the main thread.
 */
package com.fenlevo.neosdk.base.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts the params as JSON to the SDK's server, the RSA sign in the "sign" header and the AES
 * payload in the "data" header, and returns the reply body.
 */
public class HttpResult {
    public String dataPost(String url, Map<String, Object> params, String encrypt, String sign) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Allows ten seconds each for connecting and reading; a timeout surfaces as an
            // IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("sign", sign);
            connection.setRequestProperty("data", encrypt);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
            }
            // Codes of 400 and up read the error stream, so an error body comes back as text
            // instead of getInputStream throwing.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read returns -1 into one reused 4096-byte buffer, and decodes UTF-8
                // only at the end so a character split across reads stays intact.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs whether the call returns or throws.
            connection.disconnect();
        }
    }
}
