/*
 * Holds one stored message: numeric id, locale text, message key, message value and description.
 * DatabaseMessageResources reads getLocale, getMsgKey and getVal to build its cache keys, and it
 * trims the locale first. toString prints all five fields as name=value pairs separated by two
 * spaces.
 */
package gov.dorrario.web.common.struts.util;

public class MessageResource {
	private int messageResourceId;
	private String locale;
	private String msgKey;
	private String val;
	private String description;

	/**
	 * The default instance uses id 0 and empty strings, so no getter returns null unless a setter
	 * was given null.
	 */
	public MessageResource() {
		this.messageResourceId = 0;
		this.locale = "";
		this.msgKey = "";
		this.description = "";
		this.val = "";
	}
	
	public MessageResource(int argMessageResourceId, String argLocale, String argMsgKey, String argVal) {
		this.messageResourceId = argMessageResourceId;
		this.locale = argLocale;
		this.msgKey = argMsgKey;
		// Without a description argument, the message key doubles as the description.
		this.description = argMsgKey;
		this.val = argVal;
	}
	
	public MessageResource(int argMessageResourceId, String argLocale, String argMsgKey, String argVal, String argDescription) {
		this.messageResourceId = argMessageResourceId;
		this.locale = argLocale;
		this.msgKey = argMsgKey;
		this.description = argDescription;
		this.val = argVal;
	}
	
	public String getLocale() {
		return this.locale;
	}
	
	public void setLocale(String argLocale) {
		this.locale = argLocale;
	}
	
	public String getMsgKey() {
		return this.msgKey;
	}
	
	public void setMsgKey(String argMsgkey) {
		this.msgKey = argMsgkey;
	}
	
	public String getVal() {
		return this.val;
	}
	
	public void setVal(String argVal) {
		this.val = argVal;
	}
		
	public int getMessageResourceId() {
		return this.messageResourceId;
	}

	public void setMessageResourceId(int argMessageResourceId) {
		this.messageResourceId = argMessageResourceId;
	}
	
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String argDescription) {
		this.description = argDescription;
	}

	public String toString() {
		// Only an initial capacity; the buffer grows if the fields are longer.
		int sbSize = 1000;
		String variableSeparator = "  ";
		StringBuffer sb = new StringBuffer(sbSize);
		
		// For id 3, locale "en", key "a", value "b" and description "a", this gives
		// "messageResourceId=3  locale=en  msgKey=a  val=b  description=a".
		sb.append("messageResourceId=").append(this.messageResourceId);
		sb.append(variableSeparator);
		sb.append("locale=").append(this.locale);
		sb.append(variableSeparator);
		sb.append("msgKey=").append(this.msgKey);
		sb.append(variableSeparator);
		sb.append("val=").append(this.val);
		sb.append(variableSeparator);
		sb.append("description=").append(this.description);
		
		return sb.toString(); 
	}	
}
