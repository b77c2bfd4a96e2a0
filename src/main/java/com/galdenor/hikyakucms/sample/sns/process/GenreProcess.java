package com.galdenor.hikyakucms.sample.sns.process;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyakucms.sample.sns.access.GenreAccess;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.dto.GenreDto;
import com.galdenor.hikyakucms.sample.sns.dto.GenreSearchDto;

/**
 * ジャンルのビジネスロジック。
 */
public class GenreProcess {
	/**
	 * ジャンルアクセス。
	 */
	private GenreAccess _ga = null;
	/**
	 * 発番アクセス。
	 */
	private Hatsuban2Access _ha;

	/**
	 * コンストラクタ。
	 */
	public GenreProcess() {
		this._ga = new GenreAccess();
		this._ha = new Hatsuban2Access();
	}

	/**
	 * 検索。
	 * @param gsd ジャンル検索。
	 * @return 検索結果。
	 * @throws Exception DBエラー・システムエラー。
	 */
	public GenreSearchDto find(GenreSearchDto gsd) throws Exception {
		return (GenreSearchDto)this._ga.find(gsd);
	}
	/**
	 * 詳細情報取得。
	 * @param gd ジャンルキー。
	 * @return 詳細情報。
	 * @throws Exception DBエラー・システムエラー。
	 */
	public GenreDto getDetail(GenreDto gd) throws Exception {
		return (GenreDto)this._ga.findByPrimaryKey(gd);
	}
	/**
	 * ジャンル登録。
	 * @param gd ジャンル情報。
	 * @throws Exception DBエラー・システムエラー。
	 */
	public void regist(GenreDto gd) throws Exception {
		// The key is numbered per system id only, with no user scope, and set as item 0 before
		// insert.
		gd.setItemValue(GenreDto.GENRE_ID, this._ha.getNextNo(Hatsuban2Access.HATSUBAN2_KBN.GENRE, null, gd.getSysId()));
		this._ga.regist(gd);
	}
	/**
	 * ジャンル更新。
	 * @param gd ジャンル情報。
	 * @throws Exception DBエラー・システムエラー。
	 */
	public void update(GenreDto gd) throws Exception {
		// The record is updated by the key already in the DTO. No new number is taken.
		this._ga.update(gd);
	}
	/**
	 * ジャンル論理削除。
	 * @param gd ジャンルキー。
	 * @throws Exception DBエラー・システムエラー。
	 */
	public void delete(GenreDto gd) throws Exception {
		// This is a logical delete. The DEL flag is set and the row is updated, so it stays
		// stored.
		gd.setCommFld(DetailItemsInterface.COMMFLD.DEL, DetailItemsInterface.USE_FLG.DEL.getVal());
		this._ga.update(gd);
	}
}
