/*
 * Validates and saves a communication record. checkRelation runs relation checks that attach
 * warnings to specific screen fields. callControl then copies the group restrictions into the
 * CommunicationDto and either registers a new record or updates an existing one.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardCheckAndUpdate;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.dto.CommunicationDto;
import com.galdenor.hikyakucms.sample.sns.process.CommunicationProcess;
import com.galdenor.hikyakucms.sample.sns.process.RestrictionProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.CommunicationMap;

/**
 * 表示されているデータの情報をデータベースに反映させます。<br>
 * <br>
 * このクラスは受け取ったメッセージ情報をデータベースに反映させます。<br>
 * 
 */
public class CommunicationUpdate extends StandardCheckAndUpdate {

	private final String CHK_FLDR = "CommunicationUpdate";

	private CommunicationProcess _cp = null;
	private RestrictionProcess _rp = null;

	public CommunicationUpdate() {

		super();
		this._jim = new CommunicationMap();
		_cp = new CommunicationProcess();
		_rp = new RestrictionProcess();
		_cfld = this.CHK_FLDR;
	}

	private final String ERR_DAY = "開始日が終了日を過ぎています。";
	private final String ERR_TDY = "終了日を当日より過去日付になっています。";
	private final String ERR_GRP = "対象グループまたは全ユーザが選択されていません。";
	private final String ERR_MGR = "管理者が指定されたグループに属していません。";

	@Override
	protected CommonMessage checkRelation(CommonMessage msg) throws Exception {

		String fdy = msg.getReqStr("dayFrom");
		String tdy = msg.getReqStr("dayTo");

		if(fdy.length()>0 && tdy.length()>0) {
			// compareTo is lexical, so this check relies on both dates sharing one fixed-width
			// format, and the same holds for the comparison with today below.
			if(fdy.compareTo(tdy)>0) {
				msg.setErrorStatus(CommonMessage.STATUS.WARNING);
				msg.setResMsg("dayFrom", ERR_DAY);
			}
		}
		if(tdy.length()>0) {
			if(tdy.compareTo(DateUtil.getDate())<0) {
				msg.setErrorStatus(CommonMessage.STATUS.WARNING);
				msg.setResMsg("dayTo", ERR_TDY);
			}
		}

		// With allFlg "1" the record is open to all users, so the group and manager checks are
		// skipped.
		if("1".equals(msg.getReqStr("allFlg"))) return msg;

		String grp = msg.getReqStr(CommunicationDetail.MSG_GID);
		if(grp.length()==0) {
			msg.setErrorStatus(CommonMessage.STATUS.WARNING);
			msg.setResMsg(CommunicationDetail.MSG_GID, ERR_GRP);
		}
		String mgr = msg.getReqStr("manager");
		// The manager must belong to the chosen groups; if not, the warning is shown on the
		// managerName field.
		if(!_rp.checkIngroup(mgr, grp)) {
			msg.setErrorStatus(CommonMessage.STATUS.WARNING);
			msg.setResMsg("managerName", ERR_MGR);
		}

		return msg;
	}

	@Override
	protected DetailItemsInterface newDataObj() {

		return new CommunicationDto();
	}

	@Override
	protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception {

		CommunicationDto cd = (CommunicationDto)dii;
		// Unless allFlg is "1", the all flag is stored as "0" and each comma-separated group id
		// becomes a restriction, so "10,20" adds two.
		if(!msg.getReqStr("allFlg").equals("1")) {
			cd.setItemValue(CommunicationDto.ALL_FLG, "0");
			String[] rest = msg.getReqStr(CommunicationDetail.MSG_GID).split(",");
			for(int i=0; i<rest.length; i++) {
				cd.addRestriction(rest[i]);
			}
		}

		String seq = dii.getItemValue(CommunicationDto.SEQNO);

		// An empty sequence number means a new record. regist returns the new number, which is
		// sent back as "seqNo" so the screen can address the record afterwards.
		if(seq==null || seq.length()==0) {
			msg.setResMsg("seqNo", _cp.regist(cd));
		} else {
			_cp.update(cd);
		}

		return msg;
	}
}
