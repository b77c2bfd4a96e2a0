/*
 * Reads and writes board entries through BoardAccess and adds display values that the row lacks.
 * getDetail loads the row, then names its group and its last updater through SecurityCheckUtils,
 * as seen by the current user. modify stamps that user as the updater and picks insert or update.
 * Both call completionDto first.
 */
package com.galdenor.hikyakucms.sample.sns.process;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.security.dto.GroupDto;
import com.galdenor.hikyaku.security.dto.UserDto;
import com.galdenor.hikyakucms.sample.sns.access.BoardAccess;
import com.galdenor.hikyakucms.sample.sns.dto.BoardDto;

/**
 * 掲示板のビジネスロジックを提供します。
 */
public class BoardProcess {
	/**
	 * 掲示板へのアクセス。
	 */
	private BoardAccess _ba = null;
	/**
	 * セキュリティチェック。
	 */
	private SecurityCheckUtils _scu = null;

	/**
	 * コンストラクション。
	 */
	public BoardProcess() {
		_ba = new BoardAccess();
		_scu = new SecurityCheckUtils();
	}

	/**
	 * 詳細情報の取得。
	 * @param bd 掲示板キー。
	 * @return 掲示板情報。
	 * @throws Exception 処理例外。
	 */
	public BoardDto getDetail(BoardDto bd) throws Exception {
		bd = this.completionDto(bd);
		bd = (BoardDto)this._ba.findByPrimaryKey(bd);

		String gid = bd.getItemValue(BoardDto.GROUP_ID);
		// The id "alusr" is not looked up; it gets fixed all-user labels instead.
		if ("alusr".equals(gid)) {
			bd.setItemValue(BoardDto.GROUP_NAME, "全ユーザー");
			bd.setItemValue(BoardDto.GROUP_CODE, "All User");
		} else {
			GroupDto gd = this._scu.getGroupInf(gid, bd.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
			bd.setItemValue(BoardDto.GROUP_NAME, gd.getItemValue(2));
			bd.setItemValue(BoardDto.GROUP_CODE, gd.getItemValue(1));
		}

		String lusr = bd.getItemValue(BoardDto.LAST_UPUSER);
		// With no last updater, USER_NAME stays unset; a blank display name (item 2) falls back to
		// item 1.
		if (lusr != null && lusr.length() > 0) {
			UserDto ud = this._scu.getUserInf(lusr, bd.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
			String unm = ud.getItemValue(2);
			if (unm == null || unm.length() == 0) {
				unm = ud.getItemValue(1);
			}
			bd.setItemValue(BoardDto.USER_NAME, unm);
		}

		return bd;
	}
	/**
	 * 取得項目を略称を補完する。
	 * @param bd 掲示板キー。
	 * @return 補完後の掲示板情報。
	 */
	private BoardDto completionDto(BoardDto bd) {
		// getDetail fills these three items itself from the group and user lookups, after the
		// board row is read.
		bd.clearRequest(BoardDto.GROUP_NAME);
		bd.clearRequest(BoardDto.GROUP_CODE);
		bd.clearRequest(BoardDto.USER_NAME);
		return bd;
	}

	/**
	 * 掲示板更新。
	 * @param bd 掲示板情報。
	 * @throws Exception 処理例外。
	 */
	public void modify(BoardDto bd) throws Exception {
		bd = this.completionDto(bd);
		bd.setItemValue(BoardDto.LAST_UPUSER, bd.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		String chk = bd.getCommFld(DetailItemsInterface.COMMFLD.UPDT);
		// With no update time in the common fields, the entry goes to regist; any value sends it
		// to update.
		if (chk == null || chk.length() == 0) {
			this._ba.regist(bd);
		} else {
			this._ba.update(bd);
		}
	}
}
