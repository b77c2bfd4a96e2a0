/*
 * Shows one internal communication: the framework fills a VCommunicationDto with keys and
 * callControl returns the detail that CommunicationProcess.getDetail loads for it.
 */
package com.galdenor.hikyakucms.sample.sns.managerUi;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.ui.StandardDetailProcess;
import com.galdenor.hikyakucms.sample.sns.dto.VCommunicationDto;
import com.galdenor.hikyakucms.sample.sns.process.CommunicationProcess;
import com.galdenor.hikyakucms.sample.sns.ui.mapping.VCommunicationMap;

/**
 * 社内連絡詳細
 * 
 */

public class CommunicationDetail extends StandardDetailProcess {
  /** 社内連絡処理クラス */
  private CommunicationProcess _cp = null;

  public CommunicationDetail() {
    _jim = new VCommunicationMap();
    _cp = new CommunicationProcess();
  }

  protected DetailItemsInterface newDataObj() {
    return new VCommunicationDto();
  }

  /**
   * The cast holds because newDataObj supplies a VCommunicationDto, and whatever getDetail returns
   * goes back to the framework as the result.
   */
  protected DetailItemsInterface callControl(DetailItemsInterface dii) throws Exception {
    return _cp.getDetail((VCommunicationDto) dii);
  }

}
