package gov.dorrario.util;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * HTMLUtil provides static utility methods for displaying HTML text.
 */
public abstract class HTMLUtil {

    public static Hashtable regionStateLookup = new Hashtable();
    public static Vector regionsLookup = new Vector();
    public static Vector statesLookup = new Vector();
    public static Vector languagesLookup = new Vector();
    public static Vector monthsLookup = new Vector();
    public static Vector countriesLookup = new Vector();
    
    /**
     * Get application context path from HTTP request
     *
     * @param request HTTP request
     * @return application context path
     */
    public static String getContextPath(HttpServletRequest request) {
        return request.getContextPath();
    }
    
    /**
     * Get URL prefix for common resource files
     *
     * @param request HTTP request
     * @param category resource file category
     * @return resource file URL prefix
     */
    public static String getCommonResourceURLPrefix(HttpServletRequest request, String category) {
        StringBuffer buf = new StringBuffer(getContextPath(request));
        buf.append("/");
        if (category != null) {
            buf.append(category);
            buf.append("/");
        }
        return buf.toString();
    }
    
    /**
     * Convert line breaks to <br> HTML tags for display purposes
     *
     * @param input string to be converted
     * @return HTML converted string
     */
    public static String convertLineBreaks(String input) {
        StringBuffer returnText = new StringBuffer();
        StringTokenizer st = new StringTokenizer(input, "\n");
        while (st.hasMoreTokens()) {
            returnText.append(st.nextToken());
            returnText.append("<br>");
        }
        return returnText.toString();
    }
    
