/*
 * Lists every genre with no search conditions: setRetrieveVal always returns a search object
 * ordered by GENRE_ID with 1, and findKeys always runs the search, with no _ret gate. Rows are
 * loaded with getDetail.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyakucms.sample.sns.dto.GenreDto;
import com.galdenor.hikyakucms.sample.sns.dto.GenreSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.GenreProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.GenreMap;

/**
 * ジャンル一覧
 * 
 */

public class GenreList extends StandardListProcess {
	private GenreProcess _gp = null;
	
	public GenreList() {
		_jim = new GenreMap();
		_gp = new GenreProcess();
	}
	
	/*
	 * 一覧のみで検索条件なし。
	 */

	protected RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException {
		GenreSearchDto gsd = new GenreSearchDto();
		gsd.setOrderItem(GenreSearchDto.GENRE_ID, 1);
		return gsd;
	}
	
	protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki) throws Exception {
		return _gp.find((GenreSearchDto)rki);
	}
	
	protected DetailItemsInterface newDataObj() {
		return new GenreDto();
	}
	
	protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {
		return _gp.getDetail((GenreDto)dii);
	}

	/**
	 * For a deleted row, returns the item name "name" with the "DelLine" text from the inherited
	 * resource; otherwise null.
	 */
	protected String[] checkDelete(DetailItemsInterface dii) {
		if (delCheck(dii)) {
			String[] ret = {
				"name",
				super.resource.getString("DelLine")
			};
			return ret;
		} else return null;
	}
	
}
