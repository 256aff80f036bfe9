/*
 * Wraps a remote purge web service. It holds account credentials, optional notification emails and
 * an action code. purgeRequest obtains a PurgeApi stub from JavaClassesLocator, builds the option
 * strings and sends the URI list. Failures from the stub lookup or the remote call are rethrown as
 * ContentControlException. An encrypted password is decrypted once in the constructor.
 */
package gov.dorrario.web.common.util.akamai;

import gov.dorrario.util.password.FemaKey;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class ContentControlUtil  {
    public static final int ACTION_REMOVE = 0;
    public static final int ACTION_INVALIDATE = 1;
    private String userName;
    private String password;

	private int action;
    private String emails;
    private boolean encrypted;
    
    public ContentControlUtil(String userName, String password) throws ContentControlException {
        this.userName = userName;
        this.password = password;
        this.encrypted = false;
        this.emails = "";
        // Until setAction is called, the password is treated as plain, there are no emails and the
        // remove action applies.
        this.action=ACTION_REMOVE;
    }
    
    public ContentControlUtil(String userName, String password, String emails) throws ContentControlException {
        this(userName, password);
        this.emails = emails;
        this.encrypted = false;
    }
     
    public ContentControlUtil(String userName, String password, String emails, boolean encrypted, String dataFile, String loggingKey) throws ContentControlException {
        this(userName, password);
        this.emails = emails;
        this.encrypted = encrypted;
        try {
            // When encrypted is set, the stored password is replaced with its FemaKey.BLOWFISH
            // decryption, and any failure there aborts construction.
            if (this.encrypted) 
                this.password = FemaKey.BLOWFISH.decrypt(password);
        } catch (Exception e) {
            throw new ContentControlException(e);
        }
        
    }
    
    public ContentControlUtil(String userName, String password, String emails, boolean encrypted, String dataFile) throws ContentControlException {
        this(userName, password);
        this.emails = emails;
        this.encrypted = encrypted;
        try {
            if (this.encrypted) 
                this.password = FemaKey.BLOWFISH.decrypt(password);
        } catch (Exception e) {
        	throw new ContentControlException(e);
        }
    }
    
    public PurgeResult purgeRequest(String[] uris) throws ContentControlException {
    	PurgeResult pr=null;
        if (uris == null || uris.length == 0) {
            throw new ContentControlException("Url array is null or 0 length");
        } 
        
        JavaClasses jcl = new JavaClassesLocator();
        PurgeApi purgeStub; 
		try {
			purgeStub = jcl.getPurgeApi();
		} catch (ServiceException sex) {
			throw new ContentControlException(sex);
		}

        // The options array always has at least one entry. With emails and ACTION_INVALIDATE it
        // holds the email-notification option followed by action=invalidate. Without emails it
        // holds either an empty string or action=invalidate.
        String [] extraOpts = { "" };
        if (emails != null && emails.length() > 0) {
            extraOpts[0]= "email-notification=" + emails;
            if (action== ACTION_INVALIDATE)
            	extraOpts = new String[] { extraOpts[0], "action=invalidate" };
        } else  {
            if (action== ACTION_INVALIDATE)
            	extraOpts[0]="action=invalidate";
        }
        
        try {
			// The network argument is fixed to edgesuite for every request.
			pr = purgeStub.purgeRequest(userName, password, "edgesuite", extraOpts, uris);
        } catch (RemoteException rex) { 
        	rex.printStackTrace();
        	throw new ContentControlException(rex);
        }
        
        return pr;
    }
    
	/**
	 * Only ACTION_INVALIDATE changes the request; any other value is sent like ACTION_REMOVE, with
	 * no action option.
	 */
	public void setAction(int i) {
		action=i;
	}
	
	public int getAction() {
		return action;
	}
}
