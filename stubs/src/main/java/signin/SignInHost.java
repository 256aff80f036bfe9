package signin;

/*
 * STAND-IN: a plain replacement for the agency's sign-in ("boss") host that
 * gov.dorrario.servlet.AuthenticationFilter calls over HTTP. It serves three paths on 127.0.0.1:
 *   /handshake?bossId=B&userKey=K  the signed-in user of that sign-in as properties, or nothing
 *   /ping?bossId=B&userKey=K       timedOut=false while the sign-in is open, timedOut=true after
 *   /logout?bossId=B&userKey=K     ends the sign-in
 * A test opens sign-ins with signIn and lets them time out with timeOut.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SignInHost implements HttpHandler {
    private final HttpServer server;
    private final Map users = new HashMap();
    private final List requests = new ArrayList();

    public SignInHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Opens a sign-in: the user of these properties (userKey, userName, permission, ...). */
    public synchronized void signIn(String bossId, Properties user) {
        users.put(bossId + "/" + user.getProperty("userKey"), user);
    }

    public synchronized void timeOut(String bossId, String userKey) {
        users.remove(bossId + "/" + userKey);
    }

    /** The paths asked for so far, e.g. "/ping". */
    public synchronized List getRequests() {
        return new ArrayList(requests);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map query = new HashMap();
        String raw = exchange.getRequestURI().getRawQuery();
        String[] pairs = raw == null ? new String[0] : raw.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq > 0) {
                query.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
            }
        }
        requests.add(path);
        String key = query.get("bossId") + "/" + query.get("userKey");
        Properties answer = new Properties();
        if (path.equals("/handshake") && users.containsKey(key)) {
            answer = (Properties) users.get(key);
        } else if (path.equals("/ping")) {
            answer.setProperty("timedOut", String.valueOf(!users.containsKey(key)));
        } else if (path.equals("/logout")) {
            users.remove(key);
        }
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        answer.store(out, null);
        out.close();
    }
}
