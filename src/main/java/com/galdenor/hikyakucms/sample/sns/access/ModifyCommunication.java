/*
 * Writes a communication and its dependent rows through one multi-table access on "hsmpl", so
 * callers can keep the three tables in step. The dependent rows are group restrictions in
 * M_RESTRICTION and attachments in M_APPEND_FILE. The communication is normalised before insert
 * and update. Restrictions and attachments are linked to it by the COMMUNICATION kind code, its
 * sequence number and the system ID. delAppendFileAll returns the stored file paths so a caller
 * can pass each to delEntityFile.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.MultipleTableAccess;
import com.galdenor.hikyakucms.sample.sns.dto.AppendFileDto;
import com.galdenor.hikyakucms.sample.sns.dto.AppendFileSearchDto;
import com.galdenor.hikyakucms.sample.sns.dto.CommunicationDto;
import com.galdenor.hikyakucms.sample.sns.dto.RestrictionDto;
import com.galdenor.hikyakucms.sample.sns.dto.RestrictionSearchDto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * コミュニケーション変更アクセスクラス（添え状ファイル・制限グループ含む）
 * 
 * コミュニケーションデータは、添え状データ、制限グループデータと
 * 合致する形で追加・変更・削除されなければなりません
 *
 * </pre>
 *
 *
 */
public class ModifyCommunication extends MultipleTableAccess  {

	/** テーブル名 コミュニケーション*/
	private final String TBLCM = "M_COMMUNICATION";	// テーブルを記述します

	/** テーブル名 制限グループ*/
	private final String TBLRS = "M_RESTRICTION";	// テーブルを記述します
	
	/** テーブル名 添え状*/
	private final String TBLAF = "M_APPEND_FILE";	// テーブルを記述します
	
	/** 接続パラメータ */
	private final String PARM = "hsmpl";

	/**
	 * コンストラクター
	 */
	public ModifyCommunication() {
		this.connectionParameter = PARM;
	}

	public void addCommunication(CommunicationDto cd) throws Exception {
		// Normalised first, so rows inserted here get the same date bounds and tag-free detail as
		// rows written through CommunicationAccess.
		cd = this.completionDto(cd);
		this.regist(TBLCM, cd);
	}
	
	/**
	 * 日付・内容の編集
	 *
	 * @param cd
	 * @return cd
	 */
	private CommunicationDto completionDto(CommunicationDto cd) {
		
		// A start date that is not exactly ten characters long becomes 0001/01/01, and an end date
		// becomes 9999/12/31, leaving that side of the period open.
		if(cd.isRequestItem(CommunicationDto.DAY_FROM) && cd.getItemValue(CommunicationDto.DAY_FROM).length() != 10) {
			cd.setItemValue(CommunicationDto.DAY_FROM, "0001/01/01");
		}
		
		if(cd.isRequestItem(CommunicationDto.DAY_TO) && cd.getItemValue(CommunicationDto.DAY_TO).length() != 10) {
			cd.setItemValue(CommunicationDto.DAY_TO, "9999/12/31");
		}

		if(cd.isRequestItem(CommunicationDto.DETAIL)) {
			
			String dtl = cd.getItemValue(CommunicationDto.DETAIL);

			if(dtl != null && dtl.length() > 0) {
				cd.setItemValue(CommunicationDto.RET_DETAIL, dtl.replaceAll("<.+?>", ""));
			}
		}
		
		return cd;
	}
	
	public void modCommunication(CommunicationDto cd) throws Exception {
		cd = this.completionDto(cd);
		this.update(TBLCM, cd);	
	}
	
	public void delCommunication(CommunicationDto cd) throws Exception {
		this.delete(TBLCM, cd);		
	}
	
