package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;

/**
 * Each number from 0 to 11 is used once, though the calls add them out of order.
 */
public class ConversionMap extends JspItemsMapping {

	@SuppressWarnings("unchecked")
	public ConversionMap() {
		this.addItem("seqNo", 0);
		this.addItem("title", 1);
		this.addItem("detail", 2);
		this.addItem("userId", 3);
		this.addItem("UserNm", 10);
		this.addItem("entryDay", 4);
		this.addItem("finish", 5);
		this.addItem("lvl", 9);
		this.addItem("parent", 6);
		this.addItem("sort", 8);
		this.addItem("original", 7);
		this.addItem("icon", 11);
	}
}
