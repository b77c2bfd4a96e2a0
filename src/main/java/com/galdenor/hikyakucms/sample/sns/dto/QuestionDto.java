package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

/**
 * Detailのデータ種類ごとレコードの定義。
 */
public class QuestionDto extends DetailItemsBase {
    /** アンケート管理ID */
    public static final int ENQUETE_SEQNO = 0;

    /** 質問管理ID */
    public static final int Q_SEQNO = 1;

    /** 質問内容 */
    public static final int CONTENTS = 2;
}
