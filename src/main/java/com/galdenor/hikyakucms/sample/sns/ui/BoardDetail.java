/*
 * Shows one board as a standard detail screen. The board is keyed by the group ID taken from the
 * gid request value that BoardList emits, and BoardProcess.getDetail fills in the record.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardDetailProcess;
import com.galdenor.hikyakucms.sample.sns.dto.BoardDto;
import com.galdenor.hikyakucms.sample.sns.process.BoardProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.BoardMap;

public class BoardDetail extends StandardDetailProcess {

	private BoardProcess _bp = null;

	public BoardDetail() {
		_jim = new BoardMap();
		_bp = new BoardProcess();
	}

	@Override
	protected DetailItemsInterface newDataObj() {
		return new BoardDto();
	}

	@Override
	protected boolean setKeys(DetailItemsInterface dii, CommonMessage msg) {
		dii.setItemValue(BoardDto.GROUP_ID, msg.getReqStr(BoardList.MSG_ID));
		// Always returns true, without checking that gid was present in the request.
		return true;
	}

	@Override
	protected DetailItemsInterface callControl(DetailItemsInterface dii)
			throws Exception {

		return _bp.getDetail((BoardDto) dii);
	}

}
