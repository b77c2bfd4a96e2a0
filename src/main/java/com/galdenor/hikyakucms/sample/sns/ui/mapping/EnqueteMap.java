package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;

/**
 * Numbers run 0 and 2 to 10, so nothing is paired with 1.
 */
public class EnqueteMap extends JspItemsMapping {
	public EnqueteMap() {
		this.addItem("seqNo", 0);
		this.addItem("dayTo", 2);
		this.addItem("entry", 3);
		this.addItem("contents", 4);
		this.addItem("detail", 5);
		this.addItem("manager", 6);
		this.addItem("allFlg", 7);
		this.addItem("multiFlg", 8);
		this.addItem("saysFlg", 9);
		this.addItem("finish", 10);
	}
}
