/*
 * Manages short posts through SoliloquyAccess: listing, detail lookup, registration and deletion.
 * Detail lookup adds the poster's name and icon from SecurityCheckUtils and a like count from
 * FootprintsAccess. Registration numbers the post, sets its audience, author and timestamp, and
 * stores a copy of the text with tags removed. completionDto drops the requests for the fields
 * that are computed here rather than stored.
 */
package com.galdenor.hikyakucms.sample.sns.process;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.security.dto.UserDto;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.access.FootprintsAccess;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.access.SoliloquyAccess;
import com.galdenor.hikyakucms.sample.sns.dto.FootprintsSearchDto;
import com.galdenor.hikyakucms.sample.sns.dto.SoliloquyDto;
import com.galdenor.hikyakucms.sample.sns.dto.SoliloquySearchDto;

/**
 * つぶやきを管理するためのクラスです。
 * 
 */
public class SoliloquyProcess {

	/** 全員を表す文字列 **/
	public static final String PUBLIC = "System_set_all_user";

	private SoliloquyAccess _sa = null;
	private FootprintsAccess _fa = null;
	private Hatsuban2Access _ha = null;
	private SecurityCheckUtils _scu = null;

	public SoliloquyProcess() {
		_sa = new SoliloquyAccess();
		_fa = new FootprintsAccess();
		_ha = new Hatsuban2Access();
		_scu = new SecurityCheckUtils();
	}

	public SoliloquySearchDto find(SoliloquySearchDto ssd) throws Exception {
		return (SoliloquySearchDto) _sa.find(ssd);
	}

	public SoliloquyDto getDetail(SoliloquyDto sd) throws Exception {

		// The derived fields are cleared before the lookup so they are not requested from the
		// store; they are filled in below.
		completionDto(sd);

		/** つぶやきの情報を取得します。**/
		sd = (SoliloquyDto) _sa.findByPrimaryKey(sd);
		/** ユーザ情報を取得します。**/
		UserDto ud = _scu.getUserInf(sd.getItemValue(SoliloquyDto.ENTRY_USER), sd
				.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		/** つぶやきした人の情報を取得します。**/
		String unm = ud.getItemValue(2);
		if (unm == null || unm.length() == 0) {
			unm = ud.getItemValue(1);
		}
		sd.setItemValue(SoliloquyDto.ENTRY_NAME, unm);
		sd.setItemValue(SoliloquyDto.ICON, ud.getItemValue(8));

		/** つぶやきへのいいね！(ぽちっとな)の数を取得します。**/
		FootprintsSearchDto fsd = new FootprintsSearchDto();
		fsd.setRetrieveValue(FootprintsSearchDto.CATEGORY,
				Hatsuban2Access.HATSUBAN2_KBN.SOLILOQUY.getKey());
		fsd.setRetrieveValue(FootprintsSearchDto.KEY_SEQNO, sd
				.getItemValue(SoliloquyDto.SEQNO));
		fsd.setSysId(sd.getSysId());
		fsd = (FootprintsSearchDto) _fa.find(fsd);
		// The like count is the number of footprint keys found for this post's category and
		// sequence number, so a post with no footprints gets "0".
		sd.setItemValue(SoliloquyDto.FOOT_COUNT, Integer.toString(fsd.getKeys().size()));

		return sd;
	}

	private SoliloquyDto completionDto(SoliloquyDto sd) throws Exception {

		sd.clearRequest(SoliloquyDto.FOOT_COUNT);
		sd.clearRequest(SoliloquyDto.ENTRY_NAME);
		sd.clearRequest(SoliloquyDto.ICON);
		return sd;
	}

	public void regist(SoliloquyDto sd) throws Exception {

		/** 発番 **/
		sd.setItemValue(SoliloquyDto.SEQNO, _ha.getNextNo(
				Hatsuban2Access.HATSUBAN2_KBN.SOLILOQUY, null, sd.getSysId()));

		sd = completionDto(sd);
		// Only a PUBLISHING value of exactly "1" makes the post visible to everyone through
		// PUBLIC; any other value, including null, limits it to the posting user.
		if ("1".equals(sd.getItemValue(SoliloquyDto.PUBLISHING))) {
			sd.setItemValue(SoliloquyDto.TARGET, PUBLIC);
		} else {
			sd.setItemValue(SoliloquyDto.TARGET, sd
					.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		}
		sd.setItemValue(SoliloquyDto.ENTRY_USER, sd
				.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		StringBuilder sb = new StringBuilder();
		sb.append(DateUtil.getDate());
		sb.append(" ");
		sb.append(DateUtil.getTime());
		// The entry date is the current date and the current time joined by one space, in the
		// formats DateUtil returns.
		sd.setItemValue(SoliloquyDto.ENTRY_DATE, sb.toString());

		String dt = sd.getItemValue(SoliloquyDto.DETAIL);
		// Removes everything from a < to the nearest following >, so "<b>hi</b> there" becomes "hi
		// there". DETAIL keeps the original text and RET_DETAIL gets the stripped copy.
		dt = dt.replaceAll("<.+?>", "");
		sd.setItemValue(SoliloquyDto.RET_DETAIL, dt);
		_sa.regist(sd);
	}

	public void delete(SoliloquyDto sd) throws Exception {
		_sa.deleteNoExclusion(sd);
	}

}
