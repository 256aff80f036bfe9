package com.melbedor.lang;

public class NumberUtil{

  static final String[] ORDINAL_SUFFIXES = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
  
  /**
   * Returns the ordinal suffix for the given ordinal number
   */
  public static String ordinalSuffix(int value){
    int n = Math.abs(value);
    int lastTwoDigits = (n % 100);
    int lastDigit = n % 10;
    int index = (lastTwoDigits >= 11 && lastTwoDigits <= 13) ? 0 : lastDigit;  
    return ORDINAL_SUFFIXES[index];
  }
  
  /**
   * Returns a string version of the number plus its ordinal suffix
   */
  public static String toOrdinal(int n){
    return new StringBuffer().append(n).append(ordinalSuffix(n)).toString();
  }

  static final int[]    ROMAN_VALUES   = new int[]    { 1, 4, 5, 9, 10, 40, 50, 90, 100, 400, 500, 900, 1000 };
  static final String[] ROMAN_STRINGS  = new String[] { "I", "IV", "V", "IX", "X", "XL", "L", "XC", "C", "CD", "D", "CM", "M" };
  
  /**
   * Converts an int to Roman numerals
   */
  public static String toRoman(int value){
    StringBuffer buffer = new StringBuffer();
    int n = Math.abs(value);
    if (value < 0){
      buffer.append("-");
    }
    
    int remaining = n;
    
    for(int i = (ROMAN_VALUES.length-1); i >= 0; i--){
      while(ROMAN_VALUES[i] <= remaining ){
        buffer.append(ROMAN_STRINGS[i]);
        remaining -= ROMAN_VALUES[i];
      }
    }
    
    return buffer.toString();
  }

  static final int ALPHA_START = 64+1;
  static final int ALPHA_COUNT = 26;
  
  /**
   * Converts an int to alpha equivalent: 1 = A, 2 = B, ..., 26 = Z, 27 = AA, 28 = AB, ....
   */
  public static String toAlpha(int value){  
    if (value == 0){
        return "";
    }

    StringBuffer buffer = new StringBuffer();
    int n = Math.abs(value);
    do{
      buffer.insert(0, (char)(ALPHA_START+((n-1) % ALPHA_COUNT) ));
      n = (n-1) / ALPHA_COUNT;
    } while( n > 0);
    if (value < 0){
      buffer.insert(0, "-");
    }
    
    return buffer.toString();
  }
}
