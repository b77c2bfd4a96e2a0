/*
 * Closes an enquete: setItems registers seqNo as the only item, and callControl stamps today's
 * date as the finish day on the EnqueteDto before passing it to EnqueteProcess.finish.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardUpdateProcess;
import com.galdenor.hikyaku.util.DateUtil;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;
import com.galdenor.hikyakucms.sample.sns.process.EnqueteProcess;

public class EnqueteFinish extends StandardUpdateProcess {
    private EnqueteProcess _ep = null;

    /**
     * コンストラクタ
     */
    public EnqueteFinish() {
        _ep = new EnqueteProcess();
    }

    @Override
    protected void setItems() {
        addItem("seqNo", 0);
    }

    @Override
    protected DetailItemsInterface newDataObj() {
        return new EnqueteDto();
    }

    @Override
    protected CommonMessage callControl(DetailItemsInterface dii, CommonMessage msg) throws Exception {

        // 完了日をセットする。
        EnqueteDto ed = (EnqueteDto)dii;
        // The finish day is set here rather than taken from the request, so the stored date is
        // always the server's current date.
        ed.setItemValue(EnqueteDto.FINISH_DAY, DateUtil.getDate());

        _ep.finish(ed);
        return msg;
    }
}
