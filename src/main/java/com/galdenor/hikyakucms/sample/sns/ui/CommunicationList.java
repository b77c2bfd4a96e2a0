/*
 * Lists the communication records the current user may see. setRetrieveVal builds the search,
 * limiting it to the user's groups and to records whose date range covers today, plus optional
 * genre, entrant and keyword filters. findKeys runs the search, and selectKeys drops already-read
 * records when "sfoot" is "1". Each remaining row is loaded by callControl and marked by editItems
 * and checkDelete.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.dto.VCommunicationDto;
import com.galdenor.hikyakucms.sample.sns.dto.VCommunicationSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.CommunicationProcess;
import com.galdenor.hikyakucms.sample.sns.process.FootprintsProcess;
import com.galdenor.hikyakucms.sample.sns.process.RestrictionProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.VCommunicationMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * リレーションテーブルデータの一覧を取得して表示場面へ返します。<br>
 * <br>
 * 一覧データの表示データを作成した後で、データを表示場面へ返します。<br>
 * このクラスはビューからデータを取得しますが、検索条件はデフォルト<br>
 * ではＷＨＥＲＥ句で指定するように作成されています。<br>
 * 表示データを作成する際に、削除されているデータの表示などを行います。<br>
 * 
 */

public class CommunicationList extends StandardListProcess {

	private CommunicationProcess _cp = null;
	private FootprintsProcess _fp = null;
	private RestrictionProcess _rp = null;

	/**
	 * 処理クラスを作成します。
	 * 
	 */
	public CommunicationList() {

		super();
		this._jim = new VCommunicationMap();
		_cp = new CommunicationProcess();
		_fp = new FootprintsProcess();
		_rp = new RestrictionProcess();
	}

	@Override
	protected RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException {

		VCommunicationSearchDto vcsd = new VCommunicationSearchDto();

		vcsd.setRetrieveValue(VCommunicationSearchDto.GROUP_ID, _rp.getGroupCondition(getUserID(), false));
		vcsd.setCondition(VCommunicationSearchDto.GROUP_ID, "IN");

		// The two bounds keep records whose dayFrom is on or before today and whose dayTo is on or
		// after today.
		String today = DateUtil.getDate();
		vcsd.setRetrieveValue(VCommunicationSearchDto.DAY_FROM, today);
		vcsd.setCondition(VCommunicationSearchDto.DAY_FROM, "<=");
		vcsd.setRetrieveValue(VCommunicationSearchDto.DAY_TO, today);
		vcsd.setCondition(VCommunicationSearchDto.DAY_TO, ">=");

		vcsd.setRetrieveValue(VCommunicationSearchDto.GENRE, keyl.getRetrieve("sgener"));

		String entusr = keyl.getRetrieve("sentryName");
		if(entusr!=null && entusr.length()>0) {
			vcsd.setRetrieveValue(VCommunicationSearchDto.ENTRY_NAME, entusr);
			vcsd.setCondition(VCommunicationSearchDto.ENTRY_NAME, "LIKE");
		}

		String sval = keyl.getRetrieve("key");
		if(sval!=null && sval.length()>0) {
			// Wraps the keyword in % so that LIKE matches it anywhere: "news" becomes "%news%".
			// The entry name, by contrast, is passed to LIKE as entered.
			sval = "%" + sval + "%";
			vcsd.setRetrieveValue(VCommunicationSearchDto.RETVAL, sval);
			vcsd.setCondition(VCommunicationSearchDto.RETVAL, "LIKE");
		}

		vcsd.setOrderItem(VCommunicationSearchDto.SEQNO, -1);

		return vcsd;
	}

	private final String MSG_FP = "footprints";

	@Override
	protected Map<String, String> editItems(DetailItemsInterface dii, Map<String, String> mp) throws Exception {

		// When "sfoot" is "1", selectKeys has already removed the read records, so the mark is
		// left blank and the inherited editing is skipped for this row.
		if("1".equals(_keys.getRetrieve("sfoot"))) {
			mp.put(MSG_FP, " ");
			return mp;
		}

		if("1".equals(_fp.isFootprints(Hatsuban2Access.HATSUBAN2_KBN.COMMUNICATION, dii.getItemValue(VCommunicationDto.SEQNO), sysId, getUserID()))) {
			// A footprint result of "1" means the user has viewed the record and is shown as the
			// confirmed label; any other result shows blank.
			mp.put(MSG_FP, "確認済み");
		} else {
			mp.put(MSG_FP, " ");
		}

		return super.editItems(dii, mp);
	}

	@Override
	protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki) throws Exception {

		return _cp.find((VCommunicationSearchDto) rki);
	}

	@Override
	protected List<List<String>> selectKeys(List<List<String>> keys) {

		try {
			// Keeps only keys whose first column, the sequence number, has footprint result "0".
			// An exception during filtering is printed, and the full key list then falls through
			// to the inherited selection.
			if("1".equals(_keys.getRetrieve("sfoot"))) {
				List<List<String>> nkey = new ArrayList<List<String>>();
				for(List<String> keylst : keys) {
					if("0".equals(_fp.isFootprints(Hatsuban2Access.HATSUBAN2_KBN.COMMUNICATION, keylst.get(0), sysId, getUserID()))) {
						nkey.add(keylst);
					}
				}
				return nkey;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return super.selectKeys(keys);
	}

	@Override
	protected DetailItemsInterface newDataObj() {

		return new VCommunicationDto();
	}

	@Override
	protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {

		return _cp.getDetail((VCommunicationDto)dii);
	}

	private final String MSG_DEL = "*** 削除されています ***";

	@Override
	protected String[] checkDelete(DetailItemsInterface dii) {

		// For a row flagged as deleted, the contents column is replaced by the deleted notice;
		// returning null leaves the row as it is.
		if(this.delCheck(dii)) {
			String[] ddt = {"contents", MSG_DEL};
			return ddt;
		}

		return null;
	}
}
