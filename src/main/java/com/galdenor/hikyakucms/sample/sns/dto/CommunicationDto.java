/*
 * Holds a communication entry as an indexed detail record, plus a list of delivery group values
 * collected through addRestriction.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

import java.util.ArrayList;
import java.util.List;

/**
 * コミュニケーションDetailのItems定義
 */
public class CommunicationDto extends DetailItemsBase {
    public static final int SEQNO = 0;         // SEＱNO
    public static final int DAY_FROM = 1;      // 開始
    public static final int DAY_TO = 2;        // 終了
    public static final int GENRE = 3;         // ジャンル
    public static final int ENTRY_NAME = 4;    // 件名
    public static final int CONTENTS = 5;      // 内容
    public static final int CHECK_FLG = 6;     // 発行
    public static final int DETAIL = 7;        // お知らせ文書
    public static final int MANAGER = 8;        // 管理者

    /** 画面表示用 **/
    public static final int RET_DETAIL = 9;
    /**
     * Display-only items occupy 9 and 10, after the stored items 0 to 8.
     */
    public static final int ALL_FLG = 10;
    /**
     * Created eagerly, so getRestrictionList never returns null; an entry with no groups added
     * yields an empty list.
     */
    private java.util.List<String> _restrictionList = new ArrayList<String>();

    public void addRestriction(String grp) {
        _restrictionList.add(grp);
    }

    /**
     * Returns the live list, so a caller's changes show up in this object.
     */
    public List<String> getRestrictionList() {
        return _restrictionList;
    }
}
