/*
 * Reads and evaluates posting restrictions by group, using SecurityCheckUtils for group and
 * membership data. getGroups turns stored restriction rows into group ID and name pairs.
 * getGroupCondition builds a quoted list for an SQL IN clause. checkIngroup tests a
 * comma-separated list of group IDs against a user.
 */
package com.galdenor.hikyakucms.sample.sns.process;

import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.security.dto.GroupDto;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.access.RestrictionAccess;
import com.galdenor.hikyakucms.sample.sns.dto.RestrictionSearchDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 掲示制限グループを管理するクラスです
 * 
 */
public class RestrictionProcess {

	/** 全員を表す文字列 **/
	public static final String ALL_USERID = "system_setting_all_user";

	private RestrictionAccess _ra = null;
	private SecurityCheckUtils _scu = null;

	public RestrictionProcess() {
		_ra = new RestrictionAccess();
		_scu = new SecurityCheckUtils();
	}

	/**
	 * 掲示のグループ制限情報を取得します。
	 * 
	 * @param kbn
	 * @param seq
	 * @param sysId
	 * @param uid
	 * @return String[]{gid, gnm} の集合
	 * @throws Exception
	 */
	public List<String[]> getGroups(Hatsuban2Access.HATSUBAN2_KBN kbn, String seq, String sysId,
			String uid) throws Exception {

		List<String[]> ret = new ArrayList<String[]>();

		RestrictionSearchDto rsd = new RestrictionSearchDto();
		rsd.setRetrieveValue(RestrictionSearchDto.CATEGORY, kbn.getKey());
		rsd.setRetrieveValue(RestrictionSearchDto.KEY_SEQNO, seq);
		rsd.setSysId(sysId);

		rsd = (RestrictionSearchDto) _ra.find(rsd);

		// Column 2 of each restriction row holds the group ID; groups that the security layer
		// cannot find for this user are left out of the result.
		for (List<String> keys : rsd) {
			GroupDto gd = _scu.getGroupInf(keys.get(2),
					uid);

			if (!gd.isNotFound()) {
				String[] dt = { keys.get(2),
						gd.getItemValue(2) };
				ret.add(dt);
			}
		}

		return ret;
	}

	/**
	 * DBを検索するための所属グループの条件句を作って返します。<br>
	 * 自分の所属グループに加え、全員を表す掲示制御キー(all)も加えます。<br>
	 * 個人制御の場合、自分自身のユーザIDも加えます。<br>
	 * 
	 * 例：...in(all, 000C00001, AM10002A1, 000C000D1, 000C000C5)<br>
	 * 
	 * @param uid
	 * @param uadd
	 * @return 'all','GROUP1','GROUP2',...
	 */
	public String getGroupCondition(String uid, boolean uadd) {

		List<String> grps = null;

		try {
			// If the group lookup throws, the condition still holds the all-user key, plus the
			// user ID when uadd is set.
			grps = _scu.getGroupByUser(uid);
		} catch (Exception ex) {
			grps = new ArrayList<String>();
		}
		/** 全員を表す文字列を加えます。**/
		grps.add(ALL_USERID);
		/** 自分のIDを加えます。**/
		if (uadd)
			grps.add(uid);

		StringBuilder sb = new StringBuilder();
		for (String grp : grps) {
			sb.append("'");
			/** SQLの文字列リテラルとして引用符をエスケープします。**/
			sb.append(String.valueOf(grp).replace("'", "''"));
			sb.append("',");
		}
		// The all-user key is always appended, so there is always a trailing comma to trim.
		// Example: groups [G1] with uadd true and uid u1 give 'G1','system_setting_all_user','u1'.
		sb.setLength(sb.length() - 1);

		return sb.toString();
	}

	/**
	 * ユーザが指定のグループに所属しているかを検査します。
	 * 
	 * @param uid
	 * @param groups
	 * @return
	 */
	public boolean checkIngroup(String uid, String groups) {

		if (groups == null || groups.length() == 0) {
			return false;
		}

		// Example: "G1,G2" gives [G1, G2]. Entries are not trimmed, so "G1, G2" passes " G2" with
		// its leading space.
		String[] grps = groups.split(",");
		List<String> grpl = new ArrayList<String>();
		for (int i = 0; i < grps.length; i++)
			grpl.add(grps[i]);

		return _scu.checkUserInGroups(uid, grpl);
	}

}
