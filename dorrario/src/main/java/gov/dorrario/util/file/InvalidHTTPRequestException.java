/*
 * Checked exception whose message always starts with "Invalid HTTP Request: "; only code in the
 * same package can construct it.
 */
package gov.dorrario.util.file;

public class InvalidHTTPRequestException extends Exception {
    
	static final long serialVersionUID = 1;
	
    InvalidHTTPRequestException(String message){
        super("Invalid HTTP Request: " + message);
    }
    
}
