/*
 * Reads connection-pool settings from "dataSource.*" configuration keys through the AppConfig
 * getters, with a default where one is passed. Subclasses supply the configuration source, and
 * DataSourceFactory copies these values onto a pool. The password is treated as encrypted by
 * default and is decrypted on demand with the Blowfish transformation and getKey().
 */
package com.melbedor.dbcp;

import com.melbedor.crypto.Key;
import com.melbedor.crypto.SimpleCipher;
import com.melbedor.util.AppConfig;

import java.sql.Connection;

public abstract class DataSourceConfig
        extends AppConfig
        implements DataSourceDefinition, Key {

    /**
     * Null makes the cipher use its default key; override this to decrypt with a different key.
     */
    public byte[] getKey() {
        return null;
    }

    public boolean isDefaultAutoCommit() {
        return getBoolean("dataSource.defaultAutoCommit", true);
    }

    public boolean isDefaultReadOnly() {
        return getBoolean("dataSource.defaultReadOnly", false);
    }

    public int getDefaultTransactionIsolation() {
        return getInt("dataSource.defaultTransactionIsolation", Connection.TRANSACTION_READ_COMMITTED, 0);
    }

    public String getDefaultCatalog() {
        return getString("dataSource.defaultCatalog");
    }

    public String getDriverClassName() {
        return getString("dataSource.driverClassName");
    }

    public int getMaxActive() {
        return getInt("dataSource.maxActive", 8, 0);
    }

    public int getMaxIdle() {
        return getInt("dataSource.maxIdle", 8, 0);
    }

    public int getMinIdle() {
        return getInt("dataSource.minIdle", 0, 0);
    }

    public int getInitialSize() {
        return getInt("dataSource.initialSize", 0, 0);
    }

    /**
     * A max wait of -1 makes commons-dbcp wait indefinitely for a free connection.
     */
    public long getMaxWait() {
        return getLong("dataSource.maxWait", -1L, -1L);
    }

    public boolean isTestOnBorrow() {
        return getBoolean("dataSource.testOnBorrow", true);
    }

    public boolean isTestOnReturn() {
        return getBoolean("dataSource.testOnReturn", false);
    }

    public long getTimeBetweenEvictionRunsMillis() {
        // A value of -1 means commons-dbcp runs no idle evictor, so the eviction and
        // test-while-idle settings then have no effect.
        return getLong("dataSource.timeBetweenEvictionRunsMillis", -1L, -1L);
    }

    public int getNumTestsPerEvictionRun() {
        return getInt("dataSource.numTestsPerEvictionRun", 3, 0);
    }

    /**
     * 1000 * 60 * 30 gives 1,800,000 ms.
     */
    public long getMinEvictableIdleTimeMillis() {
        //Default is 30 minutes.
        return getLong("dataSource.minEvictableIdleTimeMillis", 1000L * 60 * 30, 0L);
    }

    public boolean isTestWhileIdle() {
        return getBoolean("dataSource.testWhileIdle", false);
    }

    /**
     * Defaults to true, so the password is used as stored only when this key is set to false.
     */
    public boolean isPasswordEncrypted() {
        return getBoolean("dataSource.passwordEncrypted", true);
    }

    public String getPassword() {
        return getString("dataSource.password");
    }

    public String getPasswordPlainText() throws Exception {

        if (isPasswordEncrypted()) {
            // No format is given, so the stored password must be HEX text of the Blowfish
            // ciphertext made with the same key.
            SimpleCipher cipher = new SimpleCipher(SimpleCipher.BLOWFISH.getTransformation(), getKey());

            return cipher.decrypt(getPassword());
        }
        return getPassword();
    }

    public String getUrl() {
        return getString("dataSource.url");
    }

    public String getUsername() {
        return getString("dataSource.username");
    }

    public String getValidationQuery() {
        return getString("dataSource.validationQuery");
    }

    public boolean isAccessToUnderlyingConnectionAllowed() {
        return getBoolean("dataSource.accessToUnderlyingConnectionAllowed", false);
    }

    public boolean isPoolPreparedStatements() {
        return getBoolean("dataSource.poolPreparedStatements", false);
    }

    /**
     * A value of -1 leaves the number of open pooled statements unlimited in commons-dbcp.
     */
    public int getMaxOpenPreparedStatements() {
        return getInt("dataSource.maxOpenPreparedStatements", -1, -1);
    }
}
