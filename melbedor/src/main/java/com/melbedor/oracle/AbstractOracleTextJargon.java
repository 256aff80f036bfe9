package com.melbedor.oracle;

/**
 * Base class for constructing Oracle Text Jargon (query strings)
 */
public abstract class AbstractOracleTextJargon implements OracleTextJargon{
  
  protected static final String EMPTY_STRING = "";
  protected static final String SPACE = " ";
  protected static final String STEMMING_OPERATOR = "$";
  protected static final String FUZZY_OPERATOR = "?";
  
  /* Grouping Operations */
  protected static final String GROUP_OPEN = "(";
  protected static final String GROUP_CLOSE = ")";
  protected static final String WORD_ESCAPE_OPEN = "{";
  protected static final String WORD_ESCAPE_CLOSE = "}";

  /* Binary Operators */
  protected static final String AND  = " AND ";
  protected static final String OR   = " OR ";
  protected static final String NEAR = " NEAR ";
  
  
  // *** Jargon Helpers *** //
  
  protected static String escapeWord(String word) {
    return escapeWord(word, false);
  }
  
  protected static String escapeWord(String word, boolean useStemmingOperator) {
    StringBuffer escapedWord = new StringBuffer(word.length() + (useStemmingOperator ? 3 : 2));
    if(useStemmingOperator) {
      escapedWord.append(STEMMING_OPERATOR);
    }
    escapedWord.append(WORD_ESCAPE_OPEN)
               .append(word)
               .append(WORD_ESCAPE_CLOSE);
    return escapedWord.toString();
  }
  
  protected static String[] splitInput(String input) {
    if(input == null) {
      return null;
    }
    // replace non-word characters (other than whitespace) with spaces
    input = input.replaceAll("(?U)[\\W&&[^\\s]]", " ");
    // remove single letter words
    input = input.replaceAll("\\b[a-zA-Z]\\b", " ");
    // trim whitespace
    input = input.trim();
    // anything left?
    if(input.length() == 0) {
      return new String[0];
    }
    // break on whitespace
    return input.split("\\s+");
  }
}
