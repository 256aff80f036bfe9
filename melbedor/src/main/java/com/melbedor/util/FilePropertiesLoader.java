/*
 * Reads a properties file into the given Properties, or into a new one when null, and returns it.
 * Keys from the file replace existing ones, and with no file name nothing is read.
 */
package com.melbedor.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class FilePropertiesLoader implements PropertiesLoader
{
	private String file = null;

	public FilePropertiesLoader( String file )
	{
		this.file = file;
	}

	public Properties load( Properties props ) throws Exception
	{
		if ( props == null )
			props = new Properties();

		if ( file != null )
		{
			InputStream in = null;

			try
			{
				in = new FileInputStream( file );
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
