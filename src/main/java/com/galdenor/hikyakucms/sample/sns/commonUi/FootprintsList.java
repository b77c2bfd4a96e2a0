/*
 * Lists the users who have or have not checked a document. The docKbn value is matched to a
 * HATSUBAN2_KBN constant, and checkKbn chooses between getNotCheckUsers, optionally limited to
 * groups, and getCheckUsers. Each returned row becomes a response map, and the row count is stored
 * as a formatted counter.
 */
package com.galdenor.hikyakucms.sample.sns.commonUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.ui.ProcessBase;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.process.FootprintsProcess;

import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 足跡確認者一覧クラス
 ***
*/
public class FootprintsList extends ProcessBase {

	private final String MSG_UID = "userId";
	private final String MSG_UNM = "userName";
	private final String MSG_KDT = "kakuninbi";
	private final String MSG_BTN = "osirase";
	private final String MSG_CNT = "counter";

	private final String MSG_TTL = "title";
	private final String MSG_LTL = "listTitle";

	
	private final String REQ_KBN = "checkKbn";
	private final String REQ_DOC = "docKbn";
	private final String REQ_SEQ = "keySeq";

	
	private FootprintsProcess _fp=null;

	public FootprintsList() {
		super();
		_fp = new FootprintsProcess();
	}

	@Override
	public CommonMessage exec(CommonMessage msg) throws Exception {
		List<String[]> ulst=null;
		Hatsuban2Access.HATSUBAN2_KBN  dockbn = getKbn(msg.getReqStr(REQ_DOC));
		String kseq = msg.getReqStr(REQ_SEQ);
		// Any checkKbn that starts with "no" in any letter case, such as "NoCheck", selects the
		// unchecked list; every other value lists the users who have checked.
		String kbn = msg.getReqStr(REQ_KBN).toLowerCase();
		if(kbn.startsWith("no")){
			msg.setResMsg(MSG_TTL, "未確認者");
			msg.setResMsg(MSG_LTL, "通知");
			String grps = msg.getReqStr("groupId");
			List<String> grpl = new ArrayList<String>();
			// An empty groupId or the all-user marker leaves grpl empty, which means no group
			// filter; "g1,g2" gives two entries.
			if(grps.length()> 0 && !"system_setting_all_user".equals(grps)){
				String[] grp = grps.split(",");
				for(int i=0;i<grp.length;i++){
					grpl.add(grp[i]);
				}
			}
			ulst = _fp.getNotCheckUsers(dockbn, kseq,grpl,sysId,getUserID(),true);
		}else{
			msg.setResMsg(MSG_TTL, "確認済み");
			msg.setResMsg(MSG_LTL, "確認日");
			ulst =  _fp.getCheckUsers(dockbn, kseq,sysId,getUserID());
		}
		// The integer format uses the default locale's grouping, so 1234 rows may appear as
		// "1,234".
		Format fm = NumberFormat.getIntegerInstance();
		msg.setResMsg(MSG_CNT, fm.format(ulst.size()));
		// Each row is read as name, ID and date at indexes 0, 1 and 2; the unchecked list also
		// gets a notify button label.
		for (String[] vals : ulst){
			Map<String, String> mdt = new HashMap<String, String>();
			mdt.put(MSG_UNM, vals[0]);
			mdt.put(MSG_UID, vals[1]);
			mdt.put(MSG_KDT, vals[2]);
			if(kbn.startsWith("no")){
				mdt.put(MSG_BTN, "通知する");
			}else{
				mdt.put(MSG_BTN, "");
			}
			msg.addResList(mdt);
		}
		msg.setErrorStatus(CommonMessage.STATUS.NORMAL);
		return msg;
	}

	/**
	 * Returns the first constant whose key equals val, or null when none match.
	 */
	private Hatsuban2Access.HATSUBAN2_KBN getKbn(String val){
		Hatsuban2Access.HATSUBAN2_KBN kbn = null;
		for(int i=0;i<Hatsuban2Access.HATSUBAN2_KBN.values().length;i++){
			Hatsuban2Access.HATSUBAN2_KBN key = Hatsuban2Access.HATSUBAN2_KBN.values()[i];
			if(key.getKey().equals(val)){
				kbn = key;
				break;
			}
		}
		return kbn;
	}
	

}
