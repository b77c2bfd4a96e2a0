/*
 * Registers a notice. The inherited update flow supplies a NoticeDto mapped with NoticeMap, and
 * callControl stamps the entry date and the entry user before passing the object to
 * NoticeProcess.add.
 */
package com.galdenor.hikyakucms.sample.sns.commonUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeDto;
import com.galdenor.hikyakucms.sample.sns.process.NoticeProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.NoticeMap;

public class NoticeAdd  extends StandardUpdateProcess{

	private NoticeProcess _np=null;
	
	public NoticeAdd(){
		super();
		_jim=new NoticeMap();
		_np=new NoticeProcess();
	}
	
	
	@Override
	protected DetailItemsInterface newDataObj() {
		return new NoticeDto();
	}

	@Override
	protected CommonMessage callControl(DetailItemsInterface dii,
			CommonMessage msg) throws Exception {
		// These values are set after request mapping, so any entry date or entry user sent in the
		// request is replaced by the current date and the logged-in user.
		dii.setItemValue(NoticeDto.ENTRY_DAY,DateUtil.getDate());
		dii.setItemValue(NoticeDto.ENTRY_USER,getUserID());
		_np.add((NoticeDto)dii);
		return msg;
	}

}
