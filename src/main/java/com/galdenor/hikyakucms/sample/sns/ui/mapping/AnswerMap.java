/*
 * Maps five short view keys to AnswerDto constants, one inherited addItem call each, all made in
 * the constructor; the class holds no other state.
 */
package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyakucms.sample.sns.dto.AnswerDto;

public class AnswerMap extends JspItemsMapping {
	public AnswerMap() {
		// The key seqNo carries ENQUETE_SEQNO rather than a plain sequence constant.
		this.addItem("seqNo", AnswerDto.ENQUETE_SEQNO);
		this.addItem("qSeqNo", AnswerDto.Q_SEQNO);
		this.addItem("userId", AnswerDto.USER_ID);
		this.addItem("userName", AnswerDto.USER_NAME);
		this.addItem("says", AnswerDto.SAYS);
	}
}
