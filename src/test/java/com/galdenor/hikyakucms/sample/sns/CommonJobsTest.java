/*
 * Exercises the shared attachment, footprint and notice screens under commonUi. Files attach to a
 * document named by a category letter and a nine-digit key; they are stored under
 * work/files/<category>/ and listed, re-commented and deleted with that same category and key.
 * Footprints record who has read or applauded a document, and FootprintsList reports readers and
 * non-readers, optionally within groups. NoticeAdd writes a notice from the signed-in user to
 * another user.
 */
package com.galdenor.hikyakucms.sample.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdenor.hikyakucms.sample.sns.dto.AppendFileDto;
import com.galdenor.hikyakucms.sample.sns.process.AppendFileProcess;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class CommonJobsTest extends ScreenTestBase {

	/**
	 * The category and key argument pairs of the notice that the uploads and listings here work
	 * on, spread into call arguments.
	 */
	private static final String[] DOC = {"category", "R", "keySeq", "000000001"};

	/** Uploads a file to notice R000000001 with commonUi/AppendAdd as a multipart/form-data POST. */
	private JsonObject upload(String name, String data, String comment) throws Exception {
		return upload(name, data, DOC[0], DOC[1], DOC[2], DOC[3], "comment", comment);
	}

	@Test
	void appendAddStoresFileUnderSaveFilePath() throws Exception {
		// The stored name is the category and key, an underscore, the attachment's seqNo and the
		// extension; deleting it first keeps a file left by an earlier run from passing the read
		// below.
		Path f = Paths.get("work/files/R/R000000001_0000001.txt");
		Files.deleteIfExists(f);
		JsonObject out = upload("report.txt", "hello", "memo");
		assertEquals("1", res(out, "AppendFileAdd"));
		assertEquals("hello", Files.readString(f));
		// The row records the upload's name, type, size in bytes, MIME type, comment, uploader and
		// the path the file was stored at.
		assertEquals("report.txt|txt|5 B|text/plain|memo|user01|" + f, query("SELECT CONCAT_WS('|', DISP_FILE, FILE_TYPE,"
				+ " FILE_SIZE, CONTENT, COMMENT, UUSR, ENTITY_PATH) FROM M_APPEND_FILE WHERE SEQNO = '0000001'"));
	}

	@Test
	void appendFileIsStoredFromATempFileOnAnotherFileSystem() throws Exception {
		// The temp file sits in /dev/shm, apart from the work directory, so this test needs a host
		// where /dev/shm exists.
		Path tmp = Files.writeString(Files.createTempFile(Paths.get("/dev/shm"), "upload", ".tmp"), "hello");
		AppendFileDto afd = new AppendFileDto();
		afd.setSysId("sns");
		afd.setItemValue(0, "R");
		afd.setItemValue(1, "000000001");
		afd.setItemValue(7, "txt");
		// Only three items and the temp path are set; regist takes the file content from that
		// path.
		afd.setTempFilePath(tmp.toString());
		new AppendFileProcess().regist(afd);
		assertEquals("hello", Files.readString(Paths.get(query("SELECT ENTITY_PATH FROM M_APPEND_FILE"))));
		// regist moves the file, so the temp copy no longer exists afterwards.
		assertFalse(Files.exists(tmp));
	}

	@Test
	void appendListShowsDocumentFilesNewestFirst() throws Exception {
		upload("a.txt", "a", "first");
		upload("b.txt", "bb", "second");
		JsonObject out = call("/sns/commonUi/AppendList", DOC);
		// The later upload comes first, so the list is newest first.
		assertEquals("[b.txt, a.txt]", column(out, "dispFile").toString());
		assertEquals("[second, first]", column(out, "comment").toString());
		// Key 000000002 has no files and yields an empty list rather than an error.
		assertEquals(0, list(call("/sns/commonUi/AppendList", "category", "R", "keySeq", "000000002")).size());
	}

	@Test
	void commentModChangesOnlyTheComment() throws Exception {
		upload("a.txt", "a", "old");
		JsonObject out = call("/sns/commonUi/CommentMod", DOC[0], DOC[1], DOC[2], DOC[3], "seqNo", "0000001",
				"comment", "new", "dispFile", "other.txt");
		assertEquals("1", res(out, "ModifyComment"));
		assertEquals("new|a.txt", query("SELECT CONCAT_WS('|', COMMENT, DISP_FILE) FROM M_APPEND_FILE"));
	}

	@Test
	void appendDeleteRemovesRowAndFile() throws Exception {
		upload("a.txt", "a", "gone");
		// The stored path is taken from the listing's entityPth column and handed back to
		// AppendDelete, which removes that file along with the row.
		String path = column(call("/sns/commonUi/AppendList", DOC), "entityPth").get(0);
		assertTrue(Files.exists(Paths.get(path)));
		JsonObject out = call("/sns/commonUi/AppendDelete", DOC[0], DOC[1], DOC[2], DOC[3], "seqNo", "0000001",
				"entityPth", path);
		assertEquals("1", res(out, "DeleteAppendFile"));
		assertEquals("0", query("SELECT COUNT(*) FROM M_APPEND_FILE"));
		assertFalse(Files.exists(Paths.get(path)));
	}

	@Test
	void footprintsAddApplaudsAsSignedInUser() throws Exception {
		call("/sns/ui/SoliloquyUpdate", "detail", "Clap me", "pub", "1");
		login("user02");
		// userId user05 is passed, but the footprint is stored under the signed-in user02.
		call("/sns/commonUi/FootprintsAdd", "category", "H", "seqNo", "000000001", "userId", "user05");
		assertEquals("user02", query("SELECT USER_ID FROM M_FOOTPRINTS WHERE CATEGORY = 'H' AND KEY_SEQNO = '000000001'"));
		JsonObject out = call("/sns/ui/SoliloquyList");
		assertEquals("[1]", column(out, "footCount").toString());
		// dspbtn is empty for user02, who has already applauded this entry.
		assertEquals("", column(out, "dspbtn").get(0));
	}

	@Test
	void footprintsListReadAndNotRead() throws Exception {
		for (String u : new String[] {"user02", "user04"}) {
			login(u);
			call("/sns/commonUi/FootprintsAdd", "category", "R", "seqNo", "000000001");
		}
		login("user01");
		// Holds the shared argument pairs, with checkKbn last so each call supplies its own value.
		String[] doc = {"docKbn", "R", "keySeq", "000000001", "checkKbn"};
		JsonObject out = call("/sns/commonUi/FootprintsList", doc[0], doc[1], doc[2], doc[3], doc[4], "yes");
		assertEquals("2", res(out, "counter"));
		// The readers are sorted before comparing so the row order returned does not matter.
		assertEquals("[user02, user04]", column(out, "userId").stream().sorted().toList().toString());
		// kakuninbi begins with today's date, the day the footprints were added.
		assertTrue(column(out, "kakuninbi").get(0).startsWith(day(0)));
		// With "no" and groupId, the list is limited to members of G001 and G002 who have not read
		// the notice, and one remains.
		out = call("/sns/commonUi/FootprintsList", doc[0], doc[1], doc[2], doc[3], doc[4], "no", "groupId", "G001,G002");
		assertEquals("1", res(out, "counter"));
		assertEquals("[田中 一郎]", column(out, "userName").toString());
		// With NoCheck and no group, the rows are user03 and user05, neither of whom added a
		// footprint.
		out = call("/sns/commonUi/FootprintsList", doc[0], doc[1], doc[2], doc[3], doc[4], "NoCheck");
		assertEquals("[user03, user05]", column(out, "userId").toString());
	}

	@Test
	void noticeAddSendsToKnownUserOnly() throws Exception {
		login("user02");
		JsonObject out = call("/sns/commonUi/NoticeAdd", "userId", "user01", "contents", "Hi");
		assertEquals("NORMAL", out.get("status").getAsString());
		// The sender user02 is the ENTRY_USER, today is the entry day and 0000/00/00 marks the
		// notice unread.
		assertEquals("0000001|user02|" + day(0) + "|0000/00/00|Hi", query("SELECT CONCAT_WS('|', SEQNO, ENTRY_USER,"
				+ " ENTRY_DAY, AFFIRMATION_DAY, CONTENTS) FROM M_NOTICE WHERE USER_ID = 'user01'"));
		// send is used instead of call so the error body can be read; an unknown receiver ends in
		// status 500 naming the id, and no row is added.
		String body = send("/sns/commonUi/NoticeAdd", "userId", "nobody", "contents", "Hi").body();
		assertEquals(500, lastStatus);
		assertTrue(body.contains("nobody"));
		assertEquals("1", query("SELECT COUNT(*) FROM M_NOTICE"));
	}
}
