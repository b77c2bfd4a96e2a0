/*
 * Maps eight view keys to SoliloquyDto constants in the constructor through inherited addItem.
 */
package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyakucms.sample.sns.dto.SoliloquyDto;

public class SoliloquyMap extends JspItemsMapping {
	public SoliloquyMap() {
		// The key seqno is all lower case here, where other mappings in this package use seqNo.
		this.addItem("seqno", SoliloquyDto.SEQNO);
		this.addItem("detail", SoliloquyDto.DETAIL);
		this.addItem("entryUser", SoliloquyDto.ENTRY_USER);
		this.addItem("entryName", SoliloquyDto.ENTRY_NAME);
		this.addItem("entryDate", SoliloquyDto.ENTRY_DATE);
		// The short key pub carries the PUBLISHING constant.
		this.addItem("pub", SoliloquyDto.PUBLISHING);
		this.addItem("footCount", SoliloquyDto.FOOT_COUNT);
		this.addItem("icon", SoliloquyDto.ICON);
	}
}
