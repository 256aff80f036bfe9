package gov.dorrario.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gov.dorrario.servlet.filter.AuthenticateFilter;
import gov.dorrario.servlet.filter.ResponseHeaderFilter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;
import java.util.Properties;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import signin.SignInHost;

/**
 * D6 AuthenticationFilter against the sign-in host stand-in (stubs/), AuthenticateFilter and
 * ResponseHeaderFilter, in Jetty.
 */
public class SignInFiltersTest {
    static SignInHost signIn;
    static Server server;
    static String base;

    /** Every page shows its own path. */
    public static class PageServlet extends HttpServlet {
        /**
         * The body is kept short because get reads at most 200 bytes of it.
         */
        protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
            res.getWriter().print("page " + req.getServletPath());
        }
    }

    @BeforeClass
    public static void startJetty() throws Exception {
        signIn = new SignInHost();
        File root = new File("target/signin-root");
        root.mkdirs();
        // Written into the directory that becomes the context's resource base, which the
        // fileConfig path /boss.properties refers to.
        FileWriter out = new FileWriter(new File(root, "boss.properties"));
        out.write("bossHostURL=" + signIn.getUrl() + "\n");
        out.close();

        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        // Sessions are enabled because the sign-in is held in the HTTP session, whose JSESSIONID
        // cookie the tests read.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setResourceBase(root.getAbsolutePath());
        EnumSet<DispatcherType> request = EnumSet.of(DispatcherType.REQUEST);
        FilterHolder boss = new FilterHolder(AuthenticationFilter.class);
        boss.setInitParameter("fileConfig", "/boss.properties");
        boss.setInitParameter("onFailure", "/boss/failed");
        boss.setInitParameter("onRegister", "/boss/register");
        boss.setInitParameter("onLogout", "/boss/logout");
        boss.setInitParameter("onLogin", "/boss/home");
        // Paths on the sign-in host; the logout test checks that /logout was requested there.
        boss.setInitParameter("bossHandshake", "/handshake?bossId=replace&userKey=");
        boss.setInitParameter("bossPing", "/ping?bossId=replace&userKey=");
        boss.setInitParameter("bossLogout", "/logout?bossId=replace&userKey=");
        // With an interval of 0, a time-out at the host is noticed on the very next request, as
        // the first test expects.
        boss.setInitParameter("bossPingInterval", "0");
        context.addFilter(boss, "/boss/*", request);
        FilterHolder cookie = new FilterHolder(AuthenticateFilter.class);
        cookie.setInitParameter("loginPageURL", "/login/login.jsp");
        cookie.setInitParameter("appName", "srce");
        context.addFilter(cookie, "/cookie/*", request);
        FilterHolder headers = new FilterHolder(ResponseHeaderFilter.class);
        headers.setInitParameter("Cache-Control", "no-store");
        // Mapped to every path, so each page that is not a redirect carries the header that get
        // checks.
        context.addFilter(headers, "/*", request);
        // The default mapping sends every path, whatever its depth, to the page servlet.
        context.addServlet(PageServlet.class, "/");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        signIn.stop();
    }

    @Before
    public void newBrowser() {
        // HttpURLConnection stores and sends cookies through this default handler, so the session
        // cookie carries over between requests of one test even when get passes no cookie, and a
        // new manager starts each test with no session.
        CookieHandler.setDefault(new CookieManager());
    }

    /** The page shown, or "redirect LOCATION". */
    static String get(String path, String cookie) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        conn.setInstanceFollowRedirects(false);
        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }
        if (conn.getResponseCode() == 302) {
            // The base is stripped so that assertions compare paths only.
            return "redirect " + conn.getHeaderField("Location").replace(base, "");
        }
        // Checked only on pages, since redirects return before this.
        assertEquals("no-store", conn.getHeaderField("Cache-Control"));
        InputStream in = conn.getInputStream();
        byte[] body = new byte[200];
        // A single read is enough for the short page bodies.
        int n = in.read(body);
        in.close();
        return new String(body, 0, n, "UTF-8");
    }

    /**
     * The user details the sign-in host hands back for a user key.
     */
    static Properties user(String key, String name) {
        Properties user = new Properties();
        user.setProperty("userKey", key);
        user.setProperty("userName", name);
        user.setProperty("appName", "srce");
        user.setProperty("permission", "2");
        return user;
    }

    static String sessionId() {
        for (HttpCookie cookie : ((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies()) {
            if (cookie.getName().equals("JSESSIONID")) {
                return cookie.getValue();
            }
        }
        return null;
    }

    @Test
    public void registerPassThroughTimeOut() throws Exception {
        signIn.signIn("b1", user("k 1", "ann"));
        assertEquals("redirect /boss/failed", get("/boss/home", null));
        String before = sessionId();
        // The encoded k+1 arrives as the key k 1 registered above, and a successful registration
        // redirects to onLogin.
        assertEquals("redirect /boss/home", get("/boss/register?userKey=k+1&bossId=b1", null));
        // the signed-in session is a new one
        assertFalse(before.equals(sessionId()));
        assertEquals("page /boss/home", get("/boss/home", null));
        assertEquals("page /boss/reports", get("/boss/reports", null));
        signIn.timeOut("b1", "k 1");
        assertEquals("redirect /boss/failed", get("/boss/reports", null));
        // The failure page itself passes the filter, otherwise the browser would be redirected to
        // it endlessly.
        assertEquals("page /boss/failed", get("/boss/failed", null));
        assertEquals("redirect /boss/failed", get("/boss/home", null));
    }

    @Test
    public void logoutEndsTheSignInAtTheHost() throws Exception {
        signIn.signIn("b2", user("k2", "bob"));
        get("/boss/register?userKey=k2&bossId=b2", null);
        // The count before logging out locates the request the logout makes, which must be
        // /logout.
        int asked = signIn.getRequests().size();
        assertEquals("page /boss/logout", get("/boss/logout", null));
        assertEquals("/logout", signIn.getRequests().get(asked));
        assertEquals("redirect /boss/failed", get("/boss/home", null));
    }

    @Test
    public void registerWithUnknownOrMissingKeysFails() throws Exception {
        assertEquals("redirect /boss/failed", get("/boss/register?userKey=nobody&bossId=b9", null));
        // A missing userKey fails the same way as an unknown one.
        assertEquals("redirect /boss/failed", get("/boss/register?bossId=b9", null));
    }

    @Test
    public void cookieFilterLetsSignedInUsersThroughAndSendsOthersToLogin() throws Exception {
        // A cookie named after appName lets the request through to the page.
        assertEquals("page /cookie/report", get("/cookie/report", "srce=ann"));
        String redirect = get("/cookie/report", "other=ann");
        // A cookie with another name sends the browser to the login page with the original path;
        // with no appDescr set, appDescr carries the appName value.
        assertTrue(redirect, redirect.endsWith("/login/login.jsp?appName=srce&origURL=/cookie/report&appDescr=srce"));
    }
}
