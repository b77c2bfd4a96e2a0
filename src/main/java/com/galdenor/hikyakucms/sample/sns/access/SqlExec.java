package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.PreparedSqlAccess;
import com.galdenor.hikyaku.dataobject.PreparedItems;

import java.io.IOException;
import java.sql.SQLException;

/**
 * The three methods differ only by name; each runs whatever statement and values pi carries
 * through update.
 */
public class SqlExec extends PreparedSqlAccess {

	private final String PARM="hsmpl";
	
	
	/**
	 * Every statement run through this class uses the hsmpl connection parameter.
	 */
	public SqlExec() {
		super();
		super.setConnectionParameter(PARM);
	}

	/**
	 * 足跡の確認済記録
	 * @param pi
	 * @throws IOException
	 * @throws SQLException
	 */
	public void setFinishDay(PreparedItems pi) throws IOException, SQLException{
		super.update(pi);
	}

	/**
	 * 足跡削除
	 * @param pi
	 * @throws IOException
	 * @throws SQLException
	 */
	public void delFootprints(PreparedItems pi) throws IOException, SQLException{
		super.update(pi);
	}

	/**
	 * お知らせ削除
	 * @param pi
	 * @throws IOException
	 * @throws SQLException
	 */
	public void delNotice(PreparedItems pi) throws IOException, SQLException{
		super.update(pi);
	}
}
