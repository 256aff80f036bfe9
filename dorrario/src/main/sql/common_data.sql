-- The agency's common lookup data read by gov.dorrario.util.CommonDataLoader, and its read-only user.
-- Load it once as root: mariadb -u root < dorrario/src/main/sql/common_data.sql
CREATE DATABASE IF NOT EXISTS common_data;
CREATE USER IF NOT EXISTS 'common'@'localhost' IDENTIFIED BY 'common-pass';
CREATE USER IF NOT EXISTS 'common'@'127.0.0.1' IDENTIFIED BY 'common-pass';
GRANT SELECT ON common_data.* TO 'common'@'localhost';
GRANT SELECT ON common_data.* TO 'common'@'127.0.0.1';
USE common_data;
DROP TABLE IF EXISTS states, regions, languages, countries, disaster_types;
CREATE TABLE regions (id INT PRIMARY KEY, title VARCHAR(20) NOT NULL, description VARCHAR(100));
CREATE TABLE states (id INT PRIMARY KEY, shortname CHAR(2) NOT NULL, name VARCHAR(60) NOT NULL, regionid INT NOT NULL);
CREATE TABLE languages (shortname VARCHAR(5) PRIMARY KEY, name VARCHAR(40) NOT NULL);
CREATE TABLE countries (code_alpha2 CHAR(2) PRIMARY KEY, code_alpha3 CHAR(3) NOT NULL, code_numeric CHAR(3) NOT NULL, name VARCHAR(80) NOT NULL);
CREATE TABLE disaster_types (id INT PRIMARY KEY, type VARCHAR(40) NOT NULL);
INSERT INTO regions VALUES (2,'Region II','New York area'),(7,'Region VII','Missouri area'),(9,'Region IX','California area');
INSERT INTO states VALUES (1,'CA','California',9),(2,'KS','Kansas',7),(3,'MO','Missouri',7),(4,'NY','New York',2),(5,'NV','Nevada',9);
INSERT INTO languages VALUES ('en','English'),('es','Spanish'),('fr','French');
INSERT INTO countries VALUES ('US','USA','840','United States'),('CA','CAN','124','Canada'),('MX','MEX','484','Mexico');
INSERT INTO disaster_types VALUES (1,'Flood'),(2,'earthquake'),(3,'Hurricane');
