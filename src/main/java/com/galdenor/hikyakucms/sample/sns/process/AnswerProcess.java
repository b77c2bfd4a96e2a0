package com.galdenor.hikyakucms.sample.sns.process;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.security.dto.UserDto;
import com.galdenor.hikyakucms.sample.sns.access.AnswerAccess;
import com.galdenor.hikyakucms.sample.sns.access.VAnswerCountAccess;
import com.galdenor.hikyakucms.sample.sns.dto.AnswerDto;
import com.galdenor.hikyakucms.sample.sns.dto.AnswerSearchDto;
import com.galdenor.hikyakucms.sample.sns.dto.VAnswerCountDto;
import com.galdenor.hikyakucms.sample.sns.dto.VAnswerCountSearchDto;

import java.util.ArrayList;
import java.util.List;

/**
 * どら焼き＋アンケートの答えを管理します。
 *
 */
public class AnswerProcess {

// members

	/** データアクセス・オブジェクト */
	private AnswerAccess _aa = null;
	/** 全体集計データ　アクセス・オブジェクト	 */
	private VAnswerCountAccess _vaca = null;
	/** セキュリティ・ユーティリティクラス
	      サブクラスを使用する場合は上位のクラスをインスタンス化する */
	private SecurityCheckUtils _scu = null;

// Constructor

	public AnswerProcess() {
		_aa = new AnswerAccess();
		_vaca = new VAnswerCountAccess();
		_scu = new SecurityCheckUtils();
	}

//	return methods

	/**
	 *  検索を行います。
	 * @param asd
	 * @return
	 * @throws Exception
	 */
	public AnswerSearchDto find(AnswerSearchDto asd) throws Exception {
		return (AnswerSearchDto)_aa.find(asd);
	}

