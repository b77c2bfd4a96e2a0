/*
 * Manages notices by passing searches, reads, inserts, updates and deletes to NoticeAccess, and
 * bulk deletes to SqlExec. A read loads the stored row and then fills in the entry user's display
 * name from SecurityCheckUtils. An insert first checks that both the owning user and the entry
 * user exist, then numbers the notice through Hatsuban2Access before saving it. The constructor
 * creates the helpers, and each instance keeps them for its lifetime.
 */
package com.galdenor.hikyakucms.sample.sns.process;

import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.PreparedItems;
import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.security.dto.UserDto;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.access.NoticeAccess;
import com.galdenor.hikyakucms.sample.sns.access.SqlExec;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeDto;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeSearchDto;

import java.util.HashMap;
import java.util.Map;

/**
 * お知らせを管理するクラスです
 *
 */
public class NoticeProcess {

    private NoticeAccess _na = null;
    private Hatsuban2Access _ha = null;
    private SecurityCheckUtils _scu = null;
    private SqlExec _se = null;

    public NoticeProcess() {
        _na = new NoticeAccess();
        _ha = new Hatsuban2Access();
        _scu = new SecurityCheckUtils();
        _se = new SqlExec();
    }

    public NoticeSearchDto find(NoticeSearchDto nsd) throws Exception {
        return (NoticeSearchDto) _na.find(nsd);
    }

    public NoticeDto findByPrimaryKey(NoticeDto nd) throws Exception {
        // The entry user's name is not read from the store, so its request is dropped here and the
        // value is filled in after the lookup below.
        nd.clearRequest(NoticeDto.ENTRY_USER_NAME);
        nd = (NoticeDto) _na.findByPrimaryKey(nd);
        /** 編集ユーザ **/
        String uid = nd.getItemValue(NoticeDto.ENTRY_USER);
        UserDto ud = _scu.getUserInf(uid,
                nd.getCommFld(DetailItemsInterface.COMMFLD.UUSR));
        String unm = ud.getItemValue(2);
        // When item 2 of the user record is null or empty, item 1 is used as the display name
        // instead.
        if (unm == null || unm.length() == 0) {
            unm = ud.getItemValue(1);
        }
        nd.setItemValue(NoticeDto.ENTRY_USER_NAME, unm);

        return nd;
    }

    /**
     * Validation runs in a fixed order and stops at the first failure with
     * IllegalArgumentException: the user ID must be present, then found (looked up on behalf of
     * the entry user), then the entry user ID must be present, then found.
     */
    public void add(NoticeDto nd) throws Exception {
        /** ユーザ存在チェック **/
        String uid = nd.getItemValue(NoticeDto.USER_ID);
        String euid = nd.getItemValue(NoticeDto.ENTRY_USER);

        if (uid == null || uid.length() == 0) {
            throw new IllegalArgumentException("UserID is null");
        }
        UserDto ud = _scu.getUserInf(uid, euid);
        if (ud.isNotFound()) {
            throw new IllegalArgumentException("UserID (" + uid + ") is not found");
        }
        if (euid == null || euid.length() == 0) {
            throw new IllegalArgumentException("EntryUserID is null");
        }
        UserDto eud = _scu.getUserInf(euid, euid);
        if (eud.isNotFound()) {
            throw new IllegalArgumentException("EntryUserID (" + euid
                    + ") is not found");
        }
        /** 登録リクエストの整理　**/
        nd.clearRequest(NoticeDto.ENTRY_USER_NAME);
        /** 発番 **/
        nd.setItemValue(NoticeDto.SEQNO,
                _ha.getNextNo(Hatsuban2Access.HATSUBAN2_KBN.NOTICE, uid, nd.getSysId()));

        // Before this point the sequence number is drawn from the NOTICE counter, which is passed
        // the owning user ID and the system ID.
        _na.regist(nd);
    }


    public void mod(NoticeDto nd) throws Exception {
        /** 更新リクエストの整理　**/
        nd.clearRequest(NoticeDto.ENTRY_USER_NAME);
        _na.updateNoExclusion(nd);
    }


    public void del(NoticeDto nd) throws Exception {
        _na.deleteNoExclusion(nd);
    }


    /**
     * Deletes notices in bulk by putting the user ID under USERID and the date under AFDATE in one
     * parameter map for SqlExec.delNotice; that statement decides which rows match.
     */
    public void delAll(String uid, String fdate, String sysId) throws Exception {

        PreparedItems pi = new PreparedItems();
        pi.setSysId(sysId);
        Map <String, Object> pm = new HashMap <String, Object>();
        pm.put("USERID", uid);
        pm.put("AFDATE", fdate);
        pi.addParam(pm);

        _se.delNotice(pi);
    }


}