    /**
     * Replace special characters in a String so that it can be displayed legibly on an HTML page.
     *
     * @param str String to be manipulated
     * @return String where all special characters will appear in HTML
     */
    public static String replaceSpecialCharacters(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i=0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ( ((int) c) > 128 ) {
                sb.append("&#").append( (int) c ).append(";");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Escapes characters that could be interpreted as HTML markup.
     *
     * @param str the string to escape special characters in
     * @return the string with special characters converted to escaped equivalents
     */
    public static String escapeHTML(String str) {
        StringBuffer sb = new StringBuffer();
        int len = str.length();
        for (int i=0; i < len; i++) {
            char c = str.charAt(i);
            if ( (int) c > 128 ) {
                sb.append("&#").append( (int) c ).append(";");
            } else if (c == '"') {
                sb.append("&quot;");
            } else if (c == '&') {
                sb.append("&amp;");
            } else if (c == '<') {
                sb.append("&lt;");
            } else if (c == '>') {
                sb.append("&gt;");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Build a HTML dropdown list from given vector.  Code and description will be the same.
     *
     * @param v vector containing data
     * @param selectedValue code that should be pre-selected
     * @return HTML dropdown list string
     */
    public static String buildLookup(Vector v, String selectedValue) {
        return buildLookup(v, selectedValue, 0, 1);
    }
    
    /**
     * Build a HTML dropdown list from given vector.
     *
     * @param v vector containing data
     * @param selectedValue code that should be pre-selected
     * @param codeIndex code index for contents of vector
     * @param descrIndex description index for contents of vector
     * @return HTML dropdown list string
     */
    public static String buildLookup(Vector v, String selectedValue, int codeIndex, int descrIndex) {
        StringBuffer sb = new StringBuffer();
        if ( v.size() > 0 ) {
            if (v.elementAt(0) instanceof String[]) {
                for (int i=0; i < v.size(); i++) {
                    String[] s = (String[]) v.elementAt(i);
                    if (selectedValue != null && s[codeIndex].equals(selectedValue)) {
                        sb.append("<option value=\"").append( replaceSpecialCharacters(s[codeIndex]) )
                          .append("\" selected>").append(replaceSpecialCharacters(s[descrIndex])).append("</option>\n");
                    } else {
                        sb.append("<option value=\"").append( replaceSpecialCharacters(s[codeIndex]) ).append("\">")
                          .append(replaceSpecialCharacters(s[descrIndex])).append("</option>\n");
                    }
                }
            } else {
                for (int i=0; i < v.size(); i++) {
                    String s =  replaceSpecialCharacters(v.elementAt(i).toString());
                    if (selectedValue != null && selectedValue.equals(s)) {
                        sb.append("<option value=\"").append(s).append("\" selected>").append(s).append("</option>\n");
                    } else {
                        sb.append("<option value=\"").append(s).append("\">").append(s).append("</option>\n");
                    }
                }
            }
        }
        return sb.toString();
    }
    
    /**
     * Constructs a string to be used in a <select multiple></select> lookup.
     *
     * @param v vector of lookup values
     * @param selectedValues selected values (String, String array, Hashtable or Vector)
     * @return string of the properly constructed <options> of the select list
     */
    public static String buildMultilineLookup(Vector v, Object selectedValues) {
        StringBuffer sb = new StringBuffer();
            // check to see if null(if string just output plain)
        if ( selectedValues == null || selectedValues instanceof String) {
            for (int i=0; i < v.size(); i++) {
                String s[] = (String[])v.elementAt(i);
                if (selectedValues != null  && selectedValues.toString().equals(s[0])) {
                    sb.append("<option value=\"" + s[0] + "\" selected>" + s[1] + "</option>\n");
                } else {
                    sb.append("<option value=\"" + s[0] + "\">" + s[1] + "</option>\n");
                }
            }
        } else {
            if (selectedValues instanceof String[]) {
                for (int i=0; i < v.size(); i++) {
                    String s[] = (String[])v.elementAt(i);
                    if (isSelected((String[])selectedValues, s[0] ) ) {
                        sb.append("<option value=\"" + s[0] + "\" selected>" + s[1] + "</option>\n");
                    } else {
                        sb.append("<option value=\"" + s[0] + "\">" + s[1] + "</option>\n");
                    }
                }
            } else if (selectedValues instanceof Hashtable){   // keys are Integer codes
                for (int i=0; i < v.size(); i++) {
                    String s[] = (String[])v.elementAt(i);
                    if (((Hashtable)selectedValues).get(new Integer(s[0])) != null) {
                        sb.append("<option value=\"" + s[0] + "\" selected>" + s[1] + "</option>\n");
                    } else {
                        sb.append("<option value=\"" + s[0] + "\">" + s[1] + "</option>\n");
                    }
                }
            } else if (selectedValues instanceof Vector) {
                for (int i=0; i < v.size(); i++) {
                    String s[] = (String[])v.elementAt(i);
                    if (isSelected((Vector)selectedValues, s[0] ) ) {
                        sb.append("<option value=\"" + s[0] + "\" selected>" + s[1] + "</option>\n");
                    } else {
                        sb.append("<option value=\"" + s[0] + "\">" + s[1] + "</option>\n");
                    }
                }
            }
        }

        return sb.toString();
    }

    /**
     * Given an array of values, determines if there is a match with a string.
     *
     * @param v array of values
     * @param str string to check against
     * @return boolean if contains value
     */
    public static boolean isSelected(String v[] , String str) {

        if (v != null) {          //check a null value
            for (int i=0; i < v.length; i++) {
                if ( v[i].equals(str)  ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Given a vector of values, determines if there is a match with a string.
     *
     * @param v vector of values
     * @param str string to check against
     * @return boolean if contains value
     */
    public static boolean isSelected(Vector v , String str) {

        if (v != null) {          //check a null value
            for (int i=0; i < v.size(); i++) {
                if ( ((String)v.elementAt(i)).equals(str)  ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Initializes the regions and region state relationships from the given hashtable.
     *
     * @param htRegions hashtable of regions, region_ids are keys
     */
    protected static void initializeRegionStates(Hashtable htRegions) {
        regionStateLookup = htRegions;
    }

    /**
     * Initializes the regions from the given vector
     *
     * @param vRegions vector of regions and corresponding ids
     */
    protected static void initializeRegions(Vector vRegions) {
        regionsLookup = vRegions;
    }

    /**
     * Retrieve a list of regions and region id's
     *
     * @return vector of regions and corresponding ids
     */
    public static Vector getRegions() {
        return regionsLookup;
    }

    /**
     * Retrieve list of states in region
     *
     * @param region region identifier
     * @return vector of states belonging to given region
     */
    public static Vector getRegionStates(String region) {
        return (Vector) regionStateLookup.get(new Integer(region));
    }

    /**
     * Initializes the states from the given vector
     *
     * @param states vector of state codes and descriptions
     */
    protected static void initializeStates(Vector states) {
        statesLookup = states;
    }

    /**
     * Retrieves a list of states
     *
     * @return vector of all state codes and descriptions
     */
    public static Vector getStates() {
        return statesLookup;
    }
    
    /**
     * Retrieves state given by state code
     *
     * @param code state code
     * @return state description
     */
    public static String getState(String code) {
        if ( statesLookup.size() == 0 ) {
            getStates();
        }
        for (int i=0; i < statesLookup.size(); i++) {
            String[] str = (String[]) statesLookup.elementAt(i);
            if ( str[0].equals(code) ) {
                return str[1];
            }
        }
        return "";
    }
    
    /**
     * Build a HTML dropdown list from state data.  Code and description will be the same.
     *
     * @return HTML dropdown list string
     */
    public static String buildStatesLookup() {
        return buildLookup( getStates(), null );
    }

    /**
     * Initializes the languages
     *
     * @param langs vector of languages
     */
    protected static void initializeLanguages(Vector langs) {
        languagesLookup = langs;
    }

    /**
     * Retrieves a list of languages
     *
     * @return vector of all languages
     */
    public static Vector getLanguages() {
        return languagesLookup;
    }
    
    /**
     * Build a HTML dropdown list from language data.  Code and description will be the same.
     *
     * @return HTML dropdown list string
     */
    public static String buildLanguagesLookup() {
        return buildLookup( getLanguages(), null );
    }
    
    /**
     * Build list of months of year with id's
     *
     * @return vector of month information where jan="01" and dec="12"
     */
    public static synchronized Vector getMonths() {
        if ( monthsLookup.size() == 0 ) {
            synchronized (monthsLookup) {
                if ( monthsLookup.size() == 0 ) {
                    monthsLookup.addElement(new String[] {"01", "January"});
                    monthsLookup.addElement(new String[] {"02", "February"});
                    monthsLookup.addElement(new String[] {"03", "March"});
                    monthsLookup.addElement(new String[] {"04", "April"});
                    monthsLookup.addElement(new String[] {"05", "May"});
                    monthsLookup.addElement(new String[] {"06", "June"});
                    monthsLookup.addElement(new String[] {"07", "July"});
                    monthsLookup.addElement(new String[] {"08", "August"});
                    monthsLookup.addElement(new String[] {"09", "September"});
                    monthsLookup.addElement(new String[] {"10", "October"});
                    monthsLookup.addElement(new String[] {"11", "November"});
                    monthsLookup.addElement(new String[] {"12", "December"});
                }
            }
        }
        return monthsLookup;
    }
    
    /**
     * Retrieves a list of months
     *
     * @param selected selected month
     * @return HTML dropdown list string
     */
    public static String buildMonthsLookup(String selected) {
        return buildLookup( getMonths(), selected );
    }
    
    /**
     * Initializes the countries
     *
     * @param countries vector of countries
     */
    protected static void initializeCountries(Vector countries) {
        countriesLookup = countries;
    }
    
    /**
     * Retrieves a list of countries
     *
     * @return vector of all countries
     */
    public static Vector getCountries() {
        return countriesLookup;
    }
    
}
