/*
 * Tests the question-and-reply threads: ConversationUpdate with updatetype n starts a thread, a
 * adds a reply, m edits a post and f finishes a thread, and the list, sub-list and detail screens
 * show them. A reply must carry its parent's original, lvl and sort values, which reply reads from
 * the parent's detail first. A thread's SEQUENCE is 999999999 minus its number, so newer threads
 * sort first, and a reply appends its own number to its parent's SEQUENCE, so it sorts beneath it.
 */
package com.galdenor.hikyakucms.sample.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.jupiter.api.Test;

class ConversationJobsTest extends ScreenTestBase {

	private static final String UPD = "/sns/ui/ConversationUpdate";

	/**
	 * Starts a thread and returns its number, the highest SEQNO since numbers rise.
	 */
	private String thread(String title) throws Exception {
		call(UPD, "updatetype", "n", "title", title, "detail", title + " text");
		return query("SELECT MAX(SEQNO) FROM M_CONVERSATION");
	}

	/** Replies as the reply form does, with the parent's fields from its detail. */
	private String reply(String parent, String detail) throws Exception {
		JsonObject p = call("/sns/ui/ConversationDetail", "seqNo", parent);
		call(UPD, "updatetype", "a", "title", "", "detail", detail, "parent", parent, "original", res(p, "original"),
				"lvl", res(p, "lvl"), "sort", res(p, "sort"));
		return query("SELECT MAX(SEQNO) FROM M_CONVERSATION");
	}

	/**
	 * Finishing passes lvl 1, the level of a thread's first post.
	 */
	private void finish(String seq) throws Exception {
		call(UPD, "updatetype", "f", "seqNo", seq, "lvl", "1");
	}

	/**
	 * Joins one post's stored columns with "|" so a single comparison checks them all.
	 */
	private static String row(String seq) throws Exception {
		return query("SELECT CONCAT_WS('|', TITLE, DETAIL, ENTRY_USER, FINISH_DATE, PARENT_SEQ, ORIGINAL_SEQ, SEQUENCE, LEVEL)"
				+ " FROM M_CONVERSATION WHERE SEQNO = '" + seq + "'");
	}

	@Test
	void conversationListShowsOpenFinishedKeywordAndReplies() throws Exception {
		String a = thread("Printer");
		String b = thread("Coffee");
		String r = reply(a, "Restart it");
		finish(b);
		// The default list shows only open threads, and b is finished.
		assertEquals(List.of(a), column(call("/sns/ui/ConversationList"), "seqNo"));
		JsonObject out = call("/sns/ui/ConversationList", "sfinish", "1");
		assertEquals(List.of(b, a), column(out, "seqNo"));
		// The finished thread carries the finished label; the open one shows nothing.
		assertEquals(List.of("完了", ""), column(out, "dispfinish"));
		// The keyword "off" matches "Coffee" in thread b.
		assertEquals(List.of(b), column(call("/sns/ui/ConversationList", "key", "off"), "seqNo"));
		out = call("/sns/ui/ConversationList", "dispchild", "1");
		// dispchild lists each reply under its thread, indented 15 per level below the first,
		// giving 0 then 15.
		assertEquals(List.of(a, r), column(out, "seqNo"));
		assertEquals(List.of("Printer", "Restart it"), column(out, "title"));
		assertEquals(List.of("0", "15"), column(out, "leftmargin"));
	}

	@Test
	void subConvListShowsPostsMarksAndFinishState() throws Exception {
		String t = thread("Printer");
		login("user02");
		String r = reply(t, "Restart it");
		JsonObject out = call("/sns/ui/SubConvList", "seqNo", t);
		assertEquals(List.of(t, r), column(out, "seqNo"));
		// The edit mark shows only on the post user02 wrote.
		assertEquals(List.of("", "更新"), column(out, "dispmod"));
		// user02 did not start the thread, so dspfinish is empty and there is no finish date yet.
		assertEquals("Printer  ", fields(out, "title", "dspfinish", "finishDate"));
		login("user01");
		// user01, who started the thread, may finish it.
		assertEquals("1", res(call("/sns/ui/SubConvList", "seqNo", t), "dspfinish"));
		finish(t);
		out = call("/sns/ui/SubConvList", "seqNo", t);
		// Once the thread is finished, no post offers a reply.
		assertEquals(List.of("", ""), column(out, "disprep"));
		// After finishing, dspfinish is empty and finishDate is today.
		assertEquals(" " + day(0), fields(out, "dspfinish", "finishDate"));
	}

	@Test
	void conversationDetailShowsReplyAndEditFlags() throws Exception {
		String t = thread("Printer");
		JsonObject out = call("/sns/ui/ConversationDetail", "seqNo", t);
		assertEquals("Printer text 山田 太郎", fields(out, "detail", "UserNm"));
		// On a thread they started, the user may reply, edit and edit the title, and the list
		// title names the thread's first post.
		assertEquals("1 1 1 問合せ内容", fields(out, "replayFlg", "updateFlg", "updateTitle", "listTitle"));
		login("user02");
		String r = reply(t, "Restart it");
		// user02 may reply to user01's thread but not edit it.
		assertEquals("1 0", fields(call("/sns/ui/ConversationDetail", "seqNo", t), "replayFlg", "updateFlg"));
		out = call("/sns/ui/ConversationDetail", "seqNo", r);
		// On their own reply user02 may edit the text but not the title, since only a thread has
		// one.
		assertEquals("1 1 0 返信内容", fields(out, "replayFlg", "updateFlg", "updateTitle", "listTitle"));
		finish(t);
		// After finishing, nobody may reply or edit.
		assertEquals("0 0", fields(call("/sns/ui/ConversationDetail", "seqNo", r), "replayFlg", "updateFlg"));
	}

	@Test
	void conversationUpdateAddsRepliesEditsAndFinishes() throws Exception {
		String t = thread("Printer");
		// The thread's sort key; thread 000000001 gives 999999998.
		String sort = String.format("%09d", 999999999 - Integer.parseInt(t));
		assertEquals("Printer|Printer text|user01|" + t + "|" + sort + "|1", row(t));
		login("user02");
		String r = reply(t, "Restart it");
		// A reply has an empty title, the thread as both parent and original, its parent's sort
		// with its own number appended, and level 2.
		assertEquals("|Restart it|user02|" + t + "|" + t + "|" + sort + r + "|2", row(r));
		String updt = res(call("/sns/ui/ConversationDetail", "seqNo", r), "UPDT");
		// An edit needs the UPDT read from the detail; updatetOk is 1 when it is saved.
		assertEquals("1", res(call(UPD, "updatetype", "m", "seqNo", r, "lvl", "2", "detail", "Unplug it", "UPDT", updt), "updatetOk"));
		assertEquals("Unplug it", query("SELECT DETAIL FROM M_CONVERSATION WHERE SEQNO = '" + r + "'"));
		finish(t);
		String today = day(0);
		// Finishing the thread also dates its reply, so two rows carry today's date.
		assertEquals("2 " + today, query("SELECT CONCAT(COUNT(*), ' ', MIN(FINISH_DATE)) FROM M_CONVERSATION WHERE FINISH_DATE IS NOT NULL"));
	}

	@Test
	void conversationUpdateWarnsOnThreadWithoutTitle() throws Exception {
		JsonObject out = call(UPD, "updatetype", "n", "title", "", "detail", "No title");
		// A new thread without a title warns under title and saves nothing.
		assertEquals("WARNING タイトルは必須です。", out.get("status").getAsString() + " " + res(out, "title"));
		assertEquals("0", query("SELECT COUNT(*) FROM M_CONVERSATION"));
	}
}
