/*
 * Deletes conversation threads through ConversationProcess.del, either the one record the
 * framework fills in or, when delType is "all", each key set in the inherited saveObj. Records are
 * passed to del as filled, without being reloaded first.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationDto;
import com.galdenor.hikyakucms.sample.sns.process.ConversationProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.ConversionMap;

import java.util.List;

/**
 * スレッド削除
 * 
 */

public class ConversationDelete extends StandardUpdateProcess {

  private ConversationProcess _cp = null;

  public ConversationDelete() {
    _jim = new ConversionMap();
    _cp = new ConversationProcess();
  }

  protected DetailItemsInterface newDataObj() {
    return new ConversationDto();
  }

  /**
   * A missing delType also takes the single-record path, since "all".equals returns false for
   * null.
   */
  protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception {
    // delTypeがall以外は、1件のみの指定
    if (!"all".equals(msg.getReqStr("delType"))) {
      _cp.del((ConversationDto)dii);
      return msg;
    }
    KeyList kyl = (KeyList) super.saveObj;
    for (List<String>keys : kyl) {
      for (int i = 0; i < keys.size(); i ++) {
        // Positions follow the key list order, and the same data object is overwritten for each
        // row.
        dii.setItemValue(i, keys.get(i));      
      }
      _cp.del((ConversationDto)dii);
    }
    return msg;
  }

}
