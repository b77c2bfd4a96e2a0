/*
 * Stand-in for the missing CMS framework: a detail screen. It reads one row, by the request's
 * keys or by the "pos" row of the KeyList kept by the last list, into the answer's fields.
 */
package com.galdenor.hikyaku.ui;

import java.util.List;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;

public abstract class StandardDetailProcess extends ProcessBase {

	@Override
	public CommonMessage exec(CommonMessage msg) throws Exception {
		DetailItemsInterface dii = newDataObj();
		dii.setSysId(sysId);
		dii.setCommFld(DetailItemsInterface.COMMFLD.UUSR, getUserID());
		String pos = msg.getReqStr("pos");
		if (!setKeys(dii, msg) && pos.length() > 0) {
			if (!(saveObj instanceof KeyList)) throw new IllegalStateException("no list is kept for pos " + pos);
			List<List<String>> rows = ((KeyList) saveObj).getRows();
			setKeyItems(dii, rows.get(Integer.parseInt(pos.trim())));
		}
		dii = callControl(dii);
		msg.getResMsgs().putAll(itemMap(dii));
		return editItems(msg);
	}

	protected abstract DetailItemsInterface newDataObj();

	protected abstract DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception;

	/** Sets the key items from the request; false when it holds none. */
	protected boolean setKeys(DetailItemsInterface dii, CommonMessage msg) {
		boolean found = false;
		for (String name : _jim) {
			if (msg.getReqKeys().contains(name)) {
				dii.setItemValue(_jim.getDtoNo(name), msg.getReq(name));
				found = true;
			}
		}
		return found;
	}

	/** Edits the answer's fields. */
	protected CommonMessage editItems(CommonMessage msg) throws Exception {
		return msg;
	}
}
