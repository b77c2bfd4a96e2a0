/*
 * Stand-in for the missing CMS framework: users, groups and memberships of the sign-in stand-in,
 * read from S_USER, S_GROUP and S_USER_GROUP on the "hsmpl" connection.
 */
package com.galdenor.hikyaku.security;

import com.galdenor.hikyaku.access.ConnectionFactory;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.security.dto.GroupDto;
import com.galdenor.hikyaku.security.dto.UserDto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SecurityCheckUtils {

	private static final String CONNECTION = "hsmpl";

	public SecurityCheckUtils() {
	}

	/** The user uid; isNotFound() when there is none. operatorUid (the caller) is not used. */
	public UserDto getUserInf(String uid, String operatorUid) throws SQLException {
		return one(new UserDto(), "SELECT USER_ID, LOGIN_NAME, USER_NAME, ICON FROM S_USER WHERE USER_ID = ?", uid,
				UserDto.USER_ID, UserDto.LOGIN_NAME, UserDto.USER_NAME, UserDto.ICON);
	}

	/** The group gid; isNotFound() when there is none. operatorUid (the caller) is not used. */
	public GroupDto getGroupInf(String gid, String operatorUid) throws SQLException {
		return one(new GroupDto(), "SELECT GROUP_ID, GROUP_CODE, GROUP_NAME FROM S_GROUP WHERE GROUP_ID = ?", gid,
				GroupDto.GROUP_ID, GroupDto.GROUP_CODE, GroupDto.GROUP_NAME);
	}

	/** Ids of every user. */
	public List<String> getUserAll() throws SQLException {
		return column(query("SELECT USER_ID FROM S_USER ORDER BY USER_ID", Collections.<String>emptyList()));
	}

	/** Ids of the users in any of the groups gids, each once. */
	public List<String> getUserInGp(List<String> gids) throws SQLException {
		if (gids.isEmpty()) return new ArrayList<String>();
		String marks = String.join(",", Collections.nCopies(gids.size(), "?"));
		return column(query("SELECT DISTINCT USER_ID FROM S_USER_GROUP WHERE GROUP_ID IN (" + marks
				+ ") ORDER BY USER_ID", gids));
	}

	/** Ids of the groups of user uid, as a list the caller may add to. */
	public List<String> getGroupByUser(String uid) throws SQLException {
		return column(query("SELECT GROUP_ID FROM S_USER_GROUP WHERE USER_ID = ? ORDER BY GROUP_ID",
				Collections.singletonList(uid)));
	}

	/** Whether user uid belongs to at least one of the groups. */
	public boolean checkUserInGroups(String uid, List<String> groups) {
		try {
			return !Collections.disjoint(getGroupByUser(uid), groups);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The columns of the row of id into the items of dto in order, or dto marked not found. */
	private static <T extends DetailItemsInterface> T one(T dto, String sql, String id, int... items) throws SQLException {
		List<String[]> rows = query(sql, Collections.singletonList(id));
		dto.setNotFound(rows.isEmpty());
		for (int i = 0; !rows.isEmpty() && i < items.length; i++) dto.setItemValue(items[i], rows.get(0)[i]);
		return dto;
	}

	private static List<String> column(List<String[]> rows) {
		List<String> ret = new ArrayList<String>();
		for (String[] r : rows) ret.add(r[0]);
		return ret;
	}

	private static List<String[]> query(String sql, List<String> params) throws SQLException {
		List<String[]> ret = new ArrayList<String[]>();
		try (Connection con = ConnectionFactory.getConnection(CONNECTION);
				PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < params.size(); i++) ps.setString(i + 1, params.get(i));
			try (ResultSet rs = ps.executeQuery()) {
				int n = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					String[] r = new String[n];
					for (int i = 0; i < n; i++) r[i] = rs.getString(i + 1);
					ret.add(r);
				}
			}
		}
		return ret;
	}
}
