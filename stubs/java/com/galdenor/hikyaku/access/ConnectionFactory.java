/*
 * Stand-in for the missing CMS framework: opens the JDBC connection that a connection parameter
 * names. The settings come from hikyaku/connection.properties on the class path
 * (<param>.url, <param>.user, <param>.password); a system property of the same name, or the
 * environment variable <PARAM>_URL, <PARAM>_USER, <PARAM>_PASSWORD, overrides each.
 */
package com.galdenor.hikyaku.access;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class ConnectionFactory {

	private static final String SETTINGS = "/hikyaku/connection.properties";

	public static Connection getConnection(String param) throws SQLException {
		Properties p = load();
		return DriverManager.getConnection(setting(p, param, "url"), setting(p, param, "user"), setting(p, param, "password"));
	}

	private static String setting(Properties p, String param, String name) throws SQLException {
		String key = param + "." + name;
		String v = System.getProperty(key);
		if (v == null) v = System.getenv((param + "_" + name).toUpperCase());
		if (v == null) v = p.getProperty(key);
		if (v == null) throw new SQLException("no setting " + key);
		return v;
	}

	private static Properties load() throws SQLException {
		Properties p = new Properties();
		try (InputStream in = ConnectionFactory.class.getResourceAsStream(SETTINGS)) {
			if (in != null) p.load(in);
		} catch (IOException e) {
			throw new SQLException(e);
		}
		return p;
	}
}
