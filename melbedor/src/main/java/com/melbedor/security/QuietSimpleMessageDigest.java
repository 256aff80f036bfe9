/*
 * Lets the shared digest constants be built without a checked exception: an unsupported algorithm
 * is only printed and still stored, and a null format becomes HEX.
 */
package com.melbedor.security;

import com.melbedor.text.ByteArrayFormat;

import java.security.NoSuchAlgorithmException;

/**
 * QuietSimpleMessageDigest<br/>
 * 
 * Not intended to be used publicly.  Use {@link SimpleMessageDigest} instead.
 *  
 */
class QuietSimpleMessageDigest extends SimpleMessageDigest{

  public QuietSimpleMessageDigest(String algorithm) {
    this(algorithm, null);
  }
  
  public QuietSimpleMessageDigest(String algorithm, ByteArrayFormat defaultFormat) {
    try{
      // Only probes the name; the digest it creates is discarded.
      checkAlgorithm(algorithm);
    } catch(NoSuchAlgorithmException e){
      e.printStackTrace();
    }
    if(defaultFormat == null) {
      defaultFormat = ByteArrayFormat.HEX;
    }
    this.algorithm = algorithm;
    this.defaultFormat = defaultFormat;
  }
  
}
