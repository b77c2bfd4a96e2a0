/*
 * Holds a communication entry joined with its genre name and color, with SEQNO set as the single
 * primary key position.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

/**
 * Positions 0 to 8 match CommunicationDto, while GENRE_NAME, COLOR and ALL_FLG take 9 to 11
 * instead of CommunicationDto's RET_DETAIL at 9 and ALL_FLG at 10.
 */
public class VCommunicationDto extends DetailItemsBase {
    /** SEQNO */
    public static final int SEQNO = 0;

    /** 開始日 */
    public static final int DAY_FROM = 1;

    /** 終了日 */
    public static final int DAY_TO = 2;

    /** ジャンル */
    public static final int GENRE = 3;

    /** 件名 */
    public static final int ENTRY_NAME = 4;

    /** 内容 */
    public static final int CONTENTS = 5;

    /** 発行フラグ */
    public static final int CHECK_FLG = 6;

    /** お知らせ文章 */
    public final static int DETAIL = 7;

    /** 管理者 */
    public final static int MANAGER = 8;
    /** ジャンル名 */
    public final static int GENRE_NAME = 9;
    /** 色 */
    public final static int COLOR = 10;
    /** 配信範囲 */
    public final static int ALL_FLG = 11;
    /** キーアイテム定義 */
    {
        // A one-element key array whose only entry is position 0, SEQNO.
        pkeys = new int[ 1 ];
        pkeys[ 0 ] = 0;
    }

}
