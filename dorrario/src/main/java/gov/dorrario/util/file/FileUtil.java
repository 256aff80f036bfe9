/*
 * Static helpers for scanning a file with the external sweep scanner and for backslash-escaping
 * file names for a Unix shell. runVirusCheck writes the upload to a temporary path, scans it
 * through virusCheck, deletes the copy, and returns the scanner's standard output.
 */
package gov.dorrario.util.file;

import com.melbedor.io.StreamGobbler;

import java.io.File;
import java.io.InputStream;

/*
 * Some general utilities for virus checking files and escaping file names
 */

public abstract class FileUtil {
	
	/**
	 * tempPath is joined to the bare name with no separator added, so it must end in one; if
	 * saveAs throws, the exception is rethrown prefixed with the file name and no delete is
	 * attempted.
	 */
	public static String runVirusCheck(FileModel file, String tempPath) throws Exception {
		String error = "";
		String fileName = file.getFileName().trim();
		String pathName = tempPath + fileName;
		try {
			file.saveAs(pathName);        	
			error = virusCheck(pathName, fileName);
			File f = new File(pathName);
			f.delete();
			return error;
		}
		catch (Exception e) {
			throw new Exception(fileName + " : " + e.getMessage());
		}
	}
	
	
	/**
	 * Returns everything sweep writes to stdout, or a fixed error line if starting or reading the
	 * process throws; the exit code is not examined, so callers judge the result from the text.
	 */
	public static String virusCheck(String fullName, String fileName) {
		String error = "";
		Runtime rt = null;
		Process proc = null;
		
		try {
		    rt = Runtime.getRuntime();
		    proc = rt.exec(new String[] {"sweep", "-nb", "-ss", "-nc", fullName});
			
			// both outputs are read before waiting, so the scanner never blocks on a full pipe
			StreamGobbler errors = new StreamGobbler(proc.getErrorStream());
			errors.start();
			
			InputStream is=proc.getInputStream();
			int bytesRead=0;
			byte[] buffer=new byte[1024];
			
			while ((bytesRead = is.read(buffer))!=-1){
				error += new String(buffer, 0, bytesRead);
			}
			proc.waitFor();
			errors.join();
			
		} catch (Exception e) {
            error = "ERROR running Antivirus on file " + fileName;
        } finally {
            // closes the process's streams
            if (proc != null) proc.destroy();
        }
		
		
		return error;
	}


    /**
     * For example, "report v2.pdf" becomes "report\ v2\.pdf".
     */
    public static String escapeFilenameForUNIX(String filename){
        StringBuffer sbEscaped = new StringBuffer();
        for (int i = 0; i < filename.length(); i++) {
            char c = filename.charAt(i);
            // letters and digits pass through, everything else is backslash-escaped
            if ( (c >= 'a' && c <= 'z') ||(c >= 'A' && c <= 'Z') || ( c>= '0' && c <= '9'))
            {
                sbEscaped.append(c);
            } else {
                sbEscaped.append("\\").append(c);
            }
        }
        
        return sbEscaped.toString();
    }
}
