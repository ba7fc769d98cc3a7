package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * STAND-IN for the publisher's account server, which is not part of these sources. It listens at
 * the address of the SDK config (assets/neo_config.json, serverUrl) and keeps its
 * accounts in memory. Each SDK call is a POST of {opId, gameId, data}: the RSA "sign" header holds
 * iv + secret under the config's public key, "data" the AES payload; the reply is
 * {code, msg, data} with data AES-encrypted the same way. The *Routes classes answer the calls.
 */
public class StubServer {
    /** The private half of the config's publicKey: a test key of this stand-in. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBALqkQlR53Oo3h90ruX7sLm4Gh9QqKToEBKznemLDys8HcxxQZxGDcYaGCtSZOfzP5DzWCvNZuAwZhc9lU8oKgdDlDXMG2FjnmAhNmLaiFp1aQkNXT80xHNipsn3UvAykEYcZxVlh/rbxIvcxFcIcrz7NgwZPb/hgCzEFyCl+UeZvAgMBAAECgYAD4D9kY7d7wbV3mV3bzenU7RvLAykiBE1YjeITxP8kN4JjdyP80B7+bTAyZBA5ONQDk2pczWMuFSWbPf50dq1lcRVdm8ppudUu6JCDyaDI+/7gQAs3sv/RzfXpVQ6X0TQoGK34RTF02iv5E7czzOeyrcBhjrf1W2EM/w8DWYAxaQJBAOVzfvaYegbd1+jRZ1t63cvup3r9RZ7z/1lXxyEsjQG8l8+Vz5cT8xWHb3kmoLHSWP080b0FAdWXqgtVgC9EJhUCQQDQPLcXNHzVRT3Lxq3cmiDX5hcUSYyb19DkEFw7kZdfX8mzge8lcW8YlXbZLLqyPvl6rcnm9uSbrfRuIDK2B19zAkEAwaDCjsTDjVHepyk3aJp522OtT/u1qdrMLJAHifY3lDSbg+EvipWaOBvPtVQknYsd765IbJNyJdZT+DaR8tE2tQJARnpWKXdtTK1rtd1fmMtdlFTeuNIP0esgWyAiZ1LmXbRIywWOECktRa/IksZtxchEnb3WGOK1Cu+8S81//FXQewJAKaqV7Nv2r9pgHBUrboME2sCzvTpi32FndBkNk4S4zLdINScceJjEMfmiJJNpg6+WgJmp82OchkemVR7qyDzoGw==";

    public interface Route {
        JSONObject handle(JSONObject payload) throws Exception;
    }

    public interface Page {
        String handle(HttpExchange exchange) throws Exception;
    }

    /** An answer with a non-zero code. */
    public static class Refusal extends Exception {
        public final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static StubServer running;
    public final HttpServer http;
    public final String base;
    /** account name -> its state. */
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** state of the server that is no account's (switches, prices...). */
    public JSONObject settings = new JSONObject();
    /** The outer JSON of the last SDK call. */
    public volatile JSONObject lastRequest;

    private StubServer(String serverUrl) throws IOException {
        URI uri = URI.create(serverUrl);
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        base = serverUrl;
        CommonRoutes.register(this);
        MfaRoutes.register(this);
        ThirdPartyRoutes.register(this);
        BindRoutes.register(this);
        PayRoutes.register(this);
        DeletionRoutes.register(this);
        UserCentreRoutes.register(this);
        http.start();
    }

    /** Starts the stand-in at the config's serverUrl, or gives the running one with fresh state. */
    public static synchronized StubServer start(String serverUrl) throws IOException {
        if (running == null) {
            running = new StubServer(serverUrl);
        }
        running.accounts.clear();
        running.settings = new JSONObject();
        return running;
    }

    /** Adds an account with its password and sign-in token; returns its state. */
    public JSONObject addAccount(String account, String password, String token) throws Exception {
        JSONObject state = new JSONObject().put("account", account).put("password", password).put("token", token);
        accounts.put(account, state);
        return state;
    }

    /** The state of the payload's account, when its token is the one the account holds. */
    public JSONObject account(JSONObject payload) throws Refusal {
        JSONObject state = accounts.get(payload.optString("account"));
        if (state == null || !state.optString("token").equals(payload.optString("token"))) {
            throw new Refusal(1001, "Please sign in again");
        }
        return state;
    }

    public void route(String path, Route route) {
        http.createContext(path, exchange -> {
            try {
                JSONObject request = new JSONObject(read(exchange.getRequestBody()));
                lastRequest = request;
                String keys = new String(rsa().doFinal(decode(exchange.getRequestHeaders().getFirst("sign"))), StandardCharsets.UTF_8);
                String iv = keys.substring(0, 16);
                String secret = keys.substring(16);
                JSONObject payload = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, secret, iv)
                        .doFinal(decode(request.getString("data"))), StandardCharsets.UTF_8));
                JSONObject reply = new JSONObject().put("code", 0).put("msg", "ok");
                try {
                    JSONObject data = route.handle(payload);
                    reply.put("data", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, secret, iv)
                            .doFinal(data.toString().getBytes(StandardCharsets.UTF_8))));
                } catch (Refusal refusal) {
                    reply.put("code", refusal.code).put("msg", refusal.getMessage());
                }
                send(exchange, 200, "application/json", reply.toString());
            } catch (Exception e) {
                send(exchange, 400, "text/plain", String.valueOf(e));
            }
        });
    }

    /** A GET answered with HTML (or any text). */
    public void page(String path, Page page) {
        http.createContext(path, exchange -> {
            try {
                send(exchange, 200, "text/html; charset=utf-8", page.handle(exchange));
            } catch (Exception e) {
                send(exchange, 400, "text/plain", String.valueOf(e));
            }
        });
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static byte[] decode(String base64) {
        return Base64.getMimeDecoder().decode(base64);
    }

    private static Cipher rsa() throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decode(PRIVATE_KEY))));
        return cipher;
    }

    private static Cipher aes(int mode, String secret, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
