/*
 * Survey table access on "hsmpl" that keeps one mutable table name and switches it on each call.
 * List searches read the V_ENQUETE_SEARCH view, while key lookup and every insert, update and
 * delete target M_ENQUETE. The constructor sets no table, so each overridden method must set the
 * field before calling the inherited one.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;
import com.galdenor.hikyaku.access.ExclusionException;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;

import java.sql.SQLException;

/**
 * <pre>
 * アンケートアクセスクラス<br>
 *
 * </pre>
 *
 *
 */
public class EnqueteAccess extends DefaultTableAccess  {

	/** テーブル名 */
	private final String TBLNM = "M_ENQUETE";

	/** テーブル名 */
	private final String TBLNMV = "V_ENQUETE_SEARCH";
	
	/** 接続パラメータ */
	private final String PARM = "hsmpl";
	
	/**
	 * コンストラクター
	 */
	public EnqueteAccess() {
		this.connectionParameter = PARM;
	}
	
	/**
	 * オーバーライド:リスト検索（ビュー用）
	 *
	 */
	@Override
	public RetrieveKeysInterface find(RetrieveKeysInterface rki) throws SQLException {
		
		// This is set on every call because a previous method on this instance may have left
		// M_ENQUETE in the field.
		this.tableName = TBLNMV;
		
		return super.find(rki);
	}
	
	/**
	 * オーバーライド:PrimaryKey検索
	 *
	 */
	@Override
	public DetailItemsInterface findByPrimaryKey(DetailItemsInterface dii) throws SQLException {
		
		// Key lookups and each write or delete below reset the field to M_ENQUETE, so an earlier
		// find on the same instance does not redirect them to the view.
		this.tableName = TBLNM;
		
		return super.findByPrimaryKey(dii);
	}
	
	/**
	 * オーバーライド:DB登録
	 *
	 */
	@Override
	public void regist(DetailItemsInterface dii) throws SQLException {
		
		this.tableName = TBLNM;

		super.regist(dii);
	}
	
	/**
	 * オーバーライド:DB更新
	 *
	 */
	@Override
	public void update(DetailItemsInterface dii) throws ExclusionException, SQLException {
		
		this.tableName = TBLNM;
		
		super.update(dii);
	}
	
	/**
	 * オーバーライド:DB更新（排他なし）
	 *
	 */
	@Override
	public void updateNoExclusion(DetailItemsInterface dii) throws SQLException {
		
		this.tableName = TBLNM;
		
		super.updateNoExclusion(dii);
	}
	
	/**
	 * オーバーライド:DB削除
	 *
	 */
	@Override
	public void delete(DetailItemsInterface dii) throws ExclusionException, SQLException {
		
		this.tableName = TBLNM;

		super.delete(dii);
	}
	
	/**
	 * オーバーライド:DB削除（排他なし）
	 *
	 */
	@Override
	public void deleteNoExclusion(DetailItemsInterface dii) throws SQLException {
		
		this.tableName = TBLNM;
		
		super.deleteNoExclusion(dii);
	}

}
