/*
 * Daemon thread that reads an input stream to its end and collects the bytes as text in output,
 * setting isError once any byte arrives. The owner starts the thread and should join it before
 * reading output or isError, since the thread writes both without synchronization.
 */
package gov.dorrario.util.file;

import java.io.IOException;
import java.io.InputStream;

public class StreamGobbler extends Thread
{
    private InputStream is;
    private String type;
    private String output;
    private boolean isError;
    private String logKey;
        
    public StreamGobbler(InputStream is, String type)
    {
        this.is = is;
        this.type = type;
        this.isError = false;
        this.logKey = "";
        this.output = "";
        // Daemon status lets the JVM exit even if the stream never reaches its end.
        this.setDaemon(true);
    }
    
    public StreamGobbler(InputStream is, String type, String logKey){
        this.is = is;
        this.type = type;
        this.isError = false;
        this.logKey = logKey;
        this.output = "";
        this.setDaemon(true);
    }
    
    @Override
    public void run()
    {
        try
        {
            int bytesRead=0;
            byte[] buffer=new byte[1024];
            
            while ((bytesRead = is.read(buffer))!=-1){
                output += new String(buffer, 0, bytesRead);
                // Any data at all sets this flag, so it means only that the stream was not empty,
                // not that its text was an error.
                this.isError = true;
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();  
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String argType) {
        type = argType;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String argOutput) {
        output = argOutput;
    }

    public boolean isIsError() {
        return isError;
    }

    public void setIsError(boolean argIsError) {
        isError = argIsError;
    }
    
}
