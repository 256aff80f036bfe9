/*
 * Runs ValidationServletJDBC in an embedded Jetty against user tables in a live database and
 * drives it with form posts. Before the server starts, the schema script is run and six users are
 * added, each set up for one outcome: a good login, an expired password, too many bad logins, one
 * earlier bad login, a password that must be reset, and a password change. Every post must end in
 * a redirect; the tests check its Location, the cookie set, and the columns the servlet updates.
 */
package gov.dorrario.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.dorrario.util.password.FemaKey;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** D5 the login servlet in Jetty against user tables in MariaDB (src/test/resources/logins.sql). */
public class LoginServletTest {
    /**
     * Server and base URL are shared by all tests and set once before any of them runs.
     */
    static Server server;
    static String base;

    /**
     * Connects with no default database, so every statement names its tables as logins.users and
     * logins.user_apps.
     */
    static Connection root() throws Exception {
        return DriverManager.getConnection("jdbc:mariadb://localhost:3306/", "root", "");
    }

    /**
     * Fills a users row in the table's column order, with the password encrypted as the servlet
     * expects and the last change dated daysAgo days back; the user_apps row grants app srce with
     * permission 2, which comes back as uper=2.
     */
    static void addUser(Connection conn, String name, String password, int badLogins, int daysAgo, String status) throws Exception {
        PreparedStatement ps = conn.prepareStatement(
            "INSERT INTO logins.users VALUES (?, ?, ?, NOW() - INTERVAL ? DAY, ?, NULL)");
        ps.setString(1, name);
        ps.setString(2, FemaKey.BLOWFISH.encrypt(password));
        ps.setInt(3, badLogins);
        ps.setInt(4, daysAgo);
        ps.setString(5, status);
        ps.executeUpdate();
        ps = conn.prepareStatement("INSERT INTO logins.user_apps VALUES (?, 'srce', '2')");
        ps.setString(1, name);
        ps.executeUpdate();
    }

    /**
     * The \A delimiter makes the scanner return the whole script as one token, which is split on a
     * semicolon at line end; blank pieces, such as the one after the last statement, are skipped.
     */
    static void loadUsers() throws Exception {
        Connection conn = root();
        String[] statements = new Scanner(LoginServletTest.class.getResourceAsStream("/logins.sql"), "UTF-8")
            .useDelimiter("\\A").next().split(";\n");
        for (int i = 0; i < statements.length; i++) {
            if (statements[i].trim().length() > 0) {
                conn.createStatement().execute(statements[i]);
            }
        }
        // A single space as status means no reset is due. bob's 100 days exceed passwordMaxAge 90,
        // cy's 3 bad logins reach maxBadLogins 3, and eve's R matches resetStatus.
        addUser(conn, "ann", "Ann#pass1", 0, 1, " ");
        addUser(conn, "bob", "Bob#pass1", 0, 100, " ");
        addUser(conn, "cy", "Cy#pass12", 3, 1, " ");
        addUser(conn, "dee", "Dee#pass1", 1, 1, " ");
        addUser(conn, "eve", "Eve#temp1", 0, 1, "R");
        addUser(conn, "fay", "Fay#pass1", 0, 1, " ");
        conn.close();
    }

    /**
     * The users are loaded before the server starts, so the servlet finds them on its first
     * request.
     */
    @BeforeClass
    public static void startJetty() throws Exception {
        loadUsers();
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        ServletHolder login = new ServletHolder(ValidationServletJDBC.class);
        // The database password is passed encrypted, and the column and table names here must
        // match the schema in logins.sql.
        String[][] params = { { "jdbcDriverClassName", "org.mariadb.jdbc.Driver" },
            { "jdbcURL", "jdbc:mariadb://localhost:3306/logins?sessionVariables=sql_mode=ORACLE" },
            { "dbUserName", "logins" }, { "dbPassword", FemaKey.BLOWFISH.encrypt("logins-pass") },
            { "userTable", "users" }, { "userColumn", "username" }, { "passwordColumn", "password" },
            { "permissionColumn", "permission" }, { "badLoginsColumn", "bad_logins" },
            { "passwordLastChangedColumn", "pwd_changed" }, { "passwordStatusColumn", "pwd_status" },
            { "userAppTable", "user_apps" }, { "userAppNameColumn", "username" }, { "appColumn", "app" },
            { "userLastLoginDateColumn", "last_login" }, { "passwordMaxAge", "90" }, { "maxBadLogins", "3" },
            { "resetMaxAge", "3" }, { "resetStatus", "R" }, { "jspDir", "login" },
            { "passwordClass", "gov.dorrario.util.password.PasswordCheckerBlowfish" } };
        for (int i = 0; i < params.length; i++) {
            login.setInitParameter(params[i][0], params[i][1]);
        }
        context.addServlet(login, "/validate");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort();
    }

