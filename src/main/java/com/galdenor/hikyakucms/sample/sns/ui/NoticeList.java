/*
 * Builds and renders the session user's notice list. setRetrieveVal turns request keys into a
 * NoticeSearchDto, findKeys hands it to NoticeProcess.find, and callControl loads each row by
 * primary key into the NoticeDto that newDataObj creates. editItems then adds per-row values for
 * the detail and done buttons. checkDelete supplies replacement text for rows that delCheck flags.
 * Filter values that become SQL fragments are wrapped by quoteLiteral before they are stored in
 * the DTO.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeDto;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.NoticeProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.NoticeMap;

import java.util.Map;

public class NoticeList extends StandardListProcess
{
	/**
	 * Shared by findKeys and callControl and created once in the constructor.
	 */
	private NoticeProcess _np = null;
	
	/**
	 * コンストラクタ。
	 * 必要なクラス(NoticeProcess)をnewする。
	 */
	public NoticeList()
	{
		_jim = new NoticeMap();
		_np = new NoticeProcess();
	}
	
	/**
	 * 検索条件を集めて、テーブルアクセス用DTOを返す。
	 * 利用者ID（セッションに持っている）を検索条件に設定しておく。
	 */
	protected RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException
	{
		// Every notice query is limited to the session user's ID, whatever other filters the
		// request carries.
		NoticeSearchDto nsd = new NoticeSearchDto();
		
		//利用者IDを条件にする
		nsd.setRetrieveValue(NoticeSearchDto.USER_ID,getUserID());
		
		//仕分けしている人が存在する場合
		String rdt = keyl.getRetrieve("sentryUser");
		// A missing or empty value adds no filter for that key, and the same pattern repeats for
		// each optional key below.
		if (rdt!=null && rdt.length()>0)
		{
			// The raw request value becomes the IN operand, so it must already be in the list form
			// that condition expects.
			nsd.setRetrieveValue(NoticeSearchDto.ENTRY_USER, rdt);
			nsd.setCondition(NoticeSearchDto.ENTRY_USER, "IN");
		}
		
		//特定の日以前の条件設定をする
		rdt = keyl.getRetrieve("sentryDay");
		if (rdt!=null && rdt.length()>0)
		{
			nsd.setRetrieveValue(NoticeSearchDto.ENTRY_DAY, rdt);
			nsd.setCondition(NoticeSearchDto.ENTRY_DAY, "<=");
		}
		
		//処理種別によって、確認日の条件を変化させる。
		rdt = keyl.getRetrieve("saffirmationDay");
		// Confirmed notices can appear only when rtyp is "1" and snocheck is not "1", and then
		// only within a confirmation-day range. Any other combination falls to the else branch,
		// which keeps only unconfirmed rows.
		if ("1".equals(keyl.getRetrieve("rtyp"))	//処理種別
			&& !"1".equals(keyl.getRetrieve("snocheck")) )
		{
			if (rdt != null && rdt.length() > 0)
			{
				StringBuilder sb = new StringBuilder();
				// The BETWEEN value is a single SQL fragment that holds both bounds, so the fixed
				// lower bound is written already quoted and the user-supplied upper bound goes
				// through quoteLiteral.
				sb.append("'0000/01/01' AND ");
				sb.append(quoteLiteral(rdt));
				nsd.setRetrieveValue(NoticeSearchDto.AFFIRMATION_DAY, sb.toString());
				nsd.setCondition(NoticeSearchDto.AFFIRMATION_DAY, "BETWEEN");
			}
		}
		else
		{
			// The initial value "0000/00/00" marks a notice not yet confirmed, which is the same
			// value editItems tests before showing the done button.
			nsd.setRetrieveValue(NoticeSearchDto.AFFIRMATION_DAY,"0000/00/00");
		}
		
		//お知らせ内容
		rdt = keyl.getRetrieve("scontents");
		if (rdt!=null && rdt.length()>0)
		{
			// Wrapping the text in % on both sides makes the filter a substring match on the
			// contents.
			nsd.setRetrieveValue(NoticeSearchDto.CONTENTS,"%"+rdt+"%");
			nsd.setCondition(NoticeSearchDto.CONTENTS, "LIKE");
		}
		
		//検索なので、結果順序（ソート）も指定する。
		//ひとつ目を降順にし、2つ目を昇順とする。
		nsd.setOrderItem(NoticeSearchDto.ENTRY_DAY, -1);
		// The number's magnitude gives the sort position and its sign the direction, so entry day
		// sorts first descending and confirmation day second ascending.
		nsd.setOrderItem(NoticeSearchDto.AFFIRMATION_DAY, 2);
		
		//3番目の順序として利用者IDの項目を指定する。
		nsd.setOrderItem(NoticeSearchDto.USER_ID, 3);

		return nsd;
	}
	
	/**
	 * 文字列をSQLの文字列リテラルとして引用符で囲む。
	 */
	private static String quoteLiteral(String s)
	{
		// Each backslash and each single quote is doubled before the value is wrapped in single
		// quotes, so a'b\c becomes 'a''b\\c'. String.valueOf turns null into the text null.
		return "'" + String.valueOf(s).replace("\\", "\\\\").replace("'", "''") + "'";
	}
	
	/**
	 * Keys of the per-row display map. The detail label is filled only for rows that name a
	 * plugin, a process and an action.
	 */
	private final String MSG_DTL = "detail";		//詳細ボタン文字列
	private final String MSG_PRM = "parameter";		//詳細処理へ渡すパラメータ
	private final String MSG_MOD = "modify";		//済みボタン文字列
	
	@Override
	protected Map<String, String> editItems(DetailItemsInterface dii,Map<String, String> mp) throws Exception
	{
		//詳細を表示できる記事？
		if (dii.getItemValue(NoticeDto.PLUGIN_ID).length() > 0
				&& dii.getItemValue(NoticeDto.PROCESS_ID).length() > 0
				&& dii.getItemValue(NoticeDto.ACTION_ID).length() > 0)
		{
			//表示できる場合「詳細」と表示
			mp.put(MSG_DTL, "詳細");
		}
		else
		{
			mp.put(MSG_DTL, "");
		}

		StringBuilder sb = new StringBuilder();
		// Packs the plugin, process, action and key values as four quoted, comma-separated items,
		// so p, q, r and k give 'p','q','r','k'.
		sb.append("'").append(dii.getItemValue(NoticeDto.PLUGIN_ID));
		sb.append("','").append(dii.getItemValue(NoticeDto.PROCESS_ID));
		sb.append("','").append(dii.getItemValue(NoticeDto.ACTION_ID));
		sb.append("','").append(dii.getItemValue(NoticeDto.KEY_VALUES)).append("'");
		mp.put(MSG_PRM, sb.toString());

		//済み日付が初期値（＝まだ済みではない）のものだけ「済み」を表示する。
		if ("0000/00/00".equals(dii.getItemValue(NoticeDto.AFFIRMATION_DAY)))
		{
			// Set only while the confirmation day still holds the initial value. After NoticeMod
			// stamps the current date, the label becomes empty.
			mp.put(MSG_MOD, "済み");
		}
		else
		{
			mp.put(MSG_MOD, "");
		}

		return super.editItems(dii, mp);
	}

	protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki) throws Exception 
	{
		// The cast holds because setRetrieveVal always builds a NoticeSearchDto.
		return _np.find((NoticeSearchDto)rki);
	}

	protected DetailItemsInterface newDataObj() 
	{
		return new NoticeDto();
	}

	protected DetailItemsInterface callControl(DetailItemsInterface dii)	throws Exception 
	{
		return _np.findByPrimaryKey((NoticeDto)dii);
	}

	protected String[] checkDelete(DetailItemsInterface dii) 
	{
		//削除チェックに該当しない場合には処理しない。
		if (!delCheck(dii)) return null;
		
		//削除されているものがあれば知らせる。
		String[] ret = new String[2];
		// Returns the item name to overwrite and the text to place in it. A null return means
		// delCheck did not flag the row.
		ret[0] = "contents";
		ret[1] = "### 削除したデータです";
		return ret;
	}
}
