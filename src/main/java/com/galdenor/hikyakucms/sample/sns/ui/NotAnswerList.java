/*
 * Lists the users who have not answered an enquete. It builds a group list from the request, asks
 * AnswerProcess for the users who have not answered, and returns them as list rows. It also
 * returns comma-joined id and name strings to use as send targets, and a formatted head count.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.ui.ProcessBase;
import com.galdenor.hikyakucms.sample.sns.process.AnswerProcess;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotAnswerList extends ProcessBase {

    private AnswerProcess _ap = null;

    /**
     * コンストラクタ
     */
    public NotAnswerList() {
        _ap = new AnswerProcess();
    }

    private String MSG_UID = "userIds";
    private String MSG_UNM = "UserNames";
    private String MSG_CNT = "counter";
    private String DSP_CNT = "(対象者: {0}人)";

    @Override
    public CommonMessage exec(CommonMessage msg) throws Exception {

        String seqNo = msg.getReqStr("seqNo");
        String allfg = msg.getReqStr("allFlg");
        String grps = msg.getReqStr("groupId");
        List<String> grpl = new ArrayList<String>();

        // When allFlg is "1" or groupId is empty, grpl stays empty and getNotAnsUser gets no
        // groups.
        if (grps.length() > 0 && !"1".equals(allfg)) {
            String[] grp = grps.split(",");
            for (int i = 0; i < grp.length; i++) {
                // 自分以外をリストにセット
                if (!getUserID().equals(grp[i])) {
                    grpl.add(grp[i]);
                }
            }
        }
        StringBuilder uids = new StringBuilder();
        StringBuilder unms = new StringBuilder();
        List<String[]> usrs = _ap.getNotAnsUser(seqNo, grpl, sysId, getUserID());

        // Each result row is read as {user name, user id}; both the list row and the joined
        // strings keep the same order.
        for (String[] udt: usrs) {
            Map<String, String> dt = new HashMap<String, String>();
            dt.put("userName", udt[0]);
            dt.put("userId", udt[1]);
            msg.addResList(dt);

            // 送信先を設定
            uids.append(udt[1]);
            uids.append(",");
            unms.append(udt[0]);
            unms.append(",");
        }
        if (uids.length() > 0) {
            uids.setLength(uids.length() - 1);
            unms.setLength(unms.length() - 1);
        }
        msg.setResMsg(MSG_UID,uids.toString());
        msg.setResMsg(MSG_UNM, unms.toString());

        List<String> arg = new ArrayList<String>();
        arg.add(Integer.toString(usrs.size()));
        // The size of the result is formatted into DSP_CNT; for three users the counter reads
        // "(対象者: 3人)".
        msg.setResMsg(MSG_CNT,MessageFormat.format(DSP_CNT, arg.toArray()));

        return msg;
    }
}
