/*
 * Deletes conversation rows from M_CONVERSATION over "hsmpl" through the multi-table access. That
 * access takes the table name on each call, so the constructor sets only the connection and
 * delConversation passes the table with the DTO.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.MultipleTableAccess;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationDto;

/**
 * <pre>
 * 会話データ削除アクセスクラス
 *
 * </pre>
 *
 *
 */
public class DeleteConversationAccess extends MultipleTableAccess  {

	/** テーブル名 会話*/
	private final String TBL = "M_CONVERSATION";	// テーブルを記述します
	/** 接続パラメータ */
	private final String PARM = "hsmpl";

	/**
	 * コンストラクター
	 */
	public DeleteConversationAccess() {
		this.connectionParameter = PARM;
	}

	public void delConversation(ConversationDto cd) throws Exception {
		delete(TBL,cd);
	}
}
