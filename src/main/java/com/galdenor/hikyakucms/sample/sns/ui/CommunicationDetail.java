/*
 * Shows one communication record on the display screen: setKeys takes the sequence number,
 * callControl reads the row through CommunicationProcess.getDetail, and editItems adds footprint
 * state, the manager's name, manager and update flags and the restricted groups before the
 * inherited editing runs.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.security.dto.UserDto;
import com.galdenor.hikyaku.ui.StandardDetailProcess;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.dto.VCommunicationDto;
import com.galdenor.hikyakucms.sample.sns.process.CommunicationProcess;
import com.galdenor.hikyakucms.sample.sns.process.FootprintsProcess;
import com.galdenor.hikyakucms.sample.sns.process.RestrictionProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.VCommunicationMap;

import java.util.List;

/**
 * 表示用ビューの詳細を取得して、表示画面へ表示させます。<br>
 * <br>
 * このクラスは表示画面からリクエストされた主キーに対応する<br>
 * データをビューから取得します。<br>
 * 
 */
public class CommunicationDetail extends StandardDetailProcess {

	public static final String MSG_GID = "groupId";
	
	private CommunicationProcess _cp = null;
	private FootprintsProcess _fp = null;
	private RestrictionProcess _rp = null;
	private SecurityCheckUtils _scu = null;

	/**
	 * 処理クラスの作成を行います。
	 * 
	 */
	public CommunicationDetail() {

		super();
		this._jim = new VCommunicationMap();
		_cp = new CommunicationProcess();
		_fp = new FootprintsProcess();
		_rp = new RestrictionProcess();
		_scu = new SecurityCheckUtils();
	}

	@Override
	protected DetailItemsInterface newDataObj() {

		return new VCommunicationDto();
	}

	@Override
	protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {

		return _cp.getDetail((VCommunicationDto)dii);
	}

	private final String MSG_FP = "footprints";
	private final String MSG_UP = "updateFlg";
	private final String MSG_MD = "managerFlg";
	private final String MSG_MN = "managerName";
	private final String MSG_GNM = "groupName";
	private final String MSG_KBN = "docKbn";

	@Override
	protected CommonMessage editItems(CommonMessage msg) throws Exception {

		// A dayFrom beginning with 0001 or a dayTo beginning with 9999 is blanked for display, so
		// such a bound shows as an empty field instead of that date.
		if(msg.getResMsg("dayFrom").startsWith("0001")) msg.setResMsg("dayFrom", "");
		if(msg.getResMsg("dayTo").startsWith("9999")) msg.setResMsg("dayTo", "");

		msg.setResMsg(MSG_KBN, Hatsuban2Access.HATSUBAN2_KBN.COMMUNICATION.getKey());

		String uid = this.getUserID();

		msg.setResMsg(MSG_FP, _fp.isFootprints(Hatsuban2Access.HATSUBAN2_KBN.COMMUNICATION, msg.getResMsg("seqNo"), sysId, uid));

		String mgr = msg.getResMsg("manager");
		UserDto ud = _scu.getUserInf(mgr, uid);

		// Item 2 of the manager's user record is used as the name, and item 1 is the fallback when
		// item 2 is null or empty.
		String mnm = ud.getItemValue(2);
		if(mnm==null || mnm.length()==0) mnm = ud.getItemValue(1);
		msg.setResMsg(MSG_MN, mnm);

		// The manager gets both flags set to "1". Any other user may update only when they match
		// the record's update-user field (COMMFLD.UUSR); otherwise both flags are "0".
		if(uid.equals(mgr)) {
			msg.setResMsg(MSG_MD, "1");
			msg.setResMsg(MSG_UP, "1");
		} else {
			msg.setResMsg(MSG_MD, "0");
			if(uid.equals(msg.getResMsg(DetailItemsInterface.COMMFLD.UUSR.getVal()))) {
				msg.setResMsg(MSG_UP, "1");
			} else {
				msg.setResMsg(MSG_UP, "0");
				
			}
		}

		msg = setGroupInf(msg);

		return super.editItems(msg);
	}

	private CommonMessage setGroupInf(CommonMessage msg) throws Exception {

		// When allFlg is "1" the record is open to everyone, so the group name is a fixed label
		// and no group-id key is set.
		if("1".equals(msg.getResMsg("allFlg"))) {
			msg.setResMsg(MSG_GNM, "全員");
			return msg;
		}
		List<String[]> gdts = _rp.getGroups(Hatsuban2Access.HATSUBAN2_KBN.COMMUNICATION,
						msg.getResMsg("seqNo"), sysId, getUserID());

		StringBuilder idsb = new StringBuilder();
		StringBuilder nmsb = new StringBuilder();
		for(String[] gpdt : gdts) {
			idsb.append(gpdt[0]).append(",");
			nmsb.append(gpdt[1]).append(",");
		}
		// Trims the trailing comma from both lists: groups {"10","Sales"} and {"20","Dev"} give
		// ids "10,20" and names "Sales,Dev". With no groups, both values stay empty.
		if(idsb.length()>0) {
			idsb.setLength(idsb.length()-1);
			nmsb.setLength(nmsb.length()-1);
		}
		msg.setResMsg(MSG_GID, idsb.toString());
		msg.setResMsg(MSG_GNM, nmsb.toString());

		return msg;
	}

	/**
	 * primaryKeyセットを行います。
	 * 
	 * @param dii キーセットを行うDetailItemsInterfaceオブジェクト
	 * @param msg 表示画面からのメッセージ（キー部分のみがセットされている）
	 */
	@Override
	protected boolean setKeys(DetailItemsInterface dii, CommonMessage msg) {

		String ps = msg.getReqStr("pos");
		String seq = msg.getReqStr("seqNo");

		// A non-empty "pos" value makes this return false without setting the key; otherwise the
		// sequence number becomes the lookup key.
		if(ps.length()>0) return false;
		dii.setItemValue(VCommunicationDto.SEQNO, seq);

		return true;
	}
}
