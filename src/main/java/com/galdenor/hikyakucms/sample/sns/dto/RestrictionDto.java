package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

/**
 * 配信先DetailのItems定義
 */
public class RestrictionDto extends DetailItemsBase {
    /** カテゴリ **/
    public final static int CATEGORY = 0;

    /** キーSEQNO **/
    public final static int KEY_SEQNO = 1;

    /** グループＩＤ **/
    public final static int GROUP_ID = 2;

    /** 配信範囲 **/
    public final static int CHILD_FLG = 3;
}
