package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.RetrieveKeysBase;

/**
 * Genre 子Dto 定義。
 */
public class GenreSearchDto extends RetrieveKeysBase {

    /** ジャンルID */
    public static final int GENRE_ID = 0;
    /** ジャンル名 */
    public static final int GENRE_NAME = 1;
    /** 色 */
    public static final int COLOR = 2;
}
