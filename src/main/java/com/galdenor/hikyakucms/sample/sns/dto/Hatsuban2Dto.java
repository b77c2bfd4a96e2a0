/*
 * Defines three item positions for a record keyed by a division and a key value that carries a
 * maximum number.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

/**
 * Detailのデータ種類ごとレコードの定義。
 */
public class Hatsuban2Dto extends DetailItemsBase {
    public static final int KUBUN = 0;
    public static final int KEY_VALUE = 1;
    public static final int MAX_NUMBER = 2;
}
