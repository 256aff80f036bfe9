/*
 * Handles login form posts for several applications against one user table, reached over a single
 * JDBC connection; the action parameter selects either authentication or a password change. Both
 * paths read the user's row with SQL built from table and column names given as init parameters.
 * They hand the stored values to a pluggable password checker, then look up the user's permission
 * for the requested application in a second table. Success ends with a cookie named after the
 * application and a redirect to the original address with the permission appended as uper. Failure
 * becomes a PasswordException whose numeric condition picks the page to redirect to. init must run
 * first, since it sets every field, loads the checker and opens the connection that all requests
 * share and commit on.
 */
package gov.dorrario.servlet;

import gov.dorrario.util.password.FemaKey;
import gov.dorrario.util.password.PasswordCheckerInterface;
import gov.dorrario.util.password.PasswordError;
import gov.dorrario.util.password.PasswordException;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet handles validation of the combination of username 
 * and password, including forced change after expiration and expiration of
 * the password entirely after a number of days. 
 */
 
public class ValidationServletJDBC extends HttpServlet {

    static final long serialVersionUID = 1L;

    /**
     * Opened once in init and used by every request this servlet serves; each request commits on
     * it in its finally block, and destroy closes it.
     */
    private Connection conn;

    // These fields are read in from the config.
    private String userTable;
    /**
     * The queries apply UPPER to this column and to the submitted name, so user names match
     * regardless of case.
     */
    private String userColumn;
    private String passwordColumn;
    /**
     * Selected as the permission value. When the init parameter is empty, init sets it to the SQL
     * literal '0', so every user with a matching app row gets the permission 0.
     */
    private String permissionColumn;
    private String userAppTable;
    private String userAppNameColumn;
    private String appColumn;
    /**
     * Holds the failed-login count. Both handlers refuse the user once it reaches maxBadLogins,
     * and a successful login or password change resets it to 0.
     */
    private String badLoginsColumn;
    /**
     * authenticate reads this column twice, as a date and as a time; changePassword sets it to the
     * database's sysdate.
     */
    private String passwordLastChangedColumn;
    private String userLastLoginDateColumn;
    private long passwordMaxAge;
    private String passwordStatusColumn;

    private long resetMaxAge;         // max age for password "hard" reset
    private String resetStatus;         // code to identify a "hard" reset pwd
    private boolean debugOn;
    private PasswordCheckerInterface passwordChecker;
    /**
     * Compared with >=, so with a value of 3 a user whose stored count is 3 is turned away before
     * the password is even checked.
     */
    private int maxBadLogins;
    /**
     * Optional folder under the context path for the JSP pages; when set, every redirect goes to
     * contextPath/jspDir/page.jsp instead of contextPath/page.jsp.
     */
    private String jspDir;
    /**
     * Compared with the submitted name exactly, including case, while the row lookup ignores case.
     * A matching user still needs a row in the user table, but skips the password, expiry and
     * bad-login checks.
     */
    private String wildcardUsername;



    public ValidationServletJDBC() {
    }

