/*
 * Stand-in for the missing CMS framework: the base of every search DTO. Condition i is the
 * column named by the subclass's int constant of value i, as for DetailItemsBase.
 */
package com.galdenor.hikyaku.dataobject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RetrieveKeysBase implements RetrieveKeysInterface {

	/** What each row selects, e.g. "DISTINCT SEQNO"; null selects the key columns. */
	protected String[] keyItems = null;

	private String[] _names;
	private String[] _values;
	private String[] _conds;
	private Map<Integer, Integer> _orders = new TreeMap<Integer, Integer>();
	private String _sysId = null;
	private List<List<String>> _keys = new ArrayList<List<String>>();

	public RetrieveKeysBase() {
		_names = DetailItemsBase.itemNames(getClass());
		_values = new String[_names.length];
		_conds = new String[_names.length];
	}

	public void setRetrieveValue(int no, String val) {
		_values[no] = (val == null || val.length() == 0) ? null : val;
	}

	public String getRetrieveValue(int no) {
		return _values[no];
	}

	public void setCondition(int no, String cond) {
		_conds[no] = cond;
	}

	public String getCondition(int no) {
		return _conds[no] == null ? "=" : _conds[no];
	}

	public void setOrderItem(int no, int order) {
		_orders.values().remove(order < 0 ? -no - 1 : no);
		_orders.put(Math.abs(order), order < 0 ? -no - 1 : no);
	}

	public List<Integer> getOrderItems() {
		return new ArrayList<Integer>(_orders.values());
	}

	public int getItemCount() {
		return _values.length;
	}

	public String getItemName(int no) {
		return no >= 0 && no < _names.length ? _names[no] : null;
	}

	public String[] getKeyItems() {
		return keyItems;
	}

	public String getSysId() {
		return _sysId;
	}

	public void setSysId(String sysId) {
		_sysId = sysId;
	}

	public List<List<String>> getKeys() {
		return _keys;
	}

	public void setKeys(List<List<String>> keys) {
		_keys = keys;
	}

	public Iterator<List<String>> iterator() {
		return _keys.iterator();
	}
}
