/*
 * Deletes notices. When the type is "all", every notice of the current user up to a date is
 * removed, and that date defaults to today. Otherwise one notice is deleted, with its user id
 * forced to the current user.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeDto;
import com.galdenor.hikyakucms.sample.sns.process.NoticeProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.NoticeMap;

public class NoticeDel extends StandardUpdateProcess {
    private NoticeProcess _np = null;

    public NoticeDel() {
        _jim = new NoticeMap();
        _np = new NoticeProcess();
    }

    @Override
    protected DetailItemsInterface newDataObj() {
        return new NoticeDto();
    }

    @Override
    protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception {

        String typ = msg.getReqStr("type");
        // The type is compared case-insensitively, and any value other than "all" takes the
        // single-delete path.
        if ("all".equals(typ.toLowerCase())) {
            // 全削除（日付が指定されない場合は本日）
            String fdate = msg.getReqStr("fdate");
            // A null or empty fdate falls back to today's date from DateUtil.
            if (fdate == null || fdate.length() == 0) {
                fdate = DateUtil.getDate();
            }

            // 削除処理
            _np.delAll(getUserID(), fdate, sysId);

        } else {
            // 個別削除（自分以外のお知らせは対象にならない）
            dii.setItemValue(NoticeDto.USER_ID, getUserID());
            _np.del((NoticeDto)dii);
        }
        return msg;
    }
}
