/*
 * Runs Struts' ActionServlet in Jetty with the struts-config.xml under src/test/webapp, mapped to
 * every *.do path, plus a /show servlet used as the input page. The actions and their input are
 * declared in that config file; the test only checks what each request returns. An allowed
 * dispatch prints the method's word, and a refused one shows the error message text.
 */
package com.melbedor.struts;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.util.MessageResources;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** M10 PermissionDispatchAction and ActionUtil behind Struts' ActionServlet in Jetty. */
public class PermissionDispatchActionTest {
    private static Server server;
    private static String base;

    /** The input page: shows the errors that were put on the request. */
    public static class ShowServlet extends HttpServlet {
        /**
         * Reached as the input page of a refused action, so it expects the error messages and the
         * message resources as request attributes; it prints each global message's text, looked up
         * by its key.
         */
        protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
            ActionMessages errors = (ActionMessages) req.getAttribute(Globals.ERROR_KEY);
            MessageResources resources = (MessageResources) req.getAttribute(Globals.MESSAGES_KEY);
            for (Iterator i = errors.get(ActionMessages.GLOBAL_MESSAGE); i.hasNext(); ) {
                res.getWriter().print(resources.getMessage(((ActionMessage) i.next()).getKey()));
            }
        }
    }

    @BeforeClass
    public static void startJetty() throws Exception {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        // SESSIONS turns on HTTP sessions for the context.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        // The path is relative, so the test must run from the module directory for Struts to find
        // /WEB-INF/struts-config.xml.
        context.setResourceBase("src/test/webapp");
        ServletHolder struts = new ServletHolder(ActionServlet.class);
        struts.setInitParameter("config", "/WEB-INF/struts-config.xml");
        struts.setInitOrder(1);
        context.addServlet(struts, "*.do");
        context.addServlet(ShowServlet.class, "/show");
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/";
    }

    @AfterClass
    public static void stopJetty() throws Exception {
        server.stop();
    }

    /**
     * Fetches a page under the context root and decodes it as UTF-8; a response with an error
     * status makes openStream throw IOException.
     */
    static String get(String path) throws IOException {
        InputStream in = new URL(base + path).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void allowedActionsDispatchRefusedOnesGoBackToTheInput() throws Exception {
        assertEquals("listed", get("list.do"));
        assertEquals("deleted", get("delete.do?role=admin"));
        // The guest's delete is refused, so the input page shows the message text instead of
        // "deleted".
        assertEquals("You may not do that.", get("delete.do?role=guest"));
    }
}
