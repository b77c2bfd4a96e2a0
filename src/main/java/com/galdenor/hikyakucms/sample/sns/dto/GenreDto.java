package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

/**
 * Detailのデータ種類ごとレコードの定義。
 */
public class GenreDto extends DetailItemsBase {
    /** ジャンルID */
    public final static int GENRE_ID = 0;
    /** ジャンル名 */
    public final static int GENRE_NAME = 1;
    /** 色 */
    public final static int COLOR = 2;
}
