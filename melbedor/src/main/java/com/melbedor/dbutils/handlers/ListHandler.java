/*
 * Collects each row of a ResultSet, converted by a RowConverter, into an ArrayList in result
 * order. An empty result gives an empty list, never null.
 */
package com.melbedor.dbutils.handlers;

import com.melbedor.dbutils.RowConverter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.ResultSetHandler;

public class ListHandler implements ResultSetHandler {

    RowConverter converter;

    public ListHandler(RowConverter converter) {
        this.converter = converter;
    }

    public Object handle(ResultSet rs) throws SQLException {
        List objects = new ArrayList();
        while (rs.next()) {
            objects.add(converter.convert(rs));
        }
        return objects;
    }
}
