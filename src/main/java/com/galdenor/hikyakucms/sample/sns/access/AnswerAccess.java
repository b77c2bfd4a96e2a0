/*
 * Binds the inherited table access to M_ANSWER over the "hsmpl" connection in the constructor and
 * overrides nothing, so every operation is the superclass's.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;

/**
 * <pre>
 * アンケート回答データアクセスクラス<br>
 *
 * </pre>
 *
 *
 */
public class AnswerAccess extends DefaultTableAccess  {

	/** テーブル名 */
	private final String TBLNM = "M_ANSWER";

	/** 接続パラメータ */
	private final String PARM = "hsmpl";
	
	/**
	 * コンストラクター
	 */
	public AnswerAccess() {
		this.tableName = TBLNM;
		this.connectionParameter = PARM;
	}

}
