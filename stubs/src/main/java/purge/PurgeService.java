/*
 * The constructor starts an HTTP server on a free loopback port, whose address getUrl gives, and
 * the synchronized handle answers every path. The body is parsed namespace-aware, and the first
 * purgeRequest element in any namespace is read. A body that fails to parse, or lacks name, pwd,
 * opt or uri, gives code 300. Options and URIs are kept even when the credentials fail, and every
 * reply is HTTP 200 with the result inside a SOAP envelope.
 */
package purge;

/*
 * STAND-IN: a plain replacement for the CDN's purge web service, which ContentControlUtil calls
 * through gov.dorrario.web.common.util.akamai.JavaClassesLocator. It answers the SOAP operation
 * purgeRequest(name, pwd, network, opt[], uri[]) on 127.0.0.1 with a PurgeResult: 100 when the
 * user name and password are the ones it was started with and every URI is an http(s) URL, 201 for
 * other credentials, 301 for a URI it cannot purge. It keeps the options and URIs of the last
 * request for the test to read.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PurgeService implements HttpHandler {
    private final HttpServer server;
    private final String userName;
    private final String password;
    private List lastOptions = new ArrayList();
    private List lastUris = new ArrayList();

    public PurgeService(String userName, String password) throws IOException {
        this.userName = userName;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/soap/purge";
    }

    public synchronized List getLastOptions() {
        return lastOptions;
    }

    public synchronized List getLastUris() {
        return lastUris;
    }

    public void stop() {
        server.stop(0);
    }

    /** The texts of the element children of the parameter element. */
    private static List items(Element parameter) {
        List values = new ArrayList();
        NodeList children = parameter.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                values.add(children.item(i).getTextContent());
            }
        }
        return values;
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 100;
        String message = "Success.";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element operation = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                .getElementsByTagNameNS("*", "purgeRequest").item(0);
            String name = operation.getElementsByTagName("name").item(0).getTextContent();
            String pwd = operation.getElementsByTagName("pwd").item(0).getTextContent();
            lastOptions = items((Element) operation.getElementsByTagName("opt").item(0));
            lastUris = items((Element) operation.getElementsByTagName("uri").item(0));
            if (!userName.equals(name) || !password.equals(pwd)) {
                code = 201;
                message = "Invalid username or password.";
            } else {
                for (int i = 0; i < lastUris.size(); i++) {
                    String uri = (String) lastUris.get(i);
                    if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                        code = 301;
                        message = "Invalid URI: " + uri;
                    }
                }
            }
        } catch (Exception e) {
            code = 300;
            message = "Malformed request: " + e;
        }
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
            + "<soapenv:Body><ns1:purgeRequestResponse soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\""
            + " xmlns:ns1=\"urn:PurgeApi\"><return xsi:type=\"ns1:PurgeResult\">"
            + "<resultCode xsi:type=\"xsd:int\">" + code + "</resultCode>"
            + "<resultMsg xsi:type=\"xsd:string\">" + message.replace("&", "&amp;").replace("<", "&lt;") + "</resultMsg>"
            + "</return></ns1:purgeRequestResponse></soapenv:Body></soapenv:Envelope>";
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
