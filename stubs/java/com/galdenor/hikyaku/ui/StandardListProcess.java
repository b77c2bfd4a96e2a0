/*
 * Stand-in for the missing CMS framework: a list screen. It searches the keys, reads each row,
 * maps its items to the screen's names, and keeps the KeyList with its rows in the session.
 */
package com.galdenor.hikyaku.ui;

import java.util.List;
import java.util.Map;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;

public abstract class StandardListProcess extends ProcessBase {

	/** Session attribute holding the last list's KeyList. */
	public static final String KEYLIST = "hikyaku.KeyList";

	/** The request's search fields and the rows found. */
	protected KeyList _keys = null;

	@Override
	public CommonMessage exec(CommonMessage msg) throws Exception {
		msg = spareAction(msg, act);
		_keys = new KeyList(msg);
		RetrieveKeysInterface rki = setRetrieveVal(_keys);
		rki.setSysId(sysId);
		rki = findKeys(rki);
		List<List<String>> rows = selectKeys(rki.getKeys());
		_keys.setRows(rows);
		for (List<String> row : rows) {
			DetailItemsInterface dii = newDataObj();
			setKeyItems(dii, row);
			dii.setSysId(sysId);
			dii.setCommFld(DetailItemsInterface.COMMFLD.UUSR, getUserID());
			dii = callControl(dii);
			Map<String, String> map = itemMap(dii);
			String[] del = checkDelete(dii);
			if (del != null) map.put(del[0], del[1]);
			msg.addResList(editItems(dii, map));
		}
		msg = supplementEdit(msg, _keys, act);
		if (session != null) session.setAttribute(KEYLIST, _keys);
		return finish(msg);
	}

	protected abstract RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException;

	protected abstract RetrieveKeysInterface findKeys(RetrieveKeysInterface rki) throws Exception;

	protected abstract DetailItemsInterface newDataObj();

	protected abstract DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception;

	/** {name, text} to show in place of a field of a deleted row, or null. */
	protected abstract String[] checkDelete(DetailItemsInterface dii);

	/** Edits the request before the search. */
	protected CommonMessage spareAction(CommonMessage msg, String act) throws Exception {
		return msg;
	}

	/** Picks the rows to show. */
	protected List<List<String>> selectKeys(List<List<String>> keys) {
		return keys;
	}

	/** Edits one row's fields. */
	protected Map<String, String> editItems(DetailItemsInterface dii, Map<String, String> mp) throws Exception {
		return mp;
	}

	/** Adds to the answer after the rows. */
	protected CommonMessage supplementEdit(CommonMessage msg, KeyList kl, String act) throws Exception {
		return msg;
	}

	/** Last edit of the answer. */
	protected CommonMessage finish(CommonMessage msg) {
		return msg;
	}
}
