/*
 * Delegates every hostname check to whichever default verifier HttpsURLConnection held when this
 * instance was created, returning its result unchanged.
 */
package com.melbedor.net.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NaiveHostnameVerifier implements HostnameVerifier{
  
  private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
  
  public boolean verify(String hostname, SSLSession session) {
    return defaultVerifier.verify(hostname, session);
  }
  
}
