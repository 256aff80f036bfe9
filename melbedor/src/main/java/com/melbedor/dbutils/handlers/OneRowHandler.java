/*
 * Converts only the first row of a ResultSet and ignores the rest. With no rows it returns the
 * alternate value, which is null unless the constructor was given one.
 */
package com.melbedor.dbutils.handlers;

import com.melbedor.dbutils.RowConverter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.dbutils.ResultSetHandler;

public class OneRowHandler implements ResultSetHandler {

    RowConverter converter;
    Object alternate;

    public OneRowHandler(RowConverter converter) {
        this(converter, null);
    }

    public OneRowHandler(RowConverter converter, Object alternate) {
        this.converter = converter;
        this.alternate = alternate;
    }

    public Object handle(ResultSet rs) throws SQLException {
        if (rs.next()) {
            // The cursor is left on the first row; later rows are not read.
            return converter.convert(rs);
        }
        return alternate;
    }
}