	/**
	 * 詳細を取得します。<br>
	 * 該当データが無いときはnullです。
	 * @param ad 　AnswerDto
	 * @return　AnswerDto
	 * @throws Exception
	 */
	public AnswerDto getDetail(AnswerDto ad) throws Exception {
		ad.clearRequest(AnswerDto.USER_NAME);
		ad = (AnswerDto)_aa.findByPrimaryKey(ad);
		UserDto ud = _scu.getUserInf(ad.getItemValue(AnswerDto.USER_ID),
									 ad.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
		String unm = ud.getItemValue(2);
		if(unm == null || unm.length() == 0) unm = ud.getItemValue(1);
		ad.setItemValue(AnswerDto.USER_NAME, unm);
		return ad;
	}

	/**
	 * 回答済みのユーザか否か調べます。
	 * @param seqNo DoraSeqNo
	 * @param uid ユーザID
	 * @param sysId システム識別子
	 * @return true ---- 回答済みです
	 * @throws Exception
	 */
	public boolean isAnswer(String seqNo, String uid,String sysId) throws Exception {
		AnswerSearchDto asd = new AnswerSearchDto();
		asd.setRetrieveValue(AnswerSearchDto.ENQUETE_SEQNO, seqNo);
		if(uid != null && uid.length() > 0) asd.setRetrieveValue(AnswerSearchDto.USER_ID, uid);
		asd.setSysId(sysId);
		asd = (AnswerSearchDto)_aa.find(asd);
		return asd.getKeys().size() > 0;
	}

	/**
	 * 未回答のユーザを調べます。<br>
	 * ユーザ姓名,ユーザID　の順に格納されています。
	 * ベースのユーザリストはグループIDがnullでないときはプロジェクトのグループ、
	 * 	グループIDがnullのときはプロジェクトのユーザがベースになります。
	 * @param seqNo DoraSeqNo
	 * @param gids 対象グループIDのリスト
	 * @param sysId システム識別子
	 * @param uid 操作ユーザ(コアUI機構が保有する異常トレースの為の値です)
	 * @return List<String[]>
	 * @throws Exception
	 */
	public List<String[]> getNotAnsUser(String seqNo, List<String> gids,
								 String sysId, String uid) throws Exception {
		List<String[]> ret = new ArrayList<String[]>();
		List<String> uids = getAnsUser(seqNo, sysId);
		List<String> chkUid = null;
		if (gids != null && gids.size() != 0) chkUid = _scu.getUserInGp(gids);
		else chkUid = _scu.getUserAll();
		for(String auid : chkUid) {
			if(!uids.contains(auid)) {
				UserDto ud = _scu.getUserInf(auid,uid);
				String unm = ud.getItemValue(2);
				if(unm == null || unm.length() == 0) unm = ud.getItemValue(1);
				String[] dt = {unm,auid};
				ret.add(dt);
			}
		}
		return ret;
	}
	/**
	 * 回答済みユーザを調べます。
	 * @param seqNo DoraSeqNo
	 * @param sysId
	 * @return　List<String> ---　回答済みユーザリスト
	 * @throws Exception
	 */
	private List<String> getAnsUser(String seqNo, String sysId) throws Exception {
		AnswerSearchDto asd = new AnswerSearchDto();
		asd.setRetrieveValue(AnswerSearchDto.ENQUETE_SEQNO, seqNo);
		asd.setSysId(sysId);
		asd = (AnswerSearchDto)_aa.find(asd);
		List<String> ret = new ArrayList<String>();
		for(List<String> keys : asd) {
			String user = keys.get(2);
			if(!ret.contains(user)) ret.add(user); //同一ユーザの複数回答は並ばないが...
		}
		return ret;
	}

	/**
	 * 登録をします。<br>
	 * @see AnswerDto
	 * @param ad AnswerDto
	 * @throws Exception
	 */
	public void regist(AnswerDto ad) throws Exception {
		ad.clearRequest(AnswerDto.USER_NAME);
		if(ad.getQseqs() == null) {
			_aa.regist(ad);
			return;
		}
		for(String qseq : ad.getQseqs()) {
			ad.setItemValue(AnswerDto.Q_SEQNO, qseq);
			_aa.regist(ad);
		}
	}

	/**
	 * 回答をすべて消去します。<br>
	 * 回答をいったん無効にするときの処理です。<br>
	 * アンケートのデータ分少し時間がかかります。<br>
	 * @param seqNo DoraSeqNo
	 * @param uid 対象ユーザID
	 * @param sysId システム識別子
	 * @throws Exception
	 */
	public void delAll(String seqNo, String uid, String sysId) throws Exception {
		AnswerSearchDto asd = new AnswerSearchDto();
		asd.setRetrieveValue(AnswerSearchDto.ENQUETE_SEQNO, seqNo);
		asd.setRetrieveValue(AnswerSearchDto.USER_ID, uid);
		asd.setSysId(sysId);
		asd = (AnswerSearchDto)_aa.find(asd);
		AnswerDto ad = new AnswerDto();
		ad.setSysId(sysId);
		for(List<String> keys : asd) {
			for(int i=0;i<keys.size();i++) {
				ad.setItemValue(i, keys.get(i));
			}
			_aa.deleteNoExclusion(ad);
		}
	}

	/**
	 * 回答集計をとります。
	 * @param vacsd
	 * @return VAnswerCountSearchDto
	 * @throws Exception
	 */
	public VAnswerCountSearchDto findAnsCount(VAnswerCountSearchDto vacsd) throws Exception {
		return (VAnswerCountSearchDto)_vaca.find(vacsd);
	}

	/**
	 * 詳細を取得します。<br>
	 * 該当データが無いときはnullです。
	 * @param vacd　VAnswerCountDto
	 * @return　VAnswerCountDto
	 * @throws Exception
	 */
	public VAnswerCountDto getAnsCount(VAnswerCountDto vacd) throws Exception {
		return (VAnswerCountDto)_vaca.findByPrimaryKey(vacd);
	}

	/**
	 * 全体の感想を集計します。
	 * @param seqNo DoraSeqNo
	 * @param uid 操作ユーザID(コアUI機構が保有する異常トレースの為の値です)
	 * @param sysId システム識別子
	 * @throws Exception
	 */
	public List<String[]> getSays(String seqNo, String uid, String sysId) throws Exception {
		AnswerSearchDto asd = new AnswerSearchDto();
		asd.setRetrieveValue(AnswerSearchDto.ENQUETE_SEQNO, seqNo);
		asd.setRetrieveValue(AnswerSearchDto.SAYS, "NOT NULL");
		asd.setCondition(AnswerSearchDto.SAYS, "IS");
		asd.setSysId(sysId);
		asd = (AnswerSearchDto)_aa.find(asd);
		AnswerDto ad = new AnswerDto();
		ad.setSysId(sysId);
		ad.setRequestItem(AnswerDto.SAYS);
		List<String[]> ret = new ArrayList<String[]>();
		for(List<String> keys : asd) {
			for(int i=0;i<keys.size();i++) {
				ad.setItemValue(i, keys.get(i));
			}
			ad = (AnswerDto)_aa.findByPrimaryKey(ad);
			UserDto ud = _scu.getUserInf(ad.getItemValue(AnswerDto.USER_ID),uid);
			String unm = ud.getItemValue(2);
			if(unm == null || unm.length() == 0) unm = ud.getItemValue(1);
			String[] dt = {ad.getItemValue(AnswerDto.SAYS),unm};
			ret.add(dt);
		}
		return ret;
	}
}
