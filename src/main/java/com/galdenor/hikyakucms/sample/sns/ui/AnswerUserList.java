/*
 * Lists the individual answers given to one question of an enquete as a standard list screen. Each
 * row is read through AnswerProcess.getDetail, and delete checks are disabled.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyakucms.sample.sns.dto.AnswerDto;
import com.galdenor.hikyakucms.sample.sns.dto.AnswerSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.AnswerProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.AnswerMap;

public class AnswerUserList extends StandardListProcess {

	private AnswerProcess _ap = null;

	public AnswerUserList() {
		_jim = new AnswerMap();
		_ap = new AnswerProcess();
	}

	@Override
	protected RetrieveKeysInterface setRetrieveVal(KeyList keyl)
			throws IllegalRetrieveDataException {

		AnswerSearchDto asd = new AnswerSearchDto();

		// Both the enquete number seqNo and the question number qSeqNo come from the list keys,
		// which narrows the result to one question.
		asd.setRetrieveValue(AnswerSearchDto.ENQUETE_SEQNO, keyl.getRetrieve("seqNo"));
		asd.setRetrieveValue(AnswerSearchDto.Q_SEQNO, keyl.getRetrieve("qSeqNo"));
		// Rows are ordered on USER_ID, using order setting 1.
		asd.setOrderItem(AnswerSearchDto.USER_ID, 1);

		return asd;
	}

	@Override
	protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki)
			throws Exception {
		return _ap.find((AnswerSearchDto) rki);
	}

	@Override
	protected DetailItemsInterface newDataObj() {
		return new AnswerDto();
	}

	@Override
	protected DetailItemsInterface callControl(DetailItemsInterface dii)
			throws Exception {

		// Each key row is expanded into a full answer by AnswerProcess.getDetail.
		return _ap.getDetail((AnswerDto) dii);
	}

	@Override
	protected String[] checkDelete(DetailItemsInterface dii) {
		return null;
	}

}
