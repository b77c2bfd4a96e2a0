/*
 * Stand-in for the missing CMS framework: an update screen that checks the request first and
 * writes nothing when the check sets a WARNING (or ERROR) status.
 */
package com.galdenor.hikyaku.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;

public abstract class StandardCheckAndUpdate extends StandardUpdateProcess {

	/** Name of the screen's business data, set by the screen. */
	protected String _cfld = null;

	@Override
	public CommonMessage exec(CommonMessage msg) throws Exception {
		msg = checkRelation(msg);
		if (msg.getErrorStatus() != CommonMessage.STATUS.NORMAL) return msg;
		return super.exec(msg);
	}

	/** Checks the request's fields together; sets a WARNING status and messages on failure. */
	protected CommonMessage checkRelation(CommonMessage msg) throws Exception {
		return msg;
	}
}
