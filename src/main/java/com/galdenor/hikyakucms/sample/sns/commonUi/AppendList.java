/*
 * Lists uploaded files. setRetrieveVal builds an AppendFileSearchDto from the category and keySeq
 * retrieve keys, findKeys searches through AppendFileProcess, and callControl loads each row's
 * detail by primary key into an AppendFileDto that newDataObj creates.
 */
package com.galdenor.hikyakucms.sample.sns.commonUi;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyakucms.sample.sns.commonUi.mapping.AppendFileMap;
import com.galdenor.hikyakucms.sample.sns.dto.AppendFileDto;
import com.galdenor.hikyakucms.sample.sns.dto.AppendFileSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.AppendFileProcess;

/**
 * ファイルアップローダー取得一覧クラス
 ***
*/
public class AppendList extends StandardListProcess {

	private AppendFileProcess _afp=null;
		
	
	/**
	 * ファイルアップローダー取得一覧クラス
	 */
	public AppendList() {
		super();
		_jim = new AppendFileMap();
		_afp = new AppendFileProcess();
	}

	@Override
	protected RetrieveKeysInterface setRetrieveVal(KeyList keyl)
			throws IllegalRetrieveDataException {
		AppendFileSearchDto afsd = new AppendFileSearchDto();
		// Both search conditions come straight from the retrieve keys "category" and "keySeq", so
		// the list is narrowed by those two values only.
		afsd.setRetrieveValue(AppendFileSearchDto.CATEGORY, keyl.getRetrieve("category"));
		afsd.setRetrieveValue(AppendFileSearchDto.KEY_SEQNO, keyl.getRetrieve("keySeq"));
		// Results are ordered by SEQNO, and the -1 direction flag is passed to the search object
		// as given.
		afsd.setOrderItem(AppendFileSearchDto.SEQNO, -1);
		return	afsd;
	}

	@Override
	protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki)
			throws Exception {
		return _afp.find((AppendFileSearchDto)rki);
	}

	@Override
	protected DetailItemsInterface newDataObj() {
		return new AppendFileDto();
	}

	@Override
	protected DetailItemsInterface callControl(DetailItemsInterface dii)
			throws Exception {
		return _afp.findByPrimaryKey((AppendFileDto)dii);
	}

	@Override
	protected String[] checkDelete(DetailItemsInterface dii) {
		// Returns null for every row, so this class adds no delete check of its own.
		return null;
	}
	

}
