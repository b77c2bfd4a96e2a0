/*
 * Lists reply threads. setRetrieveVal searches level-1 entries by title text, and returns only
 * unfinished ones unless "sfinish" is "1" or a keyword is given. When "dispchild" is "1", it runs
 * that search itself and returns a second search for every entry whose original sequence is among
 * the hits. editItems then indents each row by level and sets the reply, list and finish labels.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationDto;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.ConversationProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.ConversionMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 条件にあった返信情報の一覧を作成して表示画面へ返します。<br>
 * <br>
 * このクラスは指定された検索条件で返信情報を取得します。<br>
 * 取得されたデータを基に表示データを作成します。<br>
 * 
 */
public class ConversationList extends StandardListProcess {

	private ConversationProcess _cp = null;

	/**
	 * 処理クラスを作成します。
	 * 
	 */
	public ConversationList() {

		super();
		this._jim = new ConversionMap();
		_cp = new ConversationProcess();
	}

	@Override
	protected RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException {

		ConversationSearchDto csd = new ConversationSearchDto();
		String sval = keyl.getRetrieve("key");

		if(!"1".equals(keyl.getRetrieve("sfinish")) && sval.length()==0) {
			csd.setRetrieveValue(ConversationSearchDto.FINISH_DATE, "NULL");
			csd.setCondition(ConversationSearchDto.FINISH_DATE, "IS");
		}

		String ttl = keyl.getRetrieve("stitle");
		// The title filter falls back to the general keyword: with "stitle" empty and "key" set to
		// "abc", titles are matched with LIKE "%abc%".
		if(ttl.length()==0) ttl = sval;
		if(ttl.length()>0) {
			csd.setRetrieveValue(ConversationSearchDto.TITLE, "%" + ttl + "%");
			csd.setCondition(ConversationSearchDto.TITLE, "LIKE");
		}

		csd.setRetrieveValue(ConversationSearchDto.LEVEL, "1");
		csd.setOrderItem(ConversationSearchDto.SEQUENCE, 1);

		// Without "dispchild" set to "1", the top-level search is returned for the inherited flow
		// to run.
		if(!"1".equals(keyl.getRetrieve("dispchild"))) return csd;

		csd.setSysId(sysId);
		try {
			csd = _cp.find(csd);
		} catch(Exception ex) {
			// Search failures are rethrown as IllegalRetrieveDataException with an empty map.
			throw new IllegalRetrieveDataException(ex.toString(), new HashMap<String, String>());
		}
		StringBuilder sb = new StringBuilder();

		for(List<String> keys : csd) {
			// Builds a quoted list for IN: hits 5 and 8 give "'5','8'" once the trailing comma is
			// cut. If there are no hits, the already-searched object is returned.
			sb.append("'").append(keys.get(0)).append("',");
		}
		if(sb.length() == 0) return csd;

		ConversationSearchDto csd2 = new ConversationSearchDto();
		sb.setLength(sb.length()-1);
		csd2.setRetrieveValue(ConversationSearchDto.ORIGINAL_SEQ, sb.toString());
		csd2.setCondition(ConversationSearchDto.ORIGINAL_SEQ, "IN");
		csd2.setOrderItem(ConversationSearchDto.SEQUENCE, 1);

		return csd2;
	}

	private final String MSG_MGN = "leftmargin";
	private final String MSG_LST = "displist";
	private final String MSG_END = "dispfinish";
	private final String MSG_REP = "dispreplay";

	@Override
	protected Map<String, String> editItems(DetailItemsInterface dii, Map<String, String> mp) throws Exception {

		int ilv = Integer.parseInt(dii.getItemValue(ConversationDto.LEVEL));
		--ilv;
		// The indent is 15 per level below the first: level 1 gives 0 and level 3 gives 30.
		mp.put(MSG_MGN, String.valueOf(ilv*15));

		String fdt = dii.getItemValue(ConversationDto.FINISH_DATE);
		if(fdt==null || fdt.length()==0) {
			mp.put(MSG_REP, "返信");
		} else {
			mp.put(MSG_REP, "");
		}

		// Top-level rows show the list link and a finish label, then return without the inherited
		// editing.
		if(ilv==0) {
			mp.put(MSG_LST, "一覧");
			String flg = dii.getItemValue(ConversationDto.FINISH_DATE);
			if(flg==null || flg.length()==0) {
				mp.put(MSG_END, "");
			} else {
				mp.put(MSG_END, "完了");
			}
			return mp;
		}

		mp.put(MSG_END, "");
		mp.put(MSG_LST, "");

		String dtl = dii.getItemValue(ConversationDto.DETAIL);
		// Child rows take their title from the detail text, cut to 50 characters plus " ..." when
		// it is longer.
		if(dtl.length()>50) dtl = new StringBuilder(dtl.substring(0, 50)).append(" ...").toString();
		mp.put("title", dtl);
		return super.editItems(dii, mp);
	}

	@Override
	protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki) throws Exception {

		return _cp.find((ConversationSearchDto) rki);
	}

	@Override
	protected DetailItemsInterface newDataObj() {

		return new ConversationDto();
	}

	@Override
	protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {

		return _cp.findByPrimaryKey((ConversationDto)dii);
	}

	@Override
	protected String[] checkDelete(DetailItemsInterface dii) {

		// Returning null means no row is treated as deleted.
		return null;
	}
}
