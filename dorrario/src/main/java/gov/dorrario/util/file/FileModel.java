/*
 * Wraps an uploaded commons-fileupload FileItem and works out a bare file name once, in the
 * constructor, by splitting the client-supplied name on both slash and backslash and keeping the
 * last piece. Most other methods pass straight through to the wrapped item. getFileExt is the
 * exception: it re-reads the full trimmed name on each call rather than using the stored file
 * name.
 */
package gov.dorrario.util.file;

import java.io.File;
import java.util.StringTokenizer;

import org.apache.commons.fileupload.FileItem;

public class FileModel {

	FileItem wrappedFile=null;
	String fileName="";
			
	public FileModel(FileItem newFile){
			wrappedFile=newFile;
			// keep only the last path segment of the client-supplied name
			if(wrappedFile.getName() == null) fileName = "";
			else {
				// For example, "C:\docs\report.pdf" splits into C:, docs and report.pdf, so
				// fileName ends as "report.pdf"; a name made only of separators yields no tokens
				// and leaves fileName as "".
				StringTokenizer st = new StringTokenizer(wrappedFile.getName().trim(),"\\/");
				while (st.hasMoreTokens()) fileName = st.nextToken();
			}
		}
	
	public void saveAs(String destFilePathName) throws Exception {
        File file = new File(destFilePathName);
        wrappedFile.write(file);
    }
	
	public String getFileName(){ return fileName;}
	
	/**
	 * StringTokenizer never returns an empty token, so fileName is either the "" literal or a
	 * non-empty segment; this is true exactly when the name was null or had no segment.
	 */
	public boolean isMissing(){ return (fileName == "");}
	
	public String getFilePathName(){ return wrappedFile.getName().trim(); }
	
	public String getFileExt(){ 
		String fileExt = "";
		String fileName = wrappedFile.getName().trim();
		int endIndex = fileName.length();
		int startIndex = fileName.lastIndexOf('.');
		// The extension keeps its dot and is taken from the whole path, so "a.b/file" gives
		// ".b/file", and a name without a dot gives "".
		if(startIndex >= 0) fileExt = fileName.substring(startIndex, endIndex);
		return fileExt;
	}

	public String getContentType(){ 
		return wrappedFile.getContentType();
	}
	
	public String getContentString(){ return wrappedFile.getString(); }

	public byte[] getBinaryContent(){ return wrappedFile.get(); }

	public long getSize() { return wrappedFile.getSize(); }
	
	public String getFieldName(){ return wrappedFile.getFieldName(); }
		
}
