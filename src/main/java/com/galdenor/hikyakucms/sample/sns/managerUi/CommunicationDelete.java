/*
 * Deletes internal communication records together with their footprints, either the single record
 * the framework fills into the data object or every key set held in the inherited saveObj.
 * callControl picks the path from the delType request value, and both paths end in delProc, which
 * reloads, deletes and then clears footprints for one record.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.dto.CommunicationDto;
import com.galdenor.hikyakucms.sample.sns.process.CommunicationProcess;
import com.galdenor.hikyakucms.sample.sns.process.FootprintsProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.CommunicationMap;

import java.util.List;

/**
 * 社内連絡削除
 * 
 */

public class CommunicationDelete extends StandardUpdateProcess {
  /** 社内連絡処理クラス */
  private CommunicationProcess _cp = null;
  /** 足跡処理クラス */
  private FootprintsProcess _fp = null;

  /**
   * The mapping, communication process and footprints process are created once here, so every call
   * on this instance shares them.
   */
  public CommunicationDelete() {
    _jim = new CommunicationMap();
    _cp = new CommunicationProcess();
    _fp = new FootprintsProcess();
  }

  protected DetailItemsInterface newDataObj() {
    return new CommunicationDto();
  }

  protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception {
    // delTypeがall以外は、1件のみの指定
    if (!"all".equals(msg.getReqStr("delType"))) {
      delProc(dii);
      return msg;
    }
    // In "all" mode saveObj is cast to KeyList; each key list is copied into the same data object
    // by position, so item i gets keys.get(i), overwriting the previous row before delProc runs.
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
    // The record is loaded before deletion so the footprint call gets SEQNO and sysId from the
    // stored row rather than only from the keys passed in.
    CommunicationDto cd = (CommunicationDto) dii;
    // 本文取得
    cd = _cp.findByPrimaryKey(cd);
    // 連絡削除
    _cp.delete(cd);
    // 足跡削除
    _fp.delFootprints(Hatsuban2Access.HATSUBAN2_KBN.COMMUNICATION, cd.getItemValue(CommunicationDto.SEQNO), cd.getSysId());
  }

}
