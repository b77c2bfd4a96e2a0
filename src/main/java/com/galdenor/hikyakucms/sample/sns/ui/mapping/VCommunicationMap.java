package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;

/**
 * Up to 8 the numbers match CommunicationMap, generName and color take 9 and 10, and allFlg is at
 * 11 instead of 10.
 */
public class VCommunicationMap extends JspItemsMapping {
	public VCommunicationMap() {
		this.addItem("seqNo", 0);
		this.addItem("dayFrom", 1);
		this.addItem("dayTo", 2);
		this.addItem("gener", 3);
		this.addItem("generName", 9);
		this.addItem("entryName", 4);
		this.addItem("contents", 5);
		this.addItem("color", 10);
		this.addItem("detail", 7);
		this.addItem("manager", 8);
		this.addItem("checkFlg", 6);
		this.addItem("allFlg", 11);
	}
}
