/*
 * Checks the password checkers against fixed inputs and the error numbers they give, and checks
 * what the generator produces. The blowfish cases first build their stored values with pwdToStore.
 * The check and validate methods return lists of PasswordError, which codes turns into numbers so
 * a whole result compares as one string. The checkPasswordFormat methods throw a PasswordException
 * for a single refusal, which assertRefused catches and checks.
 */
package gov.dorrario.util.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** D4 the password rules and their error numbers, and the generated passwords. */
public class PasswordRulesTest {
    /**
     * One day in milliseconds. Because it is a long, days * DAY is computed in long arithmetic, so
     * 91 days (about 7.9e9 ms) does not overflow int.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    PasswordChecker plain = new PasswordChecker();
    PasswordCheckerBlowfish blowfish = new PasswordCheckerBlowfish();

    /**
     * Maps each PasswordError to its error number, keeping the order, so a result prints as "[3]"
     * or "[]".
     */
    static List codes(List errors) {
        List codes = new ArrayList();
        for (int i = 0; i < errors.size(); i++) {
            codes.add(new Integer(((PasswordError) errors.get(i)).getErrorCondition()));
        }
        return codes;
    }

    /**
     * A date the given number of days before now; daysAgo(0) is the current time.
     */
    static Date daysAgo(int days) {
        return new Date(System.currentTimeMillis() - days * DAY);
    }

    @Test
    public void loginCheckWithExpiryAndResetStatuses() throws Exception {
        String stored = blowfish.pwdToStore("Secret#12");
        // The right password, 10 days old against a 90-day limit, with a blank status gives no
        // errors.
        assertEquals("[]", codes(blowfish.checkPasswordAndDate("Secret#12", stored, daysAgo(10), 90, " ", "R,T", 3)).toString());
        // Only the case of the first letter differs, and that alone gives code 3, so the
        // comparison is case-sensitive.
        assertEquals("[3]", codes(blowfish.checkPasswordAndDate("secret#12", stored, daysAgo(10), 90, " ", "R,T", 3)).toString());
        // At 91 days against the 90-day limit the result is code 4, even though the password
        // itself matches.
        assertEquals("[4]", codes(blowfish.checkPasswordAndDate("Secret#12", stored, daysAgo(91), 90, " ", "R,T", 3)).toString());
        // Status T, one of the listed statuses R,T, gives 41 for a correct and recent password.
        assertEquals("[41]", codes(blowfish.checkPasswordAndDate("Secret#12", stored, daysAgo(1), 90, "T", "R,T", 3)).toString());
        // Status R with a date four days old gives code 2 alone.
        assertEquals("[2]", codes(blowfish.checkPasswordAndDate("Secret#12", stored, daysAgo(4), 90, "R", "R,T", 3)).toString());
        // A stored value of 1^2^3 makes checkPassword return 10 rather than the mismatch code 3.
        assertEquals("[10]", codes(blowfish.checkPassword("Secret#12", "1^2^3")).toString());
        assertEquals("[3]", codes(plain.checkPasswordAndDate("a", "b", daysAgo(0), 90, "", "R", 3)).toString());
        assertEquals("Password is invalid", new PasswordError(3).getErrorMessage());
    }

    /**
     * Shorthand for refusals with error number 5, which all but one of the refusals below use.
     */
    static void assertRefused(String message, PasswordCheck check) {
        assertRefused(5, message, check);
    }

    /**
     * Passes only if the check throws PasswordException with exactly this number and message; if
     * the check returns normally, the test fails with the message as its reason.
     */
    static void assertRefused(int code, String message, PasswordCheck check) {
        try {
            check.run();
            fail(message);
        } catch (PasswordException expected) {
            assertEquals(code, expected.getErrorCondition());
            assertEquals(message, expected.getErrorMessage());
        }
    }

    /**
     * Lets each test pass a checker call as an anonymous class, since those calls throw the
     * checked PasswordException.
     */
    interface PasswordCheck {
        void run() throws PasswordException;
    }