    @AfterClass
    public static void stopJetty() throws Exception {
        server.stop();
    }

    /**
     * Posts the form and returns the redirect; the cookie set, if any, is in cookie[0]. The origURL
     * is /srce/index.jsp unless the params give one.
     */
    static String post(String[] cookie, String... params) throws Exception {
        // appName and appDescr are sent on every post.
        StringBuilder body = new StringBuilder("appName=srce&appDescr=Cost+Estimator");
        // The params come as name and value pairs; only the values are URL-encoded.
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // Appended last so that an origURL given in the params comes first, and getParameter
        // returns the first value.
        body.append("&origURL=/srce/index.jsp");
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "/validate").openConnection();
        // Redirects are not followed, so the 302 and its Location and Set-Cookie headers can be
        // read.
        conn.setInstanceFollowRedirects(false);
        conn.setDoOutput(true);
        conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
        assertEquals(302, conn.getResponseCode());
        // Null when the servlet sets no cookie, as after a failed login.
        cookie[0] = conn.getHeaderField("Set-Cookie");
        // Opening and closing the body finishes the exchange before the next post.
        InputStream in = conn.getInputStream();
        in.close();
        return conn.getHeaderField("Location");
    }

    /**
     * Returns the first column of the first row, or null for an SQL NULL; the query must find a
     * row.
     */
    public static String column(String sql, String userName) throws Exception {
        Connection conn = root();
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setString(1, userName);
        ResultSet rs = ps.executeQuery();
        rs.next();
        String value = rs.getString(1);
        conn.close();
        return value;
    }

    @Test
    public void rightPasswordSetsTheCookieAndGoesBackWithThePermission() throws Exception {
        String[] cookie = new String[1];
        String location = post(cookie, "action", "authenticate", "userName", "ann", "password", "Ann#pass1");
        // The redirect goes back to origURL with the permission granted in user_apps.
        assertTrue(location, location.endsWith("/srce/index.jsp?uper=2"));
        // The cookie is named after the application and holds the user name.
        assertTrue(cookie[0], cookie[0].startsWith("srce=ann;"));
        assertTrue(column("SELECT last_login FROM logins.users WHERE username=?", "ann") != null);
    }

    @Test
    public void wrongPasswordCountsABadLoginAndGoesBackToTheLoginPage() throws Exception {
        String[] cookie = new String[1];
        String location = post(cookie, "action", "authenticate", "userName", "dee", "password", "wrong");
        assertTrue(location, location.contains("/login/login.jsp?errorMsg=Password+is+invalid&origURL=/srce/index.jsp&appName=srce"));
        assertEquals(null, cookie[0]);
        // dee started with 1 bad login, so one wrong password makes it 2.
        assertEquals("2", column("SELECT bad_logins FROM logins.users WHERE username=?", "dee"));
        location = post(cookie, "action", "authenticate", "userName", "nobody", "password", "x");
        // An unknown user gets its own message, distinct from a wrong password.
        assertTrue(location, location.contains("/login/login.jsp?errorMsg=UserName+not+found"));
    }

    @Test
    public void expiredPasswordGoesToTheChangePasswordPage() throws Exception {
        String location = post(new String[1], "action", "authenticate", "userName", "bob", "password", "Bob#pass1");
        // bob's password was changed 100 days ago, past the 90-day limit, so even the right
        // password leads to the change page.
        assertTrue(location, location.contains("/login/changePassword.jsp?errorMsg=Password+has+expired&userName=bob"));
        location = post(new String[1], "action", "authenticate", "userName", "eve", "password", "Eve#temp1");
        assertTrue(location, location.contains("/login/changePassword.jsp?errorMsg=Temporary+password+has+to+be+reset&userName=eve"));
    }

    @Test
    public void tooManyBadLoginsIsAnInvalidAccount() throws Exception {
        String location = post(new String[1], "action", "authenticate", "userName", "cy", "password", "Cy#pass12");
        // cy has reached the limit of 3 bad logins, so the right password is refused too.
        assertTrue(location, location.contains("/login/invalidAccount.jsp?appName=srce&appDescr=Cost+Estimator"));
        location = post(new String[1], "action", "changePassword", "userName", "cy", "oldPassword", "Cy#pass12",
            "newPassword", "Zed#word2", "confirmPassword", "Zed#word2");
        // A password change for that account is refused as well, and the stored password stays as
        // it was.
        assertTrue(location, location.contains("/login/changePassword.jsp?errorMsg=UserName+not+found&userName=cy"));
        assertEquals("Cy#pass12", FemaKey.BLOWFISH.decrypt(column("SELECT password FROM logins.users WHERE username=?", "cy")));
    }

    @Test
    public void anAddressOnAnotherHostIsNotFollowed() throws Exception {
        // An origURL on another host is replaced by the site root, while one on the same host is
        // kept.
        assertEquals(base + "/?uper=2", post(new String[1], "action", "authenticate", "userName", "ann",
            "password", "Ann#pass1", "origURL", "http://elsewhere.example/"));
        assertEquals(base + "/srce/report.jsp?uper=2", post(new String[1], "action", "authenticate", "userName", "ann",
            "password", "Ann#pass1", "origURL", base + "/srce/report.jsp"));
        // A protocol-relative address that names another host is refused the same way after a
        // password change.
        assertEquals(base + "/?uper=2", post(new String[1], "action", "changePassword", "userName", "fay",
            "oldPassword", "Fay#pass1", "newPassword", "Kip#word4", "confirmPassword", "Kip#word4", "origURL", "//elsewhere.example/"));
    }

    @Test
    public void changePasswordStoresTheNewPasswordThroughTheChecker() throws Exception {
        String[] cookie = new String[1];
        // A wrong old password counts a bad login, raising bob's count from 0 to 1.
        String location = post(cookie, "action", "changePassword", "userName", "bob", "oldPassword", "wrong",
            "newPassword", "Zeb#word2", "confirmPassword", "Zeb#word2");
        assertTrue(location, location.contains("/login/changePassword.jsp?errorMsg=Password+is+invalid&userName=bob"));
        assertEquals("1", column("SELECT bad_logins FROM logins.users WHERE username=?", "bob"));
        location = post(cookie, "action", "changePassword", "userName", "bob", "oldPassword", "Bob#pass1",
            "newPassword", "Zeb#word2", "confirmPassword", "Zeb#word3");
        // New and confirmation passwords that differ are refused before anything is stored.
        assertTrue(location, location.contains("changePassword.jsp?errorMsg=New+password+is+not+confirmed"));
        location = post(cookie, "action", "changePassword", "userName", "bob", "oldPassword", "Bob#pass1",
            "newPassword", "Zeb#word2", "confirmPassword", "Zeb#word2");
        assertTrue(location, location.endsWith("/srce/index.jsp?uper=2"));
        assertTrue(cookie[0].startsWith("srce=bob;"));
        // The stored value decrypts to the new password, so it was written encrypted.
        assertEquals("Zeb#word2", FemaKey.BLOWFISH.decrypt(column("SELECT password FROM logins.users WHERE username=?", "bob")));
        // The new password now logs in straight to the application, with no redirect to the change
        // page.
        assertTrue(post(cookie, "action", "authenticate", "userName", "bob", "password", "Zeb#word2").endsWith("?uper=2"));
    }
}
