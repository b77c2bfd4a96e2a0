/*
 * Deletes a board or diary post and then removes the footprints recorded against it, keyed by the
 * SOLILOQUY kind, the post's SEQNO and sysId. Both calls run in callControl on the SoliloquyDto
 * from newDataObj, and the request message is returned unchanged.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.dto.SoliloquyDto;
import com.galdenor.hikyakucms.sample.sns.process.FootprintsProcess;
import com.galdenor.hikyakucms.sample.sns.process.SoliloquyProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.SoliloquyMap;

/**
 * アカチャンBBS/あなたの日記の削除を行う。
 * データの削除、足跡の削除を行う。
 */
public class SoliloquyDelete extends StandardUpdateProcess
{
	private SoliloquyProcess _sp = null;	
	private FootprintsProcess _fp = null;
	
	/**
	 * コンストラクタ。
	 * この画面のMapping
	 * 使用するProcessのnew処理
	 */
	public SoliloquyDelete()
	{
		_jim = new SoliloquyMap();
		_sp = new SoliloquyProcess();
		_fp = new FootprintsProcess();
	}

	/**
	 * 使用するDTOを設定する。
	 */
	protected DetailItemsInterface newDataObj()
	{
		return new SoliloquyDto();
	}

	/**
	 * Control実処理の実行
	 */
	protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception
	{
		_sp.delete((SoliloquyDto)dii);
		// SEQNO is read from the DTO after the delete. Because the post is removed first, a delete
		// that throws leaves its footprints in place.
		_fp.delFootprints(Hatsuban2Access.HATSUBAN2_KBN.SOLILOQUY,dii.getItemValue(SoliloquyDto.SEQNO),sysId);
		return msg;
	}
}
