/*
 * Stand-in for the missing CMS framework: a search whose conditions can't be used.
 */
package com.galdenor.hikyaku.distribute;

import java.util.Map;

public class IllegalRetrieveDataException extends Exception {

	private static final long serialVersionUID = 1L;

	private Map<String, String> _items;

	public IllegalRetrieveDataException(String message, Map<String, String> items) {
		super(message);
		_items = items;
	}

	public Map<String, String> getItems() {
		return _items;
	}
}
