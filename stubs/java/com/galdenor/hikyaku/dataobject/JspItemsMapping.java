/*
 * Stand-in for the missing CMS framework: the names that a screen's fields travel under, each
 * paired with a DTO item number.
 */
package com.galdenor.hikyaku.dataobject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JspItemsMapping implements Iterable<String> {

	private Map<String, Integer> _items = new LinkedHashMap<String, Integer>();

	public void addItem(String name, int no) {
		_items.put(name, no);
	}

	public int getDtoNo(String name) {
		return _items.get(name);
	}

	public Iterator<String> iterator() {
		return _items.keySet().iterator();
	}
}
