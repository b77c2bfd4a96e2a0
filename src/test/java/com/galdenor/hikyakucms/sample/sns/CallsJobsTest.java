/*
 * Each test ends by reading the tables with SQL, and in one case a manager screen, to see what the
 * direct calls left behind. Notices are checked field by field, logical deletes by their DEL mark
 * and surviving rows, and getInfMap by the comma-joined values it builds per field.
 */
package com.galdenor.hikyakucms.sample.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.galdenor.hikyakucms.sample.sns.NoticeUtility.NOTICE_PARM;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access.HATSUBAN2_KBN;
import com.galdenor.hikyakucms.sample.sns.dto.CommunicationDto;
import com.galdenor.hikyakucms.sample.sns.dto.GenreDto;
import com.galdenor.hikyakucms.sample.sns.process.AppendFileProcess;
import com.galdenor.hikyakucms.sample.sns.process.CommunicationProcess;
import com.galdenor.hikyakucms.sample.sns.process.GenreProcess;
import com.google.gson.JsonObject;

import java.util.EnumMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The calls the plug-in offers to other code, made directly as another plug-in would. */
class CallsJobsTest extends ScreenTestBase {

	@Test
	void addNoticeInBothForms() throws Exception {
		NoticeUtility.addNotice("user02", "hello", "blog", "Entry", "show", "id=7", "user01");
		Map<NOTICE_PARM, String> parm = new EnumMap<NOTICE_PARM, String>(NOTICE_PARM.class);
		parm.put(NOTICE_PARM.UserId, "user02");
		parm.put(NOTICE_PARM.Contents, "bye");
		parm.put(NOTICE_PARM.EntryUser, "user03");
		NoticeUtility.addNotice(parm);
		// The first notice records every argument, an unread AFFIRMATION_DAY of 0000/00/00, the
		// sys id sns and the calling class's name as UPGM.
		assertEquals("0000001 hello blog Entry show id=7 user01 0000/00/00 sns " + getClass().getName(),
				query("SELECT CONCAT_WS(' ', SEQNO, CONTENTS, PLUGIN_ID, PROCESS_ID, ACTION_ID, KEY_VALUES, ENTRY_USER,"
						+ " AFFIRMATION_DAY, SYS_ID, UPGM) FROM M_NOTICE WHERE SEQNO = '0000001'"));
		// The map form leaves unset fields empty, so only the three fields given show up here.
		assertEquals("0000002 bye user03", query("SELECT CONCAT_WS(' ', SEQNO, CONTENTS, ENTRY_USER) FROM M_NOTICE WHERE SEQNO = '0000002'"));
		// An unknown user id is rejected with IllegalArgumentException before anything is written,
		// so the count stays at 2.
		assertThrows(IllegalArgumentException.class, () -> NoticeUtility.addNotice("nobody", "x", null, null, null, null, "user01"));
		assertEquals("2", query("SELECT COUNT(*) FROM M_NOTICE"));
	}

	@Test
	void logicalDeletesKeepTheRowsMarked() throws Exception {
		JsonObject out = call("/sns/ui/CommunicationUpdate", "entryName", "meeting", "contents", "at ten", "dayFrom", "",
				"dayTo", "", "groupId", "G001", "manager", "user01");
		call("/sns/managerUi/GenreUpdate", "upkbn", "a", "name", "news");
		CommunicationDto cd = new CommunicationDto();
		cd.setSysId("sns");
		cd.setItemValue(0, res(out, "seqNo"));
		CommunicationProcess cp = new CommunicationProcess();
		// findByPrimaryKey loads the notice whose number is item 0, and deleteLogical marks it
		// with DEL 1 instead of removing the row.
		cp.deleteLogical(cp.findByPrimaryKey(cd));
		GenreDto gd = new GenreDto();
		gd.setSysId("sns");
		gd.setItemValue(0, "0000001");
		GenreProcess gp = new GenreProcess();
		// GenreProcess.delete also only marks the genre, as the M_GENRE check below shows.
		gp.delete(gp.getDetail(gd));
		assertEquals("meeting 1", query("SELECT CONCAT_WS(' ', ENTRY_NAME, DEL) FROM M_COMMUNICATION"));
		// The notice's restriction row for G001 survives its logical delete.
		assertEquals("G001", query("SELECT GROUP_ID FROM M_RESTRICTION"));
		assertEquals("news 1", query("SELECT CONCAT_WS(' ', GENRE_NAME, DEL) FROM M_GENRE"));
		out = call("/sns/managerUi/CommunicationList", "ret", "1");
		// The manager list shows a logically deleted notice's contents as this fixed placeholder
		// text.
		assertEquals("[*** 削除されています ***]", column(out, "contents").toString());
	}

	@Test
	void getInfMapJoinsADocumentsAttachmentsPerField() throws Exception {
		upload("a.txt", "hello", "category", "E", "keySeq", "000000001", "comment", "first");
		upload("b.csv", "x,y", "category", "E", "keySeq", "000000001", "comment", "second");
		// Category R is another kind of document, so this file stays out of the map built for the
		// E document with the same key.
		upload("c.txt", "notice's", "category", "R", "keySeq", "000000001", "comment", "other");
		Map<String, String> inf = new AppendFileProcess().getInfMap(HATSUBAN2_KBN.ENRUETE, "000000001", "sns");
		// Each field joins the values of the document's attachments with commas, oldest first;
		// fileSize is the byte count plus " B", so "hello" gives 5 B and "x,y" gives 3 B.
		assertEquals("E,E", inf.get("category"));
		assertEquals("0000001,0000002", inf.get("seqNo"));
		assertEquals("a.txt,b.csv", inf.get("dispFile"));
		assertEquals("first,second", inf.get("comment"));
		assertEquals("txt,csv", inf.get("fileType"));
		assertEquals("5 B,3 B", inf.get("fileSize"));
		// A document with no attachments still maps dispFile, to an empty string.
		assertEquals("", new AppendFileProcess().getInfMap(HATSUBAN2_KBN.ENRUETE, "000000009", "sns").get("dispFile"));
	}
}
