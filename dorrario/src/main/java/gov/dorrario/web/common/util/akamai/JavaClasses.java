/*
 * JAX-RPC Service interface that hands out PurgeApi stubs, either at its configured endpoint
 * address or at a given URL.
 */
package gov.dorrario.web.common.util.akamai;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface JavaClasses extends Service {

    public String getPurgeApiAddress();

    public PurgeApi getPurgeApi() throws ServiceException;

    public PurgeApi getPurgeApi(URL portAddress) throws ServiceException;
}
