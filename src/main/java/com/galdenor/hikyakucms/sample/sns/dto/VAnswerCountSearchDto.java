/*
 * Answer count search condition; its initializer sets the key item names on each construction.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.RetrieveKeysBase;

/**
 * 回答数抽出条件DTO
 */
public class VAnswerCountSearchDto extends RetrieveKeysBase {
    /** アンケート管理ID */
    public static final int ENQUETE_SEQNO = 0;

    /** 質問番号 */
    public static final int Q_SEQNO = 1;


    // コンストラクタ
    {
        // These names correspond in order to the two constants, ENQUETE_SEQNO at 0 and Q_SEQNO at
        // 1.
        keyItems = new String[]{
                "ENQUETE_SEQNO",
                "Q_SEQNO"
        };
    }

    public VAnswerCountSearchDto() {
    }
}
