/*
 * Loads reference data once for the class and then checks it. It builds a java:comp/env/common
 * JNDI context holding the database user, password, driver and URL, then runs CommonDataLoader.
 * That order is required because the static lookups of CommonDataUtil and HTMLUtil read only what
 * the loader has filled in. The single test checks states, regions, languages, countries and
 * disaster types against the rows of the common_data database, both as objects and as HTML option
 * lists.
 */
package gov.dorrario.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gov.dorrario.commonObjects.DisasterType;
import gov.dorrario.commonObjects.State;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * D9 CommonDataLoader with its JNDI entries (Jetty's java:comp/env) against the common_data
 * database in MariaDB (dorrario/src/main/sql/common_data.sql).
 */
public class CommonDataTest {

    @BeforeClass
    public static void loadCommonData() throws Exception {
        // The lookup of java:comp must already return a Context; env is created under it because
        // the loader reads its settings from java:comp/env/common.
        Context env = ((Context) new InitialContext().lookup("java:comp")).createSubcontext("env");
        Context common = env.createSubcontext("common");
        common.bind("dbUser", "common");
        common.bind("dbPassword", "-10^93^-121^104^109^-58^32^-107^68^4^-94^97^-42^49^-83^76");
        common.bind("dbDriver", "org.mariadb.jdbc.Driver");
        common.bind("dbDataSource", "jdbc:mariadb://localhost:3306/common_data");
        new CommonDataLoader().initialize();
    }

    @Test
    public void statesRegionsLanguagesCountriesAndDisasterTypesAreLoaded() {
        assertEquals(5, CommonDataUtil.getStates().size());
        // getState looks a state up by numeric id; an id with no row, such as 99, gives null
        // rather than throwing.
        State missouri = CommonDataUtil.getState(3);
        assertEquals("MO", missouri.getCode());
        assertEquals(7, missouri.getRegionId());
        assertNull(CommonDataUtil.getState(99));
        DisasterType quake = CommonDataUtil.getDisasterType(2);
        assertEquals("earthquake", quake.getType());
        // ordered by upper-case type
        assertEquals(2, ((DisasterType) CommonDataUtil.getDisasterTypes().get(0)).getId());

        // HTMLUtil.getState maps a two-letter code to the state's name and returns an empty string
        // for an unknown code such as ZZ.
        assertEquals("Missouri", HTMLUtil.getState("MO"));
        assertEquals("", HTMLUtil.getState("ZZ"));
        // The region id is passed as a string here; region 7 holds two of the five loaded states,
        // Missouri among them.
        assertEquals(2, HTMLUtil.getRegionStates("7").size());
        // Region and country lists are vectors of string arrays, so the indexes 1 and 3 pick
        // columns within one row, not rows.
        assertEquals("Region IX", ((String[]) HTMLUtil.getRegions().get(2))[1]);
        assertEquals("Canada", ((String[]) HTMLUtil.getCountries().get(0))[3]);
        // The state options start with California, and each option line ends with a newline.
        assertTrue(HTMLUtil.buildStatesLookup().startsWith("<option value=\"CA\">California</option>\n"));
        assertTrue(HTMLUtil.buildLanguagesLookup().contains("<option value=\"es\">Spanish</option>"));
    }
}
