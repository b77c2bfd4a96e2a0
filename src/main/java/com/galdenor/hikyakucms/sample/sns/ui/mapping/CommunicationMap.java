/*
 * Maps ten view keys to CommunicationDto constants through inherited addItem calls made only in
 * the constructor; VCommunicationMap repeats these same ten keys.
 */
package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyakucms.sample.sns.dto.CommunicationDto;

public class CommunicationMap extends JspItemsMapping {
	public CommunicationMap() {
		this.addItem("seqNo", CommunicationDto.SEQNO);
		this.addItem("dayFrom", CommunicationDto.DAY_FROM);
		this.addItem("dayTo", CommunicationDto.DAY_TO);
		// The key is spelled gener while the constant is GENRE; the key string is kept as written,
		// matching VCommunicationMap.
		this.addItem("gener", CommunicationDto.GENRE);
		
		this.addItem("entryName", CommunicationDto.ENTRY_NAME);
		this.addItem("contents", CommunicationDto.CONTENTS);
		this.addItem("detail", CommunicationDto.DETAIL);
		
		this.addItem("manager", CommunicationDto.MANAGER);
		
		// The two flag keys, checkFlg and allFlg, carry CHECK_FLG and ALL_FLG.
		this.addItem("checkFlg", CommunicationDto.CHECK_FLG);
		this.addItem("allFlg", CommunicationDto.ALL_FLG);
	}
}
