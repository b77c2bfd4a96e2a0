/*
 * Lists notices for the manager screen on top of StandardListProcess. setRetrieveVal turns screen
 * inputs into a NoticeSearchDto and records in _ret whether a search was asked for. findKeys runs
 * NoticeProcess.find only when _ret is set, and callControl loads each row by primary key.
 * editItems adds the receiver's display name and blanks unconfirmed dates, and checkDelete marks
 * rows that delCheck reports as deleted.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.security.dto.UserDto;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeDto;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.NoticeProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.NoticeMap;

import java.util.Map;

/**
 * お知らせの一覧を表示します。
 *
 */

public class NoticeList extends StandardListProcess{

	/**
	 * 新しい<code>Controller</code>を生成します。
	 */
	public NoticeList() {
		_jim = new NoticeMap();
		_np = new NoticeProcess();
		_scu = new SecurityCheckUtils();
	}

// members

	/**
	 * 業務コントローラ
	 * <li><code>NoticeProcess</code>
	 */
	private NoticeProcess _np = null;
	/**
	 * <code>SecurityCheckUtils</code>
	 * UI機構でシステム識別子をオプションで持たせる場合は<br>
	 * セキュリティチェック処理クラスのサブクラスのインスタンスを使用します。
	 */
	private SecurityCheckUtils _scu = null;
	/** 検索・検索結果のハンドル */
	private boolean _ret = false;

//----------------------------------------------------------------------
//		StandardListProcess implementation
//----------------------------------------------------------------------

	/**
	 * 画面データを検索オブジェクトに設定します。<br>
	 * returns {@link com.galdenor.hikyakucms.sample.sns.dto.NoticeSearchDto}
	 * @param keyl <code>KeyList</code>
	 * @return 検索オブジェクト
	 * @see com.galdenor.hikyaku.dataobject.RetrieveKeysInterface
	 * @see com.galdenor.hikyaku.dataobject.KeyList
	 */
	protected RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException {
		NoticeSearchDto nsd = new NoticeSearchDto();
		// 前回値を残す制御をするときの例
		if (keyl.getRetrieve("ret").length() == 0)
			return nsd;

		// A search is wanted from here on, so _ret makes findKeys call NoticeProcess.find instead
		// of returning the empty search object.
		_ret = true;
		nsd.setRetrieveValue(NoticeSearchDto.USER_ID, keyl.getRetrieve("sreciveUser"));
		nsd.setRetrieveValue(NoticeSearchDto.ENTRY_USER, keyl.getRetrieve("sentryUser"));
		String rdt = keyl.getRetrieve("sentryDay");
		if (rdt != null && rdt.length() > 0) {
			nsd.setRetrieveValue(NoticeSearchDto.ENTRY_DAY, rdt);
			// The entry day is an upper bound, so rows entered on or before the given day match.
			nsd.setCondition(NoticeSearchDto.ENTRY_DAY, "<=");
		}
		rdt = keyl.getRetrieve("saffirmationDay");
		// When snocheck is "1", the date input is ignored and only rows whose confirmation day is
		// 0000/00/00 match. Otherwise a given date yields a range from 0000/01/01 up to that date,
		// which keeps 0000/00/00 below the range.
		if ("1".equals(keyl.getRetrieve("snocheck"))) {
			nsd.setRetrieveValue(NoticeSearchDto.AFFIRMATION_DAY, "0000/00/00");
		} else if(rdt != null && rdt.length() > 0) {
			StringBuilder sb = new StringBuilder();
			// The date sits inside a quoted literal, so escapeLiteral doubles its single quotes; a
			// value a'b is written as 'a''b'.
			sb.append("'0000/01/01' AND '").append(escapeLiteral(rdt)).append("'");
			nsd.setRetrieveValue(NoticeSearchDto.AFFIRMATION_DAY, sb.toString());
			nsd.setCondition(NoticeSearchDto.AFFIRMATION_DAY, "BETWEEN");
		}
		rdt = keyl.getRetrieve("scontents");
		if (rdt != null && rdt.length() > 0) {
			// The text is wrapped in % on both sides for a substring match.
			nsd.setRetrieveValue(NoticeSearchDto.CONTENTS, "%" + rdt + "%");
			nsd.setCondition(NoticeSearchDto.CONTENTS, "LIKE");
		}
		nsd.setOrderItem(NoticeSearchDto.ENTRY_DAY, -1);
		nsd.setOrderItem(NoticeSearchDto.AFFIRMATION_DAY, 2);
		nsd.setOrderItem(NoticeSearchDto.USER_ID, 3);

		return nsd;
	}

	/**
	 * 文字列リテラル内に埋め込む値の単一引用符を二重化します。
	 * @param val 値
	 * @return 変換後の値
	 */
	private static String escapeLiteral(String val) {
		// Null passes through unchanged, and each ' becomes '', so x'y becomes x''y.
		return val == null ? null : val.replace("'", "''");
	}

	/**
	 * 受取者名を設定します。<br>
	 * ユーザ情報より取得されます。
	 * 一覧用の受取確認日付の編集をします。「未受取」のときは" "を設定します。
	 */
	private final String MSG_UNM = "userName";
	@Override
	protected Map<String, String> editItems(DetailItemsInterface dii, Map<String, String> mp) throws Exception {
		// Looks up the receiver named by the row's USER_ID, passing the operating user's ID from
		// getUserID. Item 2 of the user record is the name, with item 1 as fallback when item 2 is
		// null or empty.
		UserDto ud = _scu.getUserInf(dii.getItemValue(NoticeDto.USER_ID),getUserID());
		// 表示ユーザ名
		String unm = ud.getItemValue(2);
		if(unm == null || unm.length() == 0) {
			unm = ud.getItemValue(1);
		}
		mp.put(MSG_UNM, unm);
		// 受取確認日付
		if(dii.getItemValue(NoticeDto.AFFIRMATION_DAY).startsWith("0000")) {
			mp.put("affirmationDay", " ");
		}
		return mp;
	}

	/**
	 * 作業データのキーリストを作成します。
	 * @param rki 検索オブジェクト
	 * @return RetrieveKeysInterface
	 * @throws Exception
	 * @see com.galdenor.hikyaku.dataobject.RetrieveKeysInterface
	 */
	protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki) throws Exception {
		if(_ret) rki = _np.find((NoticeSearchDto)rki);
		return rki;
	}
	/**
	 * データオブジェクト<br>
	 * returns {@link com.galdenor.hikyakucms.sample.sns.dto.NoticeDto}
	 * @return データオブジェクト
	 */
	protected DetailItemsInterface newDataObj() {
		return new NoticeDto();
	}

	/**
	 * 業務コントローラを呼び出します。
	 * @param dii データオブジェクト
	 * @return データオブジェクト
	 * @throws Exception
	 */
	protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {
		return _np.findByPrimaryKey((NoticeDto)dii);
	}

	/**
	 * 編集されたデータの削除チェック結果を設定します。
	 */
	protected String[] checkDelete(DetailItemsInterface dii) {
		// Returns the contents item name with the deletion marker text when delCheck flags the
		// row, otherwise null.
		if(delCheck(dii)) {
			String[] ret = {"contents","### 削除したデータです"};
			return ret;
		}
		return null;
	}
}
