/*
 * Checked exception that FileSyncUtil throws carrying the collected error text of failed remote
 * commands.
 */
package gov.dorrario.util.file;

public class FileSyncException extends Exception {
    
	static final long serialVersionUID = 1;
	
    public FileSyncException() {super();}
    
    public FileSyncException(String s) {
        super(s);
    }
    
    /**
     * Keeps only the wrapped exception's message, not the exception itself as a cause.
     */
    public FileSyncException(Exception ex) {
        super(ex.getMessage());
    }
    
}
