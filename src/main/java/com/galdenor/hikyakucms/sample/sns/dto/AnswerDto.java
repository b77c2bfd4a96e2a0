/*
 * Holds a survey answer as an indexed detail record, with fixed item positions plus a question
 * sequence list kept outside those items.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答DetailのItems定義
 */
public class AnswerDto extends DetailItemsBase {
    /**
     * Items 0 to 3 are the stored columns; USER_NAME at 4 is only for display.
     */
    public static final int ENQUETE_SEQNO = 0;
    public static final int Q_SEQNO = 1;        // 質問SEQNO
    public static final int USER_ID = 2;
    public static final int SAYS = 3;

    /** 画面表示用 **/
    public static final int USER_NAME = 4;
    /**
     * Created lazily by the first addQseqs, so getQseqs returns null, not an empty list, until
     * something is added.
     */
    private java.util.List<String> _qseqs = null;

    public void addQseqs(String seq) {
        if( _qseqs == null )
            _qseqs = new ArrayList<String>();
        _qseqs.add(seq);
    }

    public List<String> getQseqs() {
        return _qseqs;
    }
}
