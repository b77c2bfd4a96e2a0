/*
 * Pairs JSP item names with AppendFileDto item index constants for attached files; the constructor
 * registers every pair through the inherited addItem, one call per item.
 */
package com.galdenor.hikyakucms.sample.sns.commonUi.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyakucms.sample.sns.dto.AppendFileDto;

/**
 * 添付ファイルJSPアイテムマッピング
 */
public class AppendFileMap extends JspItemsMapping {
    // コンストラクタ
    public AppendFileMap() {
        addItem( "category", AppendFileDto.CATEGORY );
        addItem( "keySeq", AppendFileDto.KEY_SEQNO );
        addItem( "seqNo", AppendFileDto.SEQNO );
        addItem( "dispFile", AppendFileDto.DISP_FILE );
        addItem( "comment", AppendFileDto.COMMENT );
        addItem( "content", AppendFileDto.CONTENT );
        addItem( "fileSize", AppendFileDto.FILE_SIZE );
        addItem( "fileType", AppendFileDto.FILE_TYPE );
        // The JSP name here is spelled entityPth while the constant is ENTITY_PATH; the two
        // strings are written independently, so renaming either side alone breaks the pairing.
        addItem( "entityPth", AppendFileDto.ENTITY_PATH );
    }
}
