/*
 * Marks a notice as confirmed. callControl stamps the session user's ID and the current date as
 * the confirmation day on the NoticeDto from newDataObj, then saves it through NoticeProcess.mod.
 * After the save the date no longer equals the initial value that NoticeList tests, so the done
 * button stops showing.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeDto;
import com.galdenor.hikyakucms.sample.sns.process.NoticeProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.NoticeMap;

/**
 * 「お知らせ」の更新処理。
 */
public class NoticeMod extends StandardUpdateProcess
{
	private NoticeProcess _np = null;

	/**
	 * コンストラクタ。
	 * お知らせProcessをnewする。
	 */
	public NoticeMod()
	{
		_jim = new NoticeMap();
		_np = new NoticeProcess();
	}

	/**
	 * 使用するDTOを生成する。
	 */
	protected DetailItemsInterface newDataObj()
	{
		return new NoticeDto();
	}

	/**
	 * 利用者IDと済み日付（現在日付）を設定して更新する。
	 */
	protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception
	{
		// Taken from the session rather than the request, so the update is always recorded under
		// the session user.
		dii.setItemValue(NoticeDto.USER_ID,getUserID());
		dii.setItemValue(NoticeDto.AFFIRMATION_DAY,DateUtil.getDate());
		_np.mod((NoticeDto)dii);
		return msg;
	}
}
