/*
 * Copies files to, and deletes files from, a list of remote hosts by running external scp and ssh
 * commands once per RemoteHost. Every constructor stores the host list and then calls
 * loadConfigParameters, which may replace the default command strings with values from a
 * properties file named through JNDI. For each host, copy and delete build an argument array,
 * start the process, and hand its stderr and stdout to separate reader threads. They gather the
 * error text of every failing host and throw a single FileSyncException only after all hosts have
 * been tried.
 */
package gov.dorrario.util.file;

import com.melbedor.util.FilePropertiesLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InitialContext;

public class FileSyncUtil {
    
    //contains a list of remote hosts that we need to connect to
    private ArrayList remoteHostsList;
    // file copy program.  Will read from properties, default to scp
    private String scp="scp -q";
    // ssh program.  Will read from properties, default to ssh
    private String ssh="ssh";
    // remove file program.  Will read from properties, default to rm
    private String rm="rm -rf";
    //log key
    private String logKey;
    
    /**
     * Builds a one-element host list from the given details.
     */
    public FileSyncUtil(String description, String userName, String hostName, String baseDirectory,String logKey) {

        RemoteHost rh = new RemoteHost(description, userName, hostName, baseDirectory);
        remoteHostsList = new ArrayList();
        remoteHostsList.add(rh);
        this.logKey = logKey;
        loadConfigParameters();
    }

    /**
     * Uses the passed list itself; its elements must be RemoteHost objects, because the cast in
     * copy and delete sits outside their try block and a ClassCastException would end the loop.
     */
    public FileSyncUtil(ArrayList remoteHosts, String logKey) {

        remoteHostsList = remoteHosts;
        this.logKey = logKey;
        loadConfigParameters();

    }

    //log key defaults to empty string
    public FileSyncUtil(String description, String userName, String hostName, String baseDirectory) {
        this(description, userName, hostName, baseDirectory, "");
    }

    //log key defaults to empty string
    public FileSyncUtil(ArrayList remoteHosts) {
        this(remoteHosts, "");
    }
    
    /**
     * Synchronous copy, with dest resolved against each host's base directory.
     */
    public void copy(String src, String dest) throws FileSyncException {
        copy (src, dest, false, true);
    }
    
    public void copy(String src, String dest, boolean async) throws FileSyncException {
        copy (src, dest, async, true);
    }
    
    /**
     * Runs one scp per host, in list order; a failure on one host does not stop the rest. With an
     * empty host list nothing runs and nothing is thrown.
     */
    public void copy(String src, String dest, boolean async, boolean relativeDestination) throws FileSyncException {

        Runtime rt = null;
        Process proc = null;
        String errorMessage = "";
        boolean isError = false;

        ListIterator remoteHostsIt = remoteHostsList.listIterator();
        while (remoteHostsIt.hasNext()){
            RemoteHost rh = (RemoteHost)remoteHostsIt.next();
            try {
                int exitValue = 0;

                rt = Runtime.getRuntime();
                ArrayList parts = new ArrayList();
                addTokens(parts, scp);
                // The command is the scp tokens, then src, then user@host:target. With the
                // defaults, src "/tmp/a.txt", dest "docs/a.txt", user "web", host "h1" and base
                // "/srv/", it is scp -q /tmp/a.txt web@h1:/srv/docs/a.txt; the base is
                // concatenated directly, so it must end with a separator.
                parts.add(src);
                
                if (relativeDestination) {
                    parts.add(rh.getUserName() + "@" + rh.getHostName() + ":" + rh.getBaseDirectory() + dest);
                } else {
                    parts.add(rh.getUserName() + "@" + rh.getHostName() + ":" + dest);
                }
                // Passing an array to exec, not one string, keeps src and the target as single
                // arguments even when they contain spaces.
                String[] cmd = (String[]) parts.toArray(new String[parts.size()]);

                proc = rt.exec(cmd);

                //gets/processes any errors or output messages from the program
                ByteArrayOutputStream errors = new ByteArrayOutputStream();
                    
                // The stderr reader is paired with the errors buffer, whose contents become this
                // host's part of the message on a non-zero exit.
                com.melbedor.io.StreamGobbler errorGobbler = new com.melbedor.io.StreamGobbler(proc.getErrorStream(), errors);
                com.melbedor.io.StreamGobbler outputGobbler = new com.melbedor.io.StreamGobbler(proc.getInputStream());
                
                errorGobbler.start();
                outputGobbler.start();
 
                // in asynchronous mode we do not wait for the exit value and assume success
                if (!async) {
                    exitValue = proc.waitFor();
                }
               
                // Messages from several hosts are appended one after another with no separator of
                // their own.
                if (exitValue != 0) {
                    isError = true;
                    errorMessage += errors.toString();
                }
               
                                
            } catch (Exception e) {
                isError = true;
                // Exceptions from exec or waitFor add a labelled line naming the host and file,
                // followed by the exception text.
                errorMessage += "ERROR file copy to remote host: " +rh.getHostName() + "for file " + src + "\r\n";
                errorMessage += e.toString();
            }

        }
 
        if (isError) {
            throw new FileSyncException(errorMessage);
        }
 
    }

