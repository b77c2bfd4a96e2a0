/*
 * Lists the enquetes that the current user may see, with an "answered" marker on each row.
 * setRetrieveVal builds the search: open enquetes in the user's groups, optionally still inside
 * their answer period and filtered by who entered them. findKeys runs the search. selectKeys can
 * drop enquetes the user has already answered. Each remaining key is loaded through callControl
 * and decorated by editItems, and checkDelete swaps the contents of deleted rows for a fixed
 * notice.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.KeyList;
import com.galdenor.hikyaku.dataobject.RetrieveKeysInterface;
import com.galdenor.hikyaku.distribute.IllegalRetrieveDataException;
import com.galdenor.hikyaku.ui.StandardListProcess;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;
import com.galdenor.hikyakucms.sample.sns.dto.VEnqueteSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.AnswerProcess;
import com.galdenor.hikyakucms.sample.sns.process.EnqueteProcess;
import com.galdenor.hikyakucms.sample.sns.process.RestrictionProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.EnqueteMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnqueteList extends StandardListProcess {

    private EnqueteProcess _ep = null;
    private RestrictionProcess _rp = null;
    private AnswerProcess _ap = null;

    public EnqueteList() {
        _jim = new EnqueteMap();
        _ep = new EnqueteProcess();
        _rp = new RestrictionProcess();
        _ap = new AnswerProcess();
    }

    /**
     * 問い合わせの絞り込みのセット
     * （所属グループが登録されている表題のみを問い合わせる）
     *
     * @param keyl
     * @return RetrieveKeysInterface
     * @throws IllegalRetrieveDataException
     */
    @Override
    protected RetrieveKeysInterface setRetrieveVal(KeyList keyl) throws IllegalRetrieveDataException {

        VEnqueteSearchDto vesd = new VEnqueteSearchDto();

        // 投稿権のあるグループを取得
        vesd.setRetrieveValue(VEnqueteSearchDto.GROUP_ID, _rp.getGroupCondition(getUserID(), true));
        vesd.setCondition(VEnqueteSearchDto.GROUP_ID, "IN");

        // 終了済みのアンケートは一覧に表示しない
        vesd.setRetrieveValue(VEnqueteSearchDto.FINISH_DAY, "NULL");
        vesd.setCondition(VEnqueteSearchDto.FINISH_DAY, "IS");

        // 回答期間が過ぎているものは除く
        if ("1".equals(keyl.getRetrieve("sPossibleAnswers"))) {
            vesd.setRetrieveValue(VEnqueteSearchDto.DAY_TO, DateUtil.getDate());
            // With the sPossibleAnswers filter on, only rows whose end date is today or later
            // remain.
            vesd.setCondition(VEnqueteSearchDto.DAY_TO, ">=");
        }

        // アンケートの発案者の絞り込み
        String entusr = keyl.getRetrieve("sentryName");
        if (entusr != null && entusr.length() > 0) {
            vesd.setRetrieveValue(VEnqueteSearchDto.ENTRY_NAME, entusr);
            // The entered name is passed unchanged to a LIKE condition; no wildcard characters are
            // added here.
            vesd.setCondition(VEnqueteSearchDto.ENTRY_NAME, "LIKE");
        }

        return vesd;
    }

    /*
     * サブメッセージ用マーカー文字列(回答済みかどうかの表示)
     */
    private final String MSG_ANS = "answer";

    @Override
    protected Map<String, String> editItems(DetailItemsInterface dii, Map<String, String> mp) throws Exception {

        // アンケートが回答済みかどうかを判定
        if ("1".equals(_keys.getRetrieve("sans"))) {
            mp.put(MSG_ANS, " ");
            return mp;
        }

        if (_ap.isAnswer(dii.getItemValue(EnqueteDto.SEQNO), getUserID(), sysId)) {
            mp.put(MSG_ANS, "回答済み");
        } else {
            mp.put(MSG_ANS, " ");
        }

        return super.editItems(dii, mp);
    }

    /*
     * キーの問い合わせ
     */
    @Override
    protected RetrieveKeysInterface findKeys(RetrieveKeysInterface rki) throws Exception {

        return _ep.find((VEnqueteSearchDto)rki);
    }

    /*
     * 回答済みのアンケートを一覧から除く
     */
    @Override
    protected List<List<String>> selectKeys(List<List<String>> keys) {

        try {
            if ("1".equals(_keys.getRetrieve("sans"))) {
                List<List<String>> nkey = new ArrayList<List<String>>();
                for (List<String> keylst: keys) {
                    // Column 0 of each key row is the enquete sequence number, checked against the
                    // current user's answers.
                    if (!_ap.isAnswer(keylst.get(0), getUserID(), sysId)) {
                        nkey.add(keylst);
                    }
                }
                return nkey;
            }
        } catch (Exception ex) {
            // If the answer lookup throws, the filtered list is abandoned and the method falls
            // through to the unfiltered super.selectKeys.
            ex.printStackTrace();
        }

        return super.selectKeys(keys);
    }

    /*
     * 本体データオブジェクトの生成
     */
    @Override
    protected DetailItemsInterface newDataObj() {
        return new EnqueteDto();
    }

    /*
     * 本体データの取得
     */
    @Override
    protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {

        return _ep.getDetail((EnqueteDto)dii);
    }

    /**
     * 削除チェック用メッセージ
     */
    private final String MSG_DEL = "*** 削除されています ***";


    /*
     * 削除されていたら特殊な表示にする
     */
    @Override
    protected String[] checkDelete(DetailItemsInterface dii) {

        // A deleted record is shown with its contents field replaced by MSG_DEL; null means the
        // row is shown normally.
        if (delCheck(dii)) {
            String[] ddt = {"contents",  MSG_DEL};
            return ddt;
        }

        return null;
    }
}
