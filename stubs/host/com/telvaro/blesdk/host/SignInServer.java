package com.telvaro.blesdk.host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's sign-in service (the account endpoints on app.vendor.example,
 * app.acme.example and app.example): an HTTPS server on this machine's port 443 answering
 * login, getVerifyCode, mobileLogin and setPassword with the shapes of the app's beans. It keeps
 * the accounts it is told (phone -> password), texts a code per phone (its reply does not carry the
 * code; textTo reads the message as the phone's owner would) and hands out a token per sign-in,
 * and refuses a wrong password, code or token. The host names reach it through the JVM hosts file
 * stubs/host/hosts (-Djdk.net.hosts.file); start() makes a self-signed certificate for the three
 * names with keytool and has the JVM trust it (javax.net.ssl.trustStore).
 */
public final class SignInServer {
    private static final String PATH = "/serviceApp/blue-tooth-user/";
    private static final String PASS = "changeit";
    /** Kept in the system properties: every Robolectric sandbox loads this class anew. */
    private static final String STATE = "signin.stand-in.state";
    private static final String TEXTS = "signin.stand-in.texts";

    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> texts = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    /** Starts the server once per JVM and returns its accounts (phone -> password). */
    @SuppressWarnings("unchecked")
    public static synchronized Map<String, String> start() throws Exception {
        Object state = System.getProperties().get(STATE);
        if (state != null) return (Map<String, String>) state;
        SignInServer server = new SignInServer();
        server.listen();
        System.getProperties().put(STATE, server.accounts);
        System.getProperties().put(TEXTS, server.texts);
        return server.accounts;
    }

    /** The code last texted to the phone, as its owner reads it on the phone. */
    @SuppressWarnings("unchecked")
    public static String textTo(String phone) {
        return ((Map<String, String>) System.getProperties().get(TEXTS)).get(phone);
    }

    private void listen() throws Exception {
        File keys = new File("target/signin-stand-in.p12"), trust = new File("target/signin-trust.p12");
        if (!keys.exists()) {
            keys.getParentFile().mkdirs();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "signin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=app.vendor.example",
                    "-ext", "SAN=dns:app.vendor.example,dns:app.acme.example,dns:app.example",
                    "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASS, "-keypass", PASS)
                    .inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
            trust.delete();
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASS.toCharArray());
        }
        if (!trust.exists()) {
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry("signin", ks.getCertificate("signin"));
            try (OutputStream out = new FileOutputStream(trust)) {
                ts.store(out, PASS.toCharArray());
            }
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(PATH, this::handle);
        server.start();
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> in = new HashMap<>();
        if (body.startsWith("{")) {
            in.putAll(gson.fromJson(body, Map.class));
        } else {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) in.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String mobile = in.get("mobile");
        Map<String, Object> resp = new HashMap<>();
        Object data = null;
        String error = null;
        switch (ex.getRequestURI().getPath().substring(PATH.length())) {
            case "login":
                if (accounts.containsKey(mobile) && accounts.get(mobile).equals(in.get("password"))) {
                    data = token(mobile);
                } else {
                    error = "账号或密码错误";
                }
                break;
            case "getVerifyCode":
                String sent = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, sent);
                texts.put(mobile, sent);
                data = Map.of();
                break;
            case "mobileLogin":
                String code = codes.get(mobile);
                if (code != null && code.equals(in.get("verCode")) && code.equals(in.get("code"))) {
                    codes.remove(mobile);
                    data = token(mobile);
                } else {
                    error = "验证码错误";
                }
                break;
            case "setPassword":
                String owner = tokens.get(ex.getRequestHeaders().getFirst("token"));
                if (owner == null) {
                    error = "token无效";
                } else {
                    accounts.put(owner, in.get("password"));
                }
                break;
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        resp.put("success", error == null);
        resp.put("code", error == null ? 200 : 400);
        resp.put("message", error == null ? "操作成功" : error);
        resp.put("messageEn", error == null ? "success" : "failed");
        resp.put("data", data);
        byte[] out = gson.toJson(resp).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, String> token(String mobile) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, mobile);
        return Map.of("token", token);
    }
}
