package gov.dorrario.util.email;

import java.util.Vector;

/**
 * Utility class used to specify information necessary to send a
 * valid email message.
 *
 */
public class EmailModel {
	// Server details
	private String smtpServer;
	/**
	 * Kept as text. A null or empty value leaves the SMTP port to the JavaMail default.
	 */
	private String smtpPort;

	// Message sending details
	private String to[];
	/**
	 * A null cc, bcc or replyTo array means that header is not set. The to array has no such
	 * default and must be set.
	 */
	private String cc[];
	private String bcc[];
	private String replyTo[];
	private String from;
	private String msg;
    /**
     * messages and messageMimeTypes are parallel, so element i of one is the mime type of element
     * i of the other. Email drops all alternative parts when their sizes differ.
     */
    private Vector messages;
    private Vector messageMimeTypes;
	private String subject;

	// Attachment details
	private Vector attachments = new Vector();
	/**
	 * Stays null until setMimeTypes or addAttachment is called. Email reads it only when
	 * attachments is non-empty.
	 */
	private Vector mimeTypes;

	// Debug flag
    private boolean debug;
    private boolean multipartAlternative;
    
	/**
	 * Constructor method.
	 */
	public EmailModel() {
        messages = new Vector();  
        messageMimeTypes = new Vector();
        // While multipartAlternative is false, Email sends the single body from msg and ignores
        // messages.
        multipartAlternative=false;
	}

	/**
	 * Adds an attachment to the email.
	 *
	 * @param attachment the attachment to add.
	 */
	public void addAttachment(EmailAttachment attachment) {
		// Email reads the files and their mime types from two parallel vectors.
		attachments.addElement(attachment.getFile());
		if (mimeTypes == null) mimeTypes = new Vector();
		mimeTypes.addElement(attachment.getMimeType());
	}

	/**
	 * Sets the outgoing SMTP server host name.
	 *
	 * @param host the SMTP server host name.
	 */
	public void setSMTPServer(String host)  {smtpServer = host;}

	/**
	 * Sets the outgoing SMTP server port.
	 *
	 * @param port the SMTP server port.
	 */
	public void setSMTPPort(String port) { smtpPort = port;}

	/**
	 * Sets the recipient(s) of the email.
	 *
	 * @param to the recipient address(es) of the email.
	 */
	public void setTo(String to[]) { this.to = to;}

	/**
	 * Sets the CC recipient(s) of the email.
	 *
	 * @param cc the CC recipient address(es) of the email.
	 */
	public void setCC(String[] cc) { this.cc = cc; }

	/**
	 * Sets the BCC recipient(s) of the email.
	 *
	 * @param bcc the BCC recipient address(es) of the email.
	 */
	public void setBCC(String bcc[]) { this.bcc = bcc; }
	
	/**
	 * Sets the Reply To line.
	 *
	 * @param replyTo the Reply To address(es).
	 */
	public void setReplyTo(String replyTo[]) { this.replyTo = replyTo; }

	/**
	 * Sets the sender of the email.
	 *
	 * @param from the sender of the email.
	 */
	public void setFrom(String from) { this.from = from; }

	/**
	 * Sets the body of the email.
	 *
	 * @param text the body/message of the email.
	 */
	public void setMsg(String text) { msg = text; }

	/**
	 * Sets the subject of the email.
	 *
	 * @param sub the subject of the email.
	 */
	public void setSubject(String sub) { subject = sub; }
	
	/**
	 * Sets the file(s) of the email,
	 * stored in a Vector object.
	 *
	 * @param file the file(s) to set the email to,
	 * stored in a Vector object.
	 */
	public void setAttachments(Vector file){ attachments = file;}

	/**
	 * Sets the file type(s) of the file(s) of the email,
	 * stored in a Vector object.
	 *
	 * @param mimes the file types(s) to set the file(s) to,
	 * stored in a Vector object.
	 */
	public void setMimeTypes(Vector mimes){ mimeTypes = mimes;}

	/**
	 * Sets the debug flag on (true) or off (false).
	 *
	 * @param debug true to turn the debug flag on, false to turn it off.
	 */
	public void setDebug(boolean debug){this.debug = debug;}

	/**
	 * Gets the outgoing SMTP server host name.
	 *
	 * @return the SMTP server host name.
	 */
	public String getSMTPServer(){ return smtpServer;}

