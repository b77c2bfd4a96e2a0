/*
 * Reads communication data through one access object whose table name changes with each call:
 * searches go to V_COMMUNICATION_SEARCH and primary-key lookups go to V_COMMUNICATION.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;

import java.sql.SQLException;

public class VCommunecationAccess extends DefaultTableAccess{

	private final String TBLNM="V_COMMUNICATION";
	private final String TBLNMS="V_COMMUNICATION_SEARCH";
	private final String PARM="hsmpl";
	
	/**
	 * The constructor sets no table, so each query method must assign one before it delegates.
	 */
	public VCommunecationAccess() {
		connectionParameter=PARM;
	}

	@Override
	public RetrieveKeysInterface find(RetrieveKeysInterface rki)
			throws SQLException {
		// The table name is shared instance state, so it is set just before each delegated call
		// and the most recent call decides it.
		tableName=TBLNMS;
		return super.find(rki);
	}

	@Override
	public DetailItemsInterface findByPrimaryKey(DetailItemsInterface dii)
			throws SQLException {
		tableName=TBLNM;
		return super.findByPrimaryKey(dii);
	}

}
