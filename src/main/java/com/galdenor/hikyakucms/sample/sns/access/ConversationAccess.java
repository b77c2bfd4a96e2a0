/*
 * Binds the inherited table access to M_CONVERSATION over the "hsmpl" connection in the
 * constructor and overrides nothing, so every operation is the superclass's.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;

/**
 * <pre>
 * 会話データアクセスクラス<br>
 *
 * </pre>
 *
 *
 */
public class ConversationAccess extends DefaultTableAccess  {

	/** テーブル名 */
	private final String TBLNM = "M_CONVERSATION";

	/** 接続パラメータ */
	private final String PARM = "hsmpl";
	
	/**
	 * コンストラクター
	 */
	public ConversationAccess() {
		this.tableName = TBLNM;
		this.connectionParameter = PARM;
	}

}
