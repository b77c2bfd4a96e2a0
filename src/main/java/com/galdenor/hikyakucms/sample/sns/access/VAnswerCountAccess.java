/*
 * Binds the inherited table access to the V_ANSWERCOUNT view and the "hsmpl" connection parameter,
 * both assigned in the constructor.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;

public class VAnswerCountAccess extends DefaultTableAccess {
	private final String TBLNM="V_ANSWERCOUNT";
	private final String PARM="hsmpl";
	
	public VAnswerCountAccess() {
		tableName=TBLNM;
		connectionParameter=PARM;
	}
}
