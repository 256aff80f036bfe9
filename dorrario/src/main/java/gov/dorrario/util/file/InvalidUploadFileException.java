/*
 * Checked exception whose message always starts with "Invalid Upload File: "; the constructor is
 * package-private.
 */
package gov.dorrario.util.file;

public class InvalidUploadFileException extends Exception {
    
	static final long serialVersionUID = 1;
	
    InvalidUploadFileException(String message){
        super("Invalid Upload File: " + message);
    }
    
}
