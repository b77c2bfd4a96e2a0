/*
 * Defines the item positions of a short post record, including display values such as sender name,
 * like count and icon.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

/**
 * Detailのデータ種類ごとレコードの定義。
 */
public class SoliloquyDto extends DetailItemsBase {
    /** SEQNO */
    public static final int SEQNO = 0;

    /** つぶやき内容 */
    public static final int DETAIL = 1;

    /** 登録者 */
    public static final int ENTRY_USER = 2;

    /** 登録日時 */
    public static final int ENTRY_DATE = 3;

    /** リターン文字列 */
    public static final int RET_DETAIL = 4;

    /** 公開フラグ */
    public static final int PUBLISHING = 5;

    /** 送信 */
    public final static int TARGET = 6;
    /** 送信元 */
    public final static int ENTRY_NAME = 7;
    /** いいね */
    public final static int FOOT_COUNT = 8;
    /**
     * ICON is the last position, 9.
     */
    public final static int ICON = 9;
}
