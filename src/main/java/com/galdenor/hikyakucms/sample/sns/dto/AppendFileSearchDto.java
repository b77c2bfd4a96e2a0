/*
 * Defines the item positions used as attached-file search conditions.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.RetrieveKeysBase;

/**
 * AppendFile 子Dto 定義。
 */
public class AppendFileSearchDto extends RetrieveKeysBase {
    /** カテゴリ **/
    public final static int CATEGORY = 0;
    /**
     * The later positions differ from AppendFileDto: COMMENT is 3 here but 5 there, so constants
     * from the two classes are not interchangeable.
     */
    public final static int KEY_SEQNO = 1;
    public final static int SEQNO = 2;
    public final static int COMMENT = 3;
    public final static int FILE_TYPE = 4;
    public final static int FILE_SIZE = 5;
}
