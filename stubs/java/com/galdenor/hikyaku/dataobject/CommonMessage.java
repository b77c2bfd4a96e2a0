/*
 * Stand-in for the missing CMS framework: the message between the front and a screen class: the
 * request's fields, the answer's fields and list, a work buffer and a status.
 */
package com.galdenor.hikyaku.dataobject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonMessage {

	public static enum STATUS { NORMAL, WARNING, ERROR }

	private Map<String, String[]> _req = new LinkedHashMap<String, String[]>();
	private Map<String, String> _res = new LinkedHashMap<String, String>();
	private List<Map<String, String>> _resList = new ArrayList<Map<String, String>>();
	private Object _workBuff = null;
	private STATUS _status = STATUS.NORMAL;

	/** The request's first value of name, "" when absent. */
	public String getReqStr(String name) {
		String v = getReq(name);
		return v == null ? "" : v;
	}

	/** The request's first value of name, null when absent. */
	public String getReq(String name) {
		String[] v = _req.get(name);
		return v == null || v.length == 0 ? null : v[0];
	}

	/** Every value of name, empty when absent. */
	public String[] getReqValus(String name) {
		String[] v = _req.get(name);
		return v == null ? new String[0] : v;
	}

	public void setReq(String name, String[] vals) {
		_req.put(name, vals);
	}

	public Set<String> getReqKeys() {
		return _req.keySet();
	}

	public void setResMsg(String name, String val) {
		_res.put(name, val);
	}

	public String getResMsg(String name) {
		return _res.get(name);
	}

	public Map<String, String> getResMsgs() {
		return _res;
	}

	public void addResList(Map<String, String> row) {
		_resList.add(row);
	}

	public List<Map<String, String>> getResList() {
		return _resList;
	}

	public void setWorkBuff(Object buff) {
		_workBuff = buff;
	}

	public Object getWorkBuff() {
		return _workBuff;
	}

	public void setErrorStatus(STATUS status) {
		_status = status;
	}

	public STATUS getErrorStatus() {
		return _status;
	}
}
