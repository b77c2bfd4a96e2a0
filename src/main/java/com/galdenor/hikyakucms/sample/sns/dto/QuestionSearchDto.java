package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.RetrieveKeysBase;

/**
 * Question 親Dto 定義。
 */
public class QuestionSearchDto extends RetrieveKeysBase {
    /** アンケート管理ID */
    public static final int ENQUETE_SEQNO = 0;

    /** Q_SEQNO */
    public static final int Q_SEQNO = 1;

    /** 質問内容 */
    public static final int CONTENTS = 2;
}
