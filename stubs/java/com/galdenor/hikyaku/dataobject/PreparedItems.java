/*
 * Stand-in for the missing CMS framework: the named values and sysId of a prepared statement.
 */
package com.galdenor.hikyaku.dataobject;

import java.util.HashMap;
import java.util.Map;

public class PreparedItems {

	private Map<String, Object> _params = new HashMap<String, Object>();
	private String _sysId = null;

	public void addParam(Map<String, Object> params) {
		_params.putAll(params);
	}

	public Map<String, Object> getParams() {
		return _params;
	}

	public void setSysId(String sysId) {
		_sysId = sysId;
	}

	public String getSysId() {
		return _sysId;
	}
}
