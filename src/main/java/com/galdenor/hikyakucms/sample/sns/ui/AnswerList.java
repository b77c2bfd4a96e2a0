/*
 * Lists answer counts for one enquete as a standard list screen. setRetrieveVal searches by the
 * seqNo key, findKeys runs the count search, callControl reads each row's counts, and returning
 * null disables delete checks. supplementEdit adds the enquete title, its opinion flag and the
 * registered opinions to the response.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;
import com.galdenor.hikyakucms.sample.sns.dto.VAnswerCountDto;
import com.galdenor.hikyakucms.sample.sns.dto.VAnswerCountSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.AnswerProcess;
import com.galdenor.hikyakucms.sample.sns.process.EnqueteProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.VANswerCountMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerList extends StandardListProcess {

	private AnswerProcess _ap = null;
	private EnqueteProcess _ep = null;

	public AnswerList() {
		_jim = new VANswerCountMap();
		_ap = new AnswerProcess();
		_ep = new EnqueteProcess();
	}

	@Override
	protected RetrieveKeysInterface setRetrieveVal(KeyList keyl)
			throws IllegalRetrieveDataException {

		VAnswerCountSearchDto vacsd = new VAnswerCountSearchDto();
		vacsd.setRetrieveValue(VAnswerCountSearchDto.ENQUETE_SEQNO, keyl.getRetrieve("seqNo"));

		return vacsd;
	}

	@Override
	protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki)
			throws Exception {
		return _ap.findAnsCount((VAnswerCountSearchDto) rki);
	}

	@Override
	protected DetailItemsInterface newDataObj() {
		return new VAnswerCountDto();
	}

	@Override
	protected DetailItemsInterface callControl(DetailItemsInterface dii)
			throws Exception {

		return _ap.getAnsCount((VAnswerCountDto) dii);
	}

	@Override
	protected String[] checkDelete(DetailItemsInterface dii) {
		return null;
	}

	/**
	 * Response message keys under which the enquete title and its opinion flag are returned.
	 */
	private String MSG_TTL = "title";
	private String MSG_FLG = "saysFlg";

	@Override
	protected CommonMessage supplementEdit(CommonMessage msg, KeyList kl,
			String pact) throws Exception {

		String seqNo = kl.getRetrieve("seqNo");
		/**
		 * 登録された意見のリスト
		 */
		msg.setWorkBuff(_ap.getSays(seqNo, getUserID(), sysId));

		EnqueteDto ed = new EnqueteDto();
		ed.setItemValue(EnqueteDto.SEQNO, seqNo);
		// Only the title and the opinion flag are requested from the enquete record.
		ed.setRequestItem(EnqueteDto.CONTENTS);
		ed.setRequestItem(EnqueteDto.SAYS_FLG);
		ed.setSysId(sysId);
		ed = _ep.findByPrimaryKey(ed);

		msg.setResMsg(MSG_TTL, ed.getItemValue(EnqueteDto.CONTENTS));
		msg.setResMsg(MSG_FLG, ed.getItemValue(EnqueteDto.SAYS_FLG));

		if ("1".equals(ed.getItemValue(EnqueteDto.SAYS_FLG))) {
			/**
			 * 登録された意見のリスト
			 */
			List<Map<String, String>> wmsg = new ArrayList<Map<String, String>>();
			// Each opinion pair becomes a map with the key says for the opinion and unm for the
			// user name.
			for (String[] val : _ap.getSays(seqNo, getUserID(), sysId)) {
				Map<String, String> mdt = new HashMap<String, String>();
				mdt.put("says", val[0]);
				mdt.put("unm", val[1]);
				wmsg.add(mdt);
			}
			msg.setWorkBuff(wmsg);
		}

		return msg;
	}

}
