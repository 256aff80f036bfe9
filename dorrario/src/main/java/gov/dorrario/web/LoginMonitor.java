/*
 * Holds one user's login state: name, numeric permission and login time. The name and the
 * permission can each be set once, until logOut resets all three fields to null or zero. isLoginOk
 * accepts the state only with a non-empty name and a positive permission. A permission string that
 * does not parse makes the constructor or setter log out and throw.
 */
package gov.dorrario.web;

public class LoginMonitor {
	protected String userName = null;
	protected int permission = 0;
	protected long loginTime = 0;

	public LoginMonitor() {

	}

	public LoginMonitor(String uname, String perm) throws Exception {
		this();

		this.userName = uname;
		this.loginTime = System.currentTimeMillis();

		try {
			this.permission = Integer.parseInt(perm);

			System.out.println("User " + this.userName + " logged in successfully.");

		}
		catch (NumberFormatException e) {
			this.logOut();

			throw new Exception("ERROR: Bad permission value.");
		}
	}

	public void setUserName(String uname) throws Exception {
		if (this.userName == null) {
			this.userName = uname;

			System.out.println("User " + uname + " logged in successfully.");
		}
		else {
			throw new Exception("ERROR: Username already set.");
		}
	}

	public String getUserName() {
		return (this.userName);
	}

	public void setPermission(String perm) throws Exception {
		// Zero means unset here, so a permission given as zero through the int setter can still be
		// set again afterwards.
		if (this.permission == 0) {
			try {
				this.permission = Integer.parseInt(perm);
			}
			catch (NumberFormatException e) {
				this.logOut();

				throw new Exception("ERROR: Bad permission value.");
			}
		}
		else {
			throw new Exception("ERROR: Permission already set.");
		}
	}

	public void setPermission(int perm) throws Exception {
		if (this.permission == 0) {
			this.permission = perm;
		}
		else {
			throw new Exception("ERROR: Permission already set.");
		}
	}

	public int getPermission() {
		return (this.permission);
	}

	public long getLoginTime() {
		return (this.loginTime);
	}

	public boolean isLoginOk() {
		boolean validUser = true;

		if (this.userName == null || this.userName.length() <= 0) {
			validUser = false;
		}

		// Zero (unset) and any negative value both count as no permission.
		if (this.permission <= 0) {
			validUser = false;
		}

		return (validUser);
	}

	public void logOut() {
		System.out.println("User "+this.userName+" logged out.");

		this.userName = null;
		this.permission = 0;
		this.loginTime = 0;
	}

}
