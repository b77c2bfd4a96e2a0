/*
 * Shows one reply-thread entry: setKeys takes the sequence number, callControl reads the entry by
 * primary key through ConversationProcess, and editItems sets screen flags for replying, updating
 * and the title before the inherited editing runs.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardDetailProcess;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationDto;
import com.galdenor.hikyakucms.sample.sns.process.ConversationProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.ConversionMap;

/**
 * 表示画面から返信情報の詳細要求を受け取って処理します。<br>
 * <br>
 * このクラスは表示画面から返信情報の主キーを受け取って、<br>
 * データベースから詳細情報を取得して返します。<br>
 * 
 */
public class ConversationDetail extends StandardDetailProcess {

	private ConversationProcess _cp = null;

	/**
	 * 処理クラスの作成を行います。
	 * 
	 */
	public ConversationDetail() {

		super();
		this._jim = new ConversionMap();
		_cp = new ConversationProcess();
	}

	@Override
	protected DetailItemsInterface newDataObj() {

		return new ConversationDto();
	}

	@Override
	protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {

		return _cp.findByPrimaryKey((ConversationDto)dii);
	}

	/**
	 * primaryKeyセットを行います。<br>
	 * 表示画面から受け取ったメッセージに含まれている主キー情報を<br>
	 * パラメータで受け取った表示処理のためのDetailItemsInterfaceセットします。<br>
	 * 
	 * @param dii 主キーをセットする表示処理のためのDetailItemsInterfaceオブジェクト
	 * @param msg 主キーデータが含まれている表示画面からの受信メッセージオブジェクト
	 */
	@Override
	protected boolean setKeys(DetailItemsInterface dii, CommonMessage msg) {

		String ps = msg.getReqStr("pos");
		String seq = msg.getReqStr("seqNo");

		// A non-empty "pos" stops key setting, and the method returns false.
		if(ps.length()>0) return false;
		dii.setItemValue(ConversationDto.SEQNO, seq);

		return true;
	}

	private final String MSG_UP = "updateFlg";
	private final String MSG_REP = "replayFlg";
	private final String MSG_TUP = "updateTitle";
	private final String MSG_LTL = "listTitle";
	private final String ORG_DTL = "originalDetail";

	@Override
	protected CommonMessage editItems(CommonMessage msg) throws Exception {

		msg.setResMsg(MSG_UP, "0");
		msg.setResMsg(MSG_REP, "0");

		String fdt = msg.getResMsg("finish");
		// An entry with no finish date is still open, so replying is allowed. Updating also
		// requires the current user to match the record's update-user field. Both flags default to
		// "0".
		if(fdt==null || fdt.length()==0) {
			msg.setResMsg(MSG_REP, "1");
			if(getUserID().equals(msg.getResMsg(DetailItemsInterface.COMMFLD.UUSR.getVal()))) {
				msg.setResMsg(MSG_UP, "1");
			}
		}

		// Level "1" marks the top entry, whose title can be edited and whose list is labelled as
		// inquiry content; deeper levels are labelled as reply content.
		if("1".equals(msg.getResMsg("lvl"))) {
			msg.setResMsg(MSG_TUP, "1");
			msg.setResMsg(MSG_LTL, "問合せ内容");
		} else {
			msg.setResMsg(MSG_TUP, "0");
			msg.setResMsg(MSG_LTL, "返信内容");
		}

		// Copies the detail text under "originalDetail" before the inherited editing runs on the
		// reply.
		msg.setResMsg(ORG_DTL, msg.getResMsg("detail"));

		return super.editItems(msg);
	}
}
