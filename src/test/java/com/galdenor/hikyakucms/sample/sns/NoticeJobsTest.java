/*
 * Drives the notice screens end to end over HTTP. Notices are created through commonUi/NoticeAdd
 * while signed in as a sender, then listed, marked read and deleted as the recipient. Each step is
 * checked against the screen's JSON list or straight against M_NOTICE. Each test starts from
 * emptied tables, which is why the first notice to user01 can be addressed as seqNo 0000001.
 */
package com.galdenor.hikyakucms.sample.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;


import org.junit.jupiter.api.Test;

class NoticeJobsTest extends ScreenTestBase {


	/**
	 * Sends the notices to user01 as user from (commonUi/NoticeAdd), each linked to a notice's detail
	 * screen, then signs in as user01.
	 */
	private void notices(String from, String... texts) throws Exception {
		// NoticeAdd takes the signed-in user as sender, so the sentryUser filters below depend on
		// signing in as from first.
		login(from);
		for (String t : texts) {
			call("/sns/commonUi/NoticeAdd", "userId", "user01", "contents", t, "plug", "sns", "proc", "ui",
					"act", "CommunicationDetail", "keyValue", "R000000001");
		}
		// Signing in as the recipient last makes the caller's later list, mod and del calls act on
		// user01's notices.
		login("user01");
	}

	@Test
	void noticeListShowsOwnUnreadBySenderAndText() throws Exception {
		notices("user02", "Meeting at ten");
		login("user03");
		call("/sns/commonUi/NoticeAdd", "userId", "user01", "contents", "Lunch"); // a plain message, no link
		// Addressed to user04, so it must stay out of user01's list, which holds only two rows
		// below.
		call("/sns/commonUi/NoticeAdd", "userId", "user04", "contents", "Not for user01");
		login("user01");
		// The sender filter is passed as a quoted list, as an SQL IN list expects.
		JsonObject out = call("/sns/ui/NoticeList", "sentryUser", "'user02'");
		assertEquals("[Meeting at ten]", column(out, "contents").toString());
		assertEquals("[詳細]", column(out, "detail").toString());
		// The link parameter joins plug, proc, act and keyValue as quoted values, in that order.
		assertEquals("'sns','ui','CommunicationDetail','R000000001'", column(out, "parameter").get(0));
		out = call("/sns/ui/NoticeList");
		// Sorted because the test does not rely on the unfiltered list's row order.
		assertEquals("[Lunch, Meeting at ten]", column(out, "contents").stream().sorted().toList().toString());
		assertEquals("[済み, 済み]", column(out, "modify").toString());
		out = call("/sns/ui/NoticeList", "sentryUser", "'user03'");
		assertEquals("[Lunch]", column(out, "contents").toString());
		assertEquals("[田中 一郎]", column(out, "entryUserName").toString());
		out = call("/sns/ui/NoticeList", "scontents", "ten");
		assertEquals("[Meeting at ten]", column(out, "contents").toString());
	}

	@Test
	void noticeModMarksReadToday() throws Exception {
		notices("user02", "Read me");
		// Marking the notice read sets its affirmation day to today; the plain list then shows
		// nothing, while rtyp 1 brings the read notice back with an empty modify value.
		call("/sns/ui/NoticeMod", "seqNo", "0000001");
		assertEquals(day(0), query("SELECT AFFIRMATION_DAY FROM M_NOTICE WHERE USER_ID = 'user01'"));
		assertEquals(0, list(call("/sns/ui/NoticeList")).size());
		JsonObject out = call("/sns/ui/NoticeList", "rtyp", "1");
		assertEquals("[Read me]", column(out, "contents").toString());
		assertEquals("", column(out, "modify").get(0));
	}

	@Test
	void noticeDelOneOrAllReadUpToDate() throws Exception {
		notices("user02", "A", "B", "C");
		call("/sns/ui/NoticeMod", "seqNo", "0000001");
		// Only A is read, and it was read today, so deleting all read notices up to yesterday
		// removes nothing.
		call("/sns/ui/NoticeDel", "type", "all", "fdate", day(-1));
		assertEquals("3", query("SELECT COUNT(*) FROM M_NOTICE"));
		// Without fdate, the read notice A goes and the unread B and C stay.
		call("/sns/ui/NoticeDel", "type", "all");
		assertEquals("B,C", query("SELECT GROUP_CONCAT(CONTENTS ORDER BY SEQNO) FROM M_NOTICE"));
		login("user02");
		// As the sender, user02 cannot delete user01's notice C, so the count stays 2; as the
		// recipient, user01 can.
		call("/sns/ui/NoticeDel", "seqNo", "0000003");
		assertEquals("2", query("SELECT COUNT(*) FROM M_NOTICE"));
		login("user01");
		call("/sns/ui/NoticeDel", "seqNo", "0000003");
		assertEquals("B", query("SELECT GROUP_CONCAT(CONTENTS) FROM M_NOTICE"));
	}
}
