package gov.dorrario.util.password;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletConfig;

public interface PasswordCheckerInterface {

  /** Validate a password attempt at login given the user's current 
   * password, password last changed timestamp, the number of days
   * when the password expires (max age), the user's status,
   * a comma-separated list of statuses that require a password reset,
   * and the number of days a password expires for a password reset account
   */
  public List checkPasswordAndDate(String passwordAttempt, 
                               String actualPassword, 
							   Date lastChanged, 
                               long passwordMaxAge,
							   String passwordStatus, 
                               String passwordReset,
                               long resetMaxAge);

  /** Validate and return a list of PasswordErrors explaining if it fails */
  public List checkPassword(String passwordAttempt, String actualPassword);

  /** Validate and throw a PasswordException explaining if it fails */
  public void checkPasswordFormat(String newPassword, String oldPassword, String confirmPassword, String userName) throws PasswordException;

  /** Validate and throw a PasswordException explaining if it fails */
  public void checkPasswordFormatStrong(Collection oldPasswords, String lastPassword, String newPassword, String confirmPassword, String userName) throws PasswordException;

  /*  Validate and return list of all format screwups */
  public List validatePasswordFormat(String newPassword, String oldPassword, String confirmPassword, String userName);

  /*  Validate and return list of all format screwups */
  public List validatePasswordFormatStrong(Collection oldPasswords, String lastPassword, String newPassword, String confirmPassword, String userName);

  /** configure the checker in the context of the web application */
  public void setConfig(ServletConfig config);


  /** configure the checker in a non-web application context */
  public void setConfig(Properties config);

  /** transform user input into what gets saved to DB.  For example,
   *  encrypted
   */
   public String pwdToStore(String password);

}
