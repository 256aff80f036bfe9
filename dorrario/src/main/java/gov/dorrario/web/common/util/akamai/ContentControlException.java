/*
 * Checked exception for purge request failures. An Exception argument selects the Exception
 * overload, which keeps only its message and does not chain the cause.
 */
package gov.dorrario.web.common.util.akamai;

public class ContentControlException extends Exception {
    static final long serialVersionUID = 1L;

    public ContentControlException() {
        super();
    }

    public ContentControlException(String s) {
        super(s);
    }

    public ContentControlException(Exception ex) {
        super(ex.getMessage());
    }

    public ContentControlException(Throwable cause) {
        super(cause);
    }
}
