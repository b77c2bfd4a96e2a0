/*
 * Updates an uploaded file's comment. The constructor installs AppendFileMap and newDataObj
 * supplies the AppendFileDto that the inherited update flow passes to callControl, which hands it
 * to AppendFileProcess.modComment.
 */
package com.galdenor.hikyakucms.sample.sns.commonUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.commonUi.mapping.AppendFileMap;
import com.galdenor.hikyakucms.sample.sns.dto.AppendFileDto;
import com.galdenor.hikyakucms.sample.sns.process.AppendFileProcess;

/**
 * ファイルアップローダーコメント更新クラス
 ***
*/
public class CommentMod extends StandardUpdateProcess {

	
	private final String MSG_OK = "ModifyComment";
	private AppendFileProcess _afp=null;
		
	
	/**
	 * ファイルアップローダーコメント更新クラス
	 */
	public CommentMod() {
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
		// If modComment throws, ModifyComment is never set to "1", so the success message follows
		// only a completed update.
		_afp.modComment((AppendFileDto)dii);
		msg.setResMsg(MSG_OK, "1");
		return msg;
	}
	

}
