/*
 * Checked exception with an optional message, serving as the base type of UserNotFoundException.
 */
package gov.dorrario.web.common.util;

public class DataNotFoundException extends Exception {
	static final long serialVersionUID = 1L;

	public DataNotFoundException() {
		super();
	}

	public DataNotFoundException(String msg) {
		super(msg);
	}
}
