/*
 * Stand-in for the missing CMS framework: runs a statement written by the project. The statement
 * is named after the subclass method that calls update() and is read from the resource
 * <SubclassSimpleName>.properties beside the subclass; :NAME placeholders are bound from the
 * PreparedItems' params, :SYSID from its sysId.
 */
package com.galdenor.hikyaku.access;

import com.galdenor.hikyaku.dataobject.PreparedItems;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PreparedSqlAccess {

	/** A quoted literal (kept as it stands) or a :NAME placeholder. */
	private static final Pattern TOKEN = Pattern.compile("'(?:[^']|'')*'|:([A-Za-z_][A-Za-z0-9_]*)");

	private String _connectionParameter;

	public void setConnectionParameter(String param) {
		_connectionParameter = param;
	}

	/** Runs the statement named after the calling method and commits it. */
	protected void update(PreparedItems pi) throws IOException, SQLException {
		String name = StackWalker.getInstance().walk(s -> s
				.filter(f -> !f.getClassName().equals(PreparedSqlAccess.class.getName()))
				.findFirst()).get().getMethodName();
		Properties p = new Properties();
		String res = getClass().getSimpleName() + ".properties";
		try (InputStream in = getClass().getResourceAsStream(res)) {
			if (in == null) throw new IOException("no resource " + res + " beside " + getClass().getName());
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		String sql = p.getProperty(name);
		if (sql == null) throw new IOException("no statement " + name + " in " + res);
		List<Object> vals = new ArrayList<Object>();
		Matcher m = TOKEN.matcher(sql);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			String key = m.group(1);
			if (key == null) continue;
			if (key.equals("SYSID")) vals.add(pi.getSysId());
			else if (pi.getParams().containsKey(key)) vals.add(pi.getParams().get(key));
			else throw new SQLException("no value for :" + key + " in " + name);
			m.appendReplacement(sb, "?");
		}
		m.appendTail(sb);
		try (Connection c = ConnectionFactory.getConnection(_connectionParameter)) {
			c.setAutoCommit(false);
			try (PreparedStatement st = c.prepareStatement(sb.toString())) {
				for (int i = 0; i < vals.size(); i++) st.setObject(i + 1, vals.get(i));
				st.executeUpdate();
				c.commit();
			} catch (SQLException e) {
				c.rollback();
				throw e;
			}
		}
	}
}
