/*
 * Pairs JSP item names with FootprintsDto index constants, registering all three in the
 * constructor.
 */
package com.galdenor.hikyakucms.sample.sns.commonUi.mapping;

import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyakucms.sample.sns.dto.FootprintsDto;

/**
 * 足跡JSPアイテムマッピング
 */
public class FootprintsMap extends JspItemsMapping {
    // コンストラクタ
    public FootprintsMap() {
        addItem( "category", FootprintsDto.CATEGORY );
        // The JSP name seqNo is paired with KEY_SEQNO, since FootprintsDto defines no plain SEQNO.
        addItem( "seqNo", FootprintsDto.KEY_SEQNO );
        addItem( "userId", FootprintsDto.USER_ID );
    }
}
