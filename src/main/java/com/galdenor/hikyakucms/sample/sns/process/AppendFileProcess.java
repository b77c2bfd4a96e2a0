/*
 * Stores attachment records and their files. regist numbers a new attachment within its category
 * and key, builds a storage path under the base directory read from the system's master XML, moves
 * the uploaded temp file there and then writes the record. getInfMap gathers all attachments of
 * one category and key into comma-joined strings per display field, and delete removes both the
 * record and the stored file.
 */
package com.galdenor.hikyakucms.sample.sns.process;

import com.galdenor.hikyaku.extension.MasterXmlControl;
import com.galdenor.hikyaku.extension.MasterXmlFactory;
import com.galdenor.hikyaku.util.ComUtils;
import com.galdenor.hikyakucms.sample.sns.access.AppendFileAccess;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.dto.AppendFileDto;
import com.galdenor.hikyakucms.sample.sns.dto.AppendFileSearchDto;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添付ファイルの管理処理をします。
 *
 */
public class AppendFileProcess {

// members

	private final String TAG_PATH = "SaveFilePAth";
	/** ファイルDTOアクセス・オブジェクト */
	private AppendFileAccess _afa = null;
	/** 発番アクセス・オブジェクト */
	private Hatsuban2Access _ha = null;

// Constructor

	public AppendFileProcess() {
		_afa = new AppendFileAccess();
		_ha = new Hatsuban2Access();
	}

//	return methods

	/**
	 * 添付ファイル格納情報の検索をします。<br>
	 * システムにおけるドキュメント本体と、添付ファイルの管理をするクラスです。
	 * @param afsd
	 * @return AppendFileSearchDto
	 * @throws Exception
	 */
	public AppendFileSearchDto find(AppendFileSearchDto afsd) throws Exception {
		return (AppendFileSearchDto)_afa.find(afsd);
	}

