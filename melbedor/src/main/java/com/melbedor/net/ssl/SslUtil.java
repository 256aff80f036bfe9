/*
 * Builds an SSL socket factory from given key and trust managers and installs it, with a hostname
 * verifier, as the process-wide defaults for HttpsURLConnection; initNaiveSsl passes no managers,
 * so the platform defaults apply.
 */
package com.melbedor.net.ssl;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SslUtil{
  
  public static void initSsl(KeyManager[] keyManagers, 
                             TrustManager[] trustManagers, 
                             HostnameVerifier hostnameVerifier)
  throws NoSuchAlgorithmException, KeyManagementException{    
    
    // Set the default socket factory
    HttpsURLConnection.setDefaultSSLSocketFactory(
      createSslSocketFactory(keyManagers, trustManagers));
    
    // Set the HostnameVerifier
    HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
    
  }
  
  public static void initNaiveSsl() throws NoSuchAlgorithmException, KeyManagementException{
    // The verifier is created before the new default is set, so it wraps the previous default
    // verifier.
    initSsl(null, null, new NaiveHostnameVerifier());
  }
  
  /**
   * Each call makes a fresh SSLContext; null arrays make init fall back to the installed key and
   * trust managers.
   */
  public static SSLSocketFactory createSslSocketFactory(KeyManager[] keyManagers, 
                                                  TrustManager[] trustManagers)
    throws NoSuchAlgorithmException, KeyManagementException{
    // Create a new SSLContext
    SSLContext sc = SSLContext.getInstance("SSL");
    // init & build our sslContext
    sc.init(keyManagers, trustManagers, new SecureRandom());
    // create an SSLSocketFactory from our sslContext
    return sc.getSocketFactory();
  }
  
}