	/**
	 * Gets the outgoing SMTP server port.
	 *
	 * @return the SMTP server port.
	 */
	public String getSMTPPort(){ return smtpPort;}

	/**
	 * Gets the recipient(s) of the email.
	 *
	 * @return the recipient address(es) of the email.
	 */
	public String[] getTo(){ return to; }

	/**
	 * Gets the CC recipient(s) of the email.
	 *
	 * @return the CC recipient address(es) of the email.
	 */
	public String[] getCC() {return cc;}

	/**
	 * Gets the BCC recipient(s) of the email.
	 *
	 * @return the BCC recipient address(es) of the email.
	 */
	public String[] getBCC() {return bcc;}
	
	/**
	 * Gets the Reply To line.
	 *
	 * @return the Reply To address(es).
	 */
	public String[] getReplyTo() { return replyTo; }

	/**
	 * Gets the sender of the email.
	 *
	 * @return the sender of the email.
	 */
	public String getFrom() { return from; }

	/**
	 * Gets the body of the email.
	 *
	 * @return the body/message of the email.
	 */
	public String getMsg() { return msg; }
	
	/**
	 * Gets the subject of the email.
	 *
	 * @return the subject of the email.
	 */
	public String getSubject() {return subject; }

	/**
	 * Gets the file(s) of the email.
	 *
	 * @return file(s) of the email,
	 * stored in a Vector object.
	 */
	public Vector getAttachments(){ return attachments;}

	/**
	 * Gets the file type(s) of the file(s) of the email.
	 *
	 * @return the file types(s) of the file(s),
	 * stored in a Vector object.
	 */
	public Vector getMimes(){ return mimeTypes;}

	/**
	 * Determines if the debug flag is on or off.
	 *
	 * @return true if the debug flag is on, false if it is off.
	 */
	public boolean isDebug(){ return debug;  }

	
	/**
	 * @return Returns the smtpServer.
	 */
	public String getSmtpServer() {
		// Reads the same field as getSMTPServer, so the two spellings are interchangeable.
		return smtpServer;
	}
	
	/**
	 * @param argSmtpServer The smtpServer to set.
	 */
	public void setSmtpServer(String argSmtpServer) {
		this.smtpServer = argSmtpServer;
	}
	
	/**
	 * @return Returns the smtpPort.
	 */
	public String getSmtpPort() {
		return smtpPort;
	}
	
	/**
	 * @param argSmtpPort The smtpPort to set.
	 */
	public void setSmtpPort(String argSmtpPort) {
		this.smtpPort = argSmtpPort;
	}
	
	/**
	 * @return Returns the cc.
	 */
	public String[] getCc() {
		// Same field as getCC and setCC.
		return cc;
	}
	
	/**
	 * @param argCc The cc to set.
	 */
	public void setCc(String[] argCc) {
		this.cc = argCc;
	}
	
	/**
	 * @return Returns the bcc.
	 */
	public String[] getBcc() {
		return bcc;
	}
	
        /**
	 * @param argBcc The bcc to set.
	 */
	public void setBcc(String[] argBcc) {
		this.bcc = argBcc;
	}
	
	/**
	 * @return Returns the messages.
	 */
	public Vector getMessages() {
		return messages;
	}
	
        /**
	 * @param argMessages The messages to set.
	 */
	public void setMessages(Vector argMessages) {
		// Replaces only the message vector, so the caller must keep messageMimeTypes the same
		// size.
		this.messages = argMessages;
	}
    
        /**
	 * @return Returns the messageMimeTypes.
	 */
	public Vector getMessageMimeTypes() {
		return messageMimeTypes;
	}
	
        /**
	 * @param argMessageMimeTypes The messageMimeTypes to set.
	 */
	public void setMessageMimeTypes(Vector argMessageMimeTypes) {
		this.messageMimeTypes = argMessageMimeTypes;
	}
        
        /**
	 * @return Returns the mimeTypes.
	 */
	public Vector getMimeTypes() {
		// Same field as getMimes.
		return mimeTypes;
	}

        public boolean isMultipartAlternative() {
            return multipartAlternative;
        }

        public void setMultipartAlternative(boolean argMultipartAlternative) {
            this.multipartAlternative = argMultipartAlternative;
        }

    /**
     * Appends to both vectors together, which keeps their indexes paired.
     */
    public void addMessage(String msg, String mimeType) {
        messages.addElement(msg);
        messageMimeTypes.addElement(mimeType);
    }
}// EOC
