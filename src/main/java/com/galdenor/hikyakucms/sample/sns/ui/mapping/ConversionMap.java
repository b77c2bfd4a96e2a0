/*
 * Maps twelve view keys to ConversationDto constants, each added once in the constructor through
 * the inherited addItem.
 */
package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationDto;

public class ConversionMap extends JspItemsMapping {

	public ConversionMap() {
		this.addItem("seqNo", ConversationDto.SEQNO);
		this.addItem("title", ConversationDto.TITLE);
		this.addItem("detail", ConversationDto.DETAIL);
		// userId and UserNm carry the entry user constants ENTRY_USER and ENTRY_NAME; UserNm
		// starts with a capital letter, unlike every other key here.
		this.addItem("userId", ConversationDto.ENTRY_USER);
		this.addItem("UserNm", ConversationDto.ENTRY_NAME);
		this.addItem("entryDay", ConversationDto.ENTRY_DATE);
		this.addItem("finish", ConversationDto.FINISH_DATE);
		// lvl, parent, sort and original are short keys for LEVEL, PARENT_SEQ, SEQUENCE and
		// ORIGINAL_SEQ, so the key names differ from the constants.
		this.addItem("lvl", ConversationDto.LEVEL);
		this.addItem("parent", ConversationDto.PARENT_SEQ);
		this.addItem("sort", ConversationDto.SEQUENCE);
		this.addItem("original", ConversationDto.ORIGINAL_SEQ);
		this.addItem("icon", ConversationDto.ICON);
	}
}
