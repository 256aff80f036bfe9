/*
 * Turns the current ResultSet row into one object; the callers advance the cursor.
 */
package com.melbedor.dbutils;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface RowConverter {

    public Object convert(final ResultSet rs) throws SQLException;
}
