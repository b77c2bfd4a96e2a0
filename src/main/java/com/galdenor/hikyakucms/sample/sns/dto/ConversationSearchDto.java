package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.RetrieveKeysBase;

/**
 * 会話テーブル抽出条件DTO
 */
public class ConversationSearchDto extends RetrieveKeysBase {
    /** SEQNO */
    public static final int SEQNO = 0;

    /** タイトル */
    public static final int TITLE = 1;

    /** 内容 */
    public static final int DETAIL = 2;

    /** 登録者 */
    public static final int ENTRY_USER = 3;

    /** 送信日時 */
    public static final int ENTRY_DATE = 4;

    /** 終了日時 */
    public static final int FINISH_DATE = 5;

    /** 親ＳＥＱ */
    public static final int PARENT_SEQ = 6;

    /** 元ｓｅｑ */
    public static final int ORIGINAL_SEQ = 7;

    /** シーケンス */
    public static final int SEQUENCE = 8;

    /** Ｌｅｖｅｌ */
    public static final int LEVEL = 9;
}
