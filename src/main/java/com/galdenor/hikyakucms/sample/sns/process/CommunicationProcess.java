/*
 * Manages communications, each a row with a set of restriction rows and attached files. Search and
 * detail read through the view access, and findByPrimaryKey reads through the table access.
 * regist, update and delete run their steps on one ModifyCommunication and commit only when every
 * step succeeds; on an exception they roll back and rethrow. deleteLogical only flags the row
 * through the table access.
 */
package com.galdenor.hikyakucms.sample.sns.process;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyakucms.sample.sns.access.CommunicationAccess;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.access.ModifyCommunication;
import com.galdenor.hikyakucms.sample.sns.access.VCommunecationAccess;
import com.galdenor.hikyakucms.sample.sns.dto.CommunicationDto;
import com.galdenor.hikyakucms.sample.sns.dto.VCommunicationDto;
import com.galdenor.hikyakucms.sample.sns.dto.VCommunicationSearchDto;

import java.util.List;

/**
 * コミュニケーションのビジネスロジックを提供します。
 */
public class CommunicationProcess {
	/**
	 * コミュニケーションへのアクセス。
	 */
	private CommunicationAccess _ca = null;
	/**
	 * コミュニケーションへの参照アクセス。
	 */
	private VCommunecationAccess _vca = null;
	/**
	 * 発番取得。
	 */
	private Hatsuban2Access _ha = null;

	public CommunicationProcess() {
		this._ca = new CommunicationAccess();
		this._vca = new VCommunecationAccess();
		this._ha = new Hatsuban2Access();
	}

	public VCommunicationSearchDto find(VCommunicationSearchDto csd) throws Exception {
		return (VCommunicationSearchDto)this._vca.find(csd);
	}
	public VCommunicationDto getDetail(VCommunicationDto cd) throws Exception {
		return (VCommunicationDto)this._vca.findByPrimaryKey(cd);
	}
	public CommunicationDto findByPrimaryKey(CommunicationDto cd) throws Exception {
		return (CommunicationDto)this._ca.findByPrimaryKey(cd);
	}

	public String regist(CommunicationDto cd) throws Exception {
		// The new number comes from the COMMUNICATION counter for this system, with no sub key,
		// and is also returned to the caller.
		String nno = this._ha.getNextNo(Hatsuban2Access.HATSUBAN2_KBN.COMMUNICATION, null, cd.getSysId());
		cd.setItemValue(CommunicationDto.SEQNO, nno);
		String mng = cd.getItemValue(CommunicationDto.MANAGER);
		// A missing manager defaults to the current user from the common fields.
		if (mng == null || mng.length() == 0) {
			cd.setItemValue(CommunicationDto.MANAGER, cd.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		}
		// ALL_FLG "1" adds the all-user restriction before the restriction rows are written.
		if ("1".equals(cd.getItemValue(CommunicationDto.ALL_FLG))) {
			cd.addRestriction("system_setting_all_user");
		}
		ModifyCommunication mc = new ModifyCommunication();
		try {
			mc.addCommunication(cd);
			mc.addRestriction(cd);
		} catch (Exception ex) {
			mc.rollBack();
			throw ex;
		}
		mc.commit();
		return nno;
	}

	public void update(CommunicationDto cd) throws Exception {
		String mng = cd.getItemValue(CommunicationDto.MANAGER);
		if (mng == null || mng.length() == 0) {
			cd.setItemValue(CommunicationDto.MANAGER, cd.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		}
		if ("1".equals(cd.getItemValue(CommunicationDto.ALL_FLG))) {
			cd.addRestriction("system_setting_all_user");
		}
		ModifyCommunication mc = new ModifyCommunication();
		try {
			mc.modCommunication(cd);
			// Restrictions are replaced, not merged: all old rows are deleted, then the DTO's list
			// is written again.
			mc.delRestrictionAll(cd);
			mc.addRestriction(cd);
		} catch (Exception ex) {
			mc.rollBack();
			throw ex;
		}
		mc.commit();
	}
	public void deleteLogical(CommunicationDto cd) throws Exception {
		// Only the delete flag changes; restrictions and attached files stay.
		cd.setCommFld(DetailItemsInterface.COMMFLD.DEL, DetailItemsInterface.USE_FLG.DEL.getVal());
		this._ca.update(cd);
	}
	public void delete(CommunicationDto cd) throws Exception {
		ModifyCommunication mc = new ModifyCommunication();
		try {
			mc.delCommunication(cd);
			mc.delRestrictionAll(cd);
			// delAppendFileAll returns the names of the removed attachment rows. Each stored file
			// is then deleted inside the same try, so a failure there also rolls back the row
			// deletions.
			List<String> flnms = mc.delAppendFileAll(cd);
			for (String flnm : flnms) {
				mc.delEntityFile(flnm);
			}
		} catch (Exception ex) {
			mc.rollBack();
			throw ex;
		}
		mc.commit();
	}
}
