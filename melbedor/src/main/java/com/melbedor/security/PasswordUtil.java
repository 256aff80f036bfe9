/*
 * Wraps Blowfish encryption and SHA-1 hashing of passwords, and offers a command-line round trip
 * that prints both the encrypted and decrypted form of one argument.
 */
package com.melbedor.security;

import com.melbedor.crypto.SimpleCipher;

public class PasswordUtil{

  /**
   * Returns null instead of throwing when encryption fails, unlike decrypt.
   */
  public static String encrypt(String password){
    try{
      return SimpleCipher.BLOWFISH.encrypt(password);
    } catch(Exception e){
      e.printStackTrace();
      return null;
    } 
  }

  public static String decrypt(String password) throws Exception{
    return SimpleCipher.BLOWFISH.decrypt(password);
  }

  public static String hash(String password) {
    // Gives hex text, since the shared SHA1 instance is built without a format and so defaults to
    // HEX.
    return SimpleMessageDigest.SHA1.hash(password);
  }
  
  public static void main(String[] args) throws Exception{
    // Too few arguments prints usage and exits with status zero.
    if(args.length < 2) printUsageAndExit();
    
    String mode = args[0];
    String input = args[1];
    
    String encrypted = null;
    String decrypted = null;

    // mode -> -d (decrypt), anything else encrypts
    if("-d".equals(mode)){
      // Re-encrypting the decrypted text lets both lines be printed in either mode.
      decrypted = decrypt(input);
      encrypted = encrypt(decrypted);
    } else{
      encrypted = encrypt(input);
      decrypted = decrypt(encrypted);
    } 
    
    System.out.println();
    System.out.println("Encrypted Password: " + encrypted);
    System.out.println("Decrypted Password: " + decrypted);
  }
  
  private static void printUsageAndExit(){
    System.out.println("Invalid number of arguments.\n");
    System.out.println("java -cp melbedor.jar com.melbedor.security.PasswordUtil -e <clear password>");
    System.out.println("  or");
    System.out.println("java -cp melbedor.jar com.melbedor.security.PasswordUtil -d <encrypted password>");
    System.exit(0);
  }

}
