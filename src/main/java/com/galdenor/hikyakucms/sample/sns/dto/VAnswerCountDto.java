/*
 * Holds per-question answer counts; the instance initializer sets the inherited primary key
 * positions before the empty constructor body runs.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

/**
 * アンサーテーブル詳細取得DTO
 */
public class VAnswerCountDto extends DetailItemsBase {
    /** アンケート管理ID */
    public static final int ENQUETE_SEQNO = 0;

    /** 質問番号 */
    public static final int Q_SEQNO = 1;

    /** 質問内容 */
    public static final int CONTENTS = 2;

    /** 回答数 */
    public static final int ANS = 3;

    // コンストラクタ
    {
        // 0 and 1 are the ENQUETE_SEQNO and Q_SEQNO positions, so the survey and question numbers
        // together form the key.
        pkeys = new int[]{
                0,
                1
        };
    }

    public VAnswerCountDto() {
    }
}
