/*
 * Maps twelve view keys to VCommunicationDto constants through inherited addItem calls in the
 * constructor; ten keys repeat CommunicationMap and two are added.
 */
package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyakucms.sample.sns.dto.VCommunicationDto;

public class VCommunicationMap extends JspItemsMapping {
	public VCommunicationMap() {
		this.addItem("seqNo", VCommunicationDto.SEQNO);
		this.addItem("dayFrom", VCommunicationDto.DAY_FROM);
		this.addItem("dayTo", VCommunicationDto.DAY_TO);
		// The key gener is kept in the same spelling as in CommunicationMap, paired with GENRE.
		this.addItem("gener", VCommunicationDto.GENRE);
		// generName and color are the two keys beyond those of CommunicationMap, carrying
		// GENRE_NAME and COLOR.
		this.addItem("generName", VCommunicationDto.GENRE_NAME);
		this.addItem("entryName", VCommunicationDto.ENTRY_NAME);
		this.addItem("contents", VCommunicationDto.CONTENTS);
		this.addItem("color", VCommunicationDto.COLOR);
		this.addItem("detail", VCommunicationDto.DETAIL);
		this.addItem("manager", VCommunicationDto.MANAGER);
		this.addItem("checkFlg", VCommunicationDto.CHECK_FLG);
		this.addItem("allFlg", VCommunicationDto.ALL_FLG);
	}
}
