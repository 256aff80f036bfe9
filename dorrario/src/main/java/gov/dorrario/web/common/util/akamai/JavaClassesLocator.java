/*
 * Builds a client for the purge web service on Axis's dynamic Call API. Each getPurgeApi returns
 * an anonymous PurgeApi whose purgeRequest sets up a Call, declares the five parameters and the
 * PurgeResult return type, and invokes it. The no-argument getPurgeApi reads the endpoint from the
 * system property each time it is called, so a later change of the property affects later lookups
 * but not proxies already handed out.
 */
package gov.dorrario.web.common.util.akamai;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * Service locator for the purge web service: hands out a PurgeApi that calls the service with
 * SOAP (RPC, encoded) through Axis. The service address is the system property
 * "gov.dorrario.purgeApiAddress".
 */
public class JavaClassesLocator extends Service implements JavaClasses {
    static final long serialVersionUID = 1L;

    public static final String ADDRESS_PROPERTY = "gov.dorrario.purgeApiAddress";
    public static final String NAMESPACE = "urn:PurgeApi";
    /**
     * Qualified name that both the bean type mapping and the return type use for the reply, so the
     * two must stay the same for the reply to come back as a PurgeResult.
     */
    static final QName PURGE_RESULT = new QName(NAMESPACE, "PurgeResult");

    public String getPurgeApiAddress() {
        return System.getProperty(ADDRESS_PROPERTY);
    }

    public PurgeApi getPurgeApi() throws ServiceException {
        try {
            // A malformed address is rethrown as ServiceException naming the address, so callers
            // see a single exception type for any lookup failure.
            return getPurgeApi(new URL(getPurgeApiAddress()));
        } catch (MalformedURLException e) {
            throw new ServiceException("Invalid purge service address: " + getPurgeApiAddress(), e);
        }
    }

    public PurgeApi getPurgeApi(final URL portAddress) throws ServiceException {
        return new PurgeApi() {
            public PurgeResult purgeRequest(String username, String password, String network,
                    String[] options, String[] objects) throws RemoteException {
                Call call;
                try {
                    // Each request configures a Call of its own, so nothing set below is shared
                    // between requests; createCall's checked ServiceException is wrapped because
                    // purgeRequest may only throw RemoteException.
                    call = (Call) createCall();
                } catch (ServiceException e) {
                    throw new RemoteException("Cannot call the purge service", e);
                }
                call.setTargetEndpointAddress(portAddress);
                call.setOperationName(new QName(NAMESPACE, "purgeRequest"));
                // Maps the reply to PurgeResult as a bean, so its resultCode and resultMsg fields
                // are filled through the setters.
                call.registerTypeMapping(PurgeResult.class, PURGE_RESULT,
                        BeanSerializerFactory.class, BeanDeserializerFactory.class);
                call.addParameter("name", Constants.XSD_STRING, ParameterMode.IN);
                call.addParameter("pwd", Constants.XSD_STRING, ParameterMode.IN);
                call.addParameter("network", Constants.XSD_STRING, ParameterMode.IN);
                // The options and the objects to purge both go out as SOAP arrays of strings.
                call.addParameter("opt", Constants.SOAP_ARRAY, String[].class, ParameterMode.IN);
                call.addParameter("uri", Constants.SOAP_ARRAY, String[].class, ParameterMode.IN);
                call.setReturnType(PURGE_RESULT, PurgeResult.class);
                // The argument order must match the addParameter order above: name, pwd, network,
                // opt, uri.
                return (PurgeResult) call.invoke(new Object[] { username, password, network, options, objects });
            }
        };
    }
}
