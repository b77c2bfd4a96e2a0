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

		completionDto(sd);

		/** つぶやきの情報を取得します。**/
		sd = (SoliloquyDto) _sa.findByPrimaryKey(sd);
		/** ユーザ情報を取得します。**/
		UserDto ud = _scu.getUserInf(sd.getItemValue(2), sd
				.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		/** つぶやきした人の情報を取得します。**/
		String unm = ud.getItemValue(2);
		if (unm == null || unm.length() == 0) {
			unm = ud.getItemValue(1);
		}
		sd.setItemValue(7, unm);
		sd.setItemValue(9, ud.getItemValue(8));

		/** つぶやきへのいいね！(ぽちっとな)の数を取得します。**/
		FootprintsSearchDto fsd = new FootprintsSearchDto();
		fsd.setRetrieveValue(0,
				Hatsuban2Access.HATSUBAN2_KBN.SOLILOQUY.getKey());
		fsd.setRetrieveValue(1, sd
				.getItemValue(0));
		fsd.setSysId(sd.getSysId());
		fsd = (FootprintsSearchDto) _fa.find(fsd);
		int cnt = fsd.getKeys().size();

		sd.setItemValue(8, Integer.toString(cnt));

		return sd;
	}

	private SoliloquyDto completionDto(SoliloquyDto sd) throws Exception {

		sd.clearRequest(8);
		sd.clearRequest(7);
		sd.clearRequest(9);
		return sd;
	}

	public void regist(SoliloquyDto sd) throws Exception {

		/** 発番 **/
		sd.setItemValue(0, _ha.getNextNo(
				Hatsuban2Access.HATSUBAN2_KBN.SOLILOQUY, null, sd.getSysId()));

		sd = completionDto(sd);
		if ("1".equals(sd.getItemValue(5))) {
			sd.setItemValue(6, PUBLIC);
		} else {
			sd.setItemValue(6, sd
					.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		}
		sd.setItemValue(2, sd
				.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		StringBuilder sb = new StringBuilder();
		sb.append(DateUtil.getDate());
		sb.append(" ");
		sb.append(DateUtil.getTime());
		sd.setItemValue(3, sb.toString());

		String dt = sd.getItemValue(1);
		dt = dt.replaceAll("<.+?>", "");
		sd.setItemValue(4, dt);
		_sa.regist(sd);
	}

	public void delete(SoliloquyDto sd) throws Exception {
		_sa.deleteNoExclusion(sd);
	}

}
