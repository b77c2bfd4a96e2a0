package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;

/**
 * Names take 0 to 4, but userName at 4 is added before says at 3.
 */
public class AnswerMap extends JspItemsMapping {
	public AnswerMap() {
		this.addItem("seqNo", 0);
		this.addItem("qSeqNo", 1);
		this.addItem("userId", 2);
		this.addItem("userName", 4);
		this.addItem("says", 3);
	}
}
