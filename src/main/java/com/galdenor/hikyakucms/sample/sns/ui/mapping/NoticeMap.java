/*
 * Maps eleven view keys to NoticeDto constants, all added in the constructor through inherited
 * addItem calls.
 */
package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeDto;

public class NoticeMap extends JspItemsMapping {
	public NoticeMap() {
		this.addItem("userId", NoticeDto.USER_ID);
		this.addItem("seqNo", NoticeDto.SEQNO);
		this.addItem("contents", NoticeDto.CONTENTS);
		// plug, proc and act are shortened keys for the plugin, process and action identifier
		// constants.
		this.addItem("plug", NoticeDto.PLUGIN_ID);
		this.addItem("proc", NoticeDto.PROCESS_ID);
		this.addItem("act", NoticeDto.ACTION_ID);
		// The key keyValue is singular while its constant is KEY_VALUES.
		this.addItem("keyValue", NoticeDto.KEY_VALUES);
		this.addItem("entryUser", NoticeDto.ENTRY_USER);
		this.addItem("entryDay", NoticeDto.ENTRY_DAY);
		this.addItem("affirmationDay", NoticeDto.AFFIRMATION_DAY);
		this.addItem("entryUserName", NoticeDto.ENTRY_USER_NAME);
	}
}
