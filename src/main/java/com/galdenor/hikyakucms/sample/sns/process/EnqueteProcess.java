/*
 * Manages enquetes: a main row with its questions, restriction rows, answers and attached files.
 * getDetail reads the row and then its questions by enquete number. regist, update and delete run
 * all their steps on one ModifyEnquete and commit only after every step succeeds; on any exception
 * they roll back and rethrow.
 */
package com.galdenor.hikyakucms.sample.sns.process;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyakucms.sample.sns.access.EnqueteAccess;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.access.ModifyEnquete;
import com.galdenor.hikyakucms.sample.sns.access.QuestionAccess;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;
import com.galdenor.hikyakucms.sample.sns.dto.QuestionContDto;
import com.galdenor.hikyakucms.sample.sns.dto.VEnqueteSearchDto;

import java.util.List;

/**
 * アンケートのビジネスロジック。
 */
public class EnqueteProcess {
	/**
	 * アンケートへのアクセス。
	 */
	private EnqueteAccess _ea = null;
	/**
	 * 発番取得。
	 */
	private Hatsuban2Access _ha = null;
	/**
	 * 質問へのアクセス。
	 */
	private QuestionAccess _qa = null;

	/**
	 * コンストラクタ。
	 */
	public EnqueteProcess() {
		this._ea = new EnqueteAccess();
		this._ha = new Hatsuban2Access();
		this._qa = new QuestionAccess();
	}

	public VEnqueteSearchDto find(VEnqueteSearchDto vesd) throws Exception {
		return (VEnqueteSearchDto)this._ea.find(vesd);
	}
	public EnqueteDto findByPrimaryKey(EnqueteDto ed) throws Exception {
		// This returns the row alone; getDetail also attaches the questions.
		return (EnqueteDto)this._ea.findByPrimaryKey(ed);
	}

	public EnqueteDto getDetail(EnqueteDto ed) throws Exception {
		ed = (EnqueteDto)this._ea.findByPrimaryKey(ed);
		QuestionContDto qcd = new QuestionContDto();
		// Questions are matched by the enquete's SEQNO and system id; the first two columns of
		// each result row become one question pair.
		qcd.setRetrieveValue(QuestionContDto.ENQUETE_SEQNO, ed.getItemValue(EnqueteDto.SEQNO));
		qcd.setSysId(ed.getSysId());
		qcd = (QuestionContDto)this._qa.find(qcd);
		for (List<String> dts : qcd) {
			String[] dt = {dts.get(0), dts.get(1)};
			ed.addQuestion(dt);
		}
		return ed;
	}

	public String regist(EnqueteDto ed) throws Exception {
		// The number comes from the ENRUETE counter for this system, with no sub key, and is
		// returned.
		String nno = this._ha.getNextNo(Hatsuban2Access.HATSUBAN2_KBN.ENRUETE, null, ed.getSysId());
		ed.setItemValue(EnqueteDto.SEQNO, nno);
		String mng = ed.getItemValue(EnqueteDto.MANAGER);
		if (mng == null || mng.length() == 0) {
			ed.setItemValue(EnqueteDto.MANAGER, ed.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		}
		// ALL_FLG "1" adds the all-user restriction. The manager, set to the current user when
		// blank, is always added too, so the manager is in the restriction set.
		if ("1".equals(ed.getItemValue(EnqueteDto.ALL_FLG))) {
			ed.addRestriction("system_setting_all_user");
		}
		ed.addRestriction(ed.getItemValue(EnqueteDto.MANAGER));
		ModifyEnquete me = new ModifyEnquete();
		try {
			me.addEnquete(ed);
			me.addQuestion(ed);
			me.addRestriction(ed);
		} catch (Exception ex) {
			me.rollBack();
			throw ex;
		}
		me.commit();
		return nno;
	}
	public void update(EnqueteDto ed) throws Exception {
		String mng = ed.getItemValue(EnqueteDto.MANAGER);
		if (mng == null || mng.length() == 0) {
			ed.setItemValue(EnqueteDto.MANAGER, ed.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		}
		if ("1".equals(ed.getItemValue(EnqueteDto.ALL_FLG))) {
			ed.addRestriction("system_setting_all_user");
		}
		ed.addRestriction(ed.getItemValue(EnqueteDto.MANAGER));
		ModifyEnquete me = new ModifyEnquete();
		try {
			me.modEnquete(ed);
			// Questions and restrictions are replaced: all old rows are deleted, then the DTO's
			// lists are written again.
			me.delQuestionAll(ed);
			me.delRestrictionAll(ed);
			me.addQuestion(ed);
			me.addRestriction(ed);
		} catch (Exception ex) {
			me.rollBack();
			throw ex;
		}
		me.commit();
	}
	/**
	 * 締切：アンケートの行だけを更新する（質問・配信先・管理者はそのまま）。
	 */
	public void finish(EnqueteDto ed) throws Exception {
		this._ea.update(ed);
	}
	public void delete(EnqueteDto ed) throws Exception {
		ModifyEnquete md = new ModifyEnquete();
		try {
			md.delEnquete(ed);
			md.delQuestionAll(ed);
			md.delRestrictionAll(ed);
			// Answers go with the enquete. Attachment rows are deleted and each returned file name
			// is removed, all inside the rollback scope.
			md.delAnswerAll(ed);
			List<String> flnms = md.delAppendFileAll(ed);
			for (String flnm : flnms) {
				md.delEntityFile(flnm);
			}
		} catch (Exception ex) {
			md.rollBack();
			throw ex;
		}
		md.commit();
	}
}
