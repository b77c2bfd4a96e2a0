package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;

/**
 * Numbers 4 and 6 have no name, and entryName takes 7.
 */
public class SoliloquyMap extends JspItemsMapping {
	public SoliloquyMap() {
		this.addItem("seqno", 0);
		this.addItem("detail", 1);
		this.addItem("entryUser", 2);
		this.addItem("entryName", 7);
		this.addItem("entryDate", 3);
		this.addItem("pub", 5);
		this.addItem("footCount", 8);
		this.addItem("icon", 9);
	}
}
