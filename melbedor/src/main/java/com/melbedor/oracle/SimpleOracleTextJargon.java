package com.melbedor.oracle;

/**
 * Transforms an input string into string of words separated by Boolean 'AND' or 'OR' operators,
 * and prefixing the Stemming operator '$' to each word
 *
 */
public class SimpleOracleTextJargon extends AbstractOracleTextJargon{

  private boolean useOr;
  
  public SimpleOracleTextJargon(){
    this(false);
  }
  
  public SimpleOracleTextJargon(boolean useOr){
    this.useOr = useOr;
  }
  
  /**
   * e.g. 'Design for Boolean' becomes 
   *  useOr false = '${Design} AND ${for} AND ${Boolean}'
   *  useOr true = '${Design} OR ${for} OR ${Boolean}'
   */
  public String transform(String input) {
    String[] words = splitInput(input);
    if(words == null) {
      return null;
    }
    if(words.length == 0) {
      return EMPTY_STRING;
    }

    StringBuffer jargon = new StringBuffer();
    String concatOperator = (useOr ? OR : AND);
    
    // first word is unqualified
    jargon.append(escapeWord(words[0], true));
    // all other words must be prefixed with an operator -> either 'AND' or 'OR'
    for(int i = 1; i < words.length; i++) {
      jargon.append(concatOperator);
      jargon.append(escapeWord(words[i], true));
    }
    return jargon.toString();
  }
}
