package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;

/**
 * <pre>
 * フットプリントアクセスクラス<br>
 *
 * </pre>
 *
 *
 */
public class FootprintsAccess extends DefaultTableAccess  {

	/** テーブル名 */
	private final String TBLNM = "M_FOOTPRINTS";

	/** 接続パラメータ */
	private final String PARM = "hsmpl";
	
	/**
	 * コンストラクター
	 */
	public FootprintsAccess() {
		// Binds this object to table M_FOOTPRINTS over connection parameter "hsmpl".
		this.tableName = TBLNM;
		this.connectionParameter = PARM;
	}

}