    /**
     * Reads all configuration from servlet init parameters, loads the password checker and opens
     * the connection. A missing checker class, an empty required value or a failed connection
     * throws UnavailableException, so the container does not put the servlet in service.
     */
    public void init() throws ServletException {
        ServletConfig config = getServletConfig();

        String jdbcDriverClassName =
            config.getInitParameter("jdbcDriverClassName");

        String jdbcURL = config.getInitParameter("jdbcURL");
        String dbUserName = config.getInitParameter("dbUserName");

        String encryptedPassword = config.getInitParameter("dbPassword");
        String clearPassword = null;
        try {
            // If decryption fails the exception is dropped and clearPassword stays null, so
            // getConnection below is called with a null password.
            clearPassword = FemaKey.BLOWFISH.decrypt(encryptedPassword);
        } catch (Exception e) {
        }

        // Only the exact string 1 turns on logging of queries and redirects; any other value or a
        // missing parameter leaves it off.
        String debug = config.getInitParameter("debug");
        if (debug != null && debug.equals("1")) {
            debugOn = true;
        } else {
            debugOn = false;
        }

        if (debugOn)
            log("In init for ValidationServlet.");

        userTable = config.getInitParameter("userTable");
        userColumn = config.getInitParameter("userColumn");
        passwordColumn = config.getInitParameter("passwordColumn");
        permissionColumn = config.getInitParameter("permissionColumn");
        if (permissionColumn == null || permissionColumn.equals("")) {
            permissionColumn = "'0'";
        }
        wildcardUsername = config.getInitParameter("wildcardUsername");
        badLoginsColumn = config.getInitParameter("badLoginsColumn");
        passwordLastChangedColumn =
            config.getInitParameter("passwordLastChangedColumn");
        passwordStatusColumn = config.getInitParameter("passwordStatusColumn");
        userAppTable = config.getInitParameter("userAppTable");
        userAppNameColumn = config.getInitParameter("userAppNameColumn");
        appColumn = config.getInitParameter("appColumn");
        jspDir = config.getInitParameter("jspDir");
        userLastLoginDateColumn = config.getInitParameter("userLastLoginDateColumn");
        String pwMaxAge = config.getInitParameter("passwordMaxAge");
        String maxNumBadLogins = config.getInitParameter("maxBadLogins");
        String resMaxAge = config.getInitParameter("resetMaxAge");
        resetStatus = config.getInitParameter("resetStatus");
        
        String verificationImpl = config.getInitParameter("passwordClass");
        try {
            // The class named by passwordClass is created reflectively, so it needs a public
            // no-argument constructor and must implement PasswordCheckerInterface. It receives the
            // same ServletConfig and can read its own parameters from it.
            passwordChecker = 
                (PasswordCheckerInterface)Class.forName(verificationImpl).newInstance();
            passwordChecker.setConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
            log("Cannot find password class.");
            throw new UnavailableException("Cannot find password class.");
        }

        // An empty string for any listed parameter stops startup. userLastLoginDateColumn,
        // wildcardUsername and jspDir are not in the list and may be left empty.
        if (jdbcDriverClassName.equals("") || jdbcURL.equals("") ||
            maxNumBadLogins.equals("") || dbUserName.equals("") ||
            encryptedPassword.equals("") || userTable.equals("") ||
            userColumn.equals("") || passwordColumn.equals("") ||
            userAppTable.equals("") || userAppNameColumn.equals("") ||
            appColumn.equals("") || badLoginsColumn.equals("") ||
            passwordLastChangedColumn.equals("") || pwMaxAge.equals("") || 
            permissionColumn.equals("") ||
            passwordStatusColumn.equals("") ||
            resetStatus.equals("") || resMaxAge.equals("")) {

            throw new UnavailableException("Init params missing.");

        }

        // Parsed only after the emptiness check; a value that is not a whole number makes these
        // constructors throw NumberFormatException.
        passwordMaxAge = (new Long(pwMaxAge)).longValue();
        resetMaxAge = (new Long(resMaxAge)).longValue();
        maxBadLogins = (new Integer(maxNumBadLogins)).intValue();

        try {
            // Loading the driver class lets it register itself with DriverManager before
            // getConnection looks up a driver for the URL.
            Class.forName(jdbcDriverClassName);
            conn =
                    DriverManager.getConnection(jdbcURL, dbUserName, clearPassword);

        } catch (Exception e) {
            // The message lists the driver, URL and database user, but not the password.
            throw new UnavailableException("Cannot create connection: \r\n" +
                                           jdbcDriverClassName + "\r\n" +
                                           jdbcURL + "\r\n" +
                                           dbUserName + "\r\n" +
                                           e.getMessage());
        }

    }

