package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;

/**
 * Four names take 0 to 3 in call order.
 */
public class VANswerCountMap extends JspItemsMapping {
	public VANswerCountMap() {
		this.addItem("seqNo", 0);
		this.addItem("qSeqNo", 1);
		this.addItem("contents", 2);
		this.addItem("ans", 3);
	}
}
