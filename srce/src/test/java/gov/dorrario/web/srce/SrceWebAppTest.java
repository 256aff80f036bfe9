/*
 * Runs the srce web application from src/main/webapp in Jetty and drives it over HTTP the way a
 * browser would: choosing a method and mode, setting a location, answering questions and viewing
 * buildings. The server is started once for the class and shares its context, and a new cookie
 * manager before each test gives that test its own session. Tests check both the pages returned
 * and SRCEConstants' static state read directly. After the server stops, the class checks that
 * every database connection of the srce user has closed.
 */
package gov.dorrario.web.srce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.dorrario.web.srce.objects.DecisionNode;
import gov.dorrario.web.srce.objects.DecisionTree;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the web application in Jetty against the srce database in MariaDB (loaded from
 * src/main/sql/srce.sql) and drives it with HTTP requests as a browser sends them.
 */
public class SrceWebAppTest {
    private static Server server;
    private static String base;

    @BeforeClass
    public static void startJetty() throws Exception {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/srce");
        // Parent-first loading makes the application use the test's copy of SRCEConstants, so the
        // trees it loads are the ones the tests read directly.
        webapp.setParentLoaderPriority(true);
        // Jetty scans the container jars that match this pattern, here the JSP and Struts tag
        // library jars, for tag library descriptors.
        webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
            ".*/apache-jsp-[^/]*\\.jar$|.*/struts-taglib-[^/]*\\.jar$");
        // JNDI environment, plus-configuration and annotation steps are added ahead of the
        // jetty-web.xml step, so the application's declared resources are bound and its
        // annotations and initializers are processed.
        Configuration.ClassList.setServerDefault(server).addBefore(
            "org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
            "org.eclipse.jetty.plus.webapp.EnvConfiguration",
            "org.eclipse.jetty.plus.webapp.PlusConfiguration",
            "org.eclipse.jetty.annotations.AnnotationConfiguration");
        server.setHandler(webapp);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/srce/";
    }

    @AfterClass
    public static void stopJetty() throws Exception {
        server.stop();
        // stopping the application closes the connections of its pool
        Connection root = DriverManager.getConnection("jdbc:mariadb://localhost:3306/", "root", "");
        int open = -1;
        // Polls at most 50 times, 100 ms apart, about five seconds in all, until no process of
        // user srce is left; the sleep in the update clause also runs once after the last poll.
        for (int i = 0; i < 50 && open != 0; i++, Thread.sleep(100)) {
            ResultSet rs = root.createStatement().executeQuery(
                "SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'srce'");
            rs.next();
            open = rs.getInt(1);
        }
        root.close();
        assertEquals(0, open);
    }

    @Before
    public void newBrowser() {
        // HttpURLConnection stores cookies through the default handler, so a new manager drops the
        // previous test's session cookie and each test begins with no session.
        CookieHandler.setDefault(new CookieManager());
    }

    /** Posts the name/value pairs to the page and returns what it shows. */
    static String post(String page, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            // Names are written as given and only values are URL-encoded in UTF-8; params must
            // hold name and value pairs, or params[i + 1] runs past the end.
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(base + page).openConnection();
        // Only .do pages get the body as a POST; any other page is fetched with GET, and its
        // parameters are built but not sent.
        conn.setRequestMethod(page.endsWith(".do") ? "POST" : "GET");
        if (page.endsWith(".do")) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
        }
        // A status other than 200 fails the test, with the page and the body in the message.
        assertEquals(page + " " + body, 200, conn.getResponseCode());
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the response in 4096-byte chunks until read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            text.write(buffer, 0, n);
        }
        in.close();
        return text.toString("UTF-8");
    }

    static void assertShows(String page, String... texts) {
        for (String text : texts) {
            assertTrue("expected " + text + " in\n" + page, page.contains(text));
        }
    }

    /** Chooses method, mode and a location, and begins: the first question page. */
    static String begin(String method, boolean expertMode, String locationType, String location) throws Exception {
        post("initialize.do", "method", method, "action", "InitializeMethod");
        post("initialize.do", "method", method, "expertMode", String.valueOf(expertMode), "action", "InitializeMode");
        // The location travels twice: locationType names the field, and a field of that name holds
        // the value, such as state=Missouri.
        post("location.do", "locationType", locationType, locationType, location, "action", "Continue");
        // Standard mode begins on answer.do with one question at a time, expert mode on expert.do
        // with the whole form.
        return post(expertMode ? "expert.do" : "answer.do", "action", "Begin");
    }

    @Test
    public void startLoadsTheTreesAndShowsTheFirstPage() throws Exception {
        // Requesting the start page loads the trees, so the checks on SRCEConstants below must
        // follow this call.
        assertShows(post(""), "Method 1: Limited", "Method 2: Detailed");
        for (String method : new String[] { "1", "2" }) {
            for (String mode : new String[] { DecisionTree.STANDARD_MODE, DecisionTree.EXPERT_MODE }) {
                DecisionTree tree = SRCEConstants.getDecisionTree(method, mode);
                assertTrue(tree.getRoot().isDecisionNode());
                assertFalse(((DecisionNode) tree.getRoot()).getPossibleAnswers().isEmpty());
            }
        }
        assertEquals("When was the building constructed?",
            ((DecisionNode) SRCEConstants.getDecisionTree("1", "Interactive").getRoot()).getQuestion().getText());
    }

    @Test
    public void methodThenModeLeadsToTheLocationPage() throws Exception {
        assertShows(post("initialize.do", "method", "2", "action", "InitializeMethod"),
            "name=\"method\" value=\"2\"", "InitializeMode");
        assertShows(post("initialize.do", "method", "2", "expertMode", "false", "action", "InitializeMode"),
            "Choose the location", "<option>Missouri</option>", "<option>St. Louis</option>");
        // The Texas state location ends on the Interactive page of the detailed method, whose form
        // posts to answer.do.
        assertShows(post("location.do", "locationType", "state", "state", "Texas", "action", "Continue"),
            "Detailed estimate, Interactive mode", "Location: Texas", "action=\"answer.do\"");
    }

    @Test
    public void anUnknownLocationIsRefusedOnTheSamePage() throws Exception {
        post("initialize.do", "method", "1", "expertMode", "false", "action", "InitializeMode");
        assertShows(post("location.do", "locationType", "city", "city", "Atlantis", "action", "Continue"),
            "Choose the location", "Unknown location: Atlantis");
        // With locationType county and no location value the page reports a bad location type
        // rather than an unknown location.
        assertShows(post("location.do", "locationType", "county", "action", "Continue"), "Bad location type: county");
    }

    @Test
    public void interactiveEstimateReachesTheLocationAdjustedFigures() throws Exception {
        assertShows(begin("1", false, "state", "Missouri"), "When was the building constructed?", "value=\"1\"");
        post("answer.do", "action", "Answer", "nodeID", "1", "answerText", "1950 or later");
        assertShows(post("answer.do", "action", "Answer", "nodeID", "3", "answerText", "10,000 sq ft or more"),
            "In which seismic zone", "<strong>10,000 sq ft or more</strong>");
        // terminal node 23: median 37.8, q1 35.65, q3 39.5, qr 1.108; x 1.25283 (2002) x 1.02 (Missouri)
        String terminal = post("answer.do", "action", "Answer", "nodeID", "4", "answerText", "High (zones 3 and 4)");
        // Worked: 37.8 × 1.25283 × 1.02 ≈ 48.30, 35.65 gives 45.56 and 39.5 gives 50.48, while qr
        // 1.108 × 1.02 ≈ 1.130, so qr gets only the location factor.
        assertShows(terminal, "class=\"median\">$48.30<", "class=\"q1\">$45.56<", "class=\"q3\">$50.48<",
            "class=\"qr\">1.130<", "class=\"count\">3<", "nodeID=23");

        // back to a later question keeps the answers above it
        String back = post("answer.do", "action", "Backup", "nodeID", "3");
        // Backing up to node 3 shows its question again with only the answer to node 1 kept.
        assertShows(back, "What is the total floor area", "<strong>1950 or later</strong>");
        assertFalse(back.contains("<strong>10,000 sq ft or more</strong>"));
        // back to the first question
        assertShows(post("answer.do", "action", "Backup", "nodeID", "1"), "When was the building constructed?");
        assertShows(post("answer.do", "action", "Answer", "nodeID", "1", "answerText", "Before 1950"),
            "What is the performance objective");
    }

    @Test
    public void cityFactorAdjustsTheEstimate() throws Exception {
        begin("2", false, "city", "San Francisco");
        post("answer.do", "action", "Answer", "nodeID", "1", "answerText", "Damage Control");
        // terminal node 58: median 22.6 x 1.25283 x 1.25
        assertShows(post("answer.do", "action", "Answer", "nodeID", "3", "answerText", "Not historic"),
            "class=\"median\">$35.39<", "for San Francisco");
    }

    @Test
    public void buildingsBehindANodeAndOneBuildingsDetails() throws Exception {
        begin("1", false, "state", "Texas");
        String terminalBuildings = post("view.do", "action", "ViewBuildings", "nodeID", "23");
        assertShows(terminalBuildings, "buildingID=10\"", "buildingID=11\"", "buildingID=12\"", "$965,305.52");
        // Node 3 is a question node, and the buildings listed for it number 9, more than terminal
        // node 23's three.
        assertEquals(9, post("view.do", "action", "ViewBuildings", "nodeID", "3").split("buildingID=").length - 1);
        assertShows(post("view.do", "action", "ViewBuildingDetails", "buildingID", "11"),
            "Building 11", "Alameda, CA", "03/15/1998", "$1,264,606.60");
        // An unknown building ID gives the error page, not an empty details page.
        assertShows(post("view.do", "action", "ViewBuildingDetails", "buildingID", "999"), "<h1>Error</h1>", "Building not found.");
    }

    @Test
    public void expiredSessionOrUnknownActionShowsTheErrorPage() throws Exception {
        // A fresh cookie manager means no session yet, so both the missing decision tree and the
        // unset location are reported.
        assertShows(post("answer.do", "action", "Answer", "nodeID", "1", "answerText", "x"),
            "<h1>Error</h1>", "Your session has timed out. Please restart your estimate. (Decision tree does not exist)",
            "(Location not set)");
        begin("1", false, "state", "Missouri");
        assertShows(post("answer.do", "action", "Jump"), "<h1>Error</h1>", "Unknown action");
        assertShows(post("initialize.do", "method", "3", "action", "InitializeMethod"), "Unknown method: 3");
        // A missing method parameter appears in the message as "null".
        assertShows(post("initialize.do", "action", "InitializeMethod"), "Unknown method: null");
    }

    @Test
    public void formEntryEstimate() throws Exception {
        String form = begin("2", true, "city", "St. Louis");
        assertShows(form, "name=\"soilType\"", "<option >Type C</option>", "name=\"column\"", "value=\"Unknown\"");
        String[] answers = { "performanceObjective", "Life Safety", "soilType", "Type C", "occupancy", "Office",
            "historic", "Unknown", "action", "Submit" };
        // terminal node 59: median 14.2, q1 12.65, q3 17.05, qr 1.348; x 1.25283 x 1.06 (St. Louis)
        assertShows(post("expert.do", answers), "class=\"median\">$18.86<", "class=\"q1\">$16.80<",
            "class=\"q3\">$22.64<", "class=\"qr\">1.429<");
        // With only occupancy sent and set to Unknown, the form cannot reach a terminal node and
        // falls back to the question at node 4.
        String early = post("expert.do", "occupancy", "Unknown", "action", "Submit");
        assertShows(early, "Not enough information was given", "What is the occupancy of the building?", "value=\"4\"");
        assertShows(post("answer.do", "action", "Answer", "nodeID", "4", "answerText", "Residential"), "class=\"median\">$34.93<");
        // Backing up shows the form with Type C and Life Safety still selected, the answers from
        // the first submission.
        assertShows(post("expert.do", "action", "Backup"), "<option selected=\"selected\">Type C</option>",
            "<option selected=\"selected\">Life Safety</option>");
    }

    @Test
    public void unknownLocationHasNoMultiplier() throws Exception {
        try {
            SRCEConstants.getLocationMultiplier("Atlantis");
            fail();
        } catch (Exception expected) {
            // The location lookup throws a plain Exception whose message is checked, not a
            // specific exception type.
            assertEquals("Unknown location name", expected.getMessage());
        }
    }
}
