/*
 * Replaces substrings in text with one left-to-right indexOf scan per pattern, copying the pieces
 * between matches into a buffer.
 */
package gov.dorrario.web;

public class FormatHelper {
	public static String replaceNBSP( String text, String repl )
	{
	  String temp;
	  // Only these two exact spellings are replaced; a mixed-case form such as "&Nbsp;" stays.
	  temp = replaceString( text, "&NBSP;", repl );
	  temp = replaceString( temp, "&nbsp;", repl );
	  return temp;
	}
	
  /**
   * Replaces every non-overlapping match from left to right. For example, "a&nbsp;b" with " "
   * gives "a b".
   */
  public static String replaceString( String text, String out, String repl )
  {
    StringBuffer newStr = new StringBuffer();
    int pos = 0;
    int pos2;

    while ( pos < text.length() && (pos2 = text.indexOf( out, pos )) != -1 )
    {
      newStr.append( text.substring( pos, pos2 ) + repl );
      pos = pos2 + out.length();
    }
    // When the text ends with a match, pos equals its length and nothing is left to copy.
    if ( pos < text.length() )
    {
      newStr.append( text.substring( pos, text.length() ) );
    }
    return newStr.toString();
  }
}
