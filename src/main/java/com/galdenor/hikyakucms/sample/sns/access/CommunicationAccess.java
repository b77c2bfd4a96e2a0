/*
 * Table access for M_COMMUNICATION on "hsmpl" whose insert, checked update and unchecked update
 * first normalise the record. A period date that is not ten characters long is widened to the
 * earliest or latest date, and the detail text gets a tag-free copy in RET_DETAIL. Reads and
 * deletes are inherited unchanged.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;
import com.galdenor.hikyaku.access.ExclusionException;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyakucms.sample.sns.dto.CommunicationDto;

import java.sql.SQLException;

/**
 * <pre>
 * コミュニケーションアクセスクラス<br>
 *
 * </pre>
 *
 *
 */
public class CommunicationAccess extends DefaultTableAccess  {

	/** テーブル名 */
	private final String TBLNM = "M_COMMUNICATION";

	/** 接続パラメータ */
	private final String PARM = "hsmpl";
	
	/**
	 * コンストラクター
	 */
	public CommunicationAccess() {
		this.tableName = TBLNM;
		this.connectionParameter = PARM;
	}
	
	/**
	 * オーバーライド:DB登録
	 *
	 */
	@Override
	public void regist(DetailItemsInterface dii) throws SQLException {
		
		dii = completionDto(dii);
		super.regist(dii);
	}
	
	/**
	 * 日付・内容の編集
	 *
	 * @param cd
	 * @return cd
	 */
	private DetailItemsInterface completionDto(DetailItemsInterface cd) {
		
		// A requested start date whose length is not 10, for example an empty value, becomes
		// 0001/01/01 so the period has no lower bound.
		if(cd.isRequestItem(CommunicationDto.DAY_FROM) && cd.getItemValue(CommunicationDto.DAY_FROM).length() != 10) {
			cd.setItemValue(CommunicationDto.DAY_FROM, "0001/01/01");
		}
		
		// Likewise, an end date that is not ten characters long becomes 9999/12/31, leaving the
		// period open at the far end.
		if(cd.isRequestItem(CommunicationDto.DAY_TO) && cd.getItemValue(CommunicationDto.DAY_TO).length() != 10) {
			cd.setItemValue(CommunicationDto.DAY_TO, "9999/12/31");
		}

		if(cd.isRequestItem(CommunicationDto.DETAIL)) {
			
			String dtl = cd.getItemValue(CommunicationDto.DETAIL);

			if(dtl != null && dtl.length() > 0) {
				// The non-greedy pattern strips each tag separately, so "<p>a</p><p>b</p>" yields
				// "ab".
				cd.setItemValue(CommunicationDto.RET_DETAIL, dtl.replaceAll("<.+?>", ""));
			}
		}
		
		return cd;
	}
	
	/**
	 * オーバーライド:DB更新
	 *
	 */
	@Override
	public void update(DetailItemsInterface dii) throws ExclusionException, SQLException {
		
		dii = completionDto(dii);
		super.update(dii);
	}
	
	/**
	 * オーバーライド:DB更新（排他なし）
	 *
	 */
	@Override
	public void updateNoExclusion(DetailItemsInterface dii) throws SQLException {
		
		dii = completionDto(dii);
		super.updateNoExclusion(dii);
	}
	
}
