package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.security.dto.UserDto;
import com.galdenor.hikyaku.ui.StandardDetailProcess;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.dto.AnswerDto;
import com.galdenor.hikyakucms.sample.sns.dto.AnswerSearchDto;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;
import com.galdenor.hikyakucms.sample.sns.process.AnswerProcess;
import com.galdenor.hikyakucms.sample.sns.process.EnqueteProcess;
import com.galdenor.hikyakucms.sample.sns.process.RestrictionProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.EnqueteMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnqueteDetail extends StandardDetailProcess {

    private EnqueteProcess _ep = null;
    private AnswerProcess _ap = null;
    private RestrictionProcess _rp = null;
    private SecurityCheckUtils _scu = null;

    public EnqueteDetail() {
       _jim = new EnqueteMap();
       _ep = new EnqueteProcess();
       _ap = new AnswerProcess();
       _rp = new RestrictionProcess();
       _scu = new SecurityCheckUtils();
    }

    @Override
    protected DetailItemsInterface newDataObj() {
        return new EnqueteDto();
    }

    /**
     * Holds the question list from the last callControl; each entry is read as {question text,
     * question sequence}.
     */
    private List<String[]> _svQue = null;
    @Override
    protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {

        // The returned EnqueteDto, not the one passed in, is what the base class receives.
        EnqueteDto ed = _ep.getDetail((EnqueteDto)dii);
        // 質問リストは参照用に退避しておく。
        _svQue = ed.getQuestionList();

        return ed;
    }

    // 表示するサブメッセージのキー
    /** アンケートメッセージの回答者の返送サブメッセージキー */
    private final String MSG_AS = "answer";
    /**  投稿可能状態のメッセージ  */
    private final String MSG_PAS = "posibleAnswer";
    /** 編集可能フラッグのキー */
    private final String MSG_UP = "updateFlg";
    /** 管理者フラッグのキー */
    private final String MSG_MD = "managerFlg";
    /** 管理者の名前用のキー */
    private final String MSG_MN = "managerName";
    /** 対象グループ名称のキー */
    private final String MSG_GNM = "groupName";
    /** 書類区分のキー */
    private final String MSG_KBN = "docKbn";
    /** 発言内容のキー値 */
    private final String MSG_SAY = "says";

    /*
     * アイテムの編集
     * (ユーザ権限に伴い使用可能になるボタンや、入力可能になるフィールドの制御のためのフラッグをセットする)
     */
    @Override
    protected CommonMessage editItems(CommonMessage msg) throws Exception {

        msg.setResMsg(MSG_KBN, Hatsuban2Access.HATSUBAN2_KBN.ENRUETE.getKey());

        String uid = getUserID();
        // 管理者表示
        String mgr = msg.getResMsg("manager");
        // Looks up the manager's user record; item 2 is preferred as the display name and item 1
        // is used when item 2 is null or empty.
        UserDto ud = _scu.getUserInf(mgr, uid);
        String mnm = ud.getItemValue(2);
        if (mnm == null || mnm.length() ==0) {
            mnm = ud.getItemValue(1);
        }
        msg.setResMsg(MSG_MN, mnm);

        // アンケートが回答済みかどうかを判定
        if (_ap.isAnswer(msg.getResMsg("seqNo"), uid, sysId)) {
            msg.setResMsg(MSG_AS, "回答済み");
        } else {
            msg.setResMsg(MSG_AS, "");
        }

        // アンケートの編集可能フラグ立て。アンケートの管理者か、発行者のみが、アンケートを編集可能。
        String upd = "0";
        if (uid.equals(mgr)) {
            msg.setResMsg(MSG_MD, "1");
            upd = "1";
        } else {
            msg.setResMsg(MSG_MD, "0");
            if (uid.equals(msg.getResMsg(DetailItemsInterface.COMMFLD.UUSR.getVal()))) {
                upd = "1";
            }
        }
        if ("1".equals(upd)) {

            // Dates are compared as strings, so this is chronological only when both sides share
            // one fixed-width format; a later today means the end date has passed.
            if (DateUtil.getDate().compareTo(msg.getResMsg("dayTo")) > 0) {
                // 期日後
                upd = "2";
            } else if (_ap.isAnswer(msg.getResMsg("seqNo"), null, sysId)){
                // アンケートの回答が存在しているかチェック
                upd = "0";
            }
        }
        msg.setResMsg(MSG_UP, upd);

        // 対象グループ・リストの表示
        msg = setGroupInf(msg);

        // 回答する質問のセット
        msg = setQuestion(msg);

        // 表示日付が９９９９の場合は最終なので表示しない
        if (msg.getResMsg("dayTo").startsWith("9999")) {
            // Blanking comes after setGroupInf and the checks above, because those compare dayTo
            // against today and an empty value would sort before any date.
            msg.setResMsg("dayTo", "");
        }

        return super.editItems(msg);
    }

    /**
     * 所属グループ情報のセット
     * アンケートに対象グループがセットされているか、または対象全ユーザの場合は、その情報のセット
     * 回答可能かどうかの判定
     *
     * @param msg
     * @return CommonMessage
     * @throws Exception
     */
    private CommonMessage setGroupInf(CommonMessage msg) throws Exception {

        // アンケートの投稿可能チェック
        msg.setResMsg(MSG_PAS,"0");
        // MSG_PAS defaults to "0" and becomes "1" only when the end date has not passed and the
        // user is a target: either all users are targets or the user is in one of the groups.
        String uid = getUserID();

        if ("1".equals(msg.getResMsg("allFlg"))) {
            msg.setResMsg(MSG_GNM, "全員");
            if (DateUtil.getDate().compareTo(msg.getResMsg("dayTo")) <= 0) {
                msg.setResMsg(MSG_PAS,"1");
            }
            return msg;
        }

        // 対象グループの取得
        List<String[]> gdts = _rp.getGroups(Hatsuban2Access.HATSUBAN2_KBN.ENRUETE, msg.getResMsg("seqNo"), sysId, uid);

        // Group ids and names are joined in the same order. For rows {"g1","Sales"} and
        // {"g2","Dev"} the result is groupId "g1,g2" and groupName "Sales,Dev".
        StringBuilder idsb = new StringBuilder();
        StringBuilder nmsb = new StringBuilder();
        for (String[] gpdt :gdts) {
            idsb.append(gpdt[0]);
            idsb.append(",");
            nmsb.append(gpdt[1]);
            nmsb.append(",");
        }
        // Both builders grow together, so one length check covers both; the trailing comma is cut
        // only when at least one group was added.
        if (idsb.length() > 0) {
            idsb.setLength(idsb.length() - 1);
            nmsb.setLength(nmsb.length() - 1);
        }
        msg.setResMsg("groupId", idsb.toString());
        msg.setResMsg(MSG_GNM, nmsb.toString());

        // 投稿可能チェック
        if (DateUtil.getDate().compareTo(msg.getResMsg("dayTo")) <= 0) {
            // The joined id string from above is handed to checkIngroup as the set of groups to
            // test.
            if (_rp.checkIngroup(getUserID(), idsb.toString())) {
                msg.setResMsg(MSG_PAS,"1");
            }
        }

        return msg;
    }

    /**
     * 質問リストの編集
     * ラジオボタン・チェックボックスを表示。
     * アンケートに回答済みのユーザであれば、質問リストにチェックを入れる
     * 発言フラグが立っている場合、発言をセット
     *
     *
     * @param msg
     * @return CommonMessage
     * @throws Exception
     */
    private CommonMessage setQuestion(CommonMessage msg) throws Exception {

        // アンケートの回答を取得
        AnswerSearchDto asd = new AnswerSearchDto();
        // Searches for this user's answers to this enquete, so only the current user's choices are
        // marked.
        asd.setRetrieveValue(AnswerSearchDto.ENQUETE_SEQNO, msg.getResMsg("seqNo"));
        asd.setRetrieveValue(AnswerSearchDto.USER_ID, getUserID());
        asd.setSysId(sysId);
        asd = _ap.find(asd);

        List<String> chk = new ArrayList<String>();
        // Column 1 of each answer key row is collected; it is later matched against the question
        // sequence qdts[1].
        for (List<String> keys: asd) {
            chk.add(keys.get(1));
        }

        // Ensures that only the first checked question triggers the lookup of the free-text
        // answer, so MSG_SAY is set at most once.
        boolean set = true;
        // _svQue comes from callControl; each question becomes one response list row with its
        // text, sequence and checked marker.
        for (String[] qdts : _svQue) {

            Map<String, String> qdt = new HashMap<String, String>();
            qdt.put("qcontens", qdts[0]);
            qdt.put("qSeq", qdts[1]);

            if (chk.contains(qdts[1])) {
                qdt.put("qanswer", " CHECKED");

                // 発言のセット
                if (set && "1".equals(msg.getResMsg("saysFlg"))) {
                    set = false;

                     AnswerDto ad = new AnswerDto();
                     // キー値は質問キーを使う
                     ad.setItemValue(AnswerDto.ENQUETE_SEQNO, msg.getResMsg("seqNo"));
                     ad.setItemValue(AnswerDto.Q_SEQNO, qdts[1]);
                     ad.setItemValue(AnswerDto.USER_ID, getUserID());
                     ad.setRequestItem(AnswerDto.SAYS);
                     ad.setSysId(sysId);
                     ad = _ap.getDetail(ad);
                     msg.setResMsg(MSG_SAY, ad.getItemValue(AnswerDto.SAYS));
                }

            } else {
                // Unanswered questions still get an empty qanswer, so every row has the same keys.
                qdt.put("qanswer", "");
            }

            // 質問と回答のセット
            msg.addResList(qdt);
        }

        return msg;
    }

    /*
     * 対象情報のセット
     */
    @Override
    protected boolean setKeys(DetailItemsInterface dii, CommonMessage msg) {
        String ps = msg.getReqStr("pos");
        String seq = msg.getReqStr("seqNo");

        // positionが指定されている場合はキーをセットしない
        if (ps.length() > 0) {
            // When pos is present no key is set and false is returned, leaving the lookup to the
            // base class.
            return false;
        }
        dii.setItemValue(EnqueteDto.SEQNO, seq);

        // 表示は本体の問い合わせのみ
        return true;
    }

}
