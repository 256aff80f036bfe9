/*
 * SQLException subtype, with or without a message, that callers can catch separately.
 */
package com.melbedor.sql;

import java.sql.SQLException;

public class DataNotFoundException extends SQLException {
	public DataNotFoundException() {
		super();
	}
	
	public DataNotFoundException(String msg) {
		super(msg);
	}
	
}
