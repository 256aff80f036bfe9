/*
 * Contract for filling a Properties object from some source and returning it.
 */
package com.melbedor.util;

import java.util.Properties;

public interface PropertiesLoader
{
	public Properties load( Properties props ) throws Exception;
}
