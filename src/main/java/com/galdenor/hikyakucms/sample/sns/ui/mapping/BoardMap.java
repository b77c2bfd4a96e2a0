/*
 * Maps six view keys to BoardDto constants through inherited addItem calls made only in the
 * constructor.
 */
package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyakucms.sample.sns.dto.BoardDto;

public class BoardMap extends JspItemsMapping {
	public BoardMap() {
		this.addItem("gid", BoardDto.GROUP_ID);
		this.addItem("gname", BoardDto.GROUP_NAME);
		this.addItem("gcode", BoardDto.GROUP_CODE);
		this.addItem("detail", BoardDto.DETAIL);
		// The keys and constant names differ here: lastUser carries LAST_UPUSER and uname carries
		// USER_NAME.
		this.addItem("lastUser", BoardDto.LAST_UPUSER);
		this.addItem("uname", BoardDto.USER_NAME);
	}
}
