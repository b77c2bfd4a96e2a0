/*
 * Binds the inherited table access to the M_NOTICE table and the "hsmpl" connection parameter,
 * both assigned in the constructor.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;

public class NoticeAccess extends DefaultTableAccess {

	private final String TBLNM="M_NOTICE";
	private final String PARM="hsmpl";
	
	public NoticeAccess(){
		this.tableName=TBLNM;
		connectionParameter=PARM;
	}

}
