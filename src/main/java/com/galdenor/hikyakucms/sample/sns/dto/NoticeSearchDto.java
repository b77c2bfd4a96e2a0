package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.RetrieveKeysBase;

/**
 * お知らせテーブル抽出条件DTO
 */
public class NoticeSearchDto extends RetrieveKeysBase {
    /** 送信先 */
    public static final int USER_ID = 0;

    /** SEQNO */
    public static final int SEQNO = 1;

    /** お知らせ内容 */
    public static final int CONTENTS = 2;

    /** 送信元 */
    public static final int ENTRY_USER = 3;

    /** 登録日 */
    public static final int ENTRY_DAY = 4;

    /** 開封日 */
    public static final int AFFIRMATION_DAY = 5;
}
