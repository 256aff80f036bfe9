/*
 * CredentialExpiredException subtype with an optional message; code catching
 * CredentialExpiredException or LoginException also receives it.
 */
package gov.dorrario.web.common.util;

import javax.security.auth.login.CredentialExpiredException;

public class TemporaryCredentialExpiredException extends CredentialExpiredException {
  static final long serialVersionUID = 1L;

	public TemporaryCredentialExpiredException() {
		super();
	}

	public TemporaryCredentialExpiredException(String msg) {
		super(msg);
	}
}
