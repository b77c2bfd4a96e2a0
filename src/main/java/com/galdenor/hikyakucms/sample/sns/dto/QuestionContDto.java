/*
 * Search condition for questions; its instance initializer runs on every construction and sets the
 * inherited key items and order items.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.RetrieveKeysBase;

/**
 * 質問テーブル検索条件DTO
 */
public class QuestionContDto extends RetrieveKeysBase {

    // コンストラクタ
    {
        // Replaces any key item array set by the base class with these two names, in this order.
        keyItems = new String[]{
                "CONTENTS",
                "Q_SEQNO"
        };
        // Passes the two positions 0 and 1 in this order.
        setOrderItem(
                0,
                1
        );
    }

    /** アンケート管理ID */
    public static final int ENQUETE_SEQNO = 0;

    /** Q_SEQNO */
    public static final int Q_SEQNO = 1;


}
