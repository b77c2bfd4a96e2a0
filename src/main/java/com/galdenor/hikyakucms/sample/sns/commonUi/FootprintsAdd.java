/*
 * Records a footprint. The inherited update flow supplies a FootprintsDto built with
 * FootprintsMap, and callControl stamps the current user's ID and passes the object to
 * FootprintsProcess.add.
 */
package com.galdenor.hikyakucms.sample.sns.commonUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.commonUi.mapping.FootprintsMap;
import com.galdenor.hikyakucms.sample.sns.dto.FootprintsDto;
import com.galdenor.hikyakucms.sample.sns.process.FootprintsProcess;

/**
 * 足跡登録クラス
 ***
*/
public class FootprintsAdd extends StandardUpdateProcess {

	private FootprintsProcess _fp=null;
	
	
	public FootprintsAdd() {
		super();
		_jim = new FootprintsMap();
		_fp = new FootprintsProcess();
	}

	@Override
	protected DetailItemsInterface newDataObj() {
		return new FootprintsDto();
	}

	@Override
	protected CommonMessage callControl(DetailItemsInterface dii,
			CommonMessage msg) throws Exception {
		// The ID is set after request mapping, so any USER_ID sent in the request is replaced by
		// the logged-in user.
		dii.setItemValue(FootprintsDto.USER_ID, getUserID());
		_fp.add((FootprintsDto)dii);
		return msg;
	}


}
