package gov.dorrario.util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * ValidateUtil provides static utility methods for validating strings,
 * dates, url's, etc.
 */
public abstract class ValidateUtil {
    
    /**
     * Validates that the value string cannot be empty and will not exceed the maxLength
     *
     * @param value String to be validated
     * @param columnName column name for error returns
     * @param maxLength maximum length of string if applicable
     * @param canBeEmpty indicates if parameter can be empty or null
     * @return empty string if valid, nonempty string if invalid
     */
    public static String validateString(String value, String columnName, int maxLength, boolean canBeEmpty) {
        if (!canBeEmpty && (value == null || value.length() == 0)) {
            return "ERROR: " + columnName + " value is empty.";
        } else if (value != null && (maxLength > 0 && value.length() > maxLength)) {
            return "ERROR: " + columnName + " value is too long, must be " + maxLength + " characters or less.";
        } else {
            return "";
        }
    }
    
    /**
     * Validates that the value string is an integer and not empty
     *
     * @param value String to be validated
     * @param columnName column name for error returns
     * @param canBeEmpty indicates if parameter can be empty or null
     * @return empty string if valid, nonempty string if invalid
     */
    public static String validateNumber(String value, String columnName, boolean canBeEmpty) {
        if (!canBeEmpty && (value == null || value.length() == 0)) {
            return "ERROR: " + columnName + " value is empty.";
        } else if (canBeEmpty && (value == null || value.length() == 0)) {
            // valid
        } else {
            try {
                Integer.parseInt(value);
            } catch (Exception e) {
               return "ERROR: " + columnName + " value is invalid.";
            }
        }
        return "";
    }
    
    /**
     * Validates that the value string is a valid number.
     *
     * @param value  string to validate
     * @param size   total number of digits
     * @param precision number of digits after the decimal
     * @param columnName DB Column name
     * @param canBeEmpty indicates if parameter can be empty or null
     * @return empty string if valid, nonempty string if invalid
     */
    public static String validateFloat(String value, int size, int precision, String columnName, boolean canBeEmpty) {
        String d1 = "0";
        String d2 = "0";
        if (!canBeEmpty && (value == null || value.length() == 0)) {
            return "ERROR: " + columnName + " value is empty.";
        } else if (canBeEmpty && (value == null || value.length() == 0)) {
            // valid
        } else {
            int pos = value.indexOf(".");
            if (pos == -1) {
                d1 = value;
            } else {
                d1 = value.substring(0, pos);
                d2 = value.substring(pos + 1);
            }
            if (size != 0 && d1.length() > (size - precision)) {
                return "ERROR: " + columnName + " value is too large.";
            }
            if (precision != 0 && d2.length() > precision) {
                return "ERROR: " + columnName + " precision value is too large.";
            }
            try {
                Long.parseLong(d1);
                Long.parseLong(d2);
            } catch (Exception e) {
                return "ERROR: " + columnName + " value is invalid.";
            }
        }
        return "";
    }
    
    /**
     * Validates that the value string is a valid date consisting of three integers separated
     * by slashes(/) and not empty.
     *
     * @param value String to be validated
     * @param columnName column name for error returns
     * @param canBeEmpty indicates if parameter can be empty or null
     * @return empty string if valid, nonempty string if invalid
     */
    public static String validateDate(String value, String columnName, boolean canBeEmpty) {
        if (!canBeEmpty && (value == null || value.length() == 0)) {
            return "ERROR: " + columnName + " value is empty.";
        } else if (canBeEmpty && (value == null || value.length() == 0)) {
            // valid
        } else {
            try {
                int m = 0, d = 0, y = 0;
                if (value.length() == 8) {
                    if (value.indexOf("/") != -1) {
                        m = Integer.parseInt(value.substring(0, 1)) - 1;
                        d = Integer.parseInt(value.substring(2, 3));
                        y = Integer.parseInt(value.substring(4));
                    } else {
                        m = Integer.parseInt(value.substring(0, 2)) - 1;
                        d = Integer.parseInt(value.substring(2, 4));
                        y = Integer.parseInt(value.substring(4));
                    }
                } else if(value.length() == 9){
                	   if (value.indexOf("/") == 1) {
                       m = Integer.parseInt(value.substring(0, 1)) - 1;
                       d = Integer.parseInt(value.substring(2, 4));
                       y = Integer.parseInt(value.substring(5));
                	   } else if (value.indexOf("/") == 2){
                		   m = Integer.parseInt(value.substring(0, 2)) - 1;
                           d = Integer.parseInt(value.substring(3, 4));
                           y = Integer.parseInt(value.substring(5));
                	   }
                } else if (value.length() == 10) {
                    m = Integer.parseInt(value.substring(0, 2)) - 1;
                    d = Integer.parseInt(value.substring(3, 5));
                    y = Integer.parseInt(value.substring(6));
                } else {
                    return "ERROR: " + columnName + " value is invalid.";
                }
                GregorianCalendar gc = new GregorianCalendar(y, m, d);
                String testString = "" + (gc.get(Calendar.MONTH) + 1) + "/" + gc.get(Calendar.DAY_OF_MONTH) + "/" + gc.get(Calendar.YEAR);
                String formatString = "" + (m + 1) + "/" + d + "/" + y;
                if (formatString.equals(testString)) {
                    return "";
                } else {
                    return "ERROR: " + columnName + " value is invalid.";
                }
            } catch (Exception e) {
                return "ERROR: " + columnName + " value is invalid.";
            }
        }
        return "";
    } 
    
