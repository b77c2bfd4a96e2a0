/*
 * Deletes an uploaded file record. The constructor installs AppendFileMap and newDataObj supplies
 * the AppendFileDto that the inherited update flow passes to callControl, which hands it to
 * AppendFileProcess.delete.
 */
package com.galdenor.hikyakucms.sample.sns.commonUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.commonUi.mapping.AppendFileMap;
import com.galdenor.hikyakucms.sample.sns.dto.AppendFileDto;
import com.galdenor.hikyakucms.sample.sns.process.AppendFileProcess;

/**
 * ファイルアップローダー削除クラス
 ***
*/
public class AppendDelete extends StandardUpdateProcess {

	
	private final String MSG_OK = "DeleteAppendFile";
	private AppendFileProcess _afp=null;
		
	
	/**
	 * ファイルアップローダー削除クラス
	 */
	public AppendDelete() {
		super();
		_jim = new AppendFileMap();
		_afp=new AppendFileProcess();
	}

	@Override
	protected DetailItemsInterface newDataObj() {
		return new AppendFileDto();
	}

	@Override
	protected CommonMessage callControl(DetailItemsInterface dii,
			CommonMessage msg) throws Exception {
		// If delete throws, DeleteAppendFile is never set to "1", so the success message appears
		// only after a completed delete.
		_afp.delete((AppendFileDto)dii);
		msg.setResMsg(MSG_OK, "1");
		return msg;
	}
	

}
