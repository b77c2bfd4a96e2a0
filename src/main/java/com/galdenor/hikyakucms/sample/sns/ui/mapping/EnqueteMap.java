/*
 * Maps ten view keys to EnqueteDto constants, each added once in the constructor through the
 * inherited addItem.
 */
package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;

public class EnqueteMap extends JspItemsMapping {
	public EnqueteMap() {
		this.addItem("seqNo", EnqueteDto.SEQNO);
		this.addItem("dayTo", EnqueteDto.DAY_TO);
		// The key entry carries ENTRY_NAME, where the communication mappings use entryName for
		// their own constant.
		this.addItem("entry", EnqueteDto.ENTRY_NAME);
		this.addItem("contents", EnqueteDto.CONTENTS);
		this.addItem("detail", EnqueteDto.DETAIL);
		this.addItem("manager", EnqueteDto.MANAGER);
		this.addItem("allFlg", EnqueteDto.ALL_FLG);
		// multiFlg is paired with the constant as it is spelled, MUTLTI_FLG.
		this.addItem("multiFlg", EnqueteDto.MUTLTI_FLG);
		this.addItem("saysFlg", EnqueteDto.SAYS_FLG);
		this.addItem("finish", EnqueteDto.FINISH_DAY);
	}
}
