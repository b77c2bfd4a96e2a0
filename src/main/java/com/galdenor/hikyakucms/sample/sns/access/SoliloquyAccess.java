/*
 * Binds the inherited table access to the M_SOLILOQUY table and the "hsmpl" connection parameter,
 * set after the superclass constructor runs.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;

public class SoliloquyAccess extends DefaultTableAccess {

	private final String TBLNM="M_SOLILOQUY";
	private final String PARM="hsmpl";
	
	public SoliloquyAccess(){
		super();
		this.tableName = TBLNM ;
		connectionParameter = PARM ;
	}



}
