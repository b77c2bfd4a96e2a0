/*
 * Deletes surveys: one record filled in by the framework or, when delType is "all", each key set
 * in the inherited saveObj. Both paths go through delProc, which loads the full survey by primary
 * key and then deletes that loaded record.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;
import com.galdenor.hikyakucms.sample.sns.process.EnqueteProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.EnqueteMap;

import java.util.List;

/**
 * アンケート削除
 * 
 */

public class EnqueteDelete extends StandardUpdateProcess {
  /** アンケート処理クラス */
  private EnqueteProcess _ep = null;

  public EnqueteDelete() {
    _jim = new EnqueteMap();
    _ep = new EnqueteProcess();
  }

  protected DetailItemsInterface newDataObj() {
    return new EnqueteDto();
  }

  protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception {
    // delTypeがall以外は、1件のみの指定
    if (!"all".equals(msg.getReqStr("delType"))) {
      delProc(dii);
      return msg;
    }
    // Each key list is copied by position into the same data object, so each row overwrites the
    // previous one before delProc runs.
    KeyList kyl = (KeyList) super.saveObj;
    for (List<String> keys : kyl) {
      for (int i = 0; i < keys.size(); i ++) {
        dii.setItemValue(i, keys.get(i));      
      }
      delProc(dii);
    }
    return msg;
  }
  
  private void delProc(DetailItemsInterface dii) throws Exception {
    EnqueteDto ed = (EnqueteDto) dii;
    // アンケート情報を取得して削除
    ed = _ep.findByPrimaryKey(ed);
    _ep.delete(ed);
  }
  
}
