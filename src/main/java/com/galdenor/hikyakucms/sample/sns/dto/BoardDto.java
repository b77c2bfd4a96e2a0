/*
 * Defines the item positions of a bulletin board record, with stored columns at 0 to 3 and
 * display-only values after them.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

/**
 * 掲示板テーブルDTO種類ごとレコードの定義。
 */
public class BoardDto extends DetailItemsBase {
    
    public static final int GROUP_ID = 0;       // グループＩＤ
    public static final int DETAIL = 1;         // 掲示板内容
    public static final int RET_DETAIL = 2;     // リターン用の内容
    public static final int LAST_UPUSER = 3;    // 最終更新者

    /** 画面表示用 **/
    public static final int GROUP_NAME = 4;     // グループ名
    /**
     * Display items 4 to 6 follow the stored ones, so a new stored item would have to shift them.
     */
    public static final int GROUP_CODE = 5;     // グループコード
    public static final int USER_NAME = 6;      // ユーザー名
}