	public void addRestriction(CommunicationDto cd) throws Exception {
		// SEQNO must already be set on the communication, since it links each restriction row back
		// to it.
		RestrictionDto rd = new RestrictionDto();
		rd.setItemValue(RestrictionDto.CATEGORY, Hatsuban2Access.HATSUBAN2_KBN.COMMUNICATION.getKey());
		rd.setItemValue(RestrictionDto.KEY_SEQNO, cd.getItemValue(CommunicationDto.SEQNO));
		rd.setSysId(cd.getSysId());
		
		// One DTO is reused and only GROUP_ID changes between inserts, giving one row per group.
		// An empty list inserts nothing.
		for(String group:cd.getRestrictionList()){
			rd.setItemValue(RestrictionDto.GROUP_ID, group);
			this.regist(TBLRS, rd);
		}
	}
	
	public void delRestrictionAll(String seqno ,String sysid) throws Exception {
		// select kbn,no,gp   検索用
		RestrictionSearchDto rsd = new RestrictionSearchDto();
		// Restrictions are searched by the communication kind code plus the sequence number, so
		// restrictions of other kinds that share the number are not touched.
		rsd.setRetrieveValue(RestrictionSearchDto.CATEGORY, Hatsuban2Access.HATSUBAN2_KBN.COMMUNICATION.getKey());
		rsd.setRetrieveValue(RestrictionSearchDto.KEY_SEQNO, seqno);
		rsd.setSysId(sysid);
		RestrictionAccess ra = new RestrictionAccess();
		rsd = (RestrictionSearchDto)ra.find(rsd);
		// 削除用
		RestrictionDto rd = new RestrictionDto();
		rd.setSysId(sysid);
		//１件ずつ削除
		for (List<String> keys:rsd){
			for(int j=0; j<keys.size(); j++){
				// Each result row's values are copied by position into the delete DTO, so the
				// search's column order must match the restriction DTO's item order.
				rd.setItemValue(j, keys.get(j));
			}
			this.deleteNoExclusion(TBLRS, rd);
		}
	}
	
	public void delRestrictionAll(CommunicationDto cd) throws Exception {
		this.delRestrictionAll(cd.getItemValue(CommunicationDto.SEQNO),cd.getSysId());
	}
	
	public List<String> delAppendFileAll(String seqno ,String sysid) throws Exception {
		List<String> ret = new ArrayList<String>();
		// 検索用
		AppendFileSearchDto afsd = new AppendFileSearchDto();
		// The kind and the number, as in the restriction search.
		afsd.setRetrieveValue(AppendFileSearchDto.CATEGORY, Hatsuban2Access.HATSUBAN2_KBN.COMMUNICATION.getKey());
		afsd.setRetrieveValue(AppendFileSearchDto.KEY_SEQNO, seqno);
		afsd.setSysId(sysid);
		AppendFileAccess afa = new AppendFileAccess();
		afsd = (AppendFileSearchDto)afa.find(afsd);
		// 削除用
		AppendFileDto afd = new AppendFileDto();
		afd.setSysId(sysid);
		//１件ずつ取得し削除
		for (List<String> keys:afsd){
			for(int i=0; i<keys.size(); i++){
				afd.setItemValue(i, keys.get(i));
			}
			// The full row is re-read by key to obtain ENTITY_PATH before the row is deleted.
			afd = (AppendFileDto)afa.findByPrimaryKey(afd);
			ret.add(afd.getItemValue(AppendFileDto.ENTITY_PATH));
			this.delete(TBLAF, afd);
		}	
		// The list is empty when the communication has no attachments.
		return ret;
	}
	
	public List<String> delAppendFileAll(CommunicationDto cd) throws Exception {
		return this.delAppendFileAll(cd.getItemValue(CommunicationDto.SEQNO),cd.getSysId());
	}
	
	public void delEntityFile(String flnm) {
        // Removes the file at the given path if it exists. The boolean result of delete is ignored
        // and exceptions are only printed, so a failure goes unreported to the caller.
        File fl = new File(flnm);
        try{
        	if(fl.exists()) {
        		fl.delete();
        	}
        }catch(Exception ex){
        	ex.printStackTrace();
        }
	}
}
