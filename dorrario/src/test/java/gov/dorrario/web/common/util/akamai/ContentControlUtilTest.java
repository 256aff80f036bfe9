/*
 * Sends purge requests through ContentControlUtil to a local PurgeService, started once for the
 * class with fixed credentials. The tests check the result codes and the URIs and options that
 * service last received. The service address reaches JavaClassesLocator through a system property,
 * which is set before any test runs.
 */
package gov.dorrario.web.common.util.akamai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import gov.dorrario.util.password.FemaKey;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import purge.PurgeService;

/** D13 CDN purge through JavaClassesLocator against the purge service stand-in (stubs/). */
public class ContentControlUtilTest {
    static PurgeService service;
    static final String[] URIS = { "http://www.example.org/a.html", "https://www.example.org/b.pdf" };

    @BeforeClass
    public static void startService() throws Exception {
        service = new PurgeService("cdnuser", "cdn-pass");
        // Must be set before ContentControlUtil sends its first request, so that requests go to
        // this service.
        System.setProperty(JavaClassesLocator.ADDRESS_PROPERTY, service.getUrl());
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Test
    public void goodCredentialsPurgeTheUris() throws Exception {
        PurgeResult result = new ContentControlUtil("cdnuser", "cdn-pass").purgeRequest(URIS);
        assertEquals(100, result.getResultCode());
        assertEquals("Success.", result.getResultMsg());
        assertEquals(Arrays.asList(URIS), service.getLastUris());
        // A plain purge sends a single empty option.
        assertEquals(Arrays.asList(new String[] { "" }), service.getLastOptions());
    }

    @Test
    public void encryptedPasswordInvalidateAndNotification() throws Exception {
        // This constructor takes the password in caret-encrypted form, along with a notification
        // address, a flag and a file name.
        ContentControlUtil util = new ContentControlUtil("cdnuser", FemaKey.BLOWFISH.encrypt("cdn-pass"),
            "web@example.org", true, "purge.dat");
        util.setAction(ContentControlUtil.ACTION_INVALIDATE);
        assertEquals(100, util.purgeRequest(URIS).getResultCode());
        // The options come in order: the e-mail notification first, then the action.
        assertEquals(Arrays.asList(new String[] { "email-notification=web@example.org", "action=invalidate" }),
            service.getLastOptions());
        // An empty notification address adds no e-mail option; the sixth argument still allows the
        // purge.
        util = new ContentControlUtil("cdnuser", FemaKey.BLOWFISH.encrypt("cdn-pass"), "", true, "purge.dat", "key");
        util.setAction(ContentControlUtil.ACTION_INVALIDATE);
        assertEquals(100, util.purgeRequest(URIS).getResultCode());
        assertEquals(Arrays.asList(new String[] { "action=invalidate" }), service.getLastOptions());
    }

    @Test
    public void badCredentialsFailAndAnEmptyListIsRefused() throws Exception {
        PurgeResult result = new ContentControlUtil("cdnuser", "wrong").purgeRequest(URIS);
        // Wrong credentials come back as result code 201, not as an exception.
        assertEquals(201, result.getResultCode());
        try {
            new ContentControlUtil("cdnuser", "cdn-pass").purgeRequest(new String[0]);
            fail();
        } catch (ContentControlException expected) {
            assertEquals("Url array is null or 0 length", expected.getMessage());
        }
        try {
            // The failure comes at construction, before any request is sent.
            new ContentControlUtil("cdnuser", "not^encrypted", "", true, "purge.dat");
            fail();
        } catch (ContentControlException expected) {
            // the password could not be decrypted
        }
    }
}
