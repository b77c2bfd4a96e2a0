/*
 * Adds or changes a board or diary post by passing the SoliloquyDto from newDataObj to
 * SoliloquyProcess.regist inside callControl.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.dto.SoliloquyDto;
import com.galdenor.hikyakucms.sample.sns.process.SoliloquyProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.SoliloquyMap;

/**
 * アカチャンBBS/あなたの日記の追加・変更を行う。
 */
public class SoliloquyUpdate extends StandardUpdateProcess
{
	private SoliloquyProcess _sp = null;
	
	/**
	 * コンストラクタ。
	 * この画面のMapping
	 * 使用するProcessのnew処理
	 */
	public SoliloquyUpdate()
	{
		_jim = new SoliloquyMap();
		_sp = new SoliloquyProcess();
	}

	/**
	 * 使用するDTOを設定する。
	 */
	protected DetailItemsInterface newDataObj()
	{
		return new SoliloquyDto();
	}
	
	/**
	 * This response key is set to "1" only after regist returns, which lets the screen tell that
	 * the save completed. If regist throws, the key is never set.
	 */
	private final String MSG_OK = "SoliloquyUpdate";
	/**
	 * Control実処理の実行
	 */
	protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception
	{
		_sp.regist((SoliloquyDto)dii);
		msg.setResMsg(MSG_OK, "1");

		return msg;
	}
}
