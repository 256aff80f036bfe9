/*
 * Converts the first row of a ResultSet and throws DataNotFoundException when there is none. Rows
 * after the first are not read.
 */
package com.melbedor.dbutils.handlers;

import com.melbedor.dbutils.RowConverter;
import com.melbedor.sql.DataNotFoundException;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.dbutils.ResultSetHandler;

public class UniqueRowHandler implements ResultSetHandler {

    RowConverter converter;

    public UniqueRowHandler(RowConverter converter) {
        this.converter = converter;
    }

    public Object handle(ResultSet rs) throws SQLException {
        if (rs.next()) {
            return converter.convert(rs);
        } else {
            throw new DataNotFoundException("No data was found in the ResultSet");
        }
    }
}