    @Test
    public void formatRulesRefuseWithTheirMessages() throws Exception {
        final String old = blowfish.pwdToStore("Old#pass1");
        // A valid change returns without throwing; any exception fails the test.
        blowfish.checkPasswordFormat("New#pass1", old, "New#pass1", "ann");
        // The username check ignores case, so ann is found inside xANNx#12.
        assertRefused("New password cannot be equal to or contain the username", new PasswordCheck() {
            public void run() throws PasswordException { blowfish.checkPasswordFormat("xANNx#12", old, "xANNx#12", "ann"); } });
        assertRefused("New password must not be the same as the old password", new PasswordCheck() {
            public void run() throws PasswordException { blowfish.checkPasswordFormat("Old#pass1", old, "Old#pass1", "ann"); } });
        assertRefused("New password is not confirmed", new PasswordCheck() {
            public void run() throws PasswordException { plain.checkPasswordFormat("New#pass1", "Old", "New#pass2", "ann"); } });
        assertRefused("Password must be at least 8 characters long", new PasswordCheck() {
            public void run() throws PasswordException { plain.checkPasswordFormat("N#p1", "Old", "N#p1", "ann"); } });
        assertRefused("Password must contain a combination of alphabetic, numeric, and special characters", new PasswordCheck() {
            public void run() throws PasswordException { plain.checkPasswordFormat("Newpass12", "Old", "Newpass12", "ann"); } });
        assertRefused("Password must not contain any two identical consecutive characters", new PasswordCheck() {
            // Only the doubled d breaks a rule here; the strong variant takes a history collection
            // and a previous stored password before the new password.
            public void run() throws PasswordException { plain.checkPasswordFormatStrong(Collections.EMPTY_LIST, "", "ABcdd#12x", "ABcdd#12x", "ann"); } });
        assertRefused(506, "Password does not contain 2 upper case alpha characters", new PasswordCheck() {
            // One upper-case letter where two are needed; this rule reports 506 instead of 5.
            public void run() throws PasswordException { plain.checkPasswordFormatStrong(Collections.EMPTY_LIST, "", "Abcde#12x", "Abcde#12x", "ann"); } });
        // The history entry is built with blowfish.pwdToStore, so it is in the form the blowfish
        // checker stores.
        final Collection history = Arrays.asList(new String[] { blowfish.pwdToStore("ABcd#12xy") });
        assertRefused("Password must not be identical to any of the previous 1 passwords", new PasswordCheck() {
            public void run() throws PasswordException { blowfish.checkPasswordFormatStrong(history, "", "ABcd#12xy", "ABcd#12xy", "ann"); } });
        // The history and the new password are the same as above, but adding a previous password
        // gives the consecutive-characters refusal, so that rule is checked before history.
        // zzCD#1q has C, D, # and 1 at the positions where the new one has c, d, # and 1.
        assertRefused("Password must not contain more than three consecutive characters in any position from the previous password", new PasswordCheck() {
            public void run() throws PasswordException { blowfish.checkPasswordFormatStrong(history, blowfish.pwdToStore("zzCD#1q"), "ABcd#12xy", "ABcd#12xy", "ann"); } });
    }

    @Test
    public void validationListsEveryBrokenRule() {
        // The validate form collects every broken rule instead of stopping at the first; the
        // numbers come in the order the checks run, which is why 512 comes before 503.
        assertEquals("[501, 502, 512, 503, 505]", codes(plain.validatePasswordFormat("ann", "ann", "x", "Ann")).toString());
        assertEquals("[]", codes(blowfish.validatePasswordFormat("New#pass1", blowfish.pwdToStore("Old#pass1"), "New#pass1", "ann")).toString());
        // An old stored value of zz, not produced by pwdToStore, gives 10 alone.
        assertEquals("[10]", codes(blowfish.validatePasswordFormat("New#pass1", "zz", "New#pass1", "ann")).toString());
        // Seventeen characters, one digit followed by sixteen a's, break six strong rules at once.
        assertEquals("[504, 506, 508, 509, 510, 511]",
            codes(plain.validatePasswordFormatStrong(Collections.EMPTY_LIST, "", "1aaaaaaaaaaaaaaaa", "1aaaaaaaaaaaaaaaa", "ann")).toString());
        // With the plain checker, a history entry equal to the new password plus a previous
        // password sharing ABcd# gives 513 and 514.
        assertEquals("[513, 514]", codes(plain.validatePasswordFormatStrong(Arrays.asList(new String[] { "ABcd#12xy" }),
            "ABcd#00", "ABcd#12xy", "ABcd#12xy", "ann")).toString());
    }

    @Test
    public void generatedPasswordsPassTheCheckerHandedIn() {
        String old = blowfish.pwdToStore("Old#pass1");
        // The generator takes the checker to verify against, so its result must pass that same
        // checker's validation.
        String password = PasswordGenerator.generateVerifiedPassword(old, "ann", blowfish);
        assertEquals("[]", codes(blowfish.validatePasswordFormat(password, old, password, "ann")).toString());
        String strong = PasswordGenerator.generateVerifiedPasswordStrong(Collections.EMPTY_LIST, "", "ann", plain);
        // Strong generated passwords are 15 characters long.
        assertEquals(15, strong.length());
        assertEquals("[]", codes(plain.validatePasswordFormatStrong(Collections.EMPTY_LIST, "", strong, strong, "ann")).toString());
        // Two hundred temporary passwords, each of which must start with a letter; the
        // back-reference regex rejects any character that repeats next to itself.
        for (int i = 0; i < 200; i++) {
            String temp = PasswordGenerator.generateTempPassword();
            assertTrue(temp, Character.isLetter(temp.charAt(0)) && !temp.matches(".*(.)\\1.*"));
        }
    }
}
