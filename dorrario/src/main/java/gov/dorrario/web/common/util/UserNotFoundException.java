/*
 * Subtype of DataNotFoundException with an optional message, catchable through that base type.
 */
package gov.dorrario.web.common.util;

public class UserNotFoundException extends DataNotFoundException {
	static final long serialVersionUID = 1L;

	public UserNotFoundException() {
		super();
	}

	public UserNotFoundException(String msg) {
		super(msg);
	}
}
