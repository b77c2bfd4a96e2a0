package com.galdenor.hikyakucms.sample.sns.process;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.PreparedItems;
import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.security.dto.UserDto;
import com.galdenor.hikyakucms.sample.sns.access.FootprintsAccess;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.access.SqlExec;
import com.galdenor.hikyakucms.sample.sns.dto.FootprintsDto;
import com.galdenor.hikyakucms.sample.sns.dto.FootprintsSearchDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 既読のビジネロジック。
 */
public class FootprintsProcess {
	/**
	 * 既読へのアクセス。
	 */
	private FootprintsAccess _fa = null;
	/**
	 * セキュリティチェック。
	 */
	private SecurityCheckUtils _scu = null;
	/**
	 * SqlExec。
	 */
	private SqlExec _se = null;

	/**
	 * コンストラクタ。
	 */
	public FootprintsProcess() {
		this._fa = new FootprintsAccess();
		this._scu = new SecurityCheckUtils();
		this._se = new SqlExec();
	}

	/**
	 * 既読者リスト。
	 * @param kbn　種別。
	 * @param keySeq　発番。
	 * @param sysId システムＩＤ。
	 * @param uid ユーザー ID。
	 * @return 既読者。
	 * @throws Exception DBエラー・システムエラー。
	 */
	public List<String[]> getCheckUsers(Hatsuban2Access.HATSUBAN2_KBN kbn, String keySeq, String sysId, String uid) throws Exception {
		List<String[]> ret = new ArrayList<String[]>();
		// One DTO is reused across the loop. Its key items 0 to 2 are reset on each pass because
		// findByPrimaryKey replaces it.
		FootprintsDto fd = new FootprintsDto();
		fd.setSysId(sysId);
		List<String> uids = this.getFootUser(kbn, keySeq, sysId);
		for (String id : uids) {
			// uid is the requesting user, passed on to every user lookup.
			UserDto ud = this._scu.getUserInf(id, uid);
			String unm = ud.getItemValue(2);
			if (unm == null || unm.length() == 0) {
				unm = ud.getItemValue(1);
			}

			fd.setItemValue(FootprintsDto.CATEGORY, kbn.getKey());
			fd.setItemValue(FootprintsDto.KEY_SEQNO, keySeq);
			fd.setItemValue(FootprintsDto.USER_ID, id);
			fd = (FootprintsDto)this._fa.findByPrimaryKey(fd);
			// Each row is {display name, user id, UPDT of the footprint record}.
			String[] dt = {unm, id, fd.getCommFld(DetailItemsInterface.COMMFLD.UPDT)};
			ret.add(dt);
		}

		return ret;
	}
	/**
	 * 既読となったユーザーリストの取得。
	 * @param kbn　種別。
	 * @param keySeq　発番。
	 * @param sysId システムＩＤ。
	 * @return 既読者リスト。
	 * @throws Exception DBエラー・システムエラー。
	 */
	private List<String> getFootUser(Hatsuban2Access.HATSUBAN2_KBN kbn, String keySeq, String sysId) throws Exception {
		List<String> ret = new ArrayList<String>();
		FootprintsSearchDto fsd = new FootprintsSearchDto();
		fsd.setRetrieveValue(FootprintsSearchDto.CATEGORY, kbn.getKey());
		fsd.setRetrieveValue(FootprintsSearchDto.KEY_SEQNO, keySeq);
		fsd.setSysId(sysId);
		fsd = (FootprintsSearchDto)this._fa.find(fsd);
		// Column 2 of each footprint row holds the user id.
		for (List<String> keys : fsd) {
			ret.add(keys.get(2));
		}
		return ret;
	}

	/**
	 * 未読者リスト。
	 * @param kbn　種別。
	 * @param keySeq 　発番。
	 * @param gids グループ（指定無しは全体）。
	 * @param sysId システムＩＤ。
	 * @param uid ユーザー ID。
	 * @param notme　自分は除外。
	 * @return 未読者リスト。
	 * @throws Exception DBエラー・システムエラー。
	 */
	public List<String[]> getNotCheckUsers(Hatsuban2Access.HATSUBAN2_KBN kbn, String keySeq, List<String> gids, String sysId, String uid, boolean notme) throws Exception {
		List<String[]> ret = new ArrayList<String[]>();
		List<String> uids = this.getFootUser(kbn, keySeq, sysId);

		// With notme, the caller is treated as having read, so they are skipped below. The list is
		// a new ArrayList built by getFootUser, so adding to it is local.
		if (notme) {
			uids.add(uid);
		}

		List<String> chkUid = null;
		// A null or empty group list means all users.
		if (gids == null || gids.size() == 0) {
			chkUid = this._scu.getUserAll();
		} else {
			chkUid = this._scu.getUserInGp(gids);
		}

		for (String auid : chkUid) {
			// contains is a linear scan, so the cost grows with readers times candidates.
			if (uids.contains(auid)) {
				continue;
			}

			UserDto ud = this._scu.getUserInf(auid, uid);
			String unm = ud.getItemValue(2);
			if (unm == null || unm.length() == 0) {
				unm = ud.getItemValue(1);
			}
			// The read time is empty, which keeps the same three-element shape as getCheckUsers.
			String[] dt = {unm, auid, ""};
			ret.add(dt);
		}

		return ret;
	}
	/**
	 * 既読状態か否かを判断。
	 * @param kbn　種別。
	 * @param keySeq 　発番。
	 * @param sysId システムＩＤ。
	 * @param uid ユーザー ID。
	 * @return 1既読、0未読。
	 * @throws Exception DBエラー・システムエラー。
	 */
	public String isFootprints(Hatsuban2Access.HATSUBAN2_KBN kbn, String keySeq, String sysId, String uid) throws Exception {
		FootprintsDto fd = new FootprintsDto();
		fd.setItemValue(FootprintsDto.CATEGORY, kbn.getKey());
		fd.setItemValue(FootprintsDto.KEY_SEQNO, keySeq);
		fd.setItemValue(FootprintsDto.USER_ID, uid);
		fd.setSysId(sysId);
		fd = (FootprintsDto)this._fa.findByPrimaryKey(fd);
		// Returns "1" when a footprint row exists for this category, seq and user, else "0".
		return fd.isNotFound() ? "0" : "1";
	}
	/**
	 * 既読情報の登録。
	 * @param fd 既読。
	 * @throws Exception DBエラー・システムエラー。
	 */
	public void add(FootprintsDto fd) throws Exception {
		this._fa.regist(fd);
	}

	/**
	 * 既読情報の削除。
	 * @param kbn　種別。
	 * @param keySeq 　発番。
	 * @param sysId システムＩＤ。
	 * @throws Exception DBエラー・システムエラー。
	 */
	public void delFootprints(Hatsuban2Access.HATSUBAN2_KBN kbn, String keySeq, String sysId) throws Exception {
		PreparedItems pi = new PreparedItems();
		pi.setSysId(sysId);
		Map<String, Object> pm = new HashMap<String, Object>();
		pm.put("CATEGORY", kbn.getKey());
		pm.put("SEQNO", keySeq);
		pi.addParam(pm);
		// Removes every footprint for this category and seq, for all users.
		this._se.delFootprints(pi);
	}
}
