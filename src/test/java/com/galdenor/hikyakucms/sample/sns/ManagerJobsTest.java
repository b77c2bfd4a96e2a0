/*
 * Tests the manager screens under managerUi on data made through the member screens by notice,
 * enquete, thread and reply. Each list screen returns nothing until ret is 1, and in these tests a
 * list call comes before each pos or delType all call, which acts on the rows that list returned.
 * Delete screens remove a record together with its restrictions, read marks, answers, questions
 * and files, which counts checks afterwards, while attachments of another category with the same
 * key are left in place.
 */
package com.galdenor.hikyakucms.sample.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdenor.hikyakucms.sample.sns.dto.GenreDto;
import com.galdenor.hikyakucms.sample.sns.process.GenreProcess;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.jupiter.api.Test;

/** The manager screens (managerUi), on data made by the members' screens. */
class ManagerJobsTest extends ScreenTestBase {

	private static final String M = "/sns/managerUi/";

	@Test
	void communicationListSearchesOnlyWithRet() throws Exception {
		// An empty genre leaves the notice without one.
		notice("alpha meeting", "");
		notice("beta party", "");
		// Without ret the list stays empty.
		assertEquals(0, list(call(M + "CommunicationList")).size());
		// The list is newest first.
		assertEquals("[000000002, 000000001]", column(call(M + "CommunicationList", "ret", "1"), "seqNo").toString());
		JsonObject out = call(M + "CommunicationList", "ret", "1", "sval", "party");
		assertEquals("[beta party]", column(out, "entryName").toString());
		// Both notices are for G001, so filtering by G002 finds none.
		assertEquals("[]", column(call(M + "CommunicationList", "ret", "1", "sgroup", "G002"), "seqNo").toString());
		// gamma runs from three to nine days ahead.
		call("/sns/ui/CommunicationUpdate", "entryName", "gamma", "contents", "g", "dayFrom", day(3), "dayTo", day(9),
				"groupId", "G001", "manager", "user01");
		out = call(M + "CommunicationList", "ret", "1", "sdayf", day(1), "sdayt", day(9));
		assertEquals("[gamma]", column(out, "entryName").toString(), "the period lies between from and to");
	}

	@Test
	void communicationDetailByKeyOrListedRow() throws Exception {
		call(M + "GenreUpdate", "upkbn", "a", "name", "news", "color", "red");
		// alpha refers to genre 0000001, the news genre just added.
		notice("alpha meeting", "0000001");
		notice("beta party", "");
		JsonObject out = call(M + "CommunicationDetail", "seqNo", "000000001");
		assertEquals("alpha meeting", res(out, "entryName"));
		// generName is resolved from the notice's genre id.
		assertEquals("news", res(out, "generName"));
		call(M + "CommunicationList", "ret", "1");
		// pos 1 is the second row of the newest-first list, which is alpha.
		assertEquals("alpha meeting", res(call(M + "CommunicationDetail", "pos", "1"), "entryName"));
	}

	@Test
	void communicationDeleteTakesGroupsReadMarksAndFiles() throws Exception {
		notice("alpha meeting", "");
		notice("beta party", "");
		call("/sns/commonUi/FootprintsAdd", "category", "R", "seqNo", "000000001");
		upload("a.txt", "hello", "category", "R", "keySeq", "000000001");
		// A file is attached to notice 1, and one to enquete 1 of the same number.
		upload("b.txt", "enquete's", "category", "E", "keySeq", "000000001");
		File file = new File(query("SELECT ENTITY_PATH FROM M_APPEND_FILE WHERE CATEGORY = 'R'"));
		String[] tables = {"M_COMMUNICATION", "M_RESTRICTION", "M_FOOTPRINTS"};
		// Two notices, two restrictions and one read mark.
		assertEquals("2,2,1", counts(tables));
		assertTrue(file.exists());
		call(M + "CommunicationDelete", "seqNo", "000000001");
		assertEquals(200, lastStatus);
		assertEquals("1,1,0", counts(tables));
		assertEquals("000000002", query("SELECT GROUP_CONCAT(SEQNO) FROM M_COMMUNICATION"));
		assertFalse(file.exists());
		call(M + "CommunicationList", "ret", "1");
		// delType all deletes each row of the last list, by now only notice 2.
		call(M + "CommunicationDelete", "delType", "all");
		assertEquals("0,0,0", counts(tables));
		assertEquals("E", query("SELECT GROUP_CONCAT(CATEGORY) FROM M_APPEND_FILE"), "an enquete's file of the same number stays");
	}

