/*
 * Stand-in for the missing CMS framework: a list screen's search fields and the key rows it
 * found, kept in the session for the detail and "delete all listed" screens.
 */
package com.galdenor.hikyaku.dataobject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KeyList implements Iterable<List<String>> {

	private Map<String, String> _retrieve = new HashMap<String, String>();
	private List<List<String>> _rows = new ArrayList<List<String>>();

	public KeyList(CommonMessage msg) {
		for (String name : msg.getReqKeys()) {
			_retrieve.put(name, msg.getReq(name));
		}
	}

	/** The search field's value, "" when absent. */
	public String getRetrieve(String name) {
		String v = _retrieve.get(name);
		return v == null ? "" : v;
	}

	public void setRows(List<List<String>> rows) {
		_rows = rows;
	}

	public List<List<String>> getRows() {
		return _rows;
	}

	public Iterator<List<String>> iterator() {
		return _rows.iterator();
	}
}
