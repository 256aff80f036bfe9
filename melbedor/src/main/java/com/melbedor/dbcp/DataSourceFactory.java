/*
 * Builds a commons-dbcp BasicDataSource by copying the pool settings of a DataSourceDefinition
 * onto it. The password goes through the definition's getPasswordPlainText, so decryption happens
 * here and not in the pool.
 */
package com.melbedor.dbcp;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

public class DataSourceFactory {

    public static DataSource createDataSource(final DataSourceDefinition definition) throws Exception {

        // BasicDataSource opens no connections until first use, so a bad URL, driver or
        // credentials show up then, not in this method.
        BasicDataSource ds = new BasicDataSource();

        ds.setDefaultAutoCommit(definition.isDefaultAutoCommit());
        ds.setDefaultReadOnly(definition.isDefaultReadOnly());
        ds.setDefaultTransactionIsolation(definition.getDefaultTransactionIsolation());
        ds.setDefaultCatalog(definition.getDefaultCatalog());
        ds.setDriverClassName(definition.getDriverClassName());
        ds.setMaxActive(definition.getMaxActive());
        ds.setMaxIdle(definition.getMaxIdle());
        ds.setMinIdle(definition.getMinIdle());
        ds.setInitialSize(definition.getInitialSize());
        ds.setMaxWait(definition.getMaxWait());
        ds.setTestOnBorrow(definition.isTestOnBorrow());
        ds.setTestOnReturn(definition.isTestOnReturn());
        ds.setTimeBetweenEvictionRunsMillis(definition.getTimeBetweenEvictionRunsMillis());
        ds.setNumTestsPerEvictionRun(definition.getNumTestsPerEvictionRun());
        ds.setMinEvictableIdleTimeMillis(definition.getMinEvictableIdleTimeMillis());
        ds.setTestWhileIdle(definition.isTestWhileIdle());
        ds.setUrl(definition.getUrl());
        ds.setUsername(definition.getUsername());
        ds.setValidationQuery(definition.getValidationQuery());
        ds.setAccessToUnderlyingConnectionAllowed(definition.isAccessToUnderlyingConnectionAllowed());
        ds.setPoolPreparedStatements(definition.isPoolPreparedStatements());
        ds.setMaxOpenPreparedStatements(definition.getMaxOpenPreparedStatements());
        // Any exception from getPasswordPlainText, such as a missing cipher or a bad key, is
        // reported as an invalid password with the cause attached. The raw getPassword value is
        // never copied to the pool.
        try {
            ds.setPassword(definition.getPasswordPlainText());
        } catch (Exception e) {
            throw new Exception("Error authenticating to resource.  Invalid password.", e);
        }
        return ds;
    }
}