	@Test
	void conversationListShowsFoundThreadsWithReplies() throws Exception {
		thread("Lunch?", "Where shall we eat");
		thread("Party", "On Friday");
		// The reply's sort is thread 1's SEQUENCE, 999999999 minus 1.
		reply("000000001", "999999998", "At noon");
		assertEquals(0, list(call(M + "ConversationList")).size());
		JsonObject out = call(M + "ConversationList", "ret", "1", "stitle", "unc");
		// "unc" matches "Lunch?", and its reply comes with it, numbered 3.
		assertEquals("[000000001, 000000003]", column(out, "seqNo").toString());
		// The reply is indented 15 below its thread.
		assertEquals("[0, 15]", column(out, "leftmargin").toString());
		// sdetail searches the text, so "Friday" finds thread 2.
		assertEquals("[000000002]", column(call(M + "ConversationList", "ret", "1", "sdetail", "Friday"), "seqNo").toString());
	}

	@Test
	void conversationDeleteTakesTheWholeThread() throws Exception {
		thread("Lunch?", "Where shall we eat");
		thread("Party", "On Friday");
		reply("000000001", "999999998", "At noon");
		// This reply to thread 2 is number 4.
		reply("000000002", "999999997", "I come");
		call(M + "ConversationDelete", "seqNo", "000000001");
		// Deleting thread 1 also takes its reply 3.
		assertEquals("000000002,000000004", query("SELECT GROUP_CONCAT(SEQNO ORDER BY SEQNO) FROM M_CONVERSATION"));
		// Thread 2 and its reply remain.
		assertEquals(2, list(call(M + "ConversationList", "ret", "1")).size());
		call(M + "ConversationDelete", "delType", "all");
		assertEquals(200, lastStatus);
		assertEquals("0", query("SELECT COUNT(*) FROM M_CONVERSATION"));
	}

	@Test
	void enqueteListSearchesOnlyWithRet() throws Exception {
		enquete("Lunch");
		enquete("Trip");
		// Without ret the list stays empty.
		assertEquals(0, list(call(M + "EnqueteList")).size());
		assertEquals(2, list(call(M + "EnqueteList", "ret", "1")).size());
		// sval "rip" matches Trip.
		JsonObject out = call(M + "EnqueteList", "ret", "1", "sval", "rip");
		assertEquals("[Trip]", column(out, "entry").toString());
	}

	@Test
	void enqueteDetailHasManagerNameAndQuestions() throws Exception {
		enquete("Lunch");
		JsonObject out = call(M + "EnqueteDetail", "seqNo", "000000001");
		assertEquals("Lunch", res(out, "entry"));
		// The empty end date is shown as empty.
		assertEquals("", res(out, "dayTo"));
		assertEquals("山田 太郎", res(out, "managerName"));
		assertEquals("[fish, meat]", column(out, "qcontens").toString());
		// The questions are numbered 001 and 002 in the order given.
		assertEquals("[001, 002]", column(out, "qSeq").toString());
	}

