/*
 * Stand-in for the missing CMS framework: an update screen. The request's mapped fields and
 * common fields go into a new DTO, which callControl writes.
 */
package com.galdenor.hikyaku.ui;

import java.util.Set;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.JspItemsMapping;

public abstract class StandardUpdateProcess extends ProcessBase {

	@Override
	public CommonMessage exec(CommonMessage msg) throws Exception {
		setItems();
		DetailItemsInterface dii = newDataObj();
		Set<String> req = msg.getReqKeys();
		if (_jim != null) {
			for (String name : _jim) {
				if (req.contains(name)) dii.setItemValue(_jim.getDtoNo(name), msg.getReq(name));
			}
		}
		for (DetailItemsInterface.COMMFLD f : DetailItemsInterface.COMMFLD.values()) {
			if (req.contains(f.getVal())) dii.setCommFld(f, msg.getReq(f.getVal()));
		}
		dii.setCommFld(DetailItemsInterface.COMMFLD.UUSR, getUserID());
		if (dii.getCommFld(DetailItemsInterface.COMMFLD.UPGM) == null) {
			dii.setCommFld(DetailItemsInterface.COMMFLD.UPGM, getClass().getSimpleName());
		}
		dii.setSysId(sysId);
		return callControl(dii, msg);
	}

	protected abstract DetailItemsInterface newDataObj();

	protected abstract CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception;

	/** Adds mapped fields with addItem. */
	protected void setItems() {
	}

	protected void addItem(String name, int no) {
		if (_jim == null) _jim = new JspItemsMapping();
		_jim.addItem(name, no);
	}
}
