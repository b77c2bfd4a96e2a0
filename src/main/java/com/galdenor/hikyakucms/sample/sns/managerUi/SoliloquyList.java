/*
 * Lists soliloquy posts for the manager screen through StandardListProcess. setRetrieveVal builds
 * a SoliloquySearchDto limited to a window of entry dates plus an optional text match, and it sets
 * _ret so that findKeys runs SoliloquyProcess.find. callControl loads each row with getDetail.
 * Rows that delCheck flags get a deletion marker.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.dto.SoliloquyDto;
import com.galdenor.hikyakucms.sample.sns.dto.SoliloquySearchDto;
import com.galdenor.hikyakucms.sample.sns.process.SoliloquyProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.SoliloquyMap;

import java.util.Calendar;

/**
 * つぶやきの一覧を表示します。
 *
 */

public class SoliloquyList extends StandardListProcess{

	/**
	 * 新しい<code>Controller</code>を生成します。
	 */
	public SoliloquyList() {
		_jim = new SoliloquyMap();
		_sp = new SoliloquyProcess();
	}

// members

	/**
	 * 業務コントローラ
	 * <li><code>SoliloquyProcess</code>
	 */
	private SoliloquyProcess _sp = null;
	/** 検索・検索結果のハンドル */
	private boolean _ret = false;

//----------------------------------------------------------------------
//		StandardListProcess implementation
//----------------------------------------------------------------------

	/**
	 * 画面データを検索オブジェクトに設定します。<br>
	 * returns {@link com.galdenor.hikyakucms.sample.sns.dto.SoliloquySearchDto}
	 * @param keyl <code>KeyList</code>
	 * @return 検索オブジェクト
	 * @see com.galdenor.hikyaku.dataobject.RetrieveKeysInterface
	 * @see com.galdenor.hikyaku.dataobject.KeyList
	 */
	protected RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException {
		SoliloquySearchDto ssd = new SoliloquySearchDto();
		// 前回値を残す制御をするときの例
		if (keyl.getRetrieve("ret").length() == 0)
			return ssd;

		// _ret is set only when the ret input is non-empty; without it findKeys returns the empty
		// search object.
		_ret = true;
		ssd.setRetrieveValue(SoliloquySearchDto.ENTRY_USER, keyl.getRetrieve("suser"));
		String dayf = keyl.getRetrieve("sdayFrom");
		String dayt = keyl.getRetrieve("sdayTo");
		// Fills a missing end of the date window to make a six-month span. With only a to-date,
		// from is to minus six months; with only a from-date, to is from plus six months; with
		// neither, the window runs from six months before today up to today; with both, the dates
		// stay as entered.
		if(dayt != null && dayt.length() != 0) {
			if(dayf == null || dayf.length() == 0) {
				dayf = DateUtil.addDateTime(dayt, Calendar.MONTH, -6);
			}
		} else if (dayf != null && dayf.length() != 0) {
			dayt = DateUtil.addDateTime(dayf, Calendar.MONTH, 6);
		} else {
			dayt = DateUtil.getDate();
			dayf = DateUtil.addDateTime(dayt, Calendar.MONTH, -6);
		}
		StringBuilder sb = new StringBuilder();
		// Builds '<from> 00:00:00' AND '<to> 99:99:99' for BETWEEN; 99:99:99 is above any valid
		// clock time written the same way, so the whole to-day falls inside, and both dates pass
		// through escapeLiteral.
		sb.append("'").append(escapeLiteral(dayf)).append(" 00:00:00' AND '");
		sb.append(escapeLiteral(dayt)).append(" 99:99:99'");
		ssd.setRetrieveValue(SoliloquySearchDto.ENTRY_DATE, sb.toString());
		ssd.setCondition(SoliloquySearchDto.ENTRY_DATE, "BETWEEN");
		String val = keyl.getRetrieve("sval");
		if (val != null && val.length() > 0) {
			// The search text is wrapped in % for a substring LIKE match on RET_DETAIL.
			ssd.setRetrieveValue(SoliloquySearchDto.RET_DETAIL, "%" + val + "%");
			ssd.setCondition(SoliloquySearchDto.RET_DETAIL, "LIKE");
		}
		ssd.setOrderItem(SoliloquySearchDto.ENTRY_DATE, -1);
		ssd.setOrderItem(SoliloquySearchDto.SEQNO, -2);

		return ssd;
	}

	/**
	 * 文字列リテラル内に埋め込む値の単一引用符を二重化します。
	 * @param val 値
	 * @return 変換後の値
	 */
	private static String escapeLiteral(String val) {
		// Null passes through, and every ' is doubled, so x'y becomes x''y.
		return val == null ? null : val.replace("'", "''");
	}

	/**
	 * 作業データのキーリストを作成します。
	 * @param rki 検索オブジェクト
	 * @return RetrieveKeysInterface
	 * @throws Exception
	 * @see com.galdenor.hikyaku.dataobject.RetrieveKeysInterface
	 */
	protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki) throws Exception {
		if(_ret) rki = _sp.find((SoliloquySearchDto)rki);
		return rki;
	}

	/**
	 * データオブジェクト<br>
	 * returns {@link com.galdenor.hikyakucms.sample.sns.dto.SoliloquyDto}
	 * @return データオブジェクト
	 */
	protected DetailItemsInterface newDataObj() {
		return new SoliloquyDto();
	}

	/**
	 * 業務コントローラを呼び出します。
	 * @param dii データオブジェクト
	 * @return データオブジェクト
	 * @throws Exception
	 */
	protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {
		return _sp.getDetail((SoliloquyDto)dii);
	}

	/**
	 * 編集されたデータの削除チェック結果を設定します。
	 */
	private final String MSG_DEL = "*** 削除されました ***";
	protected String[] checkDelete(DetailItemsInterface dii) {
		// Returns the entryName item name with MSG_DEL when delCheck flags the row, otherwise
		// null.
		if(delCheck(dii)) {
			String[] ddt = {"entryName", MSG_DEL};
			return ddt;
		}
		return null;
	}

	/**
	 * sentday の応答メッセージが null または空でないときは、<br>
	 * 当日の日付を sentday の要求値に設定します。
	 */
	protected CommonMessage spareAction(CommonMessage msg,String act) throws Exception {
		String edt = msg.getResMsg("sentday");
		if (edt == null || edt.length() > 0) {
			String[] dt = {DateUtil.getDate()};
			msg.setReq("sentday", dt);
		}
		return msg;
	}
}
