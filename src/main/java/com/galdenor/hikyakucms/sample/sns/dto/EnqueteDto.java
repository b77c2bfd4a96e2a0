/*
 * Holds a survey as an indexed detail record, plus two side lists: delivery groups and questions.
 * Both lists are created with the object and filled only through the add methods, so the getters
 * never return null. Each question is a string array whose slot 0 is the question number and slot
 * 1 the question text.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Detailのデータ種類ごとレコードの定義。
 */
public class EnqueteDto extends DetailItemsBase {
    /** SEQNO */
    public static final int SEQNO = 0;

    /** 開始日 */
    public static final int DAY_FROM = 1;

    /** 終了日 */
    public static final int DAY_TO = 2;

    /** 件名 */
    public static final int ENTRY_NAME = 3;

    /** 内容 */
    public static final int CONTENTS = 4;

    /** お知らせ文章 */
    public final static int DETAIL = 5;
    /** 管理者 */
    public final static int MANAGER = 6;
    /** 配信範囲 */
    public final static int ALL_FLG = 7;
    /** 複数選択可 */
    public final static int MUTLTI_FLG = 8;
    /** つぶやき可 */
    public final static int SAYS_FLG = 9;
    /** 締切日 */
    public final static int FINISH_DAY = 10;
    /** 配信先 */
    private java.util.List<String> _restrictionList = new ArrayList<String>();
    /** 質問情報 */
    private java.util.List<String[]> _questionList = new ArrayList<String[]>();

    /**
     * Appends without a duplicate check, so adding one group twice lists it twice.
     */
    public void addRestriction(String grp) {
        _restrictionList.add(grp);
    }
    /**
     * Returns the live list, not a copy.
     */
    public List<String> getRestrictionList() {
        return _restrictionList;
    }

    /**
     * 質問情報登録
     *
     * @param temp String[]:[0]質問番号,[1]質問内容
     */
    public void addQuestion(String[] temp) {
        // Stores the array reference itself without checking its length, so an array shorter than
        // two slots is accepted here, and a caller that later changes the array also changes the
        // stored question.
        _questionList.add(temp);
    }
    /**
     * Questions come back in the order they were added.
     */
    public List<String[]> getQuestionList() {
        return _questionList;
    }
}
