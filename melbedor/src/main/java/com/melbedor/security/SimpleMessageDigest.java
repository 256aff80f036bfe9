package com.melbedor.security;

import com.melbedor.text.ByteArrayFormat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SimpleMessageDigest<br/>
 *
 * A helper class for easy application of supported algorithms.
 *<br/><br/>
 * SimpleMessageDigest provides built-in support for:<br/>
 *   - MD5 (128-bit)<br/>
 *   - SHA-1 (160-bit)<br/>
 *   - SHA-256 (256-bit)<br/>
 *   - SHA-384 (384-bit)<br/>
 *   - SHA-512 (512-bit)<br/>
 * 
 */
public class SimpleMessageDigest{

  public static final SimpleMessageDigest MD5    = new QuietSimpleMessageDigest("MD5");
  public static final SimpleMessageDigest SHA1   = new QuietSimpleMessageDigest("SHA-1");
  public static final SimpleMessageDigest SHA256 = new QuietSimpleMessageDigest("SHA-256");
  public static final SimpleMessageDigest SHA384 = new QuietSimpleMessageDigest("SHA-384");
  public static final SimpleMessageDigest SHA512 = new QuietSimpleMessageDigest("SHA-512");
  
  String algorithm;
  ByteArrayFormat defaultFormat;
  
  SimpleMessageDigest(){
    
  }
  
  /**
   * Instantiate a SimpleMessageDigest with the specified algorithm name.
   */
  public SimpleMessageDigest(String algorithm) 
  throws NoSuchAlgorithmException {
    this(algorithm, null);
  }
  
  /**
   * Instantiate a SimpleMessageDigest with the specified algorithm name.
   */
  public SimpleMessageDigest(String algorithm, ByteArrayFormat defaultFormat) 
  throws NoSuchAlgorithmException {
    checkAlgorithm(algorithm);
    if(defaultFormat == null) {
      defaultFormat = ByteArrayFormat.HEX;
    }
    this.algorithm = algorithm;
    this.defaultFormat = defaultFormat;
  }
  
  public String  getAlgorithm()      { return algorithm; }
  public ByteArrayFormat getDefaultFormat() { return defaultFormat; }
 
  /**
   * Returns the digest for the specified String using the default format.  
   * The input will be hashed using this digest's algorithm and
   * formatted using the default ByteArrayFormat
   */
  public String hash(String input) {
    return hash(input.getBytes());
  }
  
  /**
   * Returns the digest for the specified byte[] using the default format.  
   * The input will be hashed using this digest's algorithm and 
   * formatted using the default ByteArrayFormat
   */
  public String hash(byte[] input) {
    return getDefaultFormat().format(hashToBytes(input));
  }
  
  /**
   * Returns the digest for the specified String as a byte[]
   */
  public byte[] hashToBytes(String input){
    return hashToBytes(input.getBytes());
  }
  
  /**
   * Returns the digest for the specified byte[] as a byte[]
   */
  public byte[] hashToBytes(byte[] input){
    MessageDigest d = getMessageDigestInstance();
    d.reset();
    d.update(input);
    return d.digest();
  }
  
  void checkAlgorithm(String algorithm) throws NoSuchAlgorithmException{
      // this will throw a NoSuchAlgorithmException if the algorithm is unsupported
      java.security.MessageDigest.getInstance(algorithm);
  }
  
  public MessageDigest getMessageDigestInstance(){
    try{
      return java.security.MessageDigest.getInstance(getAlgorithm());
    } catch(NoSuchAlgorithmException e){
      e.printStackTrace();
      return null;
    }
  }

}
