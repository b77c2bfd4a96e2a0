/*
 * Lists threads by a two-step search. setRetrieveVal first finds level-1 entries matching the
 * request filters for this sysId, gathers the first key column of each hit, and builds a second
 * search object for every entry whose ORIGINAL_SEQ is in that list, ordered by SEQUENCE; findKeys
 * then runs that search when _ret is set. editItems turns each row's level into a left margin for
 * indenting.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationDto;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.ConversationProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.ConversionMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * スレッド一覧
 * 
 */

public class ConversationList extends StandardListProcess {
  /** スレッド処理クラス */
  private ConversationProcess _cp = null;
  /**　検索パラメータの有無（初期表示の直接アクセスと検索きーのかきっかけ判定のため) */
  private boolean _ret = false;

  public ConversationList() {
    _jim = new ConversionMap();
    _cp = new ConversationProcess();
  }

  protected RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException {
    ConversationSearchDto csd = new ConversationSearchDto();
    // 検索パラメータの有無をチェック
    if (keyl.getRetrieve("ret").length() == 0) return csd;
    _ret = true;
    
    // Finish and entry dates are upper bounds only, compared with "<=" and added only when
    // non-empty.
    String fdate = keyl.getRetrieve("sfinishDay");
    if (fdate.length() > 0) {
      csd.setRetrieveValue(ConversationSearchDto.FINISH_DATE, fdate);
      csd.setCondition(ConversationSearchDto.FINISH_DATE, "<=");
    }
    // 登録日
    String edate = keyl.getRetrieve("sentryDay");
    if (edate.length() > 0) {
      csd.setRetrieveValue(ConversationSearchDto.ENTRY_DATE, edate);
      csd.setCondition(ConversationSearchDto.ENTRY_DATE, "<=");
    }
    // 検索項目の文字列はLIKE部分一致
    String ttl = keyl.getRetrieve("stitle");
    if (ttl.length() > 0) {
      csd.setRetrieveValue(ConversationSearchDto.TITLE, "%" + ttl + "%");
      csd.setCondition(ConversationSearchDto.TITLE, "LIKE");
    }
    // 検索項目の文字列はLIKE部分一致
    String dtl = keyl.getRetrieve("sdetail");
    if (dtl.length() > 0) {
      csd.setRetrieveValue(ConversationSearchDto.DETAIL, "%" + dtl + "%");
      csd.setCondition(ConversationSearchDto.DETAIL, "LIKE");
    }
    // 発言者
    csd.setRetrieveValue(ConversationSearchDto.ENTRY_USER, keyl.getRetrieve("suser"));
    
    // 表示レベルを１に限定
    csd.setRetrieveValue(ConversationSearchDto.LEVEL, "1");
    
    // The first query is limited to LEVEL 1 and this sysId; any failure in find is rethrown as
    // IllegalRetrieveDataException carrying the exception text and an empty map.
    csd.setSysId(sysId);
    // 検索
    try {
      csd = _cp.find(csd);
    } catch (Exception ex) {
      throw new IllegalRetrieveDataException(ex.toString(), new HashMap<String, String>());
    }
    
    // Each hit adds its first key quoted and followed by a comma, so keys 5 and 8 give "'5','8',".
    StringBuilder sb = new StringBuilder();
    // 文字列でStringBuilderに取り込む
    for (List<String>keys : csd) {
      sb.append("'");
      sb.append(keys.get(0));
      sb.append("',");
    }
    // 該当がない場合は、検索結果をそのまま返す
    if (sb.length() == 0) {
    	// With no hits the first search result is returned as is, and findKeys passes it to find
    	// again.
    	return csd;
    }
    ConversationSearchDto csd2 = new ConversationSearchDto();
    // Drops the final comma, leaving "'5','8'" as the IN list.
    sb.setLength(sb.length() - 1);
    csd2.setRetrieveValue(ConversationSearchDto.ORIGINAL_SEQ, sb.toString());
    csd2.setCondition(ConversationSearchDto.ORIGINAL_SEQ, "IN");
    // Rows are ordered by SEQUENCE, passed with 1.
    csd2.setOrderItem(ConversationSearchDto.SEQUENCE, 1);
    return csd2;
  }
  
  private final String MSG_MGN = "leftmargin";
  
  @Override
  protected Map<String,String> editItems(DetailItemsInterface dii, Map<String,String> mp) throws Exception {
    // The margin is (level - 1) * 15, e.g. level "3" gives 30 and level "1" gives 0; a null or
    // empty level gives 0, and a non-numeric one makes parseInt throw NumberFormatException.
    String slv = dii.getItemValue(ConversationDto.LEVEL);
    int ilv = 0;
    if (slv != null && slv.length() > 0) {
      ilv = Integer.parseInt(slv);
      ilv --;
    }
    mp.put(MSG_MGN, String.valueOf(ilv * 15));
	return super.editItems(dii, mp);
  }

  protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki) throws Exception {
    if (_ret) { 
      rki = _cp.find((ConversationSearchDto)rki);
    }
    return rki;
  }

  protected DetailItemsInterface newDataObj() {
    return new ConversationDto();
  }

  /**
   * Rows are loaded with findByPrimaryKey on the ConversationDto from newDataObj.
   */
  protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {
    return _cp.findByPrimaryKey((ConversationDto)dii);
  }
  
  private final String MSG_DEL = "*** 削除されました ***";

  /**
   * Returns the item name "detail" and MSG_DEL when delCheck reports the row deleted, otherwise
   * null.
   */
  protected String[] checkDelete(DetailItemsInterface dii) {
    if (delCheck(dii)) {
      String[] ddt = {"detail", MSG_DEL};
      return ddt;
    } else return null;
  }
 
}
