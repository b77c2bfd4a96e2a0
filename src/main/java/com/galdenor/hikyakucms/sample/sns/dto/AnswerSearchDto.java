/*
 * Defines the item positions used as answer search conditions, matching AnswerDto's first four
 * indexes.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.RetrieveKeysBase;

/**
 * Answer 子Dto 定義。
 */
public class AnswerSearchDto extends RetrieveKeysBase {
    public static final int ENQUETE_SEQNO = 0;
    public static final int Q_SEQNO = 1;
    public static final int USER_ID = 2;
    public static final int SAYS = 3;
}
