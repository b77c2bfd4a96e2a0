/*
 * Saves board data from the display screen: the inherited update flow fills the BoardDto that
 * newDataObj supplies, using the BoardMap mapping, and callControl passes it to
 * BoardProcess.modify.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.dto.BoardDto;
import com.galdenor.hikyakucms.sample.sns.process.BoardProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.BoardMap;

/**
 * 表示画面に表示されているボードデータをデータベースへ反映させます。<br>
 * 
 * 当クラスは表示画面から送信されるボードデータをデータベースに<br>
 * 反映させます。<br>
 * 表示画面からのメッセージを解析して{@ref BoardDto}にセットし、<br>
 * {@ref BoardProcess}のメソッドを呼び出してデータベースに反映させます。<br>
 * 
 */
public class BoardUpdate extends StandardUpdateProcess {

	private BoardProcess _bp = null;

	/**
	 * 処理クラスを作成します。
	 */
	public BoardUpdate() {

		super();
		this._jim = new BoardMap();
		_bp = new BoardProcess();
	}

	@Override
	protected DetailItemsInterface newDataObj() {

		return new BoardDto();
	}

	private final String MSG_OK = "boardUpdate";

	/**
	 * ボードデータの更新処理を実行します。<br>
	 */
	@Override
	protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception {

		_bp.modify((BoardDto) dii);
		// This line is reached only if modify returns normally, so "1" under "boardUpdate" tells
		// the screen the update succeeded.
		msg.setResMsg(MSG_OK, "1");

		return msg;
	}
}
