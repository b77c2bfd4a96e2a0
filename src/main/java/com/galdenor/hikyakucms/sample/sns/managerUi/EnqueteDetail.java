/*
 * Shows one survey with its questions. callControl loads the survey and keeps its question list in
 * _svQue; editItems later blanks a "9999" end date, adds the manager's display name and turns each
 * stored question into a response list entry, so callControl must run before editItems on the same
 * instance. setKeys decides whether the seqNo key is applied.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.security.dto.UserDto;
import com.galdenor.hikyaku.ui.StandardDetailProcess;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;
import com.galdenor.hikyakucms.sample.sns.process.EnqueteProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.EnqueteMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * アンケート詳細
 * 
 */

public class EnqueteDetail extends StandardDetailProcess {
  /** アンケート処理クラス */
  private EnqueteProcess _ep = null;
  /** セキュリティチェッククラス */
  private SecurityCheckUtils _scu = null;

  public EnqueteDetail() {
    _jim = new EnqueteMap();
    _ep = new EnqueteProcess();
    _scu = new SecurityCheckUtils();
  }

  protected DetailItemsInterface newDataObj() {
    return new EnqueteDto();
  }
  /** 設問リスト */
  private List<String[]> _svQue = null;

  protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {
	// アンケートを取得し、設問を_svQueに保存
	EnqueteDto ed = _ep.getDetail((EnqueteDto) dii);
	// This list is instance state read by setQuestion; if it is null there, the loop throws
	// NullPointerException.
	_svQue = ed.getQuestionList();
	return ed;
  }
  
  private final String MSG_MN = "managerName";
  private final String MSG_QDTL = "qcontens";
  private final String MSG_QSEQ = "qSeq";

  @Override
  protected CommonMessage editItems(CommonMessage msg) throws Exception {
	// 終了日が9999で始まる場合は、無表示としてブランクに
	if (msg.getResMsg("dayTo").startsWith("9999")) {
		msg.setResMsg("dayTo", "");
	}
	// 管理者名を取得
    UserDto ud = _scu.getUserInf(msg.getResMsg("manager"), getUserID());
    // Item 2 of the user record is used as the name, falling back to item 1 when it is null or
    // empty.
    String mnm = ud.getItemValue(2);
    if (mnm == null || mnm.length() == 0) {
      mnm = ud.getItemValue(1);
    }
    msg.setResMsg(MSG_MN, mnm);
    msg = setQuestion(msg);
	return super.editItems(msg);
  }
  
  // 設問をリストに積む
  private CommonMessage setQuestion(CommonMessage msg) throws Exception {
    // For each question array, element 0 goes under "qcontens" and element 1 under "qSeq" in a new
    // map added to the response list.
    for (String[] qdts : _svQue) {
    
	  Map<String, String> qdt = new HashMap<String, String>();
	  qdt.put(MSG_QDTL , qdts[0]);
	  qdt.put(MSG_QSEQ , qdts[1]);
	  msg.addResList(qdt);
    }
	return msg;  
  }

  // キー設定（posが指定されている場合はキーを設定しない)
  protected boolean setKeys(DetailItemsInterface dii, CommonMessage msg) {
	String ps = msg.getReqStr("pos");
	String seq = msg.getReqStr("seqNo");
	// A non-empty "pos" returns false and leaves the key unset; otherwise seqNo is copied into
	// SEQNO and true is returned.
	if (ps.length() > 0) {
		return false;
	}
    dii.setItemValue(EnqueteDto.SEQNO, seq);
    return true;
  }

}
