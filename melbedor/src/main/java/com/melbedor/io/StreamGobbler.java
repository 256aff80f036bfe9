/*
 * Drains an input stream on a daemon thread, copying it into a given output or discarding it when
 * none is given; the streams stay open until close() is called.
 */
package com.melbedor.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.NullOutputStream;

public class StreamGobbler extends Thread{

  InputStream input;
  OutputStream output;
  
  public StreamGobbler(InputStream input){
    this(input, null);
  }
  
  public StreamGobbler(InputStream input, OutputStream redirect){
    if(input == null) throw new IllegalArgumentException( "InputStream 'input' cannot be null" );
    this.input = input;
    this.output = (redirect == null) ? new NullOutputStream() : redirect;
    // Daemon, so a read blocked on an unfinished input never keeps the JVM from exiting.
    setDaemon(true);
  }

  public void run(){
    try {
      IOUtils.copy(input, output);
      output.flush();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }
  
  /**
   * Close the input and output streams
   */
  public void close(){
    IOUtils.closeQuietly(input);
    IOUtils.closeQuietly(output);
  }
}
