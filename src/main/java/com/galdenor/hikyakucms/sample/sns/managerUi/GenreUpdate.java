/*
 * Adds or updates a genre depending on the "upkbn" request value, and on either path reports
 * success by setting "updateok" to "1".
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.dto.GenreDto;
import com.galdenor.hikyakucms.sample.sns.process.GenreProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.GenreMap;

/**
 * ジャンル更新
 * 
 */

public class GenreUpdate extends StandardUpdateProcess {
	private GenreProcess _gp = null;
	
	public GenreUpdate() {
		_jim = new GenreMap();
		_gp = new GenreProcess();
	}
	
	protected DetailItemsInterface newDataObj() {
		return new GenreDto();
	}

	private final String UPD_KBN = "upkbn";
    private final String MSG_OK = "updateok";
	
	protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception {
		String kbn = msg.getReqStr(UPD_KBN);
		// 追加は新情報をそのまま登録、更新の場合は既存情報に入力値を反映
		if (kbn.equals("a")) {
			_gp.regist((GenreDto)dii);
			msg.setResMsg(MSG_OK, "1");
			return msg;
		}
		// The update loads the stored genre by GENRE_ID and this sysId, then copies only the name
		// and color from the input, so other stored fields keep their values.
		GenreDto gd = new GenreDto();
		gd.setItemValue(GenreDto.GENRE_ID, dii.getItemValue(GenreDto.GENRE_ID));
		gd.setSysId(sysId);
		// 該当情報を検索
		gd = _gp.getDetail(gd);
		gd.setItemValue(GenreDto.GENRE_NAME, dii.getItemValue(GenreDto.GENRE_NAME));
		gd.setItemValue(GenreDto.COLOR, dii.getItemValue(GenreDto.COLOR));
		_gp.update(gd);
		msg.setResMsg(MSG_OK, "1");
		return msg;
	}

}
