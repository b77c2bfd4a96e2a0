/*
 * Hands out sequential, zero-padded numbers for each kind from M_HATUBAN on "hsmpl". getNextNo
 * reads the counter row for the kind, system and sub key. It starts the counter at 1 when the row
 * is missing, otherwise increments it, then writes it back and returns the new number.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.DefaultTableAccess;
import com.galdenor.hikyakucms.sample.sns.dto.Hatsuban2Dto;

/**
 * <pre>
 * 発番マスタデータアクセスクラス<br>
 *
 * サブキーを加える
 *
 * </pre>
 *
 *
 */
public class Hatsuban2Access extends DefaultTableAccess  {

	/** 発番区分列挙型 */
	public static enum HATSUBAN2_KBN {
		/**
		 * Each constant gives the stored kind code, the digit width of its numbers, and whether
		 * numbers run separately for each sub key.
		 */
		COMMUNICATION("R", 9, false)	// コミュニケーション
		,NOTICE("N", 7, true)		// お知らせ
		,GENRE("G", 7, false)			// ジャンル
		,FILE("F",7, true)			// ファイル
		,ENRUETE("E",9, false)		// アンケート
		,CONVERSATION("V",9, false)	// 会話
		,SOLILOQUY("H",9, false);		//独り言
		private String key;
		private int len;
		private boolean subk;
		HATSUBAN2_KBN(String k, int l, boolean sk){
			this.key = k;
			this.len = l;
			this.subk = sk;
		}
		public String getKey() {return key;}
		public int getLen() {return len;}
		public boolean getSubk() {return subk;}
	}
	
	/** テーブル名 */
	private final String TBLNM = "M_HATUBAN";

	/** 接続パラメータ */
	private final String PARM = "hsmpl";
	
	/**
	 * コンストラクター
	 */
	public Hatsuban2Access() {
		this.tableName = TBLNM;
		this.connectionParameter = PARM;
	}
	
	/**
	 * 次の番号の取得
	 * 
	 * 
	 * @param kb 区分
	 * @param key サブキー
	 * @param sysId システムID
	 * @return
	 * @throws Exception
	 */
	public String getNextNo(HATSUBAN2_KBN kb, String key, String sysId) throws Exception {

		Hatsuban2Dto hd = this.getHatubanDto(kb, key, sysId);
		hd = (Hatsuban2Dto)this.findByPrimaryKey(hd);
		
		//発番が存在しない場合
		if(hd.isNotFound()) {			
			// A missing row is created holding 1, padded to the kind's width, for example 0000001
			// for NOTICE.
			String mno = this.addNo("0",kb);	//０の場合
			hd.setItemValue(Hatsuban2Dto.MAX_NUMBER, mno);
			this.regist(hd);
			return mno;
		}

		String mno = this.addNo(hd.getItemValue(Hatsuban2Dto.MAX_NUMBER), kb);
		hd.setItemValue(Hatsuban2Dto.MAX_NUMBER, mno);
		this.update(hd);
		return mno;
	}
	
	/**
	 * 発番Dto作成
	 * 
	 * @param kb 区分
	 * @return
	 */
	private Hatsuban2Dto getHatubanDto(HATSUBAN2_KBN kb, String key, String sysId) {
		
		Hatsuban2Dto hd = new Hatsuban2Dto();
		hd.setItemValue(Hatsuban2Dto.KUBUN, kb.getKey());
		hd.setSysId(sysId);
		if(kb.getSubk()){
			hd.setItemValue(Hatsuban2Dto.KEY_VALUE, key);
		}else{
			// Kinds without a sub key all store the literal "key", so there is one counter per
			// kind and system whatever key the caller passes.
			hd.setItemValue(Hatsuban2Dto.KEY_VALUE, "key");
		}
		hd.setAllRequest();
		
		return hd;
	}
	
	/**
	 * 発番の更新
	 * 
	 * @param no 現在の番号
	 * @param kb 区分
	 * @return
	 */
	private String addNo(String no, HATSUBAN2_KBN kb) {

		//１追加
		int len = kb.getLen();
		int ino = Integer.parseInt(no);
		ino++;
		
		no = String.valueOf(ino);
		
		// When the number outgrows the width, only the rightmost digits are kept. With a width of
		// 7, 9999999 + 1 = 10000000 becomes 0000000, so the count wraps.
		if(no.length() > len) {
			return no.substring(no.length() - len);
		}
		
		//"0"追加
		StringBuilder sb = new StringBuilder();
		
		// Pads on the left, so 42 with a width of 9 becomes 000000042.
		for(int i=0; i<(len - no.length()); i++) {
			sb.append("0");
		}
		sb.append(no);
		
		return sb.toString();
	}
}
