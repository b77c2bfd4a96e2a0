/*
 * Lists surveys for the manager screen. setRetrieveVal builds a VEnqueteSearchDto from request
 * parameters and sets _ret only when "ret" is present; findKeys searches only when _ret is set, so
 * a first direct access runs no query. Rows are loaded with getDetail, and checkDelete gives the
 * deleted marker.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;
import com.galdenor.hikyakucms.sample.sns.dto.VEnqueteSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.EnqueteProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.EnqueteMap;

/**
 * アンケート一覧
 * 
 */

public class EnqueteList extends StandardListProcess {
  private EnqueteProcess _ep = null;
  /**　検索パラメータの有無（初期表示の直接アクセスと検索きーのかきっかけ判定のため) */
  private boolean _ret = false;

  public EnqueteList() {
    _jim = new EnqueteMap();
    _ep = new EnqueteProcess();
  }

  protected RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException {
    VEnqueteSearchDto vesd = new VEnqueteSearchDto();
    // 検索パラメータの有無をチェック
    if (keyl.getRetrieve("ret").length() == 0) return vesd;
    _ret = true;
    
    // Finish day and end date are upper bounds compared with "<=", and each is added only when
    // non-empty.
    String finish = keyl.getRetrieve("sfinish");
    if (finish != null && finish.length() > 0) {
      vesd.setRetrieveValue(VEnqueteSearchDto.FINISH_DAY, finish);
      vesd.setCondition(VEnqueteSearchDto.FINISH_DAY, "<=");
    }
    String dayto = keyl.getRetrieve("sdayTo");
    if (dayto != null && dayto.length() > 0) {
      vesd.setRetrieveValue(VEnqueteSearchDto.DAY_TO, dayto);
      vesd.setCondition(VEnqueteSearchDto.DAY_TO, "<=");
    }
    // The manager filter is set even when "smanager" is empty.
    vesd.setRetrieveValue(VEnqueteSearchDto.MANAGER, keyl.getRetrieve("smanager"));
    String entusr = keyl.getRetrieve("sentryName");
    // The entry name uses LIKE with the value as typed, without the % wrapping that sval gets
    // below.
    if (entusr != null && entusr.length() > 0) {
         vesd.setRetrieveValue(VEnqueteSearchDto.ENTRY_NAME, entusr);
         vesd.setCondition(VEnqueteSearchDto.ENTRY_NAME, "LIKE");
    }
    String value = keyl.getRetrieve("sval");
    if (value != null && value.length() > 0) {
      // A value "abc" is sent as "%abc%" for a partial match.
      vesd.setRetrieveValue(VEnqueteSearchDto.RETVAL, "%" + value + "%");
      vesd.setCondition(VEnqueteSearchDto.RETVAL, "LIKE");
    }
    // No order item is set on this search object.
    return vesd;
  }

  protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki) throws Exception {
    if (_ret) { 
      rki = _ep.find((VEnqueteSearchDto)rki);
    }
    return rki;
  }

  protected DetailItemsInterface newDataObj() {
    return new EnqueteDto();
  }

  protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {
	// アンケート詳細を取得
    return _ep.getDetail((EnqueteDto) dii);
  }
  
  private final String MSG_DEL = "*** 削除されています ***";

  /**
   * Returns "contents" and MSG_DEL when delCheck reports the row deleted, otherwise null.
   */
  protected String[] checkDelete(DetailItemsInterface dii) {
    if (delCheck(dii)) {
      String[] ddt = {"contents", MSG_DEL};
      return ddt;
    } else return null;
  }
 
}
