package com.melbedor.oracle;

/**
 * Interface for translating an input string into Oracle Text Jargon (query string)
 */
public interface OracleTextJargon{

  /**
   * This might provide better results when searching Chinese characters.
   * Will find variations of individual characters 
   * Will not work with hyphenated and other special characters
   */
  public static final OracleTextJargon SMART = new SmartOracleTextJargon();

  /**
   * Uses Boolean 'AND' operator to string together the words in the input
   */
  public static final OracleTextJargon SIMPLE_AND = new SimpleOracleTextJargon(false);
  
  /**
   * Uses Boolean 'OR' operator to string together the words in the input
   */
  public static final OracleTextJargon SIMPLE_OR = new SimpleOracleTextJargon(true);
  

  public String transform(String input);
}