    /**
    * Check phone number validity, valid phone number must have at least 10 numbers in it
    *
    * @param phone phone number to check
    * @return empty string if valid, nonempty string if invalid
    */
    public static String validatePhone(String phone, String columnName, boolean canBeEmpty) {

        // skip the check if phone is empty and can be empty
        if ( !(phone == null || phone.length() == 0) || !canBeEmpty ) {
        
            // eliminate phone number non-digit characters
            // for this particular phone number
            String cleanPhone = "";
            char[] c = new char[1]; 
            for (int i = 0; phone != null && i < phone.length(); i++) {
               c[0] = phone.charAt(i);   
               if (c[0] >= '0' && c[0] <= '9') {
                 cleanPhone = cleanPhone + new String(c);
               }
            }
        
            // if the clean phone less then 10 digits,
            // phone number doesn't pass validations
            if (cleanPhone.length() < 10) {
                return "ERROR: " + columnName + " value is invalid.";
            }
        }            
        return "";
    }
    
    /**
    * Check zip code number validity
    * A zip code is valid if it is either 5 or 9 digits (-'s excluded)
    *
    * @param zip held as a non-formatted string
    * @return empty string if valid, nonempty string if invalid
    */
    public static String validateZip(String zip, String columnName, boolean canBeEmpty) {

        // skip the check if zip is empty and can be empty
        if ( !(zip == null || zip.length() == 0 ) || !canBeEmpty ) {
        
            // eliminate zip code non-digit characters
            String cleanZip = "";
            char[] c = new char[1]; 
            for (int i = 0; zip != null && i < zip.length(); i++) {
               c[0] = zip.charAt(i);   
               if (c[0] >= '0' && c[0] <= '9') {
                 cleanZip = cleanZip + new String(c);
               }
            }
        
            // if the clean zip is not 5 or 9 digits,
            // zip code doesn't pass validations

            if (cleanZip.length() != 5 && cleanZip.length() != 9) {
                return "ERROR: " + columnName + " value is invalid.";
            }
        }            
        return "";
    }
    
    /**
     * Validates the protocol of the given URL string and that url is not empty and length is not exceeded.
     *
     * @param url url string to validate
     * @param columnName user field name for error messages
     * @param maxLength maximum length of url
     * @param canBeEmpty indicates if url can be empty string
     * @return empty string if valid, nonempty string with column name if invalid
     */
    public static String validateURLString(String url, String columnName, int maxLength, boolean canBeEmpty) {
        // filters out null string if canBeEmpty flag is true
        if ( !(url == null || url.length() == 0) || !canBeEmpty ) {
        
            // check length
            if (url != null && (maxLength > 0 && url.length() > maxLength)) {
                return "ERROR: " + columnName + " value is too long, must be " + maxLength + " characters or less.";
            }

            if (url == null) {
                return "ERROR: " + columnName + " " + url + " value is invalid.";
            }
            
            String strURL = url.toUpperCase();
            int length = url.length();
            
            // check for protocol and name
            if ( !( length > 6 && strURL.indexOf("FTP://") == 0)
                 && !( length > 7 && strURL.indexOf("HTTP://") == 0)
                 && !( length > 8 && strURL.indexOf("HTTPS://") == 0 ) ||
                 // return error if no protocol matches or there is no dot after it
                 ( url.indexOf(".", 6) <= 0) ) {
                     return "ERROR: " + columnName + " " + url + " value is invalid.";
            }
        }            
        return "";
    }

    /**
     * Validates that the given URL string can be connected to and that url is not empty and length is not exceeded.
     *
     * @param url url string to validate
     * @param columnName user field name for error messages
     * @param maxLength maximum length of url
     * @param canBeEmpty indicates if url can be empty string
     * @return empty string if valid, nonempty string with column name if invalid
     */
    public static String validateURL(String url, String columnName, int maxLength, boolean canBeEmpty) {
        // filters out null string if canBeEmpty flag is true
        if ( !(url == null || url.length() == 0) || !canBeEmpty ) {
        
            // check length
            if (url != null && (maxLength > 0 && url.length() > maxLength)) {
                return "ERROR: " + columnName + " value is too long, must be " + maxLength + " characters or less.";
            }
            
            if ( !checkURL(url) ) {
                return "ERROR: " + columnName + " " + url + " value is invalid.";
            }
        }            
        return "";
    }

    /**
     * Opens a connection to the given URL and checks that an HTTP response code below 400 is returned.
     *
     * @param strURL url string to check
     * @return true if an HTTP connection succeeded with a response code below 400, false otherwise
     */
    public static boolean checkURL(String strURL) {
        boolean connected = false;
        try {
            URL url = new URL(strURL);
            URLConnection ucon = url.openConnection();
            ucon.setConnectTimeout( 3000 );
            ucon.setReadTimeout( 3000 );
            ucon.connect();
            
            if (ucon instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) ucon).getResponseCode();
                ((HttpURLConnection) ucon).disconnect();
                if ( (code < 400) && (code != -1)) {
                    connected = true;
                }
            }
        } catch(Exception e) {
            // nothing to do here, connected will remain false
        }
        return connected;
    }
    
}
