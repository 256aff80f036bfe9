/*
 * LoginException subtype with an optional message, so callers catching LoginException also catch
 * it.
 */
package gov.dorrario.web.common.util;

import javax.security.auth.login.LoginException;

public class MissingPermissionException extends LoginException {
	static final long serialVersionUID = 1L;

	public MissingPermissionException() {
		super();
	}

	public MissingPermissionException(String msg) {
		super(msg);
	}
}
