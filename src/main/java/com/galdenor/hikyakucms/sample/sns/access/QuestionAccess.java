/*
 * Binds the inherited table access to the M_QUESTION table and the "hsmpl" connection parameter,
 * both assigned in the constructor.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;

public class QuestionAccess extends DefaultTableAccess{

	private final String TBLNM="M_QUESTION";
	private final String PARM="hsmpl";
	
	public QuestionAccess(){
		this.tableName=TBLNM;
		connectionParameter=PARM;
	}

}
