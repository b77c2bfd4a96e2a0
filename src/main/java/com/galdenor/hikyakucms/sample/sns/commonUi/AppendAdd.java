/*
 * Registers an uploaded file. The multipart request becomes an AppendFileDto holding the mapped
 * request fields, the temporary upload path, the display name, the content type, the size and the
 * extension, plus common fields and the logged-in user, which is then passed to
 * AppendFileProcess.regist. A response message AppendFileAdd of "1" marks success.
 */
package com.galdenor.hikyakucms.sample.sns.commonUi;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.MultiCommonMessage;
import com.galdenor.hikyaku.security.dto.UserDto;
import com.galdenor.hikyaku.ui.MultipartProcessBase;
import com.galdenor.hikyaku.util.ComUtils;
import com.galdenor.hikyakucms.sample.sns.commonUi.mapping.AppendFileMap;
import com.galdenor.hikyakucms.sample.sns.dto.AppendFileDto;
import com.galdenor.hikyakucms.sample.sns.process.AppendFileProcess;

import java.io.File;
import java.util.Set;

/**
 * ファイルアップローダー登録クラス
 ***
*/
public class AppendAdd extends MultipartProcessBase {

	
	private final String MSG_OK = "AppendFileAdd";
	private AppendFileProcess _afp=null;
		
	/**
	 * ファイルアップローダー登録クラス
	 */
	public AppendAdd() {
		super();
		_afp=new AppendFileProcess();
	}
	
	@Override
	public CommonMessage exec(CommonMessage msg) throws Exception {
		
		MultiCommonMessage mcm = (MultiCommonMessage)msg ;
		AppendFileDto afd = toAppendFileDto(mcm);
		_afp.regist(afd);
		mcm.setResMsg(MSG_OK, "1");

		return mcm ;
	}

	private AppendFileDto toAppendFileDto(MultiCommonMessage msg){
		AppendFileDto afd = new AppendFileDto();
		AppendFileMap afm = new AppendFileMap();
		Set<String> reqnms = msg.getReqKeys();
		for(String fld:afm){
			if(reqnms.contains(fld))afd.setItemValue(afm.getDtoNo(fld),msg.getReq(fld));
		}
		afd.setTempFilePath(msg.getTempFileUrl());
		String fnm = msg.getFileName();
		// When there is no separator, lastIndexOf gives -1, so ++p is 0 and the whole name is
		// kept; for "dir/a.txt" with separator "/", p is 3 and the display name is "a.txt".
		int p = fnm.lastIndexOf(File.separator);
		afd.setItemValue(AppendFileDto.DISP_FILE, fnm.substring(++p));
		afd.setItemValue(AppendFileDto.CONTENT, msg.getContentType());
		afd.setItemValue(AppendFileDto.FILE_SIZE, ComUtils.convertFileSize(msg.getFileSize())); 
		p = fnm.lastIndexOf(".");
		// The extension is stored only when a dot appears after the first character: "a.txt" gives
		// p=1 and FILE_TYPE "txt", while ".bashrc" gives p=0 and no type.
		if(p>0&&fnm.length()>p)afd.setItemValue(AppendFileDto.FILE_TYPE, fnm.substring(++p));
		//---共通項目
		Set<String> reqfld = msg.getReqKeys();
		for(DetailItemsInterface.COMMFLD fld:DetailItemsInterface.COMMFLD.values()){
			if(reqfld.contains(fld.getVal()))afd.setCommFld(fld, msg.getReq(fld.getVal()));
		}
		// The update user is set only when the session's login record is a UserDto, and its item 0
		// is used.
		Object udt = session.getAttribute("LogInCheck.UserInf");
		if(udt!=null&&udt instanceof UserDto){
			afd.setCommFld(DetailItemsInterface.COMMFLD.UUSR,((UserDto)udt).getItemValue(0));
		}
		afd.setSysId(sysId);
		//---------------
		return afd;
	}
	

}
