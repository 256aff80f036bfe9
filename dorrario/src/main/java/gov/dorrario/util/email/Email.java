/*
 * Turns an EmailModel into a MIME message and sends it over SMTP, reporting success as a boolean
 * instead of throwing. Every overload ends in the two-argument form. That form builds a new mail
 * session from the model's host and optional port, sets the sender, reply-to and recipient
 * headers, puts the body parts and attachments into one multipart, and hands the message to
 * Transport.send. Any exception along the way is printed to standard error and turns into false.
 */
package gov.dorrario.util.email;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

/**
 * Utility class used to send email messages.
 *
 */
public class Email  {

	/**
	 * Sends an email message using SMTP as the transport.
	 *
	 * @param inParams contains all of the necessary information to send an email message.
	 */
        public static boolean sendSMTPEmail (EmailModel inParams) {
            return sendSMTPEmail(inParams, false);
        }
                    
        /**
         * Delegates to the one-argument form, so the body is sent as plain text.
         */
        public static boolean sendSMTPEmail (EmailModel inParams, String logKey) {
            return sendSMTPEmail(inParams);
        }

        /**
         * Only the HTML flag is passed on, so the body type depends on that flag alone.
         */
        public static boolean sendSMTPEmail (EmailModel inParams, String logKey, boolean sendEmailAsHtml) {
            return sendSMTPEmail(inParams, sendEmailAsHtml);
        }
        
        public static boolean sendSMTPEmail (EmailModel inParams, boolean sendEmailAsHtml) {
            // build the mail properties
            Properties props = new Properties();
            props.put("mail.smtp.host", inParams.getSMTPServer());
		
            // The port is set only when it is given and non-empty. Otherwise JavaMail uses its
            // default SMTP port, 25.
            if (inParams.getSMTPPort() != null && inParams.getSMTPPort().length()>0) {
                props.put("mail.smtp.port", inParams.getSMTPPort());
            }

            // a session of its own, with this model's server and port
            Session session = Session.getInstance(props, null);
		
            // set debugging for SMTP transport from the model
            session.setDebug(inParams.isDebug());

            try {
                // create a new mime message
                MimeMessage msg = new MimeMessage (session);
			
                // set sender info
                msg.setFrom(new InternetAddress(inParams.getFrom()));
		    
                // set Reply To
                if (inParams.getReplyTo() != null) {
                    // The InternetAddress constructor parses each address and throws
                    // AddressException, a MessagingException, on bad syntax. So one bad entry here
                    // or in any recipient list makes the whole send return false.
                    String[] replyTos = inParams.getReplyTo();
                    InternetAddress replyToAddress[] = new InternetAddress[replyTos.length];
				
                    for (int i=0; i<replyTos.length; i++){
                        replyToAddress[i] = new InternetAddress(replyTos[i]);
                    }
				
                    msg.setReplyTo(replyToAddress);
                }

                // set the recipeints list
                String[] tos = inParams.getTo();
                // The To list is required: unlike reply-to, CC and BCC it has no null check, so a
                // null list throws inside the try and the method returns false.
                InternetAddress address[] = new InternetAddress[tos.length];

                // add individual recipents by converting from String to InternetAddress

                for (int i=0; i<tos.length; i++){
                    address[i] = new InternetAddress(tos[i]);
                }

                msg.setRecipients(Message.RecipientType.TO, address);
			
                // set the CC recipeints list
                if (inParams.getCC() != null) {
                    String[] ccs = inParams.getCC();
                    InternetAddress[] ccaddress = new InternetAddress[ccs.length];
				
                    // add individual recipents by converting from String to InternetAddress
                    for (int i=0; i<ccs.length; i++){
                        ccaddress[i] = new InternetAddress(ccs[i]);
                    }	
					
                    msg.setRecipients(Message.RecipientType.CC, ccaddress);
                }

                // set the BCC recipeints list
                if (inParams.getBCC() != null) {
                    String[] bccs = inParams.getBCC();
                    InternetAddress[] bccaddress = new InternetAddress[bccs.length];

                    // add individual recipents by converting from String to InternetAddress
                    for (int i=0; i<bccs.length; i++){
                        bccaddress[i] = new InternetAddress(bccs[i]);
                    }				
                    msg.setRecipients(Message.RecipientType.BCC, bccaddress);
                }

                msg.setSubject(inParams.getSubject());
                msg.setSentDate(new Date());
                // build the message body
                MimeMultipart multipart = new MimeMultipart();
                // A plain MimeMultipart has the "mixed" subtype. In alternative mode it is
                // replaced with an "alternative" one, and the attachments added below go into that
                // same multipart.
                if (inParams.isMultipartAlternative()) {
                    multipart = new MimeMultipart("alternative");

                    Vector messages=inParams.getMessages();
                    Vector messageMimeTypes = inParams.getMessageMimeTypes();
                    
                    for (int i=0; i<messages.size(); i++) {
                        // Parts are added only when the two vectors have the same size, so a size
                        // mismatch leaves the multipart without body parts. Element i of messages
                        // is paired with element i of messageMimeTypes.
                        if (!messages.isEmpty() && messages.size()==messageMimeTypes.size()) {
                                     MimeBodyPart mbp = new MimeBodyPart();
                                     mbp.setDataHandler(new DataHandler(new ByteArrayDataSource((String) messages.elementAt(i), (String)messageMimeTypes.elementAt(i))));
                                     multipart.addBodyPart(mbp);
                        }
                    }
                } else {
                    MimeBodyPart mbp = new MimeBodyPart();
                    // The HTML body goes through a data source typed text/html, while setText
                    // makes a text/plain part in the default charset.
                    if (sendEmailAsHtml) {
                        mbp.setDataHandler(new DataHandler(new ByteArrayDataSource(inParams.getMsg(), "text/html")));
                    }
                    else {
                        mbp.setText(inParams.getMsg());
                    }
                    // message
                    multipart.addBodyPart(mbp);
                }

                Vector files = inParams.getAttachments();
                Vector mimes = inParams.getMimes();
                MimeBodyPart attach=null;

                // make sure vector sizes match up, with mime type for each attachment
                if (!files.isEmpty() && files.size()==mimes.size()) {
                    for (int i=0; i<files.size(); i++) {
                        File attachFile = (File) files.elementAt(i);
                        // InputStreamDataSource reads the whole file into memory. A missing file
                        // throws FileNotFoundException, which is not a MessagingException, so the
                        // generic catch below turns it into false.
                        FileInputStream is = new FileInputStream(attachFile);
                        attach = new MimeBodyPart();
                        attach.setDataHandler(new DataHandler(new InputStreamDataSource(is, (String) mimes.elementAt(i))));
                        attach.setDisposition(MimeBodyPart.ATTACHMENT);
                        // The name shown to recipients comes from the File, not from the data
                        // source, whose getName returns "attached file".
                        attach.setFileName(attachFile.getName());
                        multipart.addBodyPart(attach);
                    }
                }
                // Put parts in message
                msg.setContent(multipart);

                // finally send email
                Transport.send(msg);
                return true;
            } catch(MessagingException mex) {
                Exception ex = null;
		  
                System.err.println("Exception in Email.sendSMTPEmail:" + mex);
                mex.printStackTrace();

                   // A MessagingException can carry a chained exception, such as the underlying
                   // cause of a failed send, and that exception is printed separately.
                   if ((ex = mex.getNextException()) != null) {
                       ex.printStackTrace();
                   }

                   return false;
                } catch(Exception e) {
                    System.err.println("Exception in Email.sendSMTPEmail:" + e);
                    e.printStackTrace();
                    return false;
                }
        }           
}// EOC
