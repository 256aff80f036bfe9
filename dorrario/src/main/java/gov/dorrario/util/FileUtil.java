package gov.dorrario.util;

import com.melbedor.io.StreamGobbler;

import gov.dorrario.util.file.FileModel;

import java.io.File;
import java.io.InputStream;

/*
Utility class to help with everyday jsp tasks.
 */
public abstract class FileUtil {

    /**
    * Run an antivirus check on the given file.
    * Store it in the 'tempPath'
    */

    public static String runVirusCheck (FileModel file, String tempPath) throws Exception {

        String error = "";

        String fileName = file.getFileName().trim();
          String pathName = tempPath  + baseName(fileName) ;
        try  {
           file.saveAs(pathName);

            error = virusCheck (pathName,fileName);

            // delete this file
            File f = new File(pathName);
            f.delete();

            return error;
        }
        catch (Exception e) {
            throw new Exception (fileName +  " : "  + e.getMessage());
        }

    } // runVirusCheck


    private static String baseName(String name) {
        int i = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(i + 1);
    }


    public static String virusCheck(String fullName, String fileName ) {
      String error = "";
      Runtime rt = null;
      Process proc = null;

      try {

        rt = Runtime.getRuntime();
        // pass the file name as a single argument so spaces cannot split it
        proc = rt.exec (new String[] { "sweep", "-nb", "-ss", "-nc", fullName });

        // both outputs are read before waiting, so the scanner never blocks on a full pipe
        StreamGobbler errors = new StreamGobbler(proc.getErrorStream());
        errors.start();
        InputStream is = proc.getInputStream();
        int bytesRead = 0;
        byte[] buffer = new byte [1024];
        while (true) {
          bytesRead = is.read (buffer);
          if (bytesRead == -1) break;
          error += new String (buffer, 0, bytesRead);
        }
        proc.waitFor();
        errors.join();

      }
      catch (Exception e) {
                  error = "ERROR running Antivirus on file " + fileName;
      }
      finally {
        // closes the process's streams
        if (proc != null) proc.destroy();
      }

      return error;

    } // virusCheck


  //escape filenames for unix
  public static String escapeFilenameForUNIX(String filename) {

      StringBuffer sbEscaped = new StringBuffer();
      for (int i=0; i < filename.length(); i++) {
          char c = filename.charAt(i);
          if ((c >= 'a' && c <= 'z') ||
              (c >= 'A' && c <= 'Z') ||
              (c >= '0' && c <= '9')) {
              sbEscaped.append(c);
          } else {
              sbEscaped.append("\\").append(c);
          }
      }
      return sbEscaped.toString();
  }



}  // class