	@Test
	void enqueteDeleteTakesQuestionsAnswersGroupsAndFiles() throws Exception {
		enquete("Lunch");
		enquete("Trip");
		// user01 answers question 001 of enquete 1 with a remark.
		call("/sns/ui/AnswerAdd", "seqNo", "000000001", "qSeqNo", "001", "says", "yum");
		upload("a.txt", "hello", "category", "E", "keySeq", "000000001");
		upload("b.txt", "notice's", "category", "R", "keySeq", "000000001");
		File file = new File(query("SELECT ENTITY_PATH FROM M_APPEND_FILE WHERE CATEGORY = 'E'"));
		String[] tables = {"M_ENQUETE", "M_QUESTION", "M_ANSWER", "M_RESTRICTION", "M_APPEND_FILE"};
		// Two enquetes with two questions and two restrictions each, one answer and two files.
		assertEquals("2,4,1,4,2", counts(tables));
		call(M + "EnqueteDelete", "seqNo", "000000001");
		assertEquals("1,2,0,2,1", counts(tables), "a notice's file of the same number stays");
		assertFalse(file.exists());
		assertEquals("000000002", query("SELECT GROUP_CONCAT(SEQNO) FROM M_ENQUETE"));
		call(M + "EnqueteList", "ret", "1");
		call(M + "EnqueteDelete", "delType", "all");
		assertEquals("0,0,0,0,1", counts(tables));
	}

	@Test
	void genreListMarksDeletedGenres() throws Exception {
		call(M + "GenreUpdate", "upkbn", "a", "name", "news", "color", "red");
		call(M + "GenreUpdate", "upkbn", "a", "name", "events", "color", "blue");
		GenreDto gd = new GenreDto();
		gd.setSysId("sns");
		// Genre 0000002 is the one marked deleted.
		gd.setItemValue(0, "0000002");
		GenreProcess gp = new GenreProcess();
		gp.delete(gp.getDetail(gd));
		JsonObject out = call(M + "GenreList");
		assertEquals("[0000001, 0000002]", column(out, "id").toString());
		// The deleted genre stays listed, with its name replaced by a placeholder.
		assertEquals("[news, ### 削除したデータです]", column(out, "name").toString());
	}

	@Test
	void genreUpdateAddsOrEdits() throws Exception {
		assertEquals("1", res(call(M + "GenreUpdate", "upkbn", "a", "name", "news", "color", "red"), "updateok"));
		// Without upkbn the existing id is edited instead of a genre being added.
		assertEquals("1", res(call(M + "GenreUpdate", "id", "0000001", "name", "notes", "color", "green"), "updateok"));
		assertEquals("1", query("SELECT COUNT(*) FROM M_GENRE"));
		assertEquals("0000001 notes green", query("SELECT CONCAT_WS(' ', GENRE_ID, GENRE_NAME, COLOR) FROM M_GENRE"));
	}

	@Test
	void noticeListFindsAnyonesNotices() throws Exception {
		call("/sns/commonUi/NoticeAdd", "userId", "user03", "contents", "hello");
		call("/sns/commonUi/NoticeAdd", "userId", "user02", "contents", "bye");
		login("user02");
		// user02 now sends to user03, giving user03 notices from two senders.
		call("/sns/commonUi/NoticeAdd", "userId", "user03", "contents", "from two");
		assertEquals(0, list(call(M + "NoticeList")).size());
		JsonObject out = call(M + "NoticeList", "ret", "1", "sreciveUser", "user03");
		// Both notices to user03 are found whoever sent them; userName is the receiver's name in
		// each row.
		assertEquals("[hello, from two]", column(out, "contents").toString());
		assertEquals("[田中 一郎, 田中 一郎]", column(out, "userName").toString());
		// scontents "y" matches only "bye".
		assertEquals("[bye]", column(call(M + "NoticeList", "ret", "1", "scontents", "y"), "contents").toString());
	}

	@Test
	void noticeDeleteOneOrAllListed() throws Exception {
		call("/sns/commonUi/NoticeAdd", "userId", "user02", "contents", "hello");
		call("/sns/commonUi/NoticeAdd", "userId", "user02", "contents", "bye");
		call("/sns/commonUi/NoticeAdd", "userId", "user03", "contents", "hi");
		// One notice is chosen by receiver and number.
		call(M + "NoticeDelete", "userId", "user02", "seqNo", "0000001");
		assertEquals("bye,hi", query("SELECT GROUP_CONCAT(CONTENTS ORDER BY CONTENTS) FROM M_NOTICE"));
		call(M + "NoticeList", "ret", "1", "sreciveUser", "user02");
		// This deletes the rows of the last list, user02's remaining notice.
		call(M + "NoticeDelete", "delType", "all");
		assertEquals("hi", query("SELECT GROUP_CONCAT(CONTENTS) FROM M_NOTICE"));
	}

