package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

/**
 * 足跡 DetailのItems定義
 */
public class FootprintsDto extends DetailItemsBase {
    /** カテゴリ **/
    public static final int CATEGORY = 0;
    /** キーSEQNO **/
    public final static int KEY_SEQNO = 1;
    /** ユーザーＩＤ **/
    public final static int USER_ID = 2;
}
