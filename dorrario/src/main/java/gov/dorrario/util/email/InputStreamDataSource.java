/*
 * Holds an attachment's bytes and content type for JavaMail. The constructor reads the whole
 * stream into memory, and each getInputStream call returns a new stream over those bytes, so the
 * content can be read more than once. Writing is not supported.
 */
package gov.dorrario.util.email;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * This class implements the DataSource interface for use in creating
 * email attachments from an input stream.
 *
 */

class InputStreamDataSource implements DataSource {  

    private byte[] data;  
    private String type;  
    private static final int BUFFERSIZE = 1024;  

    InputStreamDataSource(InputStream is, String type) {  
        byte[] buffer = new byte[BUFFERSIZE];  
        this.type = type;  

        try {  
            BufferedInputStream bis = new BufferedInputStream(is);  
            ByteArrayOutputStream os = new ByteArrayOutputStream();  
            int ch;  
            // Reads in 1024-byte chunks until read returns -1, and does not close the stream. If
            // reading fails, data stays null and getInputStream throws.
            while ((ch = bis.read(buffer, 0, BUFFERSIZE)) != - 1) {   
                os.write(buffer, 0, ch);  
            }  
            data = os.toByteArray();  
        } catch (IOException ioex) {  
            // ignore
        }  
    }  

    public InputStream getInputStream() throws IOException {  
        if (data == null) {  
            throw new IOException("no data");  
        }  
        return new ByteArrayInputStream(data);  
    }  

    public OutputStream getOutputStream() throws IOException {  
        throw new IOException("Not Implemented");  
    }  

    public String getContentType() {  
        return type;  
    }  
 
    public String getName() {  
        return "attached file";
    }  
} //EOC
