/*
 * Checked exception carrying an optional message, used as the base type of
 * UserAlreadyExistsException.
 */
package gov.dorrario.web.common.util;

public class DataAlreadyExistsException extends Exception {
	static final long serialVersionUID = 1L;

	public DataAlreadyExistsException() {
		super();
	}

	public DataAlreadyExistsException(String msg) {
		super(msg);
	}
}
