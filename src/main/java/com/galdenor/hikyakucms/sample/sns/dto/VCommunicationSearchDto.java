/*
 * Communication search condition; its initializer sets one key item that pairs the SQL keyword
 * DISTINCT with SEQNO.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.RetrieveKeysBase;

/**
 * コミュニケーション抽出条件DTO
 */
public class VCommunicationSearchDto extends RetrieveKeysBase {
    /** SEQNO */
    public static final int SEQNO = 0;

    /** 開始日 */
    public static final int DAY_FROM = 1;

    /** 終了日 */
    public static final int DAY_TO = 2;

    /** ジャンル */
    public static final int GENRE = 3;

    /** 発行フラグ */
    public static final int CHECK_FLG = 4;

    /** 件名 */
    public static final int ENTRY_NAME = 5;

    /**
     * RETVAL, GROUP_ID and MANAGER at 6 to 8 have no counterpart at these positions in
     * VCommunicationDto.
     */
    public static final int RETVAL = 6;

    public static final int GROUP_ID = 7;

    public static final int MANAGER = 8;
    {
        // The keyword is part of the same string as the column name, not a separate item.
        keyItems = new String[] { "DISTINCT SEQNO" };
    }
}
