/*
 * Maps four view keys to VAnswerCountDto constants in the constructor through inherited addItem.
 */
package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyakucms.sample.sns.dto.VAnswerCountDto;

public class VANswerCountMap extends JspItemsMapping {
	public VANswerCountMap() {
		// seqNo and qSeqNo are the same keys AnswerMap uses for its enquete and question sequence
		// constants.
		this.addItem("seqNo", VAnswerCountDto.ENQUETE_SEQNO);
		this.addItem("qSeqNo", VAnswerCountDto.Q_SEQNO);
		this.addItem("contents", VAnswerCountDto.CONTENTS);
		this.addItem("ans", VAnswerCountDto.ANS);
	}
}
