/*
 * Binds the inherited table access to the M_RESTRICTION table and the "hsmpl" connection
 * parameter, both assigned in the constructor.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;

public class RestrictionAccess extends DefaultTableAccess{

	private final String TBLNM="M_RESTRICTION";
	private final String PARM="hsmpl";
	
	public RestrictionAccess(){
		this.tableName=TBLNM;
		connectionParameter=PARM;
	}
	

}
