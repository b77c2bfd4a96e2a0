/*
 * Holds a conversation record as an indexed detail record, plus parent sequence and level strings
 * kept as plain fields outside the indexed items.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

/**
 * 会話テーブルDTO種類ごとレコードの定義。
 */
public class ConversationDto extends DetailItemsBase {
    public static final int SEQNO = 0;
    public static final int TITLE = 1;
    public static final int DETAIL = 2;
    public static final int ENTRY_USER = 3;    // 登録者
    public static final int ENTRY_DATE = 4;
    public static final int FINISH_DATE = 5;
    /**
     * PARENT_SEQ and ORIGINAL_SEQ hold other records' sequence numbers, while SEQUENCE and LEVEL
     * at 8 and 9 are separate items.
     */
    public static final int PARENT_SEQ = 6;    // 親SEQNO
    public static final int ORIGINAL_SEQ = 7;  // 元 SEQNO
    public static final int SEQUENCE = 8;
    public static final int LEVEL = 9;

    /** 画面表示用 **/
    public static final int ENTRY_NAME = 10;
    public static final int ICON = 11;        // アイコン
    /**
     * Both fields start as null and change only through their setters; they are not among the
     * indexed items.
     */
    private String _parSeq = null;
    private String _parLvl = null;

    public String getParSeq(){
    	return _parSeq;
    }

    public void setParSeq(String val){
    	_parSeq = val;
    }

    public String getParLvl(){
    	return _parLvl;
    }

    public void setParLvl(String val){
    	_parLvl = val;
    }
}
