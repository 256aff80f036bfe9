package gov.dorrario.util;

/**
 * StringUtil provides static utility methods for cleansing strings,
 * and string table replacements.
 */
public abstract class StringUtil {
    /**
     * Tick string
     */
    public static final String TICK = "'";         // single quote string

    /**
     * Escaped tick string
     */
    public static final String ESCAPED_TICK = "''";   // SQL escaped tick

    /**
     * Returns the trimmed version of given string.
     *
     * @param val value to return
     * @return string where null values will be "", or trimmed string value
     */
    public static String getString(String val) {
        String str = ( val == null ? "" : val );
        return str.trim();
    }
    
    /** 
     * Replace occurrences of a token in a string with a replacement string.
     *
     * @param inputString String to be examined
     * @param token String to be replaced
     * @param replacement replacement String
     * @param all if true then replace all instances else just the first
     * @return String after replacements made
     */
    public static String replace(String inputString, String token, String replacement, boolean all) {
        int pos = 0;
        int index = 0;
        int count = 0;
        int tokenLength = token.length();
        StringBuffer buf = new StringBuffer();
        while(true) {
            if ((index = inputString.indexOf(token, pos)) == -1) {
                buf.append(inputString.substring(pos));
                break;
            } else {
                buf.append(inputString.substring(pos, index));
                buf.append(replacement);
                pos = index + tokenLength;
                if (++count == 1 && !all) {
                    buf.append(inputString.substring(pos));
                    break;
                }
            }
        } 
        return buf.toString();
    }

