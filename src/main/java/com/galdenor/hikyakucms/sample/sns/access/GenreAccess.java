package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;

/**
 * <pre>
 * 投稿ジャンルアクセスクラス<br>
 *
 * </pre>
 *
 *
 */
public class GenreAccess extends DefaultTableAccess  {

	/** テーブル名 */
	private final String TBLNM = "M_GENRE";

	/** 接続パラメータ */
	private final String PARM = "hsmpl";
	
	/**
	 * コンストラクター
	 */
	public GenreAccess() {
		// Binds this object to table M_GENRE over connection parameter "hsmpl".
		this.tableName = TBLNM;
		this.connectionParameter = PARM;
	}

}
