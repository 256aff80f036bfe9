package gov.dorrario.util.email;

import java.io.File;

/**
 * Utility class used to specify attachments to an email.
 *
 */
public class EmailAttachment  {

	// file to attach
	File file;
	// type of attachment, (eg text/xml)
	String mimeType;

	/**
	 * No-arg constructor method.
	 */
	public EmailAttachment() {
	}
	
	
	/**
	 * Constructor method. Takes a file and mime type and constructs
	 * an EmailAttachment object.
	 *
	 * @param attachment the attachment
	 * @param mime the attachment's mime (eg text/xml)
	 */
	public EmailAttachment (File attachment, String mime) {
		// Both values are stored as given, without checks. Either may be null, as they also are
		// after the no-arg constructor until the setters are called.
		this.file = attachment;
		this.mimeType = mime;
	}

	/**
	 * Sets the file attachment.
	 *
	 * @param attachment the file attachment.
	 */
	public void setFile (File attachment) {
		this.file = attachment;
	}

	/**
	 * Sets the type of the attachment (mime).
	 *
	 * @param mime the attachment's mime type (eg text/xml).
	 */
	public void setMimeType (String mime) {
		this.mimeType = mime;
	}

	/**
	 * Gets the file attachment.
	 *
	 * @return the file attachment.
	 */
	public File getFile() { return file; }

	/**
	 * Gets the type of the attachment (mime).
	 *
	 * @return the attachment's mime type (eg text/xml).
	 */
	public String getMimeType() { return mimeType; }
	
}// EOC