    /**
     * Replace the first SQL PreparedStatement parameter marker with a replacement string.
     * The replacement will not occur if the parameter marker is enclosed in quotes.
     *
     * @param inputString SQL statement with PreparedStatement parameter (represented as question mark)
     * @param replacement replacement String
     * @return SQL string after the replacement is made
     */
    public static String replaceSQLParameter(String inputString, String replacement) {
        boolean found = false;
        boolean quoteFlag = false;
        int inputLength = inputString.length();
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < inputLength; ++i) {
            char inChar = inputString.charAt(i);
            switch(inChar) {
                case '\'':
                    // toggle quote flag
                    quoteFlag = !quoteFlag;
                    buf.append(inChar);
                    break;
                case '?':
                    if (!quoteFlag) {
                        buf.append(replacement);
                        found = true;
                    } else {
                        buf.append('?');
                    }
                    break;
                default:
                    buf.append(inChar);
                    break;
            }
            if (found) {
                buf.append(inputString.substring(i + 1));
                break;
            }
        }
        return buf.toString();
    }
    
    /** 
     * Perform the replace method if the input parameters are valid.
     * 
     * @param inputString String to be examined
     * @param token String to be replaced
     * @param replacement replacement String
     * @param all if true then replace all instances else just the first
     * @return String after replacements made
     *
     * @see #replace
     */
    public static String replaceNoNulls(String inputString, String token, String replacement, boolean all) {
        String returnString = inputString;
        if ((inputString != null) && ((token != null) && (replacement != null))) {
            returnString = replace(inputString, token, replacement, all);
        }
        return returnString;
    }

    /**
     * Replace all single quotes in a string with 2 single quotes.
     *
     * @param instr the string to replace ticks in
     * @return the string with 2 single quotes
     *
     * @see #replace
     */
    public static String replaceTicks(String instr) 
    {
        return replace(instr, StringUtil.TICK, StringUtil.ESCAPED_TICK, true);
    }

    /**
     * Prepare string that contains a number for insertion into a database.
     *
     * @param statement SQL statement containing question mark for PreparedStatement parameter
     * @param data parameter value for PreparedStatement parameter
     * @return string that is fully prepared for PreparedStatement execution
     *
     * @see #replaceSQLParameter
     */
    public static String prepareNumber(String statement, String data) {
        return replaceSQLParameter(statement, data);
    }

    /**
     * Prepare int that contains a number for insertion into a database.
     *
     * @param statement SQL statement containing question mark for PreparedStatement parameter
     * @param data parameter value for PreparedStatement parameter
     * @return string that is fully prepared for PreparedStatement execution
     * 
     * @see #replaceSQLParameter
     */
    public static String prepareNumber(String statement, int data) {
        return replaceSQLParameter(statement, String.valueOf(data));
    }

    /**
     * Prepare long that contains a number for insertion into a database.
     *
     * @param statement SQL statement containing question mark for PreparedStatement parameter
     * @param data parameter value for PreparedStatement parameter
     * @return string that is fully prepared for PreparedStatement execution
     * 
     * @see #replaceSQLParameter
     */
    public static String prepareNumber(String statement, long data) {
        return replaceSQLParameter(statement, String.valueOf(data));
    }

    /**
     * Prepare string that contains string data for insertion into a database.
     * The string provided as parameter data is single quoted for storage
     * in a SQL database.
     *
     * @param statement SQL statement containing question mark for PreparedStatement parameter
     * @param data parameter value for PreparedStatement parameter
     * @return string that is fully prepared for PreparedStatement execution
     *
     * @see #replaceTicks
     * @see #replaceSQLParameter
     */
    public static String prepareString(String statement, String data) {
        return replaceSQLParameter(statement, StringUtil.TICK + replaceTicks(data) + StringUtil.TICK);
    }

    /**
     * Prepare date string for insertion into database.  Date string format is
     * MM/DD/YYYY
     *
     * @param statement SQL statement containing question mark for PreparedStatement parameter
     * @param data parameter value for PreparedStatement parameter
     * @return string that is fully prepared for PreparedStatement execution
     *
     * @see #replaceSQLParameter
     */
    public static String prepareDateMMDDYYYY(String statement, String data) {
        return replaceSQLParameter(statement, "to_date('" + replaceNoNulls(data, StringUtil.TICK, StringUtil.ESCAPED_TICK, true) + "', 'MM/DD/YYYY')");
    }
    
    
 /**
   * Format the phone number for display (NNN-NNN-NNNN ext.N) 
   *
   *@param phone  Phone number
   *@param ext     Extension in phone number   
   *@return    Formatted phone number
   */
 public static String formatPhone(String phone, String ext) {
   String formatted = "";
   
   // make sure phone length 10
   if (phone != null && phone.length() == 10)  {
     formatted = phone.substring(0,3) + "-" + phone.substring(3,6) + "-" + phone.substring(6,10);
     // add extension if longer then 0
     if (ext != null && ext.length() > 0)  {
       formatted = formatted + " ext." + ext;  // add extension
     }
   }
   
   return formatted;
 }
 
 /**
   * Split a phone number into its 10 digit number and extension
   *
  * @param phone phone number to parse
  * @return String[] 10 digit number and extension
   */
 public static String[] parsePhoneNumber(String phone) {
   String[] str = {"",""};  // string to return
   
   // eliminate phone number non-digit characters
   // for this particular phone number
   String cleanPhone = "";
   char[] c = new char[1]; 
   for (int i = 0; i < phone.length(); i++) {
     c[0] = phone.charAt(i);   
     if (c[0] >= '0' && c[0] <= '9') {
       cleanPhone = cleanPhone + new String(c);
     }
   }
   
   // if the cleaned phone is >= 10 digits,
   // the number and extension can then
   // be retrieved 
   if (cleanPhone.length() >= 10) {
     str[0] = cleanPhone.substring(0,10);
     str[1] = "";
     if (cleanPhone.length() > 10) {
       str[1] = cleanPhone.substring(10, cleanPhone.length());
     }
   }
   
   return str;
 }
 
 /**
   * Remove all non-digit characters from a zip code
   *
   * @param   zip   zip code to clean
   * @return    zip code containing only digits
   */
 public static String parseZip(String zip)
 {
     
     // eliminate zip code non-digit characters
     String cleanZip = "";
     char[] c = new char[1]; 
     for (int i = 0; i < zip.length(); i++) {
       c[0] = zip.charAt(i);   
       if (c[0] >= '0' && c[0] <= '9') {
         cleanZip = cleanZip + new String(c);
       }
     }
     
     return cleanZip;
 }

 /**
   * Format zip code number for display 
   *
   *@param zip  zip code number
   *@return    Formatted zip code number
   */
 public static String formatZip(String zip)
 {
   String formatted = "";

   // adjusts the zip code number based on its length
   if (zip.length() >= 5) {
     formatted = zip.substring(0,5);   
     if (zip.length() > 5) {
       formatted = formatted + "-" + zip.substring(5, zip.length());
     }
   }
     
   return formatted;
 }
}
