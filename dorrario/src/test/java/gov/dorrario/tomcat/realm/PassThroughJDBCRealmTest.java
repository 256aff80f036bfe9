/*
 * Checks the pass-through realm against a live MariaDB on localhost. Authentication succeeds only
 * when the given user name and password themselves open a database connection, and the resulting
 * principal carries the role DAE. The number of sessions that user has in the server's process
 * list is the same after two logins as before them. A wrong password or an unknown user yields
 * null.
 */
package gov.dorrario.tomcat.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gov.dorrario.servlet.LoginServletTest;

import java.security.Principal;

import org.apache.catalina.realm.GenericPrincipal;
import org.junit.Test;

/**
 * D7 the realm as Tomcat calls it: the user's own credentials open the MariaDB connection (the
 * srce user of srce/src/main/sql/srce.sql).
 */
public class PassThroughJDBCRealmTest {

    /**
     * Counts the server sessions currently open under the given database user name; comparing the
     * count before and after logins shows whether the realm left connections open.
     */
    static String connectionsOf(String user) throws Exception {
        return LoginServletTest.column("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = ?", user);
    }

    @Test
    public void aRealDatabaseUserGetsTheRoleDaeAWrongPasswordNothing() throws Exception {
        String before = connectionsOf("srce");
        PassThroughJDBCRealm realm = new PassThroughJDBCRealm();
        realm.setDriverName("org.mariadb.jdbc.Driver");
        realm.setConnectionURL("jdbc:mariadb://localhost:3306/srce");
        Principal principal = realm.authenticate("srce", "srce-pass");
        assertEquals("srce", principal.getName());
        assertTrue(((GenericPrincipal) principal).hasRole("DAE"));
        // With two logins done, any connection left open would raise the count above its starting
        // value.
        realm.authenticate("srce", "srce-pass");
        assertEquals("each login closes its connection", before, connectionsOf("srce"));
        assertNull(realm.authenticate("srce", "wrong"));
        assertNull(realm.authenticate("nobody", "srce-pass"));
    }
}
