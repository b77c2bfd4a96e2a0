/*
 * Lists posts from either the shared board or the user's own diary over a three-month window that
 * ends on a chosen day, and picks an action button for each row. setRetrieveVal builds a
 * SoliloquySearchDto, findKeys passes it to SoliloquyProcess.find, and callControl loads each
 * row's detail. editItems shows delete on the user's own posts; for other posts it asks
 * FootprintsProcess whether the user already left a footprint before offering applause.
 * spareAction fills a missing sentday with today's date so that the form and the query agree.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.dto.SoliloquyDto;
import com.galdenor.hikyakucms.sample.sns.dto.SoliloquySearchDto;
import com.galdenor.hikyakucms.sample.sns.process.FootprintsProcess;
import com.galdenor.hikyakucms.sample.sns.process.SoliloquyProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.SoliloquyMap;

import java.util.Calendar;
import java.util.Map;

/**
 * アカチャンBBSおよびあなたの日記の一覧表示（および処理選択）を行う。
 */
public class SoliloquyList extends StandardListProcess
{
	/**
	 * Used by findKeys and callControl.
	 */
	private SoliloquyProcess _sp = null;
	/**
	 * Used only by editItems for the footprint check.
	 */
	private FootprintsProcess _fp = null;

	/**
	 * コンストラクタ。
	 * この画面のMapping、
	 * 使用するProcessのnewを行う。
	 */
	public SoliloquyList()
	{
		_jim = new SoliloquyMap();
		_sp = new SoliloquyProcess();
		_fp = new FootprintsProcess();
	}

	/**
	 * 検索条件を集めて、テーブルアクセス用DTOを返す。
	 */
	protected RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException
	{
		SoliloquySearchDto ssd = new SoliloquySearchDto();

		//アカチャン掲示板/あなたの日記の選択を見る
		String pub = keyl.getRetrieve("spublic");
		// An spublic of "1" matches only posts targeted at the session user. Any other value,
		// including none, uses an IN list made of a fixed target literal and the user's ID.
		if ("1".equals(pub)) //あなたの日記
		{
			ssd.setRetrieveValue(SoliloquySearchDto.TARGET, getUserID());
		}
		else //アカチャン掲示板
		{
			StringBuilder sb = new StringBuilder();
			sb.append("'").append("System_set_all_user").append("','").append(getUserID()).append("'");
			ssd.setRetrieveValue(SoliloquySearchDto.TARGET, sb.toString());
			ssd.setCondition(SoliloquySearchDto.TARGET, "IN");
		}

		//検索日指定時
		String entdate = keyl.getRetrieve("sentday");
		// With no day given, the window ends today, which matches the default that spareAction
		// puts into the request.
		if (entdate == null || entdate.length() == 0)
		{
			entdate = DateUtil.getDate();
		}
		StringBuilder sb = new StringBuilder();
		// The lower bound is three calendar months before entdate at the start of that day, and
		// the upper bound is on entdate itself. Both bounds are quoted and joined by AND for the
		// BETWEEN condition.
		sb.append(quoteLiteral(DateUtil.addDateTime(entdate, Calendar.MONTH, -3) + " 00:00:00"));	//検索対象：引数日時から3カ月間
		sb.append(" AND ").append(quoteLiteral(entdate + " 99:99:99"));
		ssd.setRetrieveValue(SoliloquySearchDto.ENTRY_DATE, sb.toString());
		ssd.setCondition(SoliloquySearchDto.ENTRY_DATE, "BETWEEN");
		
		//検索文字列による絞り込み
		String val = keyl.getRetrieve("sval");
		// sval takes priority, and when it is empty the key parameter is used as the search text
		// instead.
		if (val.length() == 0)
		{
			val = keyl.getRetrieve("key");
		}
		if (val.length() > 0)
		{
			sb = new StringBuilder();
			// The % on both sides makes the filter a substring match on the detail.
			sb.append("%").append(val).append("%");
			ssd.setRetrieveValue(SoliloquySearchDto.RET_DETAIL, sb.toString());
			ssd.setCondition(SoliloquySearchDto.RET_DETAIL, "LIKE");
		}
		
		//順序の指定：データ入力日時の降順
		ssd.setOrderItem(SoliloquySearchDto.ENTRY_DATE, -1);
		// Ties on entry date are broken by sequence number, newest first.
		ssd.setOrderItem(SoliloquySearchDto.SEQNO, -2);	//IDは2番手ソート（降順）
		
		return ssd;
	}
	
