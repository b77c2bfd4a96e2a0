/*
 * Checks and saves a conversation post from a request. checkRelation warns when a top-level post
 * has no title. newDataObj supplies the ConversationDto that the base class fills. callControl
 * picks the ConversationProcess call from the first letter of the updatetype request value. A
 * child post gets the parent's level and sort values copied in before it is inserted.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardCheckAndUpdate;
import com.galdenor.hikyakucms.sample.sns.dto.ConversationDto;
import com.galdenor.hikyakucms.sample.sns.process.ConversationProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.ConversionMap;

public class ConversationUpdate extends StandardCheckAndUpdate {

    /** 業務データ用のフィールド名称 */
    private final String FLD = "ConversationUpdate";

    private ConversationProcess _cp = null;

    /**
     * コンストラクタ
     */
    public ConversationUpdate() {
        _jim = new ConversionMap();
        _cfld = FLD;
        _cp = new ConversationProcess();
    }

    /*
     * チェックジョブ(上位チェック)
     */
    @Override
    protected CommonMessage checkRelation(CommonMessage msg) throws Exception {

        // タイトルはレベル０(最上位)の場合のみチェック
        String lvl = msg.getReqStr("lvl");
        String ttl = msg.getReqStr("title");
        // An empty lvl marks a top-level post, so replies that carry a level may leave the title
        // empty; the warning is attached to the title field.
        if (lvl.length() == 0 && ttl.length() == 0) {
            msg.setErrorStatus(CommonMessage.STATUS.WARNING);
            msg.setResMsg("title", "タイトルは必須です。");
        }

        return super.checkRelation(msg);
    }

    @Override
    protected DetailItemsInterface newDataObj() {
        return new ConversationDto();
    }

    /** 更新タイプ指定のキー値 */
    private final String MSG_UPT = "updatetype";
    /**更新時に返す正常終了フラグのキー */
    private final String MSG_OK = "updatetOk";

    @Override
    protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception {
        // 更新処理の呼び分け
        String uptyp = msg.getReqStr(MSG_UPT).toLowerCase();
        ConversationDto cd = (ConversationDto)dii;

        if (uptyp.startsWith("n")) {
            // 新規(Ｎｅｗ)呼び出しでは単純にレコードを挿入
            _cp.add(cd);
        } else if (uptyp.startsWith("a")) {
            // 子供(Ａｄｄ)追加では、所属レベルのセット後にレコードを挿入
            cd.setParLvl(msg.getReqStr("lvl"));
            // The parent's lvl and sort request values are copied onto the new record; this must
            // happen before add so the insert carries them.
            cd.setParSeq(msg.getReqStr("sort"));
            _cp.add(cd);
        } else if (uptyp.startsWith("m")) {
            // 修正(Ｍｏｄｉｆｙ)はレコードを更新
            _cp.mod(cd);
        } else if (uptyp.startsWith("f")) {
            // 結論
            _cp.modFinish(cd);
        }

        // 完了ステータスをセット
        msg.setResMsg(MSG_OK, "1");
        return msg;
    }
}
