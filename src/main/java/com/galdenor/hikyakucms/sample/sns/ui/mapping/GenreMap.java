package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;

/**
 * id, name and color take 0, 1 and 2 in call order.
 */
public class GenreMap extends JspItemsMapping {
	public GenreMap() {
		this.addItem("id", 0);
		this.addItem("name", 1);
		this.addItem("color", 2);
	}
}
