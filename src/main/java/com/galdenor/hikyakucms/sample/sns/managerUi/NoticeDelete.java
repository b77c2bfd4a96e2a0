/*
 * Deletes notices from the manager screen, either the single notice bound to the request or, when
 * delType is "all", every notice whose keys the update framework holds in saveObj. The framework
 * gets a NoticeDto from newDataObj, and callControl passes each filled DTO to NoticeProcess.del.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeDto;
import com.galdenor.hikyakucms.sample.sns.process.NoticeProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.NoticeMap;

import java.util.List;

/**
 * お知らせの更新をします。
 *
 */

public class NoticeDelete extends StandardUpdateProcess {

	/**
	 * 新しい<code>Controller</code>を生成します。
	 */
	public NoticeDelete() {
		_jim = new NoticeMap();
		_np = new NoticeProcess();
	}

// members

	/**
	 * 業務コントローラ
	 * <li><code>NoticeProcess</code>
	 */
	private NoticeProcess _np = null;

//----------------------------------------------------------------------
//		StandardUpdateProcess implementation
//----------------------------------------------------------------------

	/**
	 * データオブジェクト<br>
	 * returns {@link com.galdenor.hikyakucms.sample.sns.dto.NoticeDto}
	 * @return データオブジェクト
	 */
	protected DetailItemsInterface newDataObj(){
		return new NoticeDto();
	}

	/**
	 * 業務コントローラを呼び出します。
	 * @param dii データオブジェクト
	 * @param msg <code>CommonMessage</code>
	 * @return <code>CommonMessage</code>
	 * @throws Exception
	 */
	protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception {
		// With delType "all" the same DTO is reused: each key list from saveObj overwrites items 0
		// to n-1 in order, so key order must match the DTO's item indices, and del runs once per
		// key list.
		if ("all".equals(msg.getReqStr("delType"))) {
			KeyList kyl = (KeyList)super.saveObj;
			for(List<String> keys : kyl) {
				for(int i=0;i<keys.size();i++) {
					dii.setItemValue(i, keys.get(i));
				}
				_np.del((NoticeDto)dii);
			}
		} else {
			_np.del((NoticeDto)dii);
		}
		return msg;
	}
}
