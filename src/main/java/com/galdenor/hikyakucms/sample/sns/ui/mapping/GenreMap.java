/*
 * Maps three view keys, id, name and color, to GenreDto constants in the constructor through
 * inherited addItem.
 */
package com.galdenor.hikyakucms.sample.sns.ui.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyakucms.sample.sns.dto.GenreDto;

public class GenreMap extends JspItemsMapping {
	public GenreMap() {
		this.addItem("id", GenreDto.GENRE_ID);
		this.addItem("name", GenreDto.GENRE_NAME);
		this.addItem("color", GenreDto.COLOR);
	}
}
