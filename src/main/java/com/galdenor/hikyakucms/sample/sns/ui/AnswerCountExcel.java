/*
 * Builds an Excel report of enquete results from a template workbook. exec finds the template
 * through a path constant in the system's master XML, opens it, and fills the first sheet in three
 * passes. The passes write the enquete title and detail, then one row per question choice with its
 * answer count, then the registered opinions. Each pass finds where to write by a marker text such
 * as #title in the sheet. The filled ExcelDoc goes into the message's work buffer for the caller
 * to output.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.extension.MasterXmlControl;
import com.galdenor.hikyaku.extension.MasterXmlFactory;
import com.galdenor.hikyaku.report.excel2003.ExcelDoc;
import com.galdenor.hikyaku.report.excel2003.ExcelSheet;
import com.galdenor.hikyaku.ui.ProcessBase;
import com.galdenor.hikyaku.util.ComUtils;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;
import com.galdenor.hikyakucms.sample.sns.dto.VAnswerCountDto;
import com.galdenor.hikyakucms.sample.sns.dto.VAnswerCountSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.AnswerProcess;
import com.galdenor.hikyakucms.sample.sns.process.EnqueteProcess;

import java.util.ArrayList;
import java.util.List;

public class AnswerCountExcel extends ProcessBase {

	private static final String BASE_TAG = "ExcelBasePAth";
	private static final String BASE_EXL = "EnqueteAnswerList.xml";

	private AnswerProcess _ap = null;
	private EnqueteProcess _ep = null;

	public AnswerCountExcel() {
		_ap = new AnswerProcess();
		_ep = new EnqueteProcess();
	}

	@Override
	public CommonMessage exec(CommonMessage msg) throws Exception {

		MasterXmlControl mxc = MasterXmlFactory.newInstance().getMasterXml(
				sysId);

		StringBuilder path = new StringBuilder();
		// The configured base directory is normalised by ComUtils.convPath before the template
		// file name is appended to it.
		path.append(ComUtils.convPath(mxc.getConstant(BASE_TAG), true));
		path.append(BASE_EXL);

		ExcelDoc ed = new ExcelDoc();
		ed.openBook(path.toString());

		ExcelSheet sht = ed.getSheet(0);

		String seqNo = msg.getReqStr("seqNo");
		sht = setTitle(sht, seqNo);
		sht = setQuestion(sht, seqNo);
		sht = setSays(sht, seqNo);

		msg.setWorkBuff(ed);

		return msg;
	}

	private ExcelSheet setTitle(ExcelSheet es, String seqNo) throws Exception {

		EnqueteDto ed = new EnqueteDto();
		ed.setItemValue(EnqueteDto.SEQNO, seqNo);
		ed.setSysId(sysId);
		ed.setAllRequest();
		// setAllRequest asks for every item of the enquete, but only CONTENTS and DETAIL are
		// written to the sheet.
		ed = _ep.findByPrimaryKey(ed);

		int[] pos = es.searchCell("#title");
		es.setCellValue(ed.getItemValue(EnqueteDto.CONTENTS), pos[0], pos[1], null);

		pos = es.searchCell("#detail");
		es.setCellValue(ed.getItemValue(EnqueteDto.DETAIL), pos[0], pos[1],
				null);

		return es;
	}

	private ExcelSheet setQuestion(ExcelSheet es, String seqNo) throws Exception {
		VAnswerCountSearchDto vacsd = new VAnswerCountSearchDto();
		vacsd.setRetrieveValue(VAnswerCountSearchDto.ENQUETE_SEQNO, seqNo);
		vacsd.setSysId(sysId);

		vacsd = _ap.findAnsCount(vacsd);

		VAnswerCountDto vacd = new VAnswerCountDto();
		vacd.setSysId(sysId);
		vacd.setAllRequest();

		List<List<Object>> dts = new ArrayList<List<Object>>();
		// Each search row holds the key values in item order, so they are copied by position into
		// the one reused VAnswerCountDto before its counts are read.
		for (List<String> keys : vacsd) {
			for (int i = 0; i < keys.size(); i++) {
				vacd.setItemValue(i, keys.get(i));
			}
			vacd = _ap.getAnsCount(vacd);
			List<Object> rdt = new ArrayList<Object>();
			rdt.add(vacd.getItemValue(VAnswerCountDto.CONTENTS));
			rdt.add(vacd.getItemValue(VAnswerCountDto.ANS));
			dts.add(rdt);
		}
		/** 該当セルを検索します **/
		int[] pos = es.searchCell("#question");
		// Rows go in as [contents, answer count], starting at the #question cell.
		es.copyAddValue(dts, pos[0], pos[1]);

		return es;
	}

	private ExcelSheet setSays(ExcelSheet es, String seqNo) throws Exception {

		/**
		 * 登録された意見のリスト
		 */
		List<String[]> dt = _ap.getSays(seqNo, getUserID(), sysId);

		int[] pos = es.searchCell("#says");

		// With no opinions, the #says template row is deleted rather than left showing its marker
		// text.
		if (dt.size() == 0) {
			es.deleteRow(pos[0]);
			return es;
		}

		List<List<Object>> dts = new ArrayList<List<Object>>();
		for (String[] val : dt) {
			List<Object> rdt = new ArrayList<Object>();
			rdt.add(val[0]);// 意見
			rdt.add(val[1]);// ユーザ名
			dts.add(rdt);
		}

		es.copyAddValue(dts, pos[0], pos[1]);

		return es;
	}

}
