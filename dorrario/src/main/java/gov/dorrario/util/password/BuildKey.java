/*
 * Generates a new Blowfish secret key and writes its raw encoded bytes to the file named by the
 * KeyFile property in PasswordEncrypter.props, which is read from the working directory.
 */
package gov.dorrario.util.password;

import com.sun.crypto.provider.SunJCE;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Security;
import java.util.Properties;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * This class builds the key file that the Password encrypter and decrypter use.
 * It generates a Blowfish key using the SunJCE provider.
 */
public class BuildKey {


  public static void main(String args[]) {
	try {
      System.out.println("Generating Key File...");

      Properties props = new Properties();
	  FileInputStream inStr = new FileInputStream("PasswordEncrypter.props");
	  props.load(inStr);
	  inStr.close();

	  // A missing or empty KeyFile entry stops the run before any output file is opened.
	  String outFileName = (String) props.get("KeyFile");
      if (outFileName == null || outFileName.equals("")) {
        System.out.println("You need an entry named 'KeyFile' in the PasswordEncrypt.props file");
        return;
      }

      // The output file is created or truncated before the key exists, so a failure in key
      // generation leaves it empty.
      FileOutputStream out = new FileOutputStream(outFileName);
      SunJCE sunJce = new SunJCE();
      // Registers the SunJCE provider so KeyGenerator can find the Blowfish algorithm.
      Security.addProvider(sunJce);
    
      KeyGenerator kgen = KeyGenerator.getInstance("Blowfish");
      SecretKey skey = kgen.generateKey();
      byte[] raw = skey.getEncoded();
      System.out.println("Format of key: "+skey.getFormat());

      // The file receives exactly the raw key bytes, with no header or text encoding.
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      b.write(raw, 0, raw.length);
      b.writeTo(out);

      out.close();

      System.out.println("Generated Key File: "+outFileName);
	} catch (Exception e) {
	  e.printStackTrace();
	}

  }

}
