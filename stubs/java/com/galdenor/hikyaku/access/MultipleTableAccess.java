/*
 * Stand-in for the missing CMS framework: table access where each call names its table and all
 * calls share one connection (autocommit off), opened on first use, until commit() or rollBack().
 * DefaultTableAccess runs its calls through this class too. Values always travel as parameters.
 */
package com.galdenor.hikyaku.access;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface.COMMFLD;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface.USE_FLG;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class MultipleTableAccess {

	/** Connection parameter, see ConnectionFactory. */
	protected String connectionParameter;

	private Connection _conn = null;

	/** Per database.table: {data columns (upper case, without SYS_ID and COMMFLD), key columns}. */
	private static final Map<String, String[][]> META = new ConcurrentHashMap<String, String[][]>();

	private static final DateTimeFormatter UPDT_FMT = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

	/** Inserts the requested column items, SYS_ID and the common columns (UPDT = now). */
	public void regist(String tbl, DetailItemsInterface dii) throws SQLException {
		List<String> cols = new ArrayList<String>(), ps = new ArrayList<String>();
		for (Map.Entry<String, Integer> e : items(tbl, dii).entrySet()) {
			if (dii.isRequestItem(e.getValue())) {
				cols.add(e.getKey());
				ps.add(dii.getItemValue(e.getValue()));
			}
		}
		cols.add("SYS_ID");
		ps.add(dii.getSysId());
		String now = LocalDateTime.now().format(UPDT_FMT);
		for (COMMFLD f : COMMFLD.values()) {
			String v = f == COMMFLD.UPDT ? now : dii.getCommFld(f);
			cols.add(f.name());
			ps.add(v == null && f == COMMFLD.DEL ? USE_FLG.USE.getVal() : v);
		}
		exec("INSERT INTO " + tbl + " (" + String.join(", ", cols) + ") VALUES ("
				+ String.join(", ", Collections.nCopies(cols.size(), "?")) + ")", ps);
		dii.setCommFld(COMMFLD.UPDT, now);
	}

	/** Updates the row whose UPDT still equals the DTO's; no such row -> ExclusionException. */
	public void update(String tbl, DetailItemsInterface dii) throws ExclusionException, SQLException {
		write(tbl, dii, true);
	}

	public void updateNoExclusion(String tbl, DetailItemsInterface dii) throws SQLException {
		write(tbl, dii, false);
	}

	/** Deletes the row whose UPDT still equals the DTO's; no such row -> ExclusionException. */
	public void delete(String tbl, DetailItemsInterface dii) throws ExclusionException, SQLException {
		remove(tbl, dii, true);
	}

	public void deleteNoExclusion(String tbl, DetailItemsInterface dii) throws SQLException {
		remove(tbl, dii, false);
	}

	/**
	 * Reads the row of the DTO's keys into it (column items, NULL read as "", and common fields),
	 * or marks it not found.
	 */
	public DetailItemsInterface findByPrimaryKey(String tbl, DetailItemsInterface dii) throws SQLException {
		Map<String, Integer> items = items(tbl, dii);
		List<String> ps = new ArrayList<String>();
		String sql = "SELECT * FROM " + tbl + where(tbl, dii, false, ps);
		try (PreparedStatement st = prepare(sql, ps); ResultSet rs = st.executeQuery()) {
			dii.setNotFound(!rs.next());
			if (dii.isNotFound()) return dii;
			for (Map.Entry<String, Integer> e : items.entrySet()) dii.setItemValue(e.getValue(), Objects.toString(rs.getString(e.getKey()), ""));
			for (COMMFLD f : COMMFLD.values()) dii.setCommFld(f, rs.getString(f.name()));
		}
		return dii;
	}

	/** Selects the key items (default the key columns) of the rows that meet the conditions. */
	public RetrieveKeysInterface find(String tbl, RetrieveKeysInterface rki) throws SQLException {
		String[] sel = rki.getKeyItems() != null ? rki.getKeyItems() : meta(tbl)[1];
		if (sel.length == 0) throw new SQLException("no key columns: " + tbl);
		List<String> ps = new ArrayList<String>();
		ps.add(rki.getSysId());
		StringBuilder sql = new StringBuilder("SELECT ").append(String.join(", ", sel))
				.append(" FROM ").append(tbl).append(" WHERE SYS_ID = ?");
		for (int i = 0; i < rki.getItemCount(); i++) {
			String v = rki.getRetrieveValue(i);
			if (v == null) continue;
			String c = rki.getCondition(i).trim().toUpperCase();
			sql.append(" AND ").append(rki.getItemName(i)).append(' ').append(c);
			switch (c) {
			case "=", "<=", ">=", "<", ">", "<>", "LIKE" -> { sql.append(" ?"); ps.add(v); }
			case "IN" -> sql.append(" (").append(v).append(')');
			case "BETWEEN", "IS" -> sql.append(' ').append(v);
			default -> throw new SQLException("unknown condition: " + c);
			}
		}
		String sep = " ORDER BY ";
		for (int o : rki.getOrderItems()) {
			sql.append(sep).append(rki.getItemName(o < 0 ? -o - 1 : o)).append(o < 0 ? " DESC" : "");
			sep = ", ";
		}
		List<List<String>> rows = new ArrayList<List<String>>();
		try (PreparedStatement st = prepare(sql.toString(), ps); ResultSet rs = st.executeQuery()) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				List<String> row = new ArrayList<String>(n);
				for (int i = 1; i <= n; i++) row.add(rs.getString(i));
				rows.add(row);
			}
		}
		rki.setKeys(rows);
		return rki;
	}

	public void commit() throws SQLException {
		end(true);
	}

	public void rollBack() throws SQLException {
		end(false);
	}

	private void end(boolean commit) throws SQLException {
		if (_conn == null) return;
		try (Connection c = _conn) {
			_conn = null;
			if (commit) c.commit();
			else c.rollback();
		}
	}

	private void write(String tbl, DetailItemsInterface dii, boolean excl) throws SQLException {
		List<Integer> keys = Arrays.stream(keys(tbl, dii)).boxed().toList();
		List<String> sets = new ArrayList<String>(), ps = new ArrayList<String>();
		for (Map.Entry<String, Integer> e : items(tbl, dii).entrySet()) {
			if (dii.isRequestItem(e.getValue()) && !keys.contains(e.getValue())) {
				sets.add(e.getKey() + " = ?");
				ps.add(dii.getItemValue(e.getValue()));
			}
		}
		String now = LocalDateTime.now().format(UPDT_FMT);
		for (COMMFLD f : COMMFLD.values()) {
			String v = f == COMMFLD.UPDT ? now : dii.getCommFld(f);
			if (v != null) {
				sets.add(f.name() + " = ?");
				ps.add(v);
			}
		}
		if (exec("UPDATE " + tbl + " SET " + String.join(", ", sets) + where(tbl, dii, excl, ps), ps) == 0 && excl) {
			throw new ExclusionException("row changed or removed: " + tbl);
		}
		dii.setCommFld(COMMFLD.UPDT, now);
	}

	private void remove(String tbl, DetailItemsInterface dii, boolean excl) throws SQLException {
		List<String> ps = new ArrayList<String>();
		if (exec("DELETE FROM " + tbl + where(tbl, dii, excl, ps), ps) == 0 && excl) {
			throw new ExclusionException("row changed or removed: " + tbl);
		}
	}

	/** " WHERE keys AND SYS_ID [AND UPDT]", appending the values to ps. */
	private String where(String tbl, DetailItemsInterface dii, boolean excl, List<String> ps) throws SQLException {
		StringBuilder sb = new StringBuilder(" WHERE ");
		for (int k : keys(tbl, dii)) {
			sb.append(dii.getItemName(k)).append(" = ? AND ");
			ps.add(dii.getItemValue(k));
		}
		sb.append("SYS_ID = ?");
		ps.add(dii.getSysId());
		if (excl) {
			sb.append(" AND UPDT = ?");
			ps.add(dii.getCommFld(COMMFLD.UPDT));
		}
		return sb.toString();
	}

	/** Key item numbers: the DTO's pkeys, else the items named by the table's primary key. */
	private int[] keys(String tbl, DetailItemsInterface dii) throws SQLException {
		if (dii.getPkeys() != null) return dii.getPkeys();
		Map<String, Integer> items = items(tbl, dii);
		String[] cols = meta(tbl)[1];
		if (cols.length == 0) throw new SQLException("no key columns: " + tbl);
		int[] r = new int[cols.length];
		for (int i = 0; i < cols.length; i++) {
			Integer no = items.get(cols[i]);
			if (no == null) throw new SQLException("no item for key column " + tbl + "." + cols[i]);
			r[i] = no;
		}
		return r;
	}

	/** Column name -> item number, for the DTO's items that are data columns of the table. */
	private Map<String, Integer> items(String tbl, DetailItemsInterface dii) throws SQLException {
		List<String> cols = Arrays.asList(meta(tbl)[0]);
		Map<String, Integer> r = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < dii.getItemCount(); i++) {
			String n = dii.getItemName(i);
			if (n != null && cols.contains(n.toUpperCase())) r.put(n.toUpperCase(), i);
		}
		return r;
	}

	private String[][] meta(String tbl) throws SQLException {
		Connection c = conn();
		String id = c.getCatalog() + "." + tbl;
		String[][] m = META.get(id);
		if (m != null) return m;
		List<String> cols = new ArrayList<String>();
		List<String> skip = new ArrayList<String>(List.of("SYS_ID"));
		for (COMMFLD f : COMMFLD.values()) skip.add(f.name());
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM " + tbl + " WHERE 1 = 0")) {
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String n = md.getColumnLabel(i).toUpperCase();
				if (!skip.contains(n)) cols.add(n);
			}
		}
		TreeMap<Short, String> keys = new TreeMap<Short, String>();
		try (ResultSet rs = c.getMetaData().getPrimaryKeys(c.getCatalog(), null, tbl)) {
			while (rs.next()) {
				String n = rs.getString("COLUMN_NAME").toUpperCase();
				if (!n.equals("SYS_ID")) keys.put(rs.getShort("KEY_SEQ"), n);
			}
		}
		m = new String[][] { cols.toArray(new String[0]), keys.values().toArray(new String[0]) };
		META.put(id, m);
		return m;
	}

	private int exec(String sql, List<String> ps) throws SQLException {
		try (PreparedStatement st = prepare(sql, ps)) {
			return st.executeUpdate();
		}
	}

	private PreparedStatement prepare(String sql, List<String> ps) throws SQLException {
		PreparedStatement st = conn().prepareStatement(sql);
		for (int i = 0; i < ps.size(); i++) st.setString(i + 1, ps.get(i));
		return st;
	}

	private Connection conn() throws SQLException {
		if (_conn == null) {
			_conn = ConnectionFactory.getConnection(connectionParameter);
			_conn.setAutoCommit(false);
		}
		return _conn;
	}
}
