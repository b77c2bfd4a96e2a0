/*
 * Deletes soliloquy posts, either the one in the request's DTO or, with delType "all", one per key
 * list held in the framework's saveObj. Each deletion goes through delProc, which removes the post
 * through SoliloquyProcess and then its footprints through FootprintsProcess.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.dto.SoliloquyDto;
import com.galdenor.hikyakucms.sample.sns.process.FootprintsProcess;
import com.galdenor.hikyakucms.sample.sns.process.SoliloquyProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.SoliloquyMap;

import java.util.List;

/**
 * つぶやきの更新をします。
 *
 */

public class SoliloquyDelete extends StandardUpdateProcess {

	/**
	 * 新しい<code>Controller</code>を生成します。
	 */
	public SoliloquyDelete() {
		_jim = new SoliloquyMap();
		_sp = new SoliloquyProcess();
		_fp = new FootprintsProcess();
	}

// members

	/**
	 * 業務コントローラ
	 * <li><code>SoliloquyProcess</code>
	 */
	private SoliloquyProcess _sp = null;
	/**
	 * 業務コントローラ
	 * <li><code>FootprintsProcess</code>
	 */
	private FootprintsProcess _fp = null;

//----------------------------------------------------------------------
//		StandardUpdateProcess implementation
//----------------------------------------------------------------------

	/**
	 * データオブジェクトの生成をします。<br>
	 * returns {@link com.galdenor.hikyakucms.sample.sns.dto.SoliloquyDto}
	 * @return DetailItemsInterface
	 */
	protected DetailItemsInterface newDataObj(){
		return new SoliloquyDto();
	}

	/**
	 * 業務コントローラを呼び出します。
	 * @param dii データオブジェクト
	 * @param msg <code>CommonMessage</code>
	 * @return <code>CommonMessage</code>
	 * @throws Exception
	 */
	protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception {
		// In the "all" case the single DTO is refilled by item index for every key list before
		// delProc, so key order must follow the DTO's item order.
		if ("all".equals(msg.getReqStr("delType"))) {
			KeyList kyl = (KeyList)super.saveObj;
			for(List<String> keys : kyl) {
				for(int i=0;i<keys.size();i++) {
					dii.setItemValue(i, keys.get(i));
				}
				delProc(dii);
			}
		} else {
			delProc(dii);
		}
		return msg;
	}

	/**
	 * つぶやきと、その足跡を削除します。
	 * @param dii データオブジェクト
	 * @throws Exception
	 */
	private void delProc(DetailItemsInterface dii) throws Exception {
		SoliloquyDto sd = (SoliloquyDto)dii;
		_sp.delete(sd);
		// Footprints are selected by the SOLILOQUY category, the post's SEQNO and its system ID.
		// This runs after the post delete, so a post delete that throws leaves the footprints in
		// place.
		_fp.delFootprints(Hatsuban2Access.HATSUBAN2_KBN.SOLILOQUY, sd.getItemValue(SoliloquyDto.SEQNO),
						  sd.getSysId());
	}
}
