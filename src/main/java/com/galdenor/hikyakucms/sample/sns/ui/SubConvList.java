/*
 * Shows the replies under one consultation, selected by the parent sequence number taken from
 * seqNo, optionally narrowed by detail text, and ordered by SEQUENCE. As editItems runs for each
 * row, it sets the indentation and the reply and update labels. It also records the consultation
 * title and the top row's finished state in instance fields. finish copies those fields into the
 * response, so it depends on editItems having already run over the rows.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationDto;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.ConversationProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.ConversionMap;

import java.util.Map;

public class SubConvList extends StandardListProcess
{
	private ConversationProcess _cp = null;
	/**
	 * Holds the last non-empty title that editItems saw, and finish writes it to the response as
	 * title.
	 */
	private String _svTitle = "";
	/**
	 * Set to "1" when the top row is unfinished and was posted by the session user.
	 */
	private String _svFlg = "";
	/**
	 * Holds the top row's finish date when that row has one.
	 */
	private String _svFdate = "";

	/**
	 * コンストラクタ。
	 * 必要なクラス(ConversationProcess)をnewする。
	 */
	public SubConvList()
	{
		_jim = new ConversionMap();
		_cp = new ConversationProcess();
	}

	/**
	 * 検索条件を集めて、テーブルアクセス用DTOを返す。
	 * 絞込みの条件を設定する。
	 */
	protected RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException
	{
		ConversationSearchDto csd = new ConversationSearchDto();
		// 親の相談通番を条件にする。
		csd.setRetrieveValue(ConversationSearchDto.ORIGINAL_SEQ, keyl.getRetrieve("seqNo"));
		
		//絞込み条件：内容
		String dtl = keyl.getRetrieve("sdetail");
		// Empty detail text adds no filter, which leaves every reply to the parent.
		if (dtl.length() > 0)
		{
			csd.setRetrieveValue(ConversationSearchDto.DETAIL,"%"+dtl+"%");
			csd.setCondition(ConversationSearchDto.DETAIL, "LIKE");
		}

		//検索なので、結果順序（ソート）も指定する。
		csd.setOrderItem(ConversationSearchDto.SEQUENCE, 1);
		
		return csd;
	}

	private final String MSG_MGN = "leftmargin";
	private final String MSG_MOD = "dispmod";		//更新ボタン文字列
	private final String MSG_REP = "disprep";		//返信ボタン文字列
	
	@Override
	protected Map<String, String> editItems(DetailItemsInterface dii,
			Map<String, String> mp) throws Exception 
	{
		//元相談件名を得る。
		String ttl = dii.getItemValue(ConversationDto.TITLE);
		if (ttl.length()>0)
		{
			_svTitle = ttl;
		}
		//階層の深さと左余白を処理する。
		int ilv = Integer.parseInt(dii.getItemValue(ConversationDto.LEVEL));
		// LEVEL counts from 1, so the top row gets no margin and each deeper level adds 15; a
		// LEVEL of 3 gives 30. A non-numeric LEVEL throws NumberFormatException.
		ilv--;
		mp.put(MSG_MGN, String.valueOf(ilv * 15));
		
		//トップの場合、終了日付または終了フラグを保持。
		String fdt = dii.getItemValue(ConversationDto.FINISH_DATE);
		// Only the top row sets the consultation's saved title flag and finish date.
		if (ilv == 0)
		{
			if (fdt==null || fdt.length()==0)
			{
				//未終了で自分が投稿者の場合
				if (getUserID().equals(dii.getItemValue(ConversationDto.ENTRY_USER)))
				{
					_svFlg = "1";
				}	
			}
			else
			{
				_svFdate = fdt;
			}
		}

		//終了済みの場合は返信・更新を非表示とする。
		if (fdt == null || fdt.length() == 0)
		{
			// An unfinished row always offers reply, and it offers update only when it is the
			// session user's own post. A finished row gets neither.
			mp.put(MSG_REP, "返信");
			//自分の投稿のみ更新可能
			if (getUserID().equals(dii.getItemValue(ConversationDto.ENTRY_USER)))
			{
				mp.put(MSG_MOD, "更新");
			}
			else
			{
				mp.put(MSG_MOD, "");
			}
		}
		else
		{
			mp.put(MSG_REP, "");
			mp.put(MSG_MOD, "");
		}
		
		return super.editItems(dii, mp);
	}

	protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki)
			throws Exception 
	{
		return _cp.find((ConversationSearchDto)rki);
	}

	protected DetailItemsInterface newDataObj() 
	{
		return new ConversationDto();
	}

	protected DetailItemsInterface callControl(DetailItemsInterface dii)
			throws Exception 
	{
		return _cp.findByPrimaryKey((ConversationDto)dii);
	}

	protected String[] checkDelete(DetailItemsInterface dii)
	{
		// No row in this list is ever flagged as deleted.
		return null;
	}
	
	/**
	 * Response keys for the top row's finish date and its close flag.
	 */
	private final String MSG_FDT = "finishDate";
	private final String MSG_FLG = "dspfinish";
	@Override
	public CommonMessage finish(CommonMessage msg)
	{
		// 相談件名
		msg.setResMsg("title", _svTitle);
		//終了についての処理状態フラグ
		msg.setResMsg(MSG_FLG, _svFlg);
		//終了の場合の終了日付
		msg.setResMsg(MSG_FDT, _svFdate);
		return super.finish(msg);
	}

}
