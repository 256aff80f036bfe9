/*
 * Subtype of DataAlreadyExistsException with an optional message, catchable through that base
 * type.
 */
package gov.dorrario.web.common.util;

public class UserAlreadyExistsException extends DataAlreadyExistsException {
	static final long serialVersionUID = 1L;

	public UserAlreadyExistsException() {
		super();
	}

	public UserAlreadyExistsException(String msg) {
		super(msg);
	}
}
