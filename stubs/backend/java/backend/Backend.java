// Backend stand-in: a small HTTP/1.1 proxy-style server that answers the app's backend paths from stubs/backend/data.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Started by tests and the start: listens on a free port of 127.0.0.1 and points the JVM's http and https proxy
 * properties at itself, so every URL the app names reaches it whatever the host. Plain requests come with an
 * absolute URI; https comes as CONNECT, then TLS with the certificate of backend-tls.p12, then plain requests.
 */
public class Backend {
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private static volatile Backend current;
    private static byte[] placeholderPng;

    private final ServerSocket server;
    private final Api api;
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<>());
    private SSLContext tls;

    private Backend() throws IOException {
        api = new Api();
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts a fresh stand-in (seed data, empty state) and sets the proxy properties to it. */
    public static synchronized Backend start() {
        try {
            if (current != null) current.stop();
            Backend b = new Backend();
            Thread t = new Thread(b::acceptLoop, "backend-accept");
            t.setDaemon(true);
            t.start();
            String port = String.valueOf(b.port());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", port);
            current = b;
            System.out.println("Backend stand-in on 127.0.0.1:" + port);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: " + e, e);
        }
    }

    /** The running stand-in, or null. */
    public static Backend current() {
        return current;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Closes the server and clears the proxy properties. */
    public synchronized void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (open) {
            for (Socket s : open) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (current == this) {
            for (String k : PROXY_KEYS) System.clearProperty(k);
            current = null;
        }
    }

    /** The last SMS code the stand-in issued for that phone (null if none); it is also printed when issued. */
    public String lastSmsCode(String phone) {
        return api.lastSmsCode(phone);
    }

    /** Sets the app version the version check answers (banben, upload_url, qiangzhi). */
    public void setVersion(String banben, String uploadUrl, int qiangzhi) {
        api.setVersion(banben, uploadUrl, qiangzhi);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                open.add(s);
                Thread t = new Thread(() -> serve(s), "backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    private void serve(Socket socket) {
        Socket s = socket;
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            while (line != null && !line.isEmpty()) {
                String[] parts = line.split(" ");
                Map<String, String> headers = readHeaders(in);
                if (parts[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String host = parts[1].split(":")[0];
                    // Unlike a real CONNECT proxy, which relays the still-encrypted bytes to the
                    // named host so the client checks that host's own certificate, this ends TLS
                    // here with the certificate from backend-tls.p12, so a client accepts the
                    // tunnel only if it trusts that certificate.
                    SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(s, host, s.getPort(), true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    s = ssl;
                    in = ssl.getInputStream();
                    out = ssl.getOutputStream();
                } else {
                    byte[] body = readBody(in, headers);
                    respond(out, parts[0], parts[1], new String(body, StandardCharsets.UTF_8));
                    if ("close".equalsIgnoreCase(headers.get("connection"))) break;
                }
                line = readLine(in);
            }
        } catch (Exception e) {
            if (!server.isClosed() && !(e instanceof java.net.SocketException)) e.printStackTrace();
        } finally {
            open.remove(socket);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void respond(OutputStream out, String method, String target, String body) throws IOException {
        String path = target.replaceFirst("^[a-zA-Z]+://[^/]*", "");
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        byte[] answer;
        String type;
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.matches(".*\\.(png|jpe?g|gif|webp)$") || lower.contains("/uploads/")) {
            answer = placeholderPng();
            type = "image/png";
        } else if (path.startsWith("/app/")) {
            Map<String, String> params = new HashMap<>();
            parseForm(query, params);
            parseForm(body, params);
            String json = api.handle(path, params);
            System.out.println("backend " + method + " " + path + " " + params + " -> " + json.substring(0, Math.min(json.length(), 60)));
            answer = json.getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        } else {
            answer = ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        }
        String head = "HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + answer.length
                + "\r\nConnection: keep-alive\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!method.equals("HEAD")) out.write(answer);
        out.flush();
    }

    private synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            char[] pass = "changeit".toCharArray();
            KeyStore ks;
            try {
                ks = KeyStore.getInstance("PKCS12");
            } catch (Exception e) {
                ks = KeyStore.getInstance("PKCS12", "SUN");
            }
            try (InputStream in = Backend.class.getResourceAsStream("/backend-tls.p12")) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            // Inside the Robolectric JVM this is Conscrypt; the JDK's own provider does not start there.
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            tls = ctx;
        }
        return tls;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        return b.toString("ISO-8859-1");
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new HashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) h.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return h;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                copy(in, b, size);
                readLine(in);
            }
            readHeaders(in);
        } else if (headers.containsKey("content-length")) {
            copy(in, b, Integer.parseInt(headers.get("content-length")));
        }
        return b.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream to, int n) throws IOException {
        byte[] buf = new byte[4096];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(n, buf.length));
            if (r < 0) throw new IOException("body ended early");
            to.write(buf, 0, r);
            n -= r;
        }
    }

    /** One plain light-grey 160x120 PNG for every image URL. */
    static synchronized byte[] placeholderPng() {
        if (placeholderPng == null) {
            int w = 160, h = 120;
            byte[] raw = new byte[h * (1 + w * 3)];
            for (int y = 0, i = 0; y < h; y++) {
                raw[i++] = 0;
                for (int x = 0; x < w * 3; x++) raw[i++] = (byte) 0xCC;
            }
            Deflater d = new Deflater();
            d.setInput(raw);
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
            byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
            chunk(png, "IHDR", ihdr);
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            placeholderPng = png.toByteArray();
        }
        return placeholderPng;
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        png.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        png.write(t, 0, 4);
        png.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        png.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c}, 0, 4);
    }
}
