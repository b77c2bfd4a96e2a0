package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.RetrieveKeysBase;

/**
 * Restriction 子Dto 定義。
 */
public class RestrictionSearchDto extends RetrieveKeysBase {
    /** カテゴリ **/
    public static final int CATEGORY = 0;

    /** キーSEQNO **/
    public final static int KEY_SEQNO = 1;

    /** グループＩＤ **/
    public final static int GROUP_ID = 2;

}
