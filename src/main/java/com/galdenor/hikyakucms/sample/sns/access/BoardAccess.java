/*
 * Table access for M_BOARD on "hsmpl". Before an insert, a checked update or an unchecked update,
 * it derives a tag-stripped copy of the requested detail text into RET_DETAIL and then hands the
 * same record to the inherited write. Reads and deletes are inherited unchanged.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;
import com.galdenor.hikyaku.access.ExclusionException;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyakucms.sample.sns.dto.BoardDto;

import java.sql.SQLException;

/**
 * <pre>
 * 連絡掲示板アクセスクラス
 *
 * </pre>
 *
 *
 */
public class BoardAccess extends DefaultTableAccess  {

	/** テーブル名 */
	private final String TBLNM = "M_BOARD";

	/** 接続パラメータ */
	private final String PARM = "hsmpl";
	
	/**
	 * コンストラクター
	 */
	public BoardAccess() {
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
	 * 内容の編集
	 *
	 * @param cd
	 * @return cd
	 */
	private DetailItemsInterface completionDto(DetailItemsInterface cd) {
		
		// The copy is made only when DETAIL is a requested item and is non-empty, so an empty
		// detail leaves RET_DETAIL as the caller set it.
		if(cd.isRequestItem(BoardDto.DETAIL)) {
			
			String dtl = cd.getItemValue(BoardDto.DETAIL);

			if(dtl != null && dtl.length() > 0) {
				// The non-greedy match removes each tag on its own, so "<b>Hi</b> there" becomes
				// "Hi there". A greedy match would also swallow the text between the first and
				// last tag.
				cd.setItemValue(BoardDto.RET_DETAIL, dtl.replaceAll("<.+?>", ""));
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
