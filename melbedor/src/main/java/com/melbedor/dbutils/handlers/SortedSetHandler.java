/*
 * Converts each row of a ResultSet into a TreeSet ordered by the comparator, or by natural
 * ordering when the comparator is null.
 */
package com.melbedor.dbutils.handlers;

import com.melbedor.dbutils.RowConverter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.dbutils.ResultSetHandler;

public class SortedSetHandler implements ResultSetHandler {

    RowConverter converter;
    Comparator comparator;

    public SortedSetHandler(RowConverter converter) {
        this.converter = converter;
    }

    public SortedSetHandler(RowConverter converter, Comparator comparator) {
        this(converter);
        this.comparator = comparator;
    }

    /**
     * handle calls this method rather than reading the field, so a subclass can override it to
     * supply the ordering.
     */
    public Comparator comparator() {
        return comparator;
    }

    public Object handle(ResultSet rs) throws SQLException {
        SortedSet objects = new TreeSet(comparator());
        while (rs.next()) {
            // Rows whose objects compare as equal are kept only once; with no comparator each
            // object must be Comparable, or add throws.
            objects.add(converter.convert(rs));
        }
        return objects;
    }
}
