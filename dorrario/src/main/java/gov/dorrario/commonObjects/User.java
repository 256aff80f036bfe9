/*
 * Holds one user's login record as plain strings: key, application, login name, name parts,
 * permission code and last-login text. A record starts empty from the no-argument constructor, or
 * filled from a Properties set, and can be changed through the setters. Only the key, application
 * and login-name setters trim their input; the rest store values as given. isLoginOk reports
 * whether both a login name and a permission are present, and logOut empties every field again
 * through clear.
 */
package gov.dorrario.commonObjects;

import java.util.Properties;

public class User {

	private String userKey;
	private String appName;
	private String userName;
	private String firstName;
	private String mi;
	private String lastName;
	private String permission;
	private String lastLogin;

	public User() {
		clear();
	}
	
	/**
	 * Properties.getProperty returns null for an absent key, so each missing key leaves its field
	 * null rather than empty. Values read here are not trimmed, unlike values passed to the
	 * trimming setters.
	 */
	public User(Properties uProps) {
		userKey = uProps.getProperty("userKey");
		appName = uProps.getProperty("appName");
		userName = uProps.getProperty("userName");
		firstName = uProps.getProperty("firstName");
		mi = uProps.getProperty("mi");
		lastName = uProps.getProperty("lastName");
		permission = uProps.getProperty("permission");
		lastLogin = uProps.getProperty("lastLogin");
	}
	
	public void clear() {
		userKey = "";
		appName = "";
		userName = "";
		firstName = "";
		mi = "";
		lastName = "";
		permission = "";
		lastLogin = "";
	}
	
	public void setUserKey(String userKey) {
		// Leading and trailing spaces are removed, so " bob " is stored as "bob". A null argument
		// throws NullPointerException.
		this.userKey = userKey.trim();
	}
	public String getUserKey() {
		return userKey;
	}
	
	public void setAppName(String appName) {
		this.appName = appName.trim();
	}
	public String getAppName() {
		return appName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName.trim();
	}
	public String getUserName() {
		return userName;
	}
	
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getFirstName() {
		return firstName;
	}
	
	public void setMiddleInitial(String mi) {
		this.mi = mi;
	}
	public String getMiddleInitial() {
		return mi;
	}
	
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getLastName() {
		return lastName;
	}
	
	public void setPermission(String permission) {
		this.permission = permission;
	}
	public String getPermission() {
		return permission;
	}
	
	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}
	
	public String getLastLogin() {
		return lastLogin;
	}
	
	public boolean isLoginOk() {
		// True only when userName has at least one character and permission has at least one
		// character. For example, userName "bob" with no permission set after clear gives false.
		return (userName != null) && (userName.length() > 0) && (permission.length() > 0);
	}
	
	public void logOut() {
		clear();
	}
	
	public String toString() {
		// Produces one name=value line per field, each ending in a newline. A null field prints as
		// the text null.
		StringBuffer sb = new StringBuffer();
		sb.append("userKey=").append(userKey).append("\n");
		sb.append("appName=").append(appName).append("\n");
		sb.append("userName=").append(userName).append("\n");
		sb.append("firstName=").append(firstName).append("\n");
		sb.append("mi=").append(mi).append("\n");
		sb.append("lastName=").append(lastName).append("\n");
		sb.append("permission=").append(permission).append("\n");
		sb.append("lastLogin=").append(lastLogin).append("\n");
		return sb.toString();
	}
}
