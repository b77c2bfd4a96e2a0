package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;

public class BoardMap extends JspItemsMapping {
	public BoardMap() {
		this.addItem("gid", 0);
		// Numbers 0, 1, 3, 4, 5 and 6 are used; none is paired with 2.
		this.addItem("gname", 4);
		this.addItem("gcode", 5);
		this.addItem("detail", 1);
		this.addItem("lastUser", 3);
		this.addItem("uname", 6);
	}
}
