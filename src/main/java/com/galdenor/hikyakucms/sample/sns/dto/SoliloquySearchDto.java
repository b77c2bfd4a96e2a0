/*
 * Defines the item positions used as search conditions for short posts.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.RetrieveKeysBase;

/**
 * つぶやきテーブル抽出条件DTO
 */
public class SoliloquySearchDto extends RetrieveKeysBase {
    /** SEQNO */
    public static final int SEQNO = 0;

    /** 登録者ＩＤ */
    public static final int ENTRY_USER = 1;

    /** 登録日 */
    public static final int ENTRY_DATE = 2;

    /** 内容つぶやき */
    public static final int RET_DETAIL = 3;

    /** 公開フラグ */
    public static final int PUBLISHING = 4;

    /**
     * TARGET is 5 here but 6 in SoliloquyDto, so the two classes' constants are not
     * interchangeable.
     */
    public final static int TARGET = 5;
}
