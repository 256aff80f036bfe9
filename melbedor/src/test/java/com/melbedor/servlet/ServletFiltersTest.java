/*
 * Starts Jetty on a free local port with four filters on every request path, in the order gzip,
 * charset, request parameters and response headers, in front of an echo servlet and
 * VelocityInitServlet. Each filter gets its settings from init parameters, and the tests make real
 * HTTP requests to see how the filters change parameters, the content type, headers and encoding.
 * The server and the web root are static, so every test shares them.
 */
package com.melbedor.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melbedor.velocity.servlet.VelocityInitServlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;
import java.util.zip.GZIPInputStream;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.app.Velocity;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** M5 the servlet filters and M11 VelocityInitServlet, configured by init parameters in Jetty. */
public class ServletFiltersTest {
    private static Server server;
    private static String base;
    private static File webRoot;

    /** Echoes the parameter "p" as text, with its length. */
    public static class EchoServlet extends HttpServlet {
        protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
            // The servlet asks for iso-8859-1, but the response arrives as utf-8 because of the
            // CharsetFilter's encoding parameter.
            res.setContentType("text/plain; charset=iso-8859-1");
            // The parameter is read through all three getters, so each must return the filtered
            // value.
            String body = "[" + req.getParameter("p") + "][" + req.getParameterValues("p")[0] + "]["
                + ((String[]) req.getParameterMap().get("p"))[0] + "]";
            // The length is counted in the encoding now in effect on the response, so it matches
            // the bytes sent: with utf-8, "[café]" is 7 bytes and the body is 21.
            res.setContentLengthLong(body.getBytes(res.getCharacterEncoding()).length);
            res.getWriter().print(body);
        }
    }

    @BeforeClass
    public static void startJetty() throws Exception {
        webRoot = new File("target/velocity-root");
        // The template directory is created first, so the path given to Velocity names a directory
        // that exists.
        new File(webRoot, "WEB-INF/templates").mkdirs();
        server = new Server();
        // No port is set, so the connector takes a free one, and its number is read once the
        // server has started.
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setResourceBase(webRoot.getAbsolutePath());
        EnumSet<DispatcherType> request = EnumSet.of(DispatcherType.REQUEST);

        FilterHolder gzip = new FilterHolder(GzipFilter.class);
        context.addFilter(gzip, "/*", request);
        FilterHolder charset = new FilterHolder(CharsetFilter.class);
        charset.setInitParameter("encoding", "utf-8");
        context.addFilter(charset, "/*", request);
        FilterHolder params = new FilterHolder(RequestParameterFilter.class);
        // Both filter and filter3 take effect: the first test's expected text shows a dropped
        // character and trimmed spaces.
        params.setInitParameter("filter", "com.melbedor.text.Cp1252StringFilter");
        params.setInitParameter("filter3", "com.melbedor.text.TrimStringFilter");
        context.addFilter(params, "/*", request);
        FilterHolder headers = new FilterHolder(ResponseHeaderFilter.class);
        headers.setInitParameter("Cache-Control", "no-cache");
        headers.setInitParameter("X-Frame-Options", "DENY");
        context.addFilter(headers, "/*", request);

        context.addServlet(EchoServlet.class, "/echo");
        ServletHolder velocity = new ServletHolder(VelocityInitServlet.class);
        // Init order 1 loads the servlet when the server starts, so Velocity is set up before any
        // test reads its properties.
        velocity.setInitOrder(1);
        context.addServlet(velocity, "/velocity");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort();
    }

    @AfterClass
    public static void stopJetty() throws Exception {
        server.stop();
    }

    /**
     * Reads the stream to its end one byte at a time, then closes it.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void filtersSetCharsetFilterParametersAndAddHeaders() throws Exception {
        // p holds " café中 " in UTF-8 percent escapes; the Cp1252 filter drops 中, which
        // windows-1252 lacks, and the trim filter removes both spaces.
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "/echo?p=%20caf%C3%A9%E4%B8%AD%20").openConnection();
        assertEquals("text/plain;charset=utf-8", conn.getContentType().replace(" ", ""));
        assertEquals("no-cache", conn.getHeaderField("Cache-Control"));
        assertEquals("DENY", conn.getHeaderField("X-Frame-Options"));
        // No gzip was asked for, so the gzip filter leaves the body uncompressed.
        assertNull(conn.getHeaderField("Content-Encoding"));
        assertEquals("[caf\u00e9][caf\u00e9][caf\u00e9]", new String(read(conn.getInputStream()), "utf-8"));
    }

    @Test
    public void gzipOnlyWhenTheBrowserAcceptsIt() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "/echo?p=zip").openConnection();
        // gzip comes second in the list, and the filter still chooses it.
        conn.setRequestProperty("Accept-Encoding", "deflate, gzip");
        assertEquals("gzip", conn.getHeaderField("Content-Encoding"));
        // The body arrives compressed, is read whole, and is then unzipped here before decoding.
        assertEquals("[zip][zip][zip]", new String(read(new GZIPInputStream(new ByteArrayInputStream(read(conn.getInputStream())))), "utf-8"));
    }

    @Test
    public void velocityInitServletPointsVelocityAtTheTemplates() throws Exception {
        // Canonical paths are compared, so a relative path and an absolute one for the same
        // directory count as equal.
        assertEquals(new File(webRoot, "WEB-INF/templates").getCanonicalPath(),
            new File((String) Velocity.getProperty("file.resource.loader.path")).getCanonicalPath());
        assertEquals("org.apache.velocity.runtime.log.SimpleLog4JLogSystem", Velocity.getProperty("runtime.log.logsystem.class"));
    }
}
