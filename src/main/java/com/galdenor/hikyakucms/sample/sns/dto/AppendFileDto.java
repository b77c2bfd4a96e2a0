/*
 * Holds an attached file as an indexed detail record, plus a temporary file path kept as a
 * separate field outside the indexed items.
 */
package com.galdenor.hikyakucms.sample.sns.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

/**
 * AppendFile DetailのItems定義
 */
public class AppendFileDto extends DetailItemsBase {
    /** カテゴリ **/
    public final static int CATEGORY = 0;
    /** キーSEQNO **/
    public final static int KEY_SEQNO = 1;
    /** SEQNO **/
    public final static int SEQNO = 2;
    /** DISP_FILE **/
    public final static int DISP_FILE = 3;
    /** ENTITY_PATH **/
    public final static int ENTITY_PATH = 4;
    /** コメント **/
    public final static int COMMENT = 5;
    /** コンテンツ */
    public final static int CONTENT = 6;
    /** ファイルタイプ **/
    public final static int FILE_TYPE = 7;
    /** ファイルサイズ **/
    public final static int FILE_SIZE = 8;
    /** 一時保存ファイルパス */
    private String _tempFilePath = null;

    /**
     * Returns null until setTempFilePath is called; the value is not one of the indexed items, so
     * anything that handles only the items does not carry it.
     */
    public String getTempFilePath() {
        return _tempFilePath;
    }
    /**
     * Stores the value as given, including null.
     */
    public void setTempFilePath(String tempFilePath) {
        this._tempFilePath = tempFilePath;
    }
}
