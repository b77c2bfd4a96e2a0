package com.galdenor.hikyakucms.sample.sns;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeDto;
import com.galdenor.hikyakucms.sample.sns.process.NoticeProcess;

import java.util.Map;

/**
 * <pre>
 * ユーティリティークラス
 * ・お知らせ追加
 * </pre>
 *
 *
 */
public class NoticeUtility {

	/** システムID */
	private static final String SYSID = "sns";	// 自身のシステムのシステムIDを定義します、このシステムではsnsとしています


	/** ENUM:定数定義 */
	public enum NOTICE_PARM {
		UserId,
		Contents,
		Plugin,
		Process,
		Action,
		Option,
		EntryUser
	}

	
	/**
	 * お知らせ追加
	 * 
	 * @param userId ユーザーID
	 * @param contents お知らせ内容
	 * @param pluginId プラグインID
	 * @param process プロセス
	 * @param action アクション
	 * @param option オプション
	 * @param entryUserId お知らせ登録ユーザーID
	 * @throws Exception
	 */
	public static void addNotice(String userId, String contents, String pluginId, String process, String action, String option, String entryUserId) throws Exception {
		
		NoticeDto nd = new NoticeDto();
		
		// Item 1 is never set here. Items 0 and 2 to 7 take the arguments in order, and item 8
		// takes the current date.
		nd.setItemValue(NoticeDto.USER_ID, userId);
		nd.setItemValue(NoticeDto.CONTENTS, contents);
		nd.setItemValue(NoticeDto.PLUGIN_ID, pluginId);
		nd.setItemValue(NoticeDto.PROCESS_ID, process);
		nd.setItemValue(NoticeDto.ACTION_ID, action);
		nd.setItemValue(NoticeDto.KEY_VALUES, option);
		nd.setItemValue(NoticeDto.ENTRY_USER, entryUserId);
		nd.setItemValue(NoticeDto.ENTRY_DAY, DateUtil.getDate());
		nd.setCommFld(DetailItemsInterface.COMMFLD.UUSR, entryUserId);
		
		// 呼び出し元のクラス名を更新プログラムとして設定
		// The first frame outside NoticeUtility, so a call through the Map overload names its caller too.
		StackTraceElement[] stes = new Throwable().getStackTrace();
		int clr = 1;
		while (stes[clr].getClassName().equals(NoticeUtility.class.getName())) clr++;
		nd.setCommFld(DetailItemsInterface.COMMFLD.UPGM, stes[clr].getClassName());

		nd.setSysId(SYSID);

		NoticeProcess np = new NoticeProcess();
		np.add(nd);
	}


	/**
	 * お知らせ追加
	 *
	 * @param parm パラメータ
	 * @throws Exception
	 */
	public static void addNotice(Map<NOTICE_PARM, String> parm) throws Exception {
		
		// A missing key passes null for that argument, so any field may arrive as null.
		NoticeUtility.addNotice(
			parm.get(NOTICE_PARM.UserId),
			parm.get(NOTICE_PARM.Contents),
			parm.get(NOTICE_PARM.Plugin),
			parm.get(NOTICE_PARM.Process),
			parm.get(NOTICE_PARM.Action),
			parm.get(NOTICE_PARM.Option),
			parm.get(NOTICE_PARM.EntryUser));
	}

	
}
