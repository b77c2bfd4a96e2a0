/*
 * Writes a survey and its dependent rows through one multi-table access on "hsmpl", so callers can
 * add, change or remove them together. The dependent rows are questions, answers, group
 * restrictions and attachments. Questions and answers are found by the survey's sequence number
 * alone. Restrictions and attachments are keyed by the ENRUETE kind code, that number and the
 * system ID. Each delete of a dependent set searches first, then removes the matching rows one at
 * a time. The attachment delete returns the stored file paths for delEntityFile.
 */
package com.galdenor.hikyakucms.sample.sns.access;

import com.galdenor.hikyaku.access.MultipleTableAccess;
import com.galdenor.hikyakucms.sample.sns.dto.AnswerDto;
import com.galdenor.hikyakucms.sample.sns.dto.AnswerSearchDto;
import com.galdenor.hikyakucms.sample.sns.dto.AppendFileDto;
import com.galdenor.hikyakucms.sample.sns.dto.AppendFileSearchDto;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;
import com.galdenor.hikyakucms.sample.sns.dto.QuestionDto;
import com.galdenor.hikyakucms.sample.sns.dto.QuestionSearchDto;
import com.galdenor.hikyakucms.sample.sns.dto.RestrictionDto;
import com.galdenor.hikyakucms.sample.sns.dto.RestrictionSearchDto;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * アンケート変更アクセスクラス（質問・回答・添え状ファイル・制限グループ含む）
 * 
 * アンケートデータは、質問データ、回答データ、添え状データ、制限グループデータと
 * 合致する形で追加・変更・削除されなければなりません
 *
 * </pre>
 *
 *
 */
public class ModifyEnquete extends MultipleTableAccess  {

	/** テーブル名 アンケート*/
	private final String TBLEN = "M_ENQUETE";	// テーブルを記述します

	/** テーブル名 質問*/
	private final String TBLQU = "M_QUESTION";	// テーブルを記述します

	/** テーブル名 回答*/
	private final String TBLAN = "M_ANSWER";	// テーブルを記述します

	/** テーブル名 制限グループ*/
	private final String TBLRS = "M_RESTRICTION";	// テーブルを記述します
	
	/** テーブル名 添え状*/
	private final String TBLAF = "M_APPEND_FILE";	// テーブルを記述します
	
	/** 接続パラメータ */
	private final String PARM = "hsmpl";

	/**
	 * コンストラクター
	 */
	public ModifyEnquete() {
		this.connectionParameter = PARM;
	}

	public void addEnquete(EnqueteDto ed) throws Exception {
		// Dates are normalised before insert and update, so empty or partial dates become open
		// bounds.
		ed = this.completionDto(ed);
		this.regist(TBLEN, ed);
	}
	
	/**
	 * 日付の編集
	 *
	 * @param ed
	 * @return ed
	 */
	private EnqueteDto completionDto(EnqueteDto ed) {
		
		// A start date that is not exactly ten characters long becomes 0001/01/01, and an end date
		// becomes 9999/12/31. Unlike communications, no detail text is stripped here.
		if(ed.isRequestItem(EnqueteDto.DAY_FROM) && ed.getItemValue(EnqueteDto.DAY_FROM).length() != 10) {
			ed.setItemValue(EnqueteDto.DAY_FROM, "0001/01/01");
		}
		
		if(ed.isRequestItem(EnqueteDto.DAY_TO) && ed.getItemValue(EnqueteDto.DAY_TO).length() != 10) {
			ed.setItemValue(EnqueteDto.DAY_TO, "9999/12/31");
		}
		
		return ed;
	}
	
	public void modEnquete(EnqueteDto ed) throws Exception {
		ed = this.completionDto(ed);
		this.update(TBLEN, ed);	
	}
	
	public void delEnquete(EnqueteDto ed) throws Exception {
		this.deleteNoExclusion(TBLEN, ed);		
	}
	
	public void addQuestion(EnqueteDto ed) throws Exception {
		// SEQNO must already be set on the survey. Questions are numbered in list order, and only
		// the first element of each array is stored as the text.
		QuestionDto qd = new QuestionDto();
		qd.setItemValue(QuestionDto.ENQUETE_SEQNO, ed.getItemValue(EnqueteDto.SEQNO));
		qd.setSysId(ed.getSysId());
		// Three-digit pattern, so the fifth question gets 005. Beyond 999 the number simply grows
		// to four digits, for example 1000.
		DecimalFormat df = new DecimalFormat("000");
		int i = 0;
		for(String[] cont:ed.getQuestionList()){
			i++;
			qd.setItemValue(QuestionDto.Q_SEQNO, df.format(i));
			qd.setItemValue(QuestionDto.CONTENTS, cont[0]);
			this.regist(TBLQU, qd);
		}
	}
	