	/**
	 * 添付ファイル格納情報を取得します<br>
	 * システムにおけるドキュメント本体と、添付ファイルの管理をするクラスです。
	 * @param afd
	 * @return AppendFileDto
	 * @throws Exception
	 */
	public AppendFileDto findByPrimaryKey(AppendFileDto afd) throws Exception {
		return (AppendFileDto)_afa.findByPrimaryKey(afd);
	}
	/**
	 * 登録をします。<br>
	 * システムにおけるドキュメント本体と、添付ファイルの管理をするクラスです。
	 * @param afd
	 * @throws Exception
	 */
	public void regist(AppendFileDto afd) throws Exception {
		// Order matters: setFileInf must fill SEQNO and ENTITY_PATH before copyFile reads the
		// path, and the record is written only after the move has succeeded.
		afd = setFileInf(afd);
		copyFile(afd);
		_afa.regist(afd);
	}
	/**
	 * 添付ファイル情報を設定をします。<br>
	 * システムにおけるドキュメント本体と、添付ファイルの管理をするクラスです。<br>
	 * 登録の時の情報以外を設定します。
	 * @param afd
	 * @return
	 */
	private AppendFileDto setFileInf(AppendFileDto afd) throws Exception {
		StringBuilder sb = new StringBuilder();
		sb.append(afd.getItemValue(AppendFileDto.CATEGORY)).append(afd.getItemValue(AppendFileDto.KEY_SEQNO));
		// The numbering key is CATEGORY followed by KEY_SEQNO, so each category and key pair gets
		// its own sequence of numbers.
		String nno =_ha.getNextNo(Hatsuban2Access.HATSUBAN2_KBN.FILE, sb.toString(),afd.getSysId());
		afd.setItemValue(AppendFileDto.SEQNO, nno); //seqno
		//残すパスの設定
		MasterXmlControl mxc = MasterXmlFactory.newInstance().getMasterXml(afd.getSysId());
		StringBuilder cpf = new StringBuilder();
		// Backslashes in the base path become slashes. For example, category C, key 12, number 3
		// and type pdf give <base> + "C/C12_3.pdf".
		cpf.append(ComUtils.convPath(mxc.getConstant(TAG_PATH), true).replaceAll("\\\\", "/"));
		cpf.append(afd.getItemValue(AppendFileDto.CATEGORY));
		File bdir = new File(cpf.toString());
		// Creates the category directory before the file is moved into it; mkdirs does nothing
		// when the directory already exists.
		bdir.mkdirs();
		cpf.append("/");
		cpf.append(sb);
		cpf.append("_");
		cpf.append(nno);
		String ftyp = afd.getItemValue(AppendFileDto.FILE_TYPE);
		// The extension is appended only when FILE_TYPE is non-empty.
		if (ftyp != null && ftyp.length() > 0) cpf.append(".").append(ftyp);
		afd.setItemValue(AppendFileDto.ENTITY_PATH, cpf.toString());
		return afd;
	}
	/**
	 *  指定場所にファイルをコピーします。<br>
	 *  指定場所にコピーすることをファイル名の一部を規定してしています。
	 * @param afd
	 * @throws Exception
	 */
	private void copyFile(AppendFileDto afd) throws Exception {
		File org = new File(afd.getTempFilePath());
		File nfl = new File(afd.getItemValue(AppendFileDto.ENTITY_PATH));
		// Files.move also moves across file systems, and throws when it fails.
		Files.move(org.toPath(), nfl.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
	/**
	 * 添付ファイルのコメントを更新します。
	 * @param afd
	 * @throws Exception
	 */
	public void modComment(AppendFileDto afd) throws Exception {
		// The display name, path, size and type items are cleared from the request before
		// updateNoExclusion, so a comment change is not asked to alter the stored file's details.
		afd.clearRequest(AppendFileDto.DISP_FILE);
		afd.clearRequest(AppendFileDto.ENTITY_PATH);
		afd.clearRequest(AppendFileDto.FILE_SIZE);
		afd.clearRequest(AppendFileDto.FILE_TYPE);
		_afa.updateNoExclusion(afd);
	}
	/** ファイル表示用のフィールドです。 */
	public final String[] fileFields = {"category","keySeq","seqNo",
										"dispFile","entityPth",
										"comment","content","fileType","fileSize"};
	/**
	 * 指定したデータキーの一連のファイル情報を作成し、返します。<br>
	 * 　指定したパラメータに関してキー以外の情報をすべて連結して返します。
	 * @param kbn 区分
	 * @param keySeq 関連付ける情報のキーです
	 * @param sysId システム識別子
	 * @return Map<br>
	 * <li>AppendFileProcess#fileFields
	 * @throws Exception
	 */
	public Map<String,String> getInfMap(Hatsuban2Access.HATSUBAN2_KBN kbn,
										String keySeq, String sysId) throws Exception {
		AppendFileSearchDto afsd = new AppendFileSearchDto();
		afsd.setRetrieveValue(AppendFileSearchDto.CATEGORY, kbn.getKey());
		afsd.setRetrieveValue(AppendFileSearchDto.KEY_SEQNO, keySeq);
		afsd.setSysId(sysId);
		afsd = (AppendFileSearchDto)_afa.find(afsd);
		AppendFileDto afd = new AppendFileDto();
		afd.setSysId(sysId);
		// There is one builder per entry of fileFields. Item i of each record is appended to
		// builder i, so the order of fileFields must match the DTO's item indices.
		StringBuilder[] dt = new StringBuilder[fileFields.length];
		for(int i=0;i<dt.length;i++) {
			dt[i] = new StringBuilder();
		}
		for(List<String> pks : afsd) {
			for(int i=0;i<pks.size();i++) {
				afd.setItemValue(i, pks.get(i));
			}
			afd = (AppendFileDto)_afa.findByPrimaryKey(afd);
			for(int i=0;i<fileFields.length;i++) {
				dt[i].append(afd.getItemValue(i)).append(",");
			}
		}
		// Each record adds a comma to every builder, so a non-empty first builder means every
		// builder ends with one trailing comma to drop. With no records, all values stay empty
		// strings.
		if(dt[0].length() > 0) {
			for(int i=0;i<dt.length;i++) {
				dt[i].setLength(dt[i].length() - 1);
			}
		}
		Map<String,String> afdt = new HashMap<String,String>();
		for(int i=0;i<fileFields.length;i++) {
			afdt.put(fileFields[i],dt[i].toString());
		}
		return afdt;
	}

	/**
	 * 添付ファイル格納情報を削除します。
	 * @param afd
	 * @throws Exception
	 */
	public void delete(AppendFileDto afd) throws Exception {
		_afa.deleteNoExclusion(afd);
		File fl = new File(afd.getItemValue(AppendFileDto.ENTITY_PATH)); //実ファイルも除く
		fl.delete();
	}
}