    //overloaded method - defaults to relative path
    public void delete(String fileName) throws FileSyncException {
        delete(fileName, true);
    }
    
    /**
     * Runs the configured ssh with -l user and host, followed by the rm tokens and the path, on
     * each host in turn, and always waits for exit. With the defaults, user "web", host "h1", base
     * "/srv/" and fileName "docs/a.txt", the array is ssh, -l, web, h1, rm, -rf, /srv/docs/a.txt.
     */
    public void delete(String fileName, boolean relativePath) throws FileSyncException {
        Runtime rt = null;
        Process proc = null;
        String errorMessage = "";
        boolean isError = false;
        

        ListIterator remoteHostsIt = remoteHostsList.listIterator();
        while (remoteHostsIt.hasNext()){
            RemoteHost rh = (RemoteHost)remoteHostsIt.next();
            try {
                int exitValue = 0;

                rt = Runtime.getRuntime();
                ArrayList parts = new ArrayList();
                addTokens(parts, ssh);
                parts.add("-l");
                parts.add(rh.getUserName());
                parts.add(rh.getHostName());
                addTokens(parts, rm);
        
                //uses a path relative to the remote host's base directory
                if (relativePath) {
                    parts.add(rh.getBaseDirectory() + fileName);
                  
                } else {
                    parts.add(fileName);
                }
                String[] cmd = (String[]) parts.toArray(new String[parts.size()]);

                proc = rt.exec(cmd);

            
                ByteArrayOutputStream errors = new ByteArrayOutputStream();
                
                com.melbedor.io.StreamGobbler errorGobbler= new com.melbedor.io.StreamGobbler(proc.getErrorStream(), errors);
                com.melbedor.io.StreamGobbler outputGobbler= new com.melbedor.io.StreamGobbler(proc.getInputStream());
                
                errorGobbler.start();
                outputGobbler.start();
                
                exitValue = proc.waitFor();
                
                if (exitValue != 0) {
                    isError = true;
                    errorMessage += errors.toString();
                }
                
            } catch (Exception e) {
                isError = true;
                errorMessage += "ERROR file remove from remote host: " +rh.getHostName() + "for file " + fileName+ "\r\n";
                errorMessage += e.toString();
            }
            
        }
 
        if (isError) {
            throw new FileSyncException(errorMessage);
        }

    }

    //splits a configured program string into separate command line arguments
    private static void addTokens(ArrayList parts, String program) {
        StringTokenizer st = new StringTokenizer(program);
        while (st.hasMoreTokens()) {
            parts.add(st.nextToken());
        }
    }

    //Method that gets and sets configuration parameters
    private void loadConfigParameters() {

        try {
            Context initCtx = new InitialContext();
            Context envCtx = (Context) initCtx.lookup("java:comp/env");
            String fileName = (String) envCtx.lookup("fileConfig");
                
            Properties config =  new Properties();

            new FilePropertiesLoader(fileName).load(config);

            // Each property is checked separately, so a file may override just one of scp, ssh or
            // rm.
            if (config.getProperty("filesync.scp") != null) { scp= config.getProperty("filesync.scp"); }
            if (config.getProperty("filesync.ssh") != null) { ssh= config.getProperty("filesync.ssh"); }
            if (config.getProperty("filesync.rm") != null) { rm = config.getProperty("filesync.rm"); }
 
        } catch (Exception e) {
            //just use default scp and ssh - we really shouldn't come here
        }

    }

    public ArrayList getRemoteHostsList() {
        return remoteHostsList;
    }

    /**
     * Replaces the list that copy and delete iterate over; the change applies from their next
     * call.
     */
    public void setRemoteHostsList(ArrayList argRemoteHostsList) {
        remoteHostsList = argRemoteHostsList;
    }

    public String getScp() {
        return scp;
    }

    /**
     * Setter values are used as they are by the next copy or delete and are split on whitespace
     * there.
     */
    public void setScp(String argScp) {
        scp = argScp;
    }

    public String getSsh() {
        return ssh;
    }

    public void setSsh(String argSsh) {
        ssh = argSsh;
    }

    public String getRm() {
        return rm;
    }

    public void setRm(String argRm) {
        rm = argRm;
    }

    public String getLogKey() {
        return logKey;
    }

    public void setLogKey(String argLogKey) {
        logKey = argLogKey;
    }


}
