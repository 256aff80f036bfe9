-- The user tables of the login servlet and the realm tests, and their MariaDB user.
CREATE DATABASE IF NOT EXISTS logins;
CREATE USER IF NOT EXISTS 'logins'@'localhost' IDENTIFIED BY 'logins-pass';
CREATE USER IF NOT EXISTS 'logins'@'127.0.0.1' IDENTIFIED BY 'logins-pass';
GRANT SELECT, UPDATE ON logins.* TO 'logins'@'localhost';
GRANT SELECT, UPDATE ON logins.* TO 'logins'@'127.0.0.1';
DROP TABLE IF EXISTS logins.users, logins.user_apps;
CREATE TABLE logins.users (username VARCHAR(30) PRIMARY KEY, password VARCHAR(200) NOT NULL, bad_logins INT NOT NULL, pwd_changed DATETIME NOT NULL, pwd_status CHAR(1), last_login DATETIME);
CREATE TABLE logins.user_apps (username VARCHAR(30) NOT NULL, app VARCHAR(30) NOT NULL, permission VARCHAR(2) NOT NULL)
