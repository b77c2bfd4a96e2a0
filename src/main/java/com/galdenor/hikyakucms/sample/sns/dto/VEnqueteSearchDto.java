/*
 * Survey search condition; its initializer sets one key item that pairs the SQL keyword DISTINCT
 * with SEQNO.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.RetrieveKeysBase;

/**
 * アンケート抽出条件DTO
 */
public class VEnqueteSearchDto extends RetrieveKeysBase {
    /** SEQNO */
    public static final int SEQNO = 0;

    /** 開始日 */
    public static final int DAY_FROM = 1;

    /** 終了日 */
    public static final int DAY_TO = 2;

    /** 件名 */
    public static final int ENTRY_NAME = 3;

    /** 内容 */
    public final static int CONTENTS = 4;
    /** 管理者 */
    public final static int MANAGER = 5;
    /** 戻り値 */
    public final static int RETVAL = 6;

    /**
     * GROUP_ID and CHILD_FLG take positions 7 and 8, ahead of FINISH_DAY at 9.
     */
    public final static int GROUP_ID = 7;

    public static final int CHILD_FLG = 8;
    /** 締切日 */
    public final static int FINISH_DAY = 9;


    {
     // Set again on each construction, replacing any key items the base class provides.
     keyItems = new String[] { "DISTINCT SEQNO" };
     }
}
