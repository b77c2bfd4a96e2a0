/*
 * Binds the inherited table access to M_APPEND_FILE over the "hsmpl" connection in the constructor
 * and overrides nothing, so every operation is the superclass's.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;

/**
 * <pre>
 * 添付ファイルアクセスクラス<br>
 *
 * </pre>
 *
 *
 */
public class AppendFileAccess extends DefaultTableAccess  {

	/** テーブル名 */
	private final String TBLNM = "M_APPEND_FILE";

	/** 接続パラメータ */
	private final String PARM = "hsmpl";
	
	/**
	 * コンストラクター
	 */
	public AppendFileAccess() {
		this.tableName = TBLNM;
		this.connectionParameter = PARM;
	}

}
