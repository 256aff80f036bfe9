package gov.dorrario.util.password;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class PasswordGenerator {

	/**
	 * Generate a temporary password that is not verified against password format
	 * @return String
	 */
	public static String generateTempPassword() {
		return PasswordGenerator.generateRandomPassword();
	}
	
	/**
	 * Generate a temporary password that is verified against all password format rules
	 * @param oldPassword
	 * @param username
	 * @param passwordChecker
	 * @return String
	 */
	public static String generateVerifiedPassword(String oldPassword,String username,PasswordCheckerInterface passwordChecker) {
	  String newPassword = "";
      
      boolean validated =false;
      while (!validated) {
    	  newPassword = generateTempPassword();
    	  List errors =  passwordChecker.validatePasswordFormat(newPassword,oldPassword,newPassword,username);  	 
    	  validated = errors.isEmpty();
    	  
    	  try {
    		  Thread.sleep(10);
    	  } catch (Exception e) {
    		    
    	  } 
      }
      
      return newPassword;
	}
	
	/**
	 * Generate a temporary password that is verified against all password format rules
	 * @param oldPasswords
	 * @param lastPassword
	 * @param username
	 * @param passwordChecker
	 * @return String
	 */
	public static String generateVerifiedPasswordStrong(Collection oldPasswords, String lastPassword, String username,PasswordCheckerInterface passwordChecker) {
	  String newPassword = "";
      
      boolean validated =false;
      while (!validated) {
    	  newPassword = generateTempPassword();
    	  List errors =  passwordChecker.validatePasswordFormatStrong(oldPasswords,lastPassword,newPassword,newPassword,username);  	 
    	  validated = errors.isEmpty();
    	  
    	  try {
    		  Thread.sleep(10);
    	  } catch (Exception e) {
    		    
    	  } 
      }
      
      return newPassword;
	}
    
   /**
    * The temporary password is randomly generated.
    * @return String
    */
   protected static String generateRandomPassword() {
	  //validChars excludes: {, [, l, ^, ~, O, }, ]
      String validChars = "abcdefghijkmnopqrstuvwxyzABCDEFGHIJKLMNPQRSTUVWXYZ23456789@#$%23456789@#$%";
	  int lettersLength = 50;
	  //Boost the probability of special char include as one of the charactor for the generated password
	  int validLength = 74;
	  Random randomGenerator = new SecureRandom();
      String pwd = "";
      int prevPos = -1;
      int pos = randomGenerator.nextInt(lettersLength);
      pwd += validChars.charAt(pos);
      prevPos = pos;
      //The password is 15 characters long and starts with a letter
      for (int i = 0; i < 14; i++) {
         //The password should not contain 2 consecutive identical characters
         while (validChars.charAt(pos) == validChars.charAt(prevPos)) {
            pos = randomGenerator.nextInt(validLength);
         }
         pwd += validChars.charAt(pos);
         prevPos = pos;
      }
      return pwd;
   }
   
}
