/*
 * Loads a properties file into one Properties object and offers typed lookups that fall back to
 * defaults and, for numbers, clamp to a minimum. init must run before any getter, and reInit
 * repeats the load from the last path passed to init.
 */
package gov.dorrario.web.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public abstract class AppConfig {

   private Properties props = null;
   private String file = null;

   /**
    * The file is read into the same Properties object on every call, so reloading adds and
    * overwrites keys, but keys dropped from the file keep their earlier values. A null path
    * records null and loads nothing, which also makes reInit do nothing.
    */
   public void init(String configFile) throws IOException{
      file = configFile;
      if (props == null)
         props = new Properties();
      if (configFile != null) {
         FileInputStream fin = null;
         try {
            fin = new FileInputStream(configFile);
            props.load(fin);
         } finally {
            if (fin != null) {
               fin.close();
            }
         }
      }
   }
   
   public void reInit() throws IOException{
      if (file != null)
         init(file);
   }

   protected String getProperty(String key) {
      return props.getProperty(key);
   }

   protected String getString(String key, String defaultValue) {
      String value = getProperty(key);
      return value != null ? value : defaultValue;
   }

   protected boolean getBoolean(String key, boolean defaultValue) {
      String value = getProperty(key);
      // Any text other than "true", in any letter case, yields false rather than the default.
      return value != null ? Boolean.valueOf(value).booleanValue() : defaultValue;
   }

   protected int getInteger(String key, int defaultValue, int minValue) {
      int intValue = defaultValue;
      try {
         // A missing key hands parseInt a null and unparsable text throws; both are swallowed so
         // the default stays. The floor is then applied, so a default of 5 with a minimum of 10
         // returns 10.
         intValue = Integer.parseInt(getProperty(key));
      } catch (Throwable e) {};
      if (intValue < minValue) {
         intValue = minValue;
      } 
      return intValue;
   }

   protected long getLong(String key, long defaultValue, long minValue) {
      long longValue = defaultValue;
      try {
         longValue = Long.parseLong(getProperty(key));
      } catch (Throwable e) {};
      if (longValue < minValue) {
         longValue = minValue;
      } 
      return longValue;
   }   

   protected float getFloat(String key, float defaultValue, float minValue) {
      float floatValue = defaultValue;
      try {
         floatValue = Float.parseFloat(getProperty(key));
      } catch (Throwable e) {};
      // NaN compares false against the minimum, so a NaN value passes through unchanged.
      if (floatValue < minValue) {
         floatValue = minValue;
      } 
      return floatValue;
   }     
}
