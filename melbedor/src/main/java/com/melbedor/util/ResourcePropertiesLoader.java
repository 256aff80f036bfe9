/*
 * Reads properties from a classpath resource, looked up relative to this class, into the caller's
 * Properties object or a new one.
 */
package com.melbedor.util;

import java.io.InputStream;
import java.util.Properties;

public class ResourcePropertiesLoader implements PropertiesLoader
{
	private String name = null;

	public ResourcePropertiesLoader( String name )
	{
		this.name = name;
	}

	public Properties load( Properties props ) throws Exception
	{
		// A null argument gets a fresh object, so callers should use the return value.
		if ( props == null )
			props = new Properties();

		if ( name != null )
		{
			InputStream in = null;

			try
			{
				in = this.getClass().getResourceAsStream( name );
				props.load( in );
			}
			finally
			{
				if ( in != null )
				{
					in.close();
					in = null;
				}
			}
		}
		return props;
	}
}
