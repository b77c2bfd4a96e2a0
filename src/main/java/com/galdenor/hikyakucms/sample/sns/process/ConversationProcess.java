/*
 * Handles conversation posts, which form threads of replies held in one table. add numbers each
 * post and derives LEVEL and a SEQUENCE string that orders replies under their parent.
 * findByPrimaryKey adds the poster's name and icon from SecurityCheckUtils, and modFinish records
 * a finish date through SqlExec. del removes a post with every reply below it in one
 * DeleteConversationAccess transaction.
 */
package com.galdenor.hikyakucms.sample.sns.process;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.PreparedItems;
import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.security.dto.UserDto;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.access.ConversationAccess;
import com.galdenor.hikyakucms.sample.sns.access.DeleteConversationAccess;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.access.SqlExec;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationDto;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationSearchDto;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * コーラボレーションのビジネスロジックを提供します。
 */
public class ConversationProcess {
	/**
	 * コーラボレーションアクセス。
	 */
	private ConversationAccess _ca = null;
	/**
	 * セキュリティチェック。
	 */
	private SecurityCheckUtils _scu = null;
	/**
	 * 発番取得アクセス。
	 */
	private Hatsuban2Access _ha = null;
	/**
	 * SqlExec。
	 */
	private SqlExec _se = null;

	/**
	 * コンストラクタ。
	 */
	public ConversationProcess() {
		this._ca = new ConversationAccess();
		this._scu = new SecurityCheckUtils();
		this._ha = new Hatsuban2Access();
		this._se = new SqlExec();
	}

	public ConversationSearchDto find(ConversationSearchDto csd) throws Exception {
		return (ConversationSearchDto)this._ca.find(csd);
	}
	public ConversationDto findByPrimaryKey(ConversationDto cd) throws Exception {
		// Name and icon are cleared here and set after the read from the user lookup: item 2, or
		// item 1 when that is blank, and item 8.
		cd.clearRequest(ConversationDto.ENTRY_NAME);
		cd.clearRequest(ConversationDto.ICON);
		cd = (ConversationDto)this._ca.findByPrimaryKey(cd);
		String uid = cd.getItemValue(ConversationDto.ENTRY_USER);
		UserDto ud = this._scu.getUserInf(uid, cd.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		String unm = ud.getItemValue(2);
		if (unm == null || unm.length() == 0) {
			unm = ud.getItemValue(1);
		}
		cd.setItemValue(ConversationDto.ENTRY_NAME, unm);
		cd.setItemValue(ConversationDto.ICON, ud.getItemValue(8));
		return cd;
	}

	public void add(ConversationDto cd) throws Exception {
		// The poster is always the current user from the common fields, whatever the DTO held.
		String uid = cd.getCommFld(DetailItemsInterface.COMMFLD.UUSR);
		cd.setItemValue(ConversationDto.ENTRY_USER, uid);
		cd.clearRequest(ConversationDto.ENTRY_NAME);
		cd.clearRequest(ConversationDto.ICON);
		cd.setItemValue(ConversationDto.ENTRY_DATE, DateUtil.getDate());
		// CONVERSATION takes no sub key, so the user id is ignored: one counter per system id.
		String seq = this._ha.getNextNo(Hatsuban2Access.HATSUBAN2_KBN.CONVERSATION, uid, cd.getSysId());
		cd.setItemValue(ConversationDto.SEQNO, seq);
		String lvl = cd.getParLvl();
		// No parent level marks a new thread.
		if (lvl == null || lvl.length() == 0) {
			cd.setItemValue(ConversationDto.LEVEL, "1");
			cd.setItemValue(ConversationDto.ORIGINAL_SEQ, seq);
			// Subtracting from 999999999 makes later threads sort first when SEQUENCE is ordered
			// ascending: seq "42" gives 999999957 and seq "43" gives 999999956. A non-numeric seq
			// throws NumberFormatException.
			long isq = 999999999 - Integer.parseInt(seq);
			DecimalFormat df = new DecimalFormat("000000000");
			cd.setItemValue(ConversationDto.SEQUENCE, df.format(isq));
		} else {
			int ilv = Integer.parseInt(lvl);
			// A reply sits one level below its parent. Its SEQUENCE is the parent's followed by
			// its own number: "999999957" and "43" give "99999995743", so a string sort puts it
			// right after its parent.
			cd.setItemValue(ConversationDto.LEVEL, String.valueOf(ilv + 1));
			StringBuilder sb = new StringBuilder();
			sb.append(cd.getParSeq());
			sb.append(seq);
			cd.setItemValue(ConversationDto.SEQUENCE, sb.toString());
		}
		this._ca.regist(cd);
	}

	public void mod(ConversationDto cd) throws Exception {
		// Name and icon come from the user lookup and are cleared before the write.
		cd.clearRequest(ConversationDto.ENTRY_NAME);
		cd.clearRequest(ConversationDto.ICON);
		this._ca.update(cd);
	}
	public void modFinish(ConversationDto cd) throws Exception {
		PreparedItems pi = new PreparedItems();
		pi.setSysId(cd.getSysId());
		Map<String, Object> pm = new HashMap<String, Object>();
		// FINISH is today's date and ORIGINAL is the post's number; SqlExec.setFinishDay takes
		// both as named parameters.
		pm.put("FINISH", DateUtil.getDate());
		pm.put("ORIGINAL", cd.getItemValue(ConversationDto.SEQNO));
		pi.addParam(pm);
		this._se.setFinishDay(pi);
	}
	public void del(ConversationDto cd) throws Exception {
		DeleteConversationAccess dca = new DeleteConversationAccess();
		try {
			// The deletions from the whole recursion share dca, so one failure rolls back all of
			// them, and commit runs once.
			this.delChild(cd.getItemValue(ConversationDto.SEQNO), cd.getSysId(), dca);
		} catch (Exception ex) {
			dca.rollBack();
			throw ex;
		}
		dca.commit();
	}
	private void delChild(String seqNo, String sysId, DeleteConversationAccess dca) throws Exception {
		ConversationSearchDto csd = new ConversationSearchDto();
		csd.setRetrieveValue(ConversationSearchDto.PARENT_SEQ, seqNo);
		csd.setSysId(sysId);
		csd = (ConversationSearchDto)this._ca.find(csd);
		// Each child's number (column 0) is deleted depth-first before this post, so descendants
		// go before ancestors. Recursion depth equals reply depth.
		for (List<String> keys : csd) {
			this.delChild(keys.get(0), sysId, dca);
		}

		ConversationDto cd = new ConversationDto();
		cd.setItemValue(ConversationDto.SEQNO, seqNo);
		cd.setSysId(sysId);
		cd = (ConversationDto)this._ca.findByPrimaryKey(cd);
		// A reply listed after its thread is already gone with the thread.
		if (cd.isNotFound()) return;
		dca.delConversation(cd);
	}
}
