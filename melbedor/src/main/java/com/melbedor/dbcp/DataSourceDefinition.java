/*
 * Lists the pool settings a data source is built from. DataSourceConfig implements it from
 * configuration, and DataSourceFactory reads it to set up a commons-dbcp pool.
 */
package com.melbedor.dbcp;

public interface DataSourceDefinition {

    //initialise the datasource with these attributes

    public boolean isDefaultAutoCommit();

    public boolean isDefaultReadOnly();

    public int getDefaultTransactionIsolation();

    public String getDefaultCatalog();

    public String getDriverClassName();

    public int getMaxActive();

    public int getMaxIdle();

    public int getMinIdle();

    public int getInitialSize();

    public long getMaxWait();

    public boolean isTestOnBorrow();

    public boolean isTestOnReturn();

    public long getTimeBetweenEvictionRunsMillis();

    public int getNumTestsPerEvictionRun();

    public long getMinEvictableIdleTimeMillis();

    public boolean isTestWhileIdle();

    /**
     * DataSourceFactory never reads this flag or getPassword; it reads only getPasswordPlainText.
     */
    public boolean isPasswordEncrypted();

    public String getPassword();

    /**
     * Declared to throw because implementations may decrypt the password here, and that can fail.
     */
    public String getPasswordPlainText() throws Exception;

    public String getUrl();

    public String getUsername();

    public String getValidationQuery();

    public boolean isAccessToUnderlyingConnectionAllowed();

    public boolean isPoolPreparedStatements();

    public int getMaxOpenPreparedStatements();

}