    /**
     * Closes the shared connection when the container takes the servlet out of service; errors are
     * only printed.
     */
    public void destroy() {
        try {
            conn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws
             IOException, ServletException {

        // GET requests are handled exactly like POST, so the same parameters are accepted in a
        // query string.
        doPost(request, response);
    }

    public void doPost(HttpServletRequest request,
                       HttpServletResponse response) throws IOException,
             ServletException {
        try {
            // A missing action parameter makes the equals call throw. That exception, like every
            // other one from the handlers, leaves this method wrapped in a ServletException.
            String action = request.getParameter("action");

            if (action.equals("authenticate")) {
                authenticate(request, response);
            } else if (action.equals("changePassword")) {
                changePassword(request, response);
            } else {
                // An unknown action writes nothing to the response apart from an optional log
                // line.
                if (debugOn) {
                    log("Don't know what to do with the request: " + action);
                }
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }

    /**
     * Checks name and password for one application and always ends in a redirect: to the original
     * address on success, or to the change-password, invalid-account or login page on failure. The
     * SELECT reads four columns in a fixed order that the getXxx calls below rely on: password,
     * bad logins, last changed, status.
     */
    private void authenticate(HttpServletRequest request,
                              HttpServletResponse response) throws IOException,
             ServletException {

        Statement stmt = null;
        ResultSet rs = null;
        String dbPassword;
        // Stays true only when the try block completes; both catch blocks clear it, so the cookie
        // and success redirect at the end are skipped.
        boolean validUser = true;
        int badLogins = 0;

        String userName = request.getParameter("userName");
        String password = request.getParameter("password");
        String appName = request.getParameter("appName");
        // appDescr is the only value URL-encoded before being placed in redirect URLs; the other
        // request values are appended unchanged.
        String appDescr = URLEncoder.encode(request.getParameter("appDescr"),"ISO-8859-1");
        // Replaced by / unless it is a plain path or an address on this server; see localURL.
        String origURL = localURL(request.getParameter("origURL"), request);
        StringBuffer sb;

        try {

            stmt = conn.createStatement();

            // Create the password query and execute it.
            sb = new StringBuffer();
            sb.append("Select ").append(passwordColumn).append(",").
               append(badLoginsColumn).append(",").
               append(passwordLastChangedColumn).append(",").
               append(passwordStatusColumn).append(" from ").
               append(userTable).append(" where UPPER(").append(userColumn).append(") = '").
               append(escapeQuotes(userName.toUpperCase())).append("'");

            if (debugOn) {
                log("Password query: " + sb.toString());
            }

            rs = stmt.executeQuery(sb.toString());
            // Condition 1 falls through to the general login redirect and changes no bad-login
            // count.
            if (!rs.next()) {
                // username not found in the database
                throw new PasswordException(1, "UserName not found");
            }
            
            // The wildcard user also needs a row in the table, because the rs.next check above
            // runs first.
            if(wildcardUsername != null && userName.equals(wildcardUsername)){
                if(debugOn){
                    log("Logging in as the WILDCARD USER: " + wildcardUsername);
                }
            } else {
                dbPassword = rs.getString(1);
                badLogins = rs.getInt(2);
                
                // Adds the millisecond values of column 3 read as a date and read as a time to
                // build the last-changed moment passed to the checker.
                Date lastChangedDate = rs.getDate(3);
                long dateMillis = lastChangedDate.getTime();
                Time lastChangedTime = rs.getTime(3);
                long timeMillis = lastChangedTime.getTime();
                java.util.Date lastChanged = new java.util.Date(dateMillis + timeMillis);
                String passwordStatus = rs.getString(4);
                // A null status is passed on as an empty string, so the checker always receives a
                // non-null value to compare with resetStatus.
                if (passwordStatus == null){
                    passwordStatus = "";
                }
                
                // Locked accounts are refused before the password is checked, so even a correct
                // password is rejected. Condition 2 leads to invalidAccount.jsp.
                if (badLogins >= maxBadLogins) {
                    throw new PasswordException(2, "UserName not found");
                }
                // now, check the password and password date.  This will throw
                // a password exception if there is a problem.
                throwFirstError(passwordChecker.checkPasswordAndDate(password, dbPassword,
                        lastChanged,
                        passwordMaxAge,
                        passwordStatus,
                        resetStatus,
                        resetMaxAge));
            }
            // The statement is reused for the permission query, so this result set is closed
            // first. checkAppAccess assigns its new result set to its own parameter, which leaves
            // this local variable pointing at the closed one.
            rs.close();
            // We will only get here if the password was correct or the user is
            // the wildcard user. Get the app/permission from the usrApp table.
            String permission = checkAppAccess(appColumn, permissionColumn, 
                                               userAppTable, userAppNameColumn, 
                                               userName, appName, stmt, rs);
            // A missing app row is a failure even after a correct password. Condition 6 goes to
            // the login page and leaves the bad-login count unchanged.
            if (permission == null) {
                throw new PasswordException(6, "Permission for Application not found");
            }else{
                // For example, with the default permission column an original address of /app/home
                // becomes /app/home?uper=0.
                origURL = origURL + "?uper=" + permission;
            }
            
            // Runs only on success and puts the counter back to 0. Both updates print their own
            // SQL errors instead of throwing, so a failed update does not turn a good login into a
            // failure.
            setNumBadLogins(stmt, 0, userName);
            updateLastLoginDate(stmt, userName);
        } catch (PasswordException pe) {
            validUser = false;
            // this is either a forced reset or a bad account. Go to the
            // appropriate page.
            if (pe.getErrorCondition() == 4 || pe.getErrorCondition() == 41) {
                sb = new StringBuffer();
                sb.append(request.getContextPath());
                if (jspDir != null && jspDir.length() > 0){
                    sb.append("/" + jspDir);
                }
                sb.append("/changePassword.jsp").append(pe.getMessage()).
                append("&userName=").append(userName).
                append("&origURL=").append(origURL).
                append("&appName=").append(appName).
                append("&appDescr=").append(appDescr);              
                if (debugOn) {
                    log("Redirecting to: " + sb.toString());
                }
                response.sendRedirect(sb.toString());
                return;
            }
            if (pe.getErrorCondition() == 2) {
                sb = new StringBuffer();
                sb.append(request.getContextPath());
                if (jspDir != null && jspDir.length() > 0){
                    sb.append("/" + jspDir);
                }
                sb.append("/invalidAccount.jsp").
                append("?appName=").append(appName).
                append("&appDescr=").append(appDescr);              
                if (debugOn) {
                    log("Redirecting to: " + sb.toString());
                }
                response.sendRedirect(sb.toString());
                return;
            }
            // Only 1 PasswordException is relating to bad password
            // Anything else need not be counted as a bad login
            if (pe.getErrorCondition() == 3) {
                // Only condition 3 adds to the count. For example, with maxBadLogins 3 and a
                // stored count of 2, a wrong password stores 3, and the next attempt stops at the
                // locked check with condition 2.
                badLogins++;
                setNumBadLogins(stmt, badLogins, userName);
            }

            // Every other condition, including 1, 3 and 6, returns to the login page with the
            // exception message and the same carried parameters.
            sb = new StringBuffer();
            sb.append(request.getContextPath());
            if (jspDir != null && jspDir.length() > 0){
                sb.append("/" + jspDir);
            }
            sb.append("/login.jsp").append(pe.getMessage()).
                append("&origURL=").append(origURL).
                append("&appName=").append(appName).
                append("&appDescr=").append(appDescr);
            if (debugOn) {
                log("Redirecting to: " + sb.toString());
            }
            response.sendRedirect(sb.toString());
            return;

        
        } catch (Exception e) {
            // problem with the database connection, go to the login screen.
            validUser = false;
            // Any other exception, from SQL or elsewhere, leads to the login page with the
            // database-unavailable message. No return is needed because validUser is now false.
            e.printStackTrace();

            sb = new StringBuffer();
            sb.append(request.getContextPath());
            if (jspDir != null && jspDir.length() > 0){
                sb.append("/" + jspDir);
            }
            sb.append("/login.jsp").append("?message=Database connection not available").
                append("&origURL=").append(origURL).
                append("&appName=").append(appName).
                append("&appDescr=").append(appDescr);

            if (debugOn) {
                log("Redirecting to: " + sb.toString());
            }
            response.sendRedirect(sb.toString());
       
        } finally {
            // This section will be called in all cases because every flow for exceptions above will return or
            // goto the finally block resulting in the commit.  Make sure to close the result set and statement, however.
            try {
                // The return statements in the catch blocks still pass through here. So every
                // request closes its statement and commits its bad-login and last-login updates on
                // the shared connection.
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                conn.commit();
            } catch (SQLException e) {
                // This is ok to ignore
            }
        }
        
        // Reached only when no exception was caught; the cookie is added before sendRedirect
        // commits the response.
        if (validUser) {
            buildCookie(response, userName, appName);
            response.sendRedirect(origURL);
        }
    }

    /**
     * Returns the permission from the first row whose app column equals appName ignoring case, or
     * null when the user has no such row; later matching rows are ignored. The result set it opens
     * is closed when the caller closes stmt, because a JDBC Statement closes its current ResultSet
     * on close.
     */
    private String checkAppAccess(String appColumn,
                                  String permissionColumn,
                                  String userAppTable,
                                  String userAppNameColumn,
                                  String userName,
                                  String appName,
                                  Statement stmt,
                                  ResultSet rs) throws SQLException {

        String app;
        String permission = null;
        StringBuffer sb = new StringBuffer();
        sb.append("Select ").append(appColumn).append(",").
                        append(permissionColumn).
                        append(" from ").append(userAppTable).
                        append(" where UPPER(").append(userAppNameColumn).append(") = '").
                        append(escapeQuotes(userName.toUpperCase())).append("'");

        if (debugOn) {
            log("AppUserTable query: " + sb.toString());
        }
        rs = stmt.executeQuery(sb.toString());
        // Now, check if user has access to the app.
        while (rs.next()) {
            app = rs.getString(1);
            // Both sides are lower-cased, so an appName of Reports matches a stored REPORTS.
            if (app.toLowerCase().equals(appName.toLowerCase())) {
                permission = rs.getString(2);
                break;
            }
        }

        return permission;
    }

    /**
     * Checks the old password, has the checker validate the new one, and stores it. It then grants
     * access as authenticate does; any PasswordException returns the user to the change-password
     * page with the message.
     */
    private void changePassword(HttpServletRequest request,
                                HttpServletResponse response) throws
             IOException, ServletException {
        Statement stmt = null;
        ResultSet rs = null;
        String dbPassword, newPassword, appName = null;
        // Cleared by both catch blocks; the finally block uses it to decide whether to set the
        // cookie and redirect.
        boolean passwordUpdated = true;
        int badLogins = 0;
        String userName = request.getParameter("userName");

        String oldPassword = request.getParameter("oldPassword");
        newPassword = request.getParameter("newPassword");
        String confirmPassword = request.getParameter("confirmPassword");
        appName = request.getParameter("appName");
        String appDescr = URLEncoder.encode(request.getParameter("appDescr"),"ISO-8859-1");
        String origURL = localURL(request.getParameter("origURL"), request);

        StringBuffer sb;
        
        try {

            stmt = conn.createStatement();

            // Create the password query and execute it.

            sb = new StringBuffer();
            // Reads only the password and bad-login count, so expiry and reset status are not
            // checked on this path that conditions 4 and 41 lead to.
            sb.append("Select ").append(passwordColumn).append(",").append(badLoginsColumn).append(" from ").append(userTable).
                  append(" where UPPER(").append(userColumn).append(") = '").
                  append(escapeQuotes(userName.toUpperCase())).append("'");

            if (debugOn) {
                log("Password query: " + sb.toString());
            }

            rs = stmt.executeQuery(sb.toString());
            if (!rs.next()) {
                // username not found in the database
                throw new PasswordException(1, "No password found");
            }
            dbPassword = rs.getString(1);
            badLogins = rs.getInt(2);
            // As in authenticate, a locked account is stopped before the old password is compared.
            if (badLogins >= maxBadLogins) {
                throw new PasswordException(2, "UserName not found");
            }

            // Password check valid?
            throwFirstError(passwordChecker.checkPassword(oldPassword, dbPassword));

            passwordChecker.checkPasswordFormat(newPassword,
                                                dbPassword,
                                                confirmPassword,
                                                userName);
            
            // Got here without an exception, the password is a valid format.


            // Update forces a change and password date also.
            sb = new StringBuffer();
            // A single update clears the bad-login count, stores the value from pwdToStore, stamps
            // the change time with sysdate and sets the status column to a single space.
            sb.append("update ").append(userTable).append(" set ").append(badLoginsColumn).
                  append(" = 0, ").
                  append(passwordColumn).append(" = '").
                  append(escapeQuotes(passwordChecker.pwdToStore(newPassword))).append("' ,").
                  append(passwordLastChangedColumn).append("=sysdate, ").
                  append(passwordStatusColumn).append("=' '").
                  append(" where UPPER(").append(userColumn).append(") = '").
                  append(escapeQuotes(userName.toUpperCase())).append("'");

            if(debugOn){
                log("UpdatePassword query: " + sb.toString());
            }
            stmt.executeUpdate(sb.toString());

            // We will only get here if the password was correct. Get the
            // app/permission from the usrApp table.
            String permission = checkAppAccess(appColumn, permissionColumn, 
                                               userAppTable, userAppNameColumn, 
                                               userName, appName, stmt, rs);
            // The update above has already run and the finally block commits. So a user without a
            // row for this application keeps the new password while being sent back to the
            // change-password page with condition 6.
            if (permission == null) {
                throw new PasswordException(6, "Permission for Application not found");
            }else{
                origURL = origURL + "?uper=" + permission;
            }

            updateLastLoginDate(stmt, userName);
        
        } catch (PasswordException pe) {
            passwordUpdated = false;
            // As in authenticate, a wrong old password counts as a bad login.
            if (pe.getErrorCondition() == 3) {
                // badLogins still holds the value read from the row, so one is added to it; for
                // example, a stored 1 becomes 2.
                setNumBadLogins(stmt, badLogins + 1, userName);
            }
            sb = new StringBuffer();
            sb.append(request.getContextPath());
            if (jspDir != null && jspDir.length() > 0){
                sb.append("/" + jspDir);
            }
            sb.append("/changePassword.jsp").append(pe.getMessage()).
              append("&userName=").append(userName).
              append("&origURL=").append(origURL).
              append("&appName=").append(appName).
              append("&appDescr=").append(appDescr);

            if(debugOn){
                log("Redirecting to: " + sb.toString());
            }
            response.sendRedirect(sb.toString());
            // The return does not skip the finally block, but passwordUpdated is false there, so
            // no second redirect is attempted.
            return;
        } catch (Exception e) {
            // Other exceptions are only printed; with passwordUpdated false, the finally block
            // sets no cookie and sends no redirect.
            passwordUpdated = false;
            e.printStackTrace();
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                // Commits whatever this request updated: the new password, counter reset and
                // last-login date, or only the bad-login increment after a wrong old password.
                conn.commit();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (passwordUpdated) {
                buildCookie(response, userName, appName);
                response.sendRedirect(origURL);
            }
        }
    }

    /**
     * Forwards to url on the server side within this application; the response must not have been
     * committed yet.
     */
    private void forward(String url, HttpServletRequest request,
                         HttpServletResponse response) throws IOException,
             ServletException {
        RequestDispatcher rd = request.getRequestDispatcher(url);
        rd.forward(request, response);
    }

    /**
     * The cookie is named after the application and holds the user name. Max age -1 makes it last
     * only for the browser session, and path / sends it with every request to this host.
     */
    private void buildCookie(HttpServletResponse response, 
                             String userName, 
                             String appName) {
        Cookie appValidCookie = new Cookie(appName, userName);
        int maxAge = -1;
        if (debugOn)
            log("*** Adding validation cookie for appname: " + appName +
                " and username: " + userName);
        appValidCookie.setMaxAge(maxAge);
        appValidCookie.setPath("/");
        response.addCookie(appValidCookie);

    }

    /**
     * Returns false and appends an errorMsg query string to error when the password equals the
     * user name or has fewer than 8 characters. For example, a 6-character password fails the
     * second test and gets the length message.
     */
    private boolean checkPassword(String password,
                                  String userName, 
                                  StringBuffer error) {
        if (password.equals(userName)) {
            error.append("?errorMsg=UserName+and+password+must+differ.");
            return false;
        }

        if (password.length() < 8) {
            error.append("?errorMsg=Password+must+be+at+least+8+characters+long.");
            return false;
        }

        return true;
    }

    /**
     * Overwrites the count with numBadLogins rather than incrementing it in SQL, so the caller
     * passes the new total. SQL errors are printed and not rethrown.
     */
    private void setNumBadLogins(Statement stmt, int numBadLogins, String userName) {
        StringBuffer sb = new StringBuffer();
        sb.append("update ").append(userTable).append(" set ").append(badLoginsColumn).
             append(" = ").append(numBadLogins).append(" where UPPER(").append(userColumn).
             append(") = '").append(escapeQuotes(userName.toUpperCase())).append("'");

        if(debugOn){
            log("Update bad logins query: " + sb.toString());
        }
        try {
            stmt.executeUpdate(sb.toString());
        } catch (Exception e) {
             e.printStackTrace();
        }
    }
    
    private void updateLastLoginDate(Statement stmt, String userName) {
        // Without the column configured the update is skipped, and this line is logged on every
        // successful login or password change.
        if(null == userLastLoginDateColumn || "".equals(userLastLoginDateColumn)){
            log("userLastLoginDateColumn is not specified in the web.xml");
        }else{
            StringBuffer sb = new StringBuffer();
            sb.append("update ").append(userTable).append(" set ").append(userLastLoginDateColumn).
                 append(" = sysdate where UPPER(").append(userColumn).
                 append(") = '").append(escapeQuotes(userName.toUpperCase())).append("'");
    
            if(debugOn){
                log("Update last login query: " + sb.toString());
            }
            try {
                stmt.executeUpdate(sb.toString());
            } catch (Exception e) {
                 e.printStackTrace();
            }
        }
    }

    // The checker returns its findings as a list of PasswordErrors; the first one stops the request.
    private static void throwFirstError(List errors) throws PasswordException {
        // An empty list means the checker found nothing wrong, and the method returns normally.
        if (!errors.isEmpty()) {
            PasswordError error = (PasswordError) errors.get(0);
            throw new PasswordException(error.getErrorCondition(), error.getErrorMessage());
        }
    }

    // The address to go back to after a login: a path on this site, or an address on this host;
    // any other goes to the site's root.
    private static String localURL(String url, HttpServletRequest request) {
        try {
            URI uri = new URI(url);
            // A value without an authority is kept only if it also has no scheme, that is, a plain
            // path. A value with an authority is kept only if its host equals the request's server
            // name ignoring case, whatever its port. For example, /app/start is kept, while an
            // absolute address naming another host, or a value with a scheme but no authority,
            // becomes /.
            if (uri.getRawAuthority() == null ? uri.getScheme() == null : request.getServerName().equalsIgnoreCase(uri.getHost())) {
                return url;
            }
        } catch (Exception e) {
        }
        // A null or unparsable url makes the URI constructor throw; that is caught above, so it
        // also becomes /.
        return "/";
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal.
    private static String escapeQuotes(String value) {
        // For example, it's becomes it''s, and null stays null.
        return value == null ? null : value.replace("'", "''");
    }
}
