/*
 * Remote endpoint interface for the purge call; each invocation can fail with RemoteException.
 */
package gov.dorrario.web.common.util.akamai;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface PurgeApi extends Remote {
    public PurgeResult purgeRequest(String username, String password, String network, String[] options, String[] objects) throws RemoteException;
}