	@Test
	void soliloquyListByUserDatesAndKeyword() throws Exception {
		call("/sns/ui/SoliloquyUpdate", "detail", "good morning", "pub", "1");
		login("user02");
		call("/sns/ui/SoliloquyUpdate", "detail", "a rainy day", "pub", "1");
		assertEquals(0, list(call(M + "SoliloquyList")).size());
		// The list is newest first.
		assertEquals("[user02, user01]", column(call(M + "SoliloquyList", "ret", "1"), "entryUser").toString());
		assertEquals("[user01]", column(call(M + "SoliloquyList", "ret", "1", "suser", "user01"), "entryUser").toString());
		assertEquals("[a rainy day]", column(call(M + "SoliloquyList", "ret", "1", "sval", "rain"), "detail").toString());
		// An end date long past finds nothing.
		assertEquals(0, list(call(M + "SoliloquyList", "ret", "1", "sdayTo", "2000/01/31")).size());
	}

	@Test
	void soliloquyDeleteOneWithApplauseOrAllListed() throws Exception {
		call("/sns/ui/SoliloquyUpdate", "detail", "good morning", "pub", "1");
		call("/sns/ui/SoliloquyUpdate", "detail", "a rainy day", "pub", "1");
		// An applause is added to soliloquy 1.
		call("/sns/commonUi/FootprintsAdd", "category", "H", "seqNo", "000000001");
		// This screen takes its key as lower-case seqno.
		call(M + "SoliloquyDelete", "seqno", "000000001");
		assertEquals("000000002", query("SELECT GROUP_CONCAT(SEQNO) FROM M_SOLILOQUY"));
		// The applause is deleted along with its soliloquy.
		assertEquals("0", query("SELECT COUNT(*) FROM M_FOOTPRINTS"));
		call(M + "SoliloquyList", "ret", "1");
		call(M + "SoliloquyDelete", "delType", "all");
		assertEquals("0", query("SELECT COUNT(*) FROM M_SOLILOQUY"));
	}

	/** The row counts of the tables, e.g. "2,0". */
	private static String counts(String... tables) throws Exception {
		StringBuilder sb = new StringBuilder();
		// The comma goes only between values, so one table gives a bare count.
		for (String t : tables) sb.append(sb.length() > 0 ? "," : "").append(query("SELECT COUNT(*) FROM " + t));
		return sb.toString();
	}

	/**
	 * Posts a G001 notice managed by user01 whose name, contents and detail all come from the
	 * title, and returns its seqNo.
	 */
	private String notice(String title, String genre) throws Exception {
		return res(call("/sns/ui/CommunicationUpdate", "entryName", title, "contents", title, "detail", "<p>" + title + "</p>",
				"dayFrom", "", "dayTo", "", "gener", genre, "groupId", "G001", "manager", "user01"), "seqNo");
	}

	/**
	 * Posts an enquete for G001 with no end date and the questions fish and meat, returning its
	 * seqNo.
	 */
	private String enquete(String title) throws Exception {
		return res(call("/sns/ui/EnqueteUpdate", "entry", title, "contents", title, "detail", "<b>" + title + "</b>",
				"dayTo", "", "groupId", "G001", "questions", "fish", "questions", "meat"), "seqNo");
	}

	private void thread(String title, String detail) throws Exception {
		call("/sns/ui/ConversationUpdate", "updatetype", "n", "title", title, "detail", detail);
	}

	/**
	 * Replies at level 1 with parent as both parent and original; sort must be the parent's
	 * SEQUENCE, 999999999 minus its number.
	 */
	private void reply(String parent, String sort, String detail) throws Exception {
		call("/sns/ui/ConversationUpdate", "updatetype", "a", "lvl", "1", "sort", sort, "parent", parent,
				"original", parent, "detail", detail);
	}
}
