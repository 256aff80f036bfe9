package com.melbedor.util;

import java.util.Properties;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.math.NumberUtils;

public abstract class AppConfig
{
	private Properties props = new Properties();
	private PropertiesLoader loader = null;

	//----------------------------------------------------------------------
	// Constants
	//----------------------------------------------------------------------
	static final String DELIMITER_REGEX = "\\s*,\\s*";

	/**
	 * Loads into the existing Properties, so keys are added or overwritten but never removed. A
	 * null loader leaves the settings as they are and is still kept for reInit.
	 */
	public void init( PropertiesLoader loader ) throws Exception
	{
		this.loader = loader;
		if ( this.loader != null )
			this.loader.load( this.props );
	}

	public void init( String file ) throws Exception
	{
		this.init( new FilePropertiesLoader( file ) );
	}

	public void reInit() throws Exception
	{
		this.init( this.loader );
	}

	/**
		Get string. If key not found, return null.
		@param key string key to retrieve
		@return String for key, or null if not found
	*/
	protected String getString( String key )
	{
		return props.getProperty( key );
	}
	/**
		Get string. If key not found, return defaultValue. Never returns null as long that defaultValue is not null.
		@param key string key to retrieve
		@param defaultValue object to return if key is not found
		@return String for key, or defaultValue if not found
	*/
	protected String getString( String key, String defaultValue )
	{
		return props.getProperty( key, defaultValue );
	}
	protected boolean getBoolean( String key )
	{
		// A missing key, or any text other than true, on or yes in any case, gives false.
		return BooleanUtils.toBoolean( getString( key ) );
	}

	/**
		@param key string key to retrieve
		@param defaultValue value to return if key is not found
		@return boolean for key, or defaultValue if not found
	*/
	protected boolean getBoolean( String key, boolean defaultValue )
	{
		String s = getString( key );

		// The default applies only to a missing key. Present but unrecognised text such as "1"
		// still gives false.
		return ( s != null ) ?  BooleanUtils.toBoolean( s ) : defaultValue;
	}
	//----------------------------------------------------------------------
	// int
	//----------------------------------------------------------------------
	protected int getInt( String key )
	{
		return getInt( key, 0, Integer.MIN_VALUE, Integer.MAX_VALUE );
	}
	protected int getInt( String key, int defaultValue )
	{
		return getInt( key, defaultValue, Integer.MIN_VALUE, Integer.MAX_VALUE );
	}
	protected int getInt( String key, int defaultValue, int min )
	{
		return getInt( key, defaultValue, min, Integer.MAX_VALUE );
	}
	protected int getInt( String key, int defaultValue, int min, int max )
	{
		// A missing or unparseable value falls back to defaultValue, which is clamped too.
		// Example: "150" with min 0 and max 100 gives 100, and default 5 with min 10 gives 10.
		int rc =  NumberUtils.toInt( getString( key ), defaultValue );
		rc = Math.max( rc, min );
		// The upper bound is applied last, so if min exceeds max the result is max.
		rc = Math.min( rc, max );

		return rc;
	}
	//----------------------------------------------------------------------
	// long
	//----------------------------------------------------------------------
	protected long getLong( String key )
	{
		return getLong( key, 0l, Long.MIN_VALUE, Long.MAX_VALUE );
	}
	protected long getLong( String key, long defaultValue )
	{
		return getLong( key, defaultValue, Long.MIN_VALUE, Long.MAX_VALUE );
	}
	protected long getLong( String key, long defaultValue, long min)
	{
		return getLong( key, defaultValue, min, Long.MAX_VALUE );
	}
	protected long getLong( String key, long defaultValue, long min, long max )
	{
		long rc =  NumberUtils.toLong( getString( key ), defaultValue );
		rc = Math.max( rc, min );
		rc = Math.min( rc, max );

		return rc;
	}
	//----------------------------------------------------------------------
	// float
	//----------------------------------------------------------------------
	protected float getFloat( String key )
	{
		// Float.MIN_VALUE is the smallest positive float, so the negated MAX_VALUE serves as the
		// lower bound.
		return getFloat( key, 0.0f, -Float.MAX_VALUE, Float.MAX_VALUE );
	}
	protected float getFloat( String key, float defaultValue )
	{
		return getFloat( key, defaultValue, -Float.MAX_VALUE, Float.MAX_VALUE );
	}
	protected float getFloat( String key, float defaultValue, float min)
	{
		return getFloat( key, defaultValue, min, Float.MAX_VALUE );
	}
	protected float getFloat( String key, float defaultValue, float min, float max )
	{
		// "NaN" parses and passes through both Math calls unchanged, ignoring the bounds.
		float rc =  NumberUtils.toFloat( getString( key ), defaultValue );
		rc = Math.max( rc, min );
		rc = Math.min( rc, max );

		return rc;
	}
	//----------------------------------------------------------------------
	// double
	//----------------------------------------------------------------------
	protected double getDouble( String key )
	{
		return getDouble( key, 0.0d, -Double.MAX_VALUE, Double.MAX_VALUE );
	}
	protected double getDouble( String key, double defaultValue )
	{
		return getDouble( key, defaultValue, -Double.MAX_VALUE, Double.MAX_VALUE );
	}
	protected double getDouble( String key, double defaultValue, double min)
	{
		return getDouble( key, defaultValue, min, Double.MAX_VALUE );
	}
	protected double getDouble( String key, double defaultValue, double min, double max )
	{
		double rc =  NumberUtils.toDouble( getString( key ), defaultValue );
		rc = Math.max( rc, min );
		rc = Math.min( rc, max );

		return rc;
	}
	protected String[] getStrings( String key )
	{
		return getStrings( key, new String[ 0 ] );
	}
	protected String[] getStrings( String key, String[] defaultValue )
	{
		String s = getString( key );
		if ( s == null )
		{
			// Returned as given, not copied.
			return defaultValue;
		}
		if ( s.length() == 0 )
		{
			// Without this, split would return one empty element.
			return new String[ 0 ];
		}
		// Only spaces around commas are trimmed, and trailing empty fields are dropped. Example:
		// "a , b,,c," gives {"a", "b", "", "c"}.
		return s.split( DELIMITER_REGEX );
	}
}
