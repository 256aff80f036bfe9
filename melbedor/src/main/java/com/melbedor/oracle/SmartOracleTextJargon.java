package com.melbedor.oracle;

/**
 * Use Oracle Text to provide better results when searching Chinese characters.
 * Will find variations of individual characters<br/>
 * Will not work with hyphenated and other special characters
 *
 */
public class SmartOracleTextJargon extends AbstractOracleTextJargon{

  /**
   * e.g. 'Design for Boolean' becomes '({Design} NEAR {for} NEAR {Boolean})*2.0,${Design},${for},${Boolean}'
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

    jargon
      .append(GROUP_OPEN)
      .append(escapeWord(words[0]));
    
    for(int i = 1; i < words.length; i++) {
      jargon
        .append(NEAR)
        .append(escapeWord(words[i]));
    }
    
    jargon
      .append(GROUP_CLOSE)
      .append("*2.0,")
      .append(escapeWord(words[0], true));
    
    for(int i = 1; i < words.length; i++) {
      jargon
        .append(",")
        .append(escapeWord(words[i], true));
    }

    return jargon.toString();
  }
}
