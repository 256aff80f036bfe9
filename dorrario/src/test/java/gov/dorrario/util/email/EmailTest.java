package gov.dorrario.util.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** D8 Email.sendSMTPEmail to a GreenMail SMTP server on this machine. */
public class EmailTest {
    /**
     * Per-test server, started in startSmtp and stopped in stopSmtp.
     */
    GreenMail smtp;

    @Before
    public void startSmtp() {
        smtp = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
    }

    @After
    public void stopSmtp() {
        // Stopping frees port 3025 so that the next test's server can bind it.
        smtp.stop();
    }

    /**
     * The server host and port are strings on the model; every message goes from the same sender
     * to one recipient, with the given subject.
     */
    EmailModel model(String subject) {
        EmailModel em = new EmailModel();
        em.setSMTPServer("127.0.0.1");
        em.setSMTPPort("3025");
        em.setFrom("estimator@example.org");
        em.setTo(new String[] { "owner@example.org" });
        em.setSubject(subject);
        return em;
    }

    @Test
    public void eachSendGoesToTheServerOfItsModel() throws Exception {
        // Two servers on different ports show that each send uses its own model's port rather than
        // a port kept from an earlier send: each server gets exactly one message.
        EmailModel first = model("first");
        first.setMsg("to 3025");
        assertTrue(Email.sendSMTPEmail(first));
        GreenMail other = new GreenMail(new ServerSetup(3026, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        other.start();
        try {
            EmailModel second = model("second");
            second.setSMTPPort("3026");
            second.setMsg("to 3026");
            assertTrue(Email.sendSMTPEmail(second));
            assertEquals(1, other.getReceivedMessages().length);
            assertEquals(1, smtp.getReceivedMessages().length);
        } finally {
            other.stop();
        }
    }

    @Test
    public void plainTextWithCopiesAndReplyTo() throws Exception {
        EmailModel em = model("plain");
        em.setCC(new String[] { "cc@example.org" });
        em.setBCC(new String[] { "bcc@example.org" });
        em.setReplyTo(new String[] { "reply@example.org" });
        em.setMsg("Hello there");
        assertTrue(Email.sendSMTPEmail(em));
        MimeMessage[] received = smtp.getReceivedMessages();
        // GreenMail stores one copy per recipient, so the to, cc and bcc addresses make three
        // received messages.
        assertEquals(3, received.length);
        MimeMessage msg = received[0];
        assertEquals("plain", msg.getSubject());
        assertEquals("cc@example.org", msg.getRecipients(Message.RecipientType.CC)[0].toString());
        Address[] replyTo = msg.getReplyTo();
        assertEquals("reply@example.org", replyTo[0].toString());
        assertTrue(GreenMailUtil.getBody(msg).contains("Hello there"));
        // The bcc recipient receives the mail, but no Bcc header is sent.
        assertEquals(null, msg.getHeader("Bcc"));
    }

    @Test
    public void htmlAlternativesAndAnAttachment() throws Exception {
        EmailModel html = model("html");
        html.setMsg("<b>bold</b>");
        // The second argument true sends the text as HTML; it still arrives as a multipart whose
        // first part is text/html.
        assertTrue(Email.sendSMTPEmail(html, true));

        EmailModel alternatives = model("alternatives");
        // In alternative mode each addMessage call adds one part with its own content type, the
        // plain part first.
        alternatives.setMultipartAlternative(true);
        alternatives.addMessage("plain words", "text/plain");
        alternatives.addMessage("<i>rich words</i>", "text/html");
        assertTrue(Email.sendSMTPEmail(alternatives));

        File file = File.createTempFile("report", ".txt");
        file.deleteOnExit();
        FileWriter out = new FileWriter(file);
        out.write("attached text");
        out.close();
        EmailModel attached = model("attached");
        attached.setMsg("see attachment");
        // EmailAttachment pairs a file with its content type; the message becomes two parts, the
        // text followed by the file under its own name.
        attached.addAttachment(new EmailAttachment(file, "text/plain"));
        assertTrue(Email.sendSMTPEmail(attached));

        MimeMessage[] received = smtp.getReceivedMessages();
        // Messages are stored in send order: index 0 is the HTML mail, 1 the alternatives and 2
        // the attachment.
        MimeMultipart body = (MimeMultipart) received[0].getContent();
        assertTrue(body.getBodyPart(0).getContentType().startsWith("text/html"));
        assertEquals("<b>bold</b>", body.getBodyPart(0).getContent());
        body = (MimeMultipart) received[1].getContent();
        assertTrue(body.getContentType().startsWith("multipart/alternative"));
        assertEquals(2, body.getCount());
        assertEquals("plain words", body.getBodyPart(0).getContent());
        assertTrue(body.getBodyPart(1).getContentType().startsWith("text/html"));
        body = (MimeMultipart) received[2].getContent();
        assertEquals(2, body.getCount());
        assertEquals(file.getName(), body.getBodyPart(1).getFileName());
        assertTrue(GreenMailUtil.getBody(body.getBodyPart(1)).contains("attached text"));
    }

    @Test
    public void aBadAddressOrNoRecipientReturnsFalse() {
        EmailModel bad = model("bad");
        // An unparsable address makes the send return false rather than throw.
        bad.setTo(new String[] { "not an address@" });
        bad.setMsg("x");
        assertFalse(Email.sendSMTPEmail(bad));
        EmailModel none = model("none");
        // A null recipient list also returns false, and neither attempt reaches the server.
        none.setTo(null);
        assertFalse(Email.sendSMTPEmail(none));
        assertEquals(0, smtp.getReceivedMessages().length);
    }
}
