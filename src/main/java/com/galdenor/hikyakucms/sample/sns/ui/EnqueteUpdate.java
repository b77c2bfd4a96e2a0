/*
 * Validates and saves an enquete form. checkRelation warns when the end date has already passed,
 * and when neither all users nor any group is chosen. callControl clears unchecked flags, attaches
 * the target groups and the non-empty questions, and then registers or updates. Which of the two
 * happens depends on whether the data object already has a sequence number.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardCheckAndUpdate;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;
import com.galdenor.hikyakucms.sample.sns.process.EnqueteProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.EnqueteMap;

public class EnqueteUpdate extends StandardCheckAndUpdate {

    public static final String MSG_QUS = "questions";

    /** 業務データ用のフィールド名称 */
    private final String CHK_FLDR = "EnqueteUpdate";

    private EnqueteProcess _ep = null;

    /**
     * コンストラクタ
     */
    public EnqueteUpdate() {
        _jim = new EnqueteMap();
        _ep = new EnqueteProcess();
        _cfld = CHK_FLDR;
    }

    @Override
    protected DetailItemsInterface newDataObj() {
        return new EnqueteDto();
    }

    /*
     * 更新処理
     */
    @Override
    protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception {

        // An empty request value for a flag is written as an empty item, so a flag left unchecked
        // clears the stored value instead of keeping the old one.
        if (msg.getReqStr("allFlg").length() == 0) {
            dii.setItemValue(EnqueteDto.ALL_FLG, "");
        }
        if (msg.getReqStr("multiFlg").length() == 0) {
            dii.setItemValue(EnqueteDto.MUTLTI_FLG, "");
        }
        if (msg.getReqStr("saysFlg").length() == 0) {
            dii.setItemValue(EnqueteDto.SAYS_FLG, "");
        }

        EnqueteDto ed = (EnqueteDto)dii;

        // 登録レベル・区分の指定
        if (!msg.getReqStr("allFlg").equals("1")) {
            // 全ユーザでない場合
            ed.setItemValue(EnqueteDto.ALL_FLG, "0");
            // グループレベル
            String[] rest = msg.getReqStr("groupId").split(",");
            for (int i = 0; i < rest.length; i++) {
                ed.addRestriction(rest[i]);
            }
        }

        // 質問事項の追加
        String[] ques = msg.getReqValus(MSG_QUS);
        // Null or empty question fields are skipped; each kept question is added with an empty
        // second element.
        for (int i = 0; i < ques.length; i++) {
            if (ques[i] != null && ques[i].length() > 0) {
                ed.addQuestion(new String[] {ques[i], ""});
            }
        }

        // 新規登録（主キーがセットされていない場合）
        String seq = dii.getItemValue(EnqueteDto.SEQNO);
        // A missing sequence number means a new enquete; the number returned by regist is sent
        // back as seqNo, so the client can refer to the new record.
        if (seq == null || seq.length() == 0) {
            // 新規登録
            msg.setResMsg("seqNo", _ep.regist(ed));
        } else {
            _ep.update(ed);
        }

        return msg;
    }

    /** エラーメッセージ */
    private final String ERR_TDY = "終了日が当日より過去日付になっています。";
    private final String ERR_GRP = "対象グループまたは全ユーザが選択されていません。";
    /*
     * チェックジョブ(上位チェック)
     */
    @Override
    protected CommonMessage checkRelation(CommonMessage msg) throws Exception {

        // -- 終了日が設定されている場合に、期日が過ぎているかどうかをチェック。
        String tdy = msg.getReqStr("dayTo");
        if (tdy != null && tdy.length() > 0) {
            // This is a string comparison with today's date, so it orders dates correctly only
            // when both values use the same fixed-width format.
            if (tdy.compareTo(DateUtil.getDate()) < 0) {
                msg.setErrorStatus(CommonMessage.STATUS.WARNING);
                msg.setResMsg("dayTo", ERR_TDY);
            }
        }

        // 全体フラグが設定されている場合は、グループIDチェックはなし
        if ("1".equals(msg.getReqStr("allFlg"))) {
            // When all users are targets, the group check is skipped and any end-date warning
            // already set is kept.
            return msg;
        }

        // グループIDが設定されているかチェック。
        String grp = msg.getReqStr("groupId");
        if (grp.length() == 0) {
            msg.setErrorStatus(CommonMessage.STATUS.WARNING);
            // The warning is attached to the groupdsp key rather than to groupId.
            msg.setResMsg("groupdsp", ERR_GRP);
        }

        return msg;
    }
}