	/**
	 * 文字列をSQLの文字列リテラルとして引用符で囲む。
	 */
	private static String quoteLiteral(String s)
	{
		// Uses the same escaping as NoticeList: each backslash and each single quote is doubled,
		// then the value is wrapped in single quotes.
		return "'" + String.valueOf(s).replace("\\", "\\\\").replace("'", "''") + "'";
	}
	
	/**
	 * Keys for the button label and for the parameter sent back with that button.
	 */
	private final String MSG_DSP = "dspbtn";
	private final String MSG_PRM = "parm";
	@Override
	protected Map<String, String> editItems(DetailItemsInterface dii,Map<String, String> mp) throws Exception
	{
		//編集ユーザIDと利用者IDの一致確認。
		//一致している場合は「削除」と表示、そうでなかったときは既筆を確認。
		String eu = dii.getItemValue(SoliloquyDto.ENTRY_USER);	//編集ユーザID
		// The user's own rows always get delete with parameter d, and no footprint lookup is made
		// for them.
		if (eu.equals(getUserID())){		//ユーザ編集
			mp.put(MSG_DSP, "削除");
			mp.put(MSG_PRM, "d");
		}
		else {
			//既筆/未筆の判定
			String chk = _fp.isFootprints(Hatsuban2Access.HATSUBAN2_KBN.SOLILOQUY, dii.getItemValue(SoliloquyDto.SEQNO), sysId, getUserID());
			// A result of "1" means the user has already left a footprint on this post, so both
			// values are blanked. Any other result shows applause with parameter a.
			if ("1".equals(chk)){ //既筆の場合、ボタンを表示しない
				mp.put(MSG_DSP, "");
				mp.put(MSG_PRM, "");
			}
			else{ //未筆の場合、拍手ボタンを表示
				mp.put(MSG_DSP, "拍手");
				mp.put(MSG_PRM, "a");
			}
		}
		return mp;
	}

	protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki) throws Exception
	{
		// The cast holds because setRetrieveVal always builds a SoliloquySearchDto.
		return _sp.find((SoliloquySearchDto)rki);
	}

	protected DetailItemsInterface newDataObj()
	{
		return new SoliloquyDto();
	}

	protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception
	{
		return _sp.getDetail((SoliloquyDto)dii);
	}

	/**
	 * Shown in entryName for rows that delCheck flags; other rows get null.
	 */
	private final String MSG_DEL = "*** 削除されました ***";

	protected String[] checkDelete(DetailItemsInterface dii)
	{
		//削除チェックに該当しない場合には処理しない。
		if (!delCheck(dii))
		{
			return null;
		}

		String[] ddt = new String[2];
		ddt[0] = "entryName";
		ddt[1] = MSG_DEL;
		
		return ddt;
	}

	/**
	 * 検索年月日が無ければ現在日付を設定する。
	 * @param msg リクエストメッセージ
	 * @return 処理済みのリクエストメッセージ
	 */
	protected CommonMessage spareAction(CommonMessage msg, String act) throws Exception
	{
		//検索年月日
		String edt = msg.getReqStr("sentday");
		// setReq takes an array, so today's date goes in as its single element. A date already in
		// the request is left alone.
		if(edt == null || edt.length() == 0){
			String[] dt = new String[1];
			dt[0] = DateUtil.getDate();
			msg.setReq("sentday", dt);
		}
		return msg;
	}

}