	public void delQuestionAll(EnqueteDto ed) throws Exception {
		// select no  検索用
		QuestionSearchDto qsd = new QuestionSearchDto();
		// Finds every question row of the survey, then deletes each one by copying its returned
		// values by position into one reused DTO.
		qsd.setRetrieveValue(QuestionSearchDto.ENQUETE_SEQNO, ed.getItemValue(EnqueteDto.SEQNO));
		qsd.setSysId(ed.getSysId());
		QuestionAccess qa = new QuestionAccess();
		qsd = (QuestionSearchDto)qa.find(qsd);
		// 削除用
		QuestionDto qd = new QuestionDto();
		qd.setSysId(ed.getSysId());
		//１件ずつ削除
		for (List<String> keys:qsd){
			for(int j=0; j<keys.size(); j++){
				qd.setItemValue(j, keys.get(j));
			}
			this.deleteNoExclusion(TBLQU, qd);
		}	
	}
	
	public void delAnswerAll(EnqueteDto ed) throws Exception {
		// select no  検索用
		AnswerSearchDto asd = new AnswerSearchDto();
		// Same pattern for answers, so the answer search's columns must line up with the answer
		// DTO's items in order.
		asd.setRetrieveValue(AnswerSearchDto.ENQUETE_SEQNO, ed.getItemValue(EnqueteDto.SEQNO));
		asd.setSysId(ed.getSysId());
		AnswerAccess aa = new AnswerAccess();
		asd = (AnswerSearchDto)aa.find(asd);
		// 削除用
		AnswerDto ad = new AnswerDto();
		ad.setSysId(ed.getSysId());
		//１件ずつ削除
		for (List<String> keys:asd){
			for(int i=0; i<keys.size(); i++){
				ad.setItemValue(i, keys.get(i));
			}
			this.deleteNoExclusion(TBLAN, ad);
		}	
	}
	
	public void addRestriction(EnqueteDto ed) throws Exception {
		// Writes one row per group in the survey's restriction list, each tagged with the survey
		// kind code and sequence number. An empty list writes nothing.
		RestrictionDto rd = new RestrictionDto();
		rd.setItemValue(RestrictionDto.CATEGORY, Hatsuban2Access.HATSUBAN2_KBN.ENRUETE.getKey());
		rd.setItemValue(RestrictionDto.KEY_SEQNO, ed.getItemValue(EnqueteDto.SEQNO));
		rd.setSysId(ed.getSysId());
		
		for(String group:ed.getRestrictionList()){
			rd.setItemValue(RestrictionDto.GROUP_ID, group);
			this.regist(TBLRS, rd);
		}
	}
	
	public void delRestrictionAll(String seqno ,String sysid) throws Exception {
		// select kbn,no,gp   検索用
		RestrictionSearchDto rsd = new RestrictionSearchDto();
		// Searches with the survey kind code, so a communication and a survey that share a
		// sequence number keep separate restrictions.
		rsd.setRetrieveValue(RestrictionSearchDto.CATEGORY, Hatsuban2Access.HATSUBAN2_KBN.ENRUETE.getKey());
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
				// Result values are copied by position into the delete DTO, relying on the
				// search's columns following the restriction DTO's item order.
				rd.setItemValue(j, keys.get(j));
			}
			this.deleteNoExclusion(TBLRS, rd);
		}
	}
	
	public void delRestrictionAll(EnqueteDto ed) throws Exception {
		this.delRestrictionAll(ed.getItemValue(EnqueteDto.SEQNO),ed.getSysId());
	}
	
	public List<String> delAppendFileAll(String seqno ,String sysid) throws Exception {
		// Collects each attachment's stored path before deleting its row. The list is empty when
		// the survey has no attachments.
		List<String> ret = new ArrayList<String>();
		// 検索用
		AppendFileSearchDto afsd = new AppendFileSearchDto();
		// The kind and the number, as in the restriction search.
		afsd.setRetrieveValue(AppendFileSearchDto.CATEGORY, Hatsuban2Access.HATSUBAN2_KBN.ENRUETE.getKey());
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
			// Re-reads the full row by key so ENTITY_PATH is available before the row is removed.
			afd = (AppendFileDto)afa.findByPrimaryKey(afd);
			ret.add(afd.getItemValue(AppendFileDto.ENTITY_PATH));
			this.delete(TBLAF, afd);
		}	
		return ret;
	}
	
	public List<String> delAppendFileAll(EnqueteDto ed) throws Exception {
		return this.delAppendFileAll(ed.getItemValue(EnqueteDto.SEQNO),ed.getSysId());
	}
	
	public void delEntityFile(String flnm) {
        // Deletes the file only if it exists. A failed delete returns without notice, and
        // exceptions are only printed.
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
