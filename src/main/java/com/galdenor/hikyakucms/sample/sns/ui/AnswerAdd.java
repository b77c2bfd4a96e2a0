/*
 * Registers a user's answers to an enquete as a standard update screen, mapping the request
 * through AnswerMap into an AnswerDto.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.dto.AnswerDto;
import com.galdenor.hikyakucms.sample.sns.process.AnswerProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.AnswerMap;

public class AnswerAdd extends StandardUpdateProcess {

	private AnswerProcess _ap = null;

	public AnswerAdd() {
		_jim = new AnswerMap();
		_ap = new AnswerProcess();
	}

	@Override
	protected DetailItemsInterface newDataObj() {
		return new AnswerDto();
	}

	@Override
	protected CommonMessage callControl(DetailItemsInterface dii,
			CommonMessage msg) throws Exception {

		AnswerDto ad = (AnswerDto) dii;

		/** ログインユーザを設定します**/
		ad.setItemValue(AnswerDto.USER_ID, getUserID());

		// When multiFlg is "1", the single question number is dropped and every qSeqNo value in
		// the request is attached instead.
		if ("1".equals(msg.getReqStr("multiFlg"))) {
			ad.clearRequest(AnswerDto.Q_SEQNO);
			String[] qseqs = msg.getReqValus("qSeqNo");
			for (int i = 0; i < qseqs.length; i++)
				ad.addQseqs(qseqs[i]);
		}
		/** 同じ回答に対する情報を破棄します **/
		_ap.delAll(ad.getItemValue(AnswerDto.ENQUETE_SEQNO), getUserID(), sysId);
		_ap.regist(ad);

		return msg;
	}

}
