/*
 * Lists internal communications for the manager screen. setRetrieveVal turns request parameters
 * into a VCommunicationSearchDto and sets _ret only when a "ret" parameter is present; findKeys
 * then runs the search only if _ret is set, so a direct first access returns the empty search
 * object without querying. Each row is loaded through getDetail, and checkDelete supplies the
 * marker text for deleted rows.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyakucms.sample.sns.dto.VCommunicationDto;
import com.galdenor.hikyakucms.sample.sns.dto.VCommunicationSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.CommunicationProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.VCommunicationMap;

/**
 * 社内連絡一覧
 * 
 */

public class CommunicationList extends StandardListProcess {
  
  /** 社内連絡処理クラス */
  private CommunicationProcess _cp = null;
  /**　検索パラメータの有無（初期表示の直接アクセスと検索きーのかきっかけ判定のため) */
  private boolean _ret = false;

  public CommunicationList() {
    _jim = new VCommunicationMap();
    _cp = new CommunicationProcess();
  }

  /**
   * Genre, manager, check flag and group are set even when their parameters are empty; only the
   * date range and the two text fields are added conditionally.
   */
  protected RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException {
    VCommunicationSearchDto vcsd = new VCommunicationSearchDto();
    // 検索パラメータの有無をチェック
    if (keyl.getRetrieve("ret").length() == 0) return vcsd;
    _ret = true;
    
    // 検索項目を設定する
    vcsd.setRetrieveValue(VCommunicationSearchDto.GENRE, keyl.getRetrieve("sgener"));
    vcsd.setRetrieveValue(VCommunicationSearchDto.MANAGER, keyl.getRetrieve("smanager"));
    vcsd.setRetrieveValue(VCommunicationSearchDto.CHECK_FLG, keyl.getRetrieve("scheck"));
    vcsd.setRetrieveValue(VCommunicationSearchDto.GROUP_ID, keyl.getRetrieve("sgroup"));

    // 投稿期間はFromTo
    if (keyl.getRetrieve("sdayf").length() > 0) {
      vcsd.setRetrieveValue(VCommunicationSearchDto.DAY_FROM, keyl.getRetrieve("sdayf"));
      vcsd.setCondition(VCommunicationSearchDto.DAY_FROM, ">=");
    }
    if (keyl.getRetrieve("sdayt").length() > 0) {
      vcsd.setRetrieveValue(VCommunicationSearchDto.DAY_TO, keyl.getRetrieve("sdayt"));
      vcsd.setCondition(VCommunicationSearchDto.DAY_TO, "<=");
    }
    // 検索項目の文字列はLIKE部分一致
    String sval = keyl.getRetrieve("sval");
    if (sval != null && sval.length() > 0) {
      // Wrapping with % makes a partial match, e.g. "memo" is sent as "%memo%".
      sval = "%" + sval + "%";
      vcsd.setRetrieveValue(VCommunicationSearchDto.RETVAL, sval);
      vcsd.setCondition(VCommunicationSearchDto.RETVAL, "LIKE");
    }
    sval = keyl.getRetrieve("sentryName");
    if (sval != null && sval.length() > 0) {
      sval = "%" + sval + "%";
      vcsd.setRetrieveValue(VCommunicationSearchDto.ENTRY_NAME, sval);
      vcsd.setCondition(VCommunicationSearchDto.ENTRY_NAME, "LIKE");
    }
    // SEQNO is the order item, passed with -1.
    vcsd.setOrderItem(VCommunicationSearchDto.SEQNO, -1);
    return vcsd;
  }

  /**
   * Without _ret the search object goes back unsearched, which depends on setRetrieveVal having
   * run first on this instance.
   */
  protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki) throws Exception {
    if (_ret) { 
      rki = _cp.find((VCommunicationSearchDto)rki);
    }
    return rki;
  }
  
  protected DetailItemsInterface newDataObj() {
    return new VCommunicationDto();
  }

  protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {
    return _cp.getDetail((VCommunicationDto) dii);
  }
  
  private final String MSG_DEL = "*** 削除されています ***";

  /**
   * When delCheck reports the row as deleted, returns the item name "contents" with MSG_DEL as a
   * two-element array; otherwise null.
   */
  protected String[] checkDelete(DetailItemsInterface dii) {
    if (delCheck(dii)) {
      String[] ddt = {"contents", MSG_DEL};
      return ddt;
    } else return null;
  }
 
}
