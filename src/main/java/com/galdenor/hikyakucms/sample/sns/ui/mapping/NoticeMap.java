package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;

/**
 * Names are added in number order, from 0 through 10 with no gap.
 */
public class NoticeMap extends JspItemsMapping {
	public NoticeMap() {
		this.addItem("userId", 0);
		this.addItem("seqNo", 1);
		this.addItem("contents", 2);
		this.addItem("plug", 3);
		this.addItem("proc", 4);
		this.addItem("act", 5);
		this.addItem("keyValue", 6);
		this.addItem("entryUser", 7);
		this.addItem("entryDay", 8);
		this.addItem("affirmationDay", 9);
		this.addItem("entryUserName", 10);
	}
}
