/*
 * Defines the item positions of a notice record, with stored columns at 0 to 9 and a display-only
 * sender name at 10.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

/**
 * お知らせテーブルDTO種類ごとレコードの定義。
 */
public class NoticeDto extends DetailItemsBase {
    /**
     * USER_ID is at 0 and SEQNO at 1, whereas ConversationDto and SoliloquyDto put SEQNO at 0.
     */
    public static final int USER_ID = 0;          // ユーザーID
    public static final int SEQNO = 1;            // テーブル内SEQNO
    public static final int CONTENTS = 2;         // お知らせ内容
    public static final int PLUGIN_ID = 3;        // プラグインID
    public static final int PROCESS_ID = 4;       // プロセスID
    public static final int ACTION_ID = 5;        // アクションID
    public static final int KEY_VALUES = 6;       // キー値
    public static final int ENTRY_USER = 7;       // 送信元
    public static final int ENTRY_DAY = 8;        // 登録日
    /**
     * NoticeSearchDto numbers these differently (AFFIRMATION_DAY is 5 there), so the two sets of
     * constants are not interchangeable.
     */
    public static final int AFFIRMATION_DAY = 9;  // 開封日

    /** 画面表示用 **/
    public static final int ENTRY_USER_NAME = 10;  // 送信元名
}
