package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;

/**
 * Uses 0 to 8 and 10, so no name is paired with 9.
 */
public class CommunicationMap extends JspItemsMapping {
	public CommunicationMap() {
		this.addItem("seqNo", 0);
		this.addItem("dayFrom", 1);
		this.addItem("dayTo", 2);
		this.addItem("gener", 3);
		
		this.addItem("entryName", 4);
		this.addItem("contents", 5);
		// detail takes 7, while 6 goes to checkFlg further down.
		this.addItem("detail", 7);
		
		this.addItem("manager", 8);
		
		this.addItem("checkFlg", 6);
		this.addItem("allFlg", 10);
	}
}
