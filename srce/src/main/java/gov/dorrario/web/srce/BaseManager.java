package gov.dorrario.web.srce;

import gov.dorrario.util.email.Email;
import gov.dorrario.util.email.EmailModel;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;

/**
 * The base manager class used by all other managers in the application.
 *
 */
public class BaseManager
{
    /**
     * Log4j logger.
     */
    protected static final Logger logger = Logger.getLogger(BaseManager.class);
    /**
     * Property file object.
     */
    protected Properties props;
    /**
     * Refresh time.
     */
    protected static long refreshTime = 0;
    /**
     * The date formatter used by all managers.
     */
    protected SimpleDateFormat formatter = null;


	/**
	 * Default Constructor.
	 */
	public BaseManager()
	{
		// Each manager instance gets its own formatter. SimpleDateFormat keeps internal state, so
		// one instance should not be used by several threads at once.
		formatter = new SimpleDateFormat ("MM/dd/yyyy");
        try
        {
            Context initCtx = new InitialContext();
            Context envCtx = (Context)initCtx.lookup("java:comp/env");
            String fileConfig = (String)envCtx.lookup("fileConfig");

            props = new Properties();

            // If either JNDI lookup throws, the catch below runs before this point and props stays
            // null. From here on props is non-null, though it is empty when no file is named.
            if (fileConfig != null)
            {
                FileInputStream fis = new FileInputStream(fileConfig);
                BufferedInputStream bis = new BufferedInputStream(fis);
                props.load(bis);
                bis.close();
                fis.close();

                // refreshTime is static and shared by every manager. Only the first instance to
                // read a value sets it, and later instances keep that value.
                if (refreshTime == 0)
                {
                    // configured in minutes, stored in milliseconds
                    String rtime = props.getProperty("refreshtime");
                    // For example, refreshtime=5 gives 5*60*1000 = 300000 ms. The product is
                    // computed in int, so anything above 35791 minutes overflows before it is
                    // stored. A non-numeric value throws, is logged below, and leaves refreshTime
                    // at 0.
                    if (rtime!=null) refreshTime = Integer.parseInt(rtime.trim())*60*1000;
                }
            }
        }
        catch(Exception e)
        {
            // Failures are only logged, so construction always succeeds.
            logger.error("ERROR in BaseManager()", e);
        }
	}


    /**
     * Get a connection to the database from the connection pool.
     *
     * @return a Connection object
     * @throws Exception if an error occurs obtaining the connection.
     */
    protected static Connection getConnection() throws Exception
    {
        // This fails unless InitServlet has already initialized the pool.
        return PoolManager.getConnection();
    }


    /**
     * Get the connection pool refresh time.
     *
     * @return the refresh time
     */
    public final long getRefreshTime() {return refreshTime;}


    /**
     * Set the connection pool refresh time.
     *
     * @param argRefreshTime the new time
     */
    public final void setRefreshTime(int argRefreshTime) {refreshTime = argRefreshTime;}


    /**
     * Sends an email to the semicolon separated list of recipients.
     *
     * @param smtpServer the SMTP server
     * @param smtpPort the SMTP port
     * @param errorEmailTo the TO address
     * @param errorEmailFrom the FROM address
     * @param subject the email's subject
     * @param message the email's message
     * @return if the email was sent successfully
     */
	protected boolean sendEmail(String smtpServer, String smtpPort, String errorEmailTo, 
            String errorEmailFrom, String subject, String message) {
        boolean sent = false;

        // StringTokenizer skips empty tokens, so "a;;b" yields two recipients. Tokens are not
        // trimmed.
        StringTokenizer st = new StringTokenizer(errorEmailTo, ";");
        int count = st.countTokens();
        String[] recipients = new String[count];
        for(int i=0; i<count; i++)
            recipients[i] = st.nextToken();

        // The array is never null here. A list with no addresses, such as "" or ";", sends nothing
        // and returns false.
        if (recipients != null && recipients.length > 0) {
            EmailModel em = new EmailModel();
            em.setSMTPServer(smtpServer);
            em.setSMTPPort(smtpPort);
            em.setTo(recipients);
            em.setFrom(errorEmailFrom);
            em.setMsg(message);
            em.setSubject(subject);
            sent = Email.sendSMTPEmail(em);
        }
        return sent;
	}


    /**
     * Finds a description in a vector using a code via a string array.
     *
     * @param v the vector holding the string arrays
     * @param str the code to match
     * @param codeIndex the index of the String[] to use as the code.
     * @param descrIndex the index if the String[] to use as the description.
     * @return the description found or an empty string if not found.
     */
    public static String getCodeDescr(Vector v, String str, int codeIndex, int descrIndex)
    {
        if (v != null)
        {
            for (int i=0; i<v.size();i++)
            {
                // The first matching row wins. A null str never matches. Every row must be longer
                // than codeIndex and descrIndex.
                if (((String[])v.elementAt(i))[codeIndex].equals(str))
                {
                    return ((String[])v.elementAt(i))[descrIndex];
                }
            }
        }
        // A null vector and a missing code both give "".
        return "";
    }


    /**
     * Finds a description in a vector using a code via a string array. Delegates
     * to getCodeDescr(Vector v, String str, int codeIndex, int descrIndex)
     * with a codeIndex of 0, and descrIndex of 1.
     *
     * @param v the vector holding the string arrays
     * @param str the code to match
     * @return the description found or an empty string if not found.
     */
    public static String getCodeDescr(Vector v, String str)
    {
        return getCodeDescr(v, str, 0, 1);
    }
}
