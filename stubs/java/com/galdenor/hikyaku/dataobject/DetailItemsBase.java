/*
 * Stand-in for the missing CMS framework: the base of every row DTO. Item i is named by the
 * subclass's public static final int constant whose value is i (the first declared wins).
 */
package com.galdenor.hikyaku.dataobject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.EnumMap;
import java.util.Map;

public class DetailItemsBase implements DetailItemsInterface {

	/** Key items of a view; null means the table's primary key. */
	protected int[] pkeys = null;

	private String[] _names;
	private String[] _values;
	private boolean[] _request;
	private Map<COMMFLD, String> _comm = new EnumMap<COMMFLD, String>(COMMFLD.class);
	private String _sysId = null;
	private boolean _notFound = false;

	public DetailItemsBase() {
		_names = itemNames(getClass());
		_values = new String[_names.length];
		_request = new boolean[_names.length];
	}

	/** Item names by number, from the int constants of a DTO class in declaration order. */
	public static String[] itemNames(Class<?> cls) {
		int max = -1;
		Field[] flds = cls.getFields();
		for (Field f : flds) {
			if (isItem(f)) max = Math.max(max, getInt(f));
		}
		String[] names = new String[max + 1];
		for (Field f : flds) {
			if (isItem(f) && getInt(f) >= 0 && names[getInt(f)] == null) names[getInt(f)] = f.getName();
		}
		return names;
	}

	private static boolean isItem(Field f) {
		int m = f.getModifiers();
		return f.getType() == int.class && Modifier.isStatic(m) && Modifier.isFinal(m);
	}

	private static int getInt(Field f) {
		try {
			return f.getInt(null);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getItemValue(int no) {
		return _values[no];
	}

	public void setItemValue(int no, String val) {
		_values[no] = val;
		_request[no] = true;
	}

	public int getItemCount() {
		return _values.length;
	}

	public String getItemName(int no) {
		return no >= 0 && no < _names.length ? _names[no] : null;
	}

	public int[] getPkeys() {
		return pkeys;
	}

	public String getSysId() {
		return _sysId;
	}

	public void setSysId(String sysId) {
		_sysId = sysId;
	}

	public String getCommFld(COMMFLD fld) {
		return _comm.get(fld);
	}

	public void setCommFld(COMMFLD fld, String val) {
		_comm.put(fld, val);
	}

	public void clearRequest() {
		java.util.Arrays.fill(_request, false);
	}

	public void clearRequest(int no) {
		_request[no] = false;
	}

	public void setRequestItem(int no) {
		_request[no] = true;
	}

	public void setAllRequest() {
		java.util.Arrays.fill(_request, true);
	}

	public boolean isRequestItem(int no) {
		return _request[no];
	}

	public boolean isNotFound() {
		return _notFound;
	}

	public void setNotFound(boolean notFound) {
		_notFound = notFound;
	}
}
