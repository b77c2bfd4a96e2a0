/*
 * Tests the notice screens under ui: CommunicationUpdate creates and edits notices,
 * CommunicationList filters them and CommunicationDetail shows one. Every notice is posted through
 * update, which appends default fields after the caller's, so a test names only the fields it
 * changes. CommunicationDetail with pos picks a row from the list the same user called last, so
 * that list call must come first.
 */
package com.galdenor.hikyakucms.sample.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommunicationJobsTest extends ScreenTestBase {

	/** Calls CommunicationUpdate; the servlet takes a field's first value, so these override the defaults. */
	private JsonObject update(String... fields) throws Exception {
		List<String> f = new ArrayList<String>(List.of(fields));
		f.addAll(List.of("dayFrom", "", "dayTo", "", "entryName", "Notice", "detail", "<p>Text</p>",
				"manager", "user01", "groupId", "G001"));
		return call("/sns/ui/CommunicationUpdate", f.toArray(new String[0]));
	}

	/**
	 * Posts a notice and returns its new seqNo.
	 */
	private String post(String... fields) throws Exception {
		return res(update(fields), "seqNo");
	}

	@Test
	void communicationListFiltersByPeriodGroupGenreAndUnread() throws Exception {
		String a = post("gener", "G1");
		String b = post("gener", "G2", "detail", "<p>Cake</p>");
		String c = post("allFlg", "1");
		// This notice is for G003 with manager user05, and the next one starts tomorrow; user01's
		// list below shows neither.
		post("groupId", "G003", "manager", "user05");
		post("dayFrom", day(1));
		call("/sns/commonUi/FootprintsAdd", "category", "R", "seqNo", a);
		JsonObject out = call("/sns/ui/CommunicationList");
		// The list is newest first: c, then b, then a.
		assertEquals(List.of(c, b, a), column(out, "seqNo"));
		// Only a, read just above, carries the read mark; the others show a single space.
		assertEquals(List.of(" ", " ", "確認済み"), column(out, "footprints"));
		assertEquals(List.of(b), column(call("/sns/ui/CommunicationList", "sgener", "G2"), "seqNo"));
		// key matches part of the detail text, so "ake" finds "<p>Cake</p>".
		assertEquals(List.of(b), column(call("/sns/ui/CommunicationList", "key", "ake"), "seqNo"));
		// sfoot 1 hides notices the user has already read, leaving c and b.
		assertEquals(List.of(c, b), column(call("/sns/ui/CommunicationList", "sfoot", "1"), "seqNo"));
	}

	@Test
	void communicationDetailShowsReadFlagManagerAndGroups() throws Exception {
		String seq = post("groupId", "G001,G002", "manager", "user02", "dayTo", "2999/12/31");
		JsonObject out = call("/sns/ui/CommunicationDetail", "seqNo", seq);
		// fields joins the values with spaces, so the empty dayFrom gives the leading space;
		// footprints is 0 while unread.
		assertEquals(" 2999/12/31 0 鈴木 花子", fields(out, "dayFrom", "dayTo", "footprints", "managerName"));
		// user01 is not the manager here but may still edit.
		assertEquals("0 1", fields(out, "managerFlg", "updateFlg"));
		assertEquals("G001,G002 営業部,開発部", fields(out, "groupId", "groupName"));
		login("user02");
		// As manager, user02 gets both flags.
		assertEquals("1 1", fields(call("/sns/ui/CommunicationDetail", "seqNo", seq), "managerFlg", "updateFlg"));
		login("user03");
		call("/sns/commonUi/FootprintsAdd", "category", "R", "seqNo", seq);
		call("/sns/ui/CommunicationList");
		// pos 0 picks the first row of the list user03 just called.
		out = call("/sns/ui/CommunicationDetail", "pos", "0");
		// user03 has read the notice, is not its manager and may not edit it.
		assertEquals(seq + " 1 0 0", fields(out, "seqNo", "footprints", "managerFlg", "updateFlg"));
	}

	@Test
	void communicationUpdatePostsThenEditsNoticeAndGroups() throws Exception {
		String seq = post("groupId", "G001,G002", "detail", "<p>Old</p>");
		String groups = "SELECT GROUP_CONCAT(GROUP_ID ORDER BY GROUP_ID) FROM M_RESTRICTION WHERE KEY_SEQNO = '" + seq + "'";
		assertEquals("G001,G002", query(groups));
		String updt = res(call("/sns/ui/CommunicationDetail", "seqNo", seq), "UPDT");
		update("seqNo", seq, "UPDT", updt, "entryName", "Moved", "detail", "<p>New</p>", "manager", "user05", "groupId", "G003");
		// RET_DETAIL holds the detail with tags removed, and the empty dayFrom is stored as
		// 0001/01/01.
		assertEquals("Moved|New|user05|0001/01/01", query("SELECT CONCAT_WS('|', ENTRY_NAME, RET_DETAIL, MANAGER, DAY_FROM)"
				+ " FROM M_COMMUNICATION WHERE SEQNO = '" + seq + "'"));
		// The groups are replaced, not added to: G001 and G002 are gone.
		assertEquals("G003", query(groups));
	}

	@Test
	void communicationUpdateWarnsOnDatesGroupsAndManager() throws Exception {
		// A start after the end, an end before today and no group each get their own warning.
		JsonObject out = update("dayFrom", "2001/02/01", "dayTo", "2001/01/31", "groupId", "");
		assertEquals("WARNING", out.get("status").getAsString());
		assertEquals("開始日が終了日を過ぎています。", res(out, "dayFrom"));
		assertEquals("終了日を当日より過去日付になっています。", res(out, "dayTo"));
		assertEquals("対象グループまたは全ユーザが選択されていません。", res(out, "groupId"));
		out = update("manager", "user05", "groupId", "G001,G002");
		// user05 belongs to neither G001 nor G002, so the warning sits under managerName.
		assertEquals("WARNING 管理者が指定されたグループに属していません。", out.get("status").getAsString() + " " + res(out, "managerName"));
		// Neither warned post saved a row.
		assertEquals("0", query("SELECT COUNT(*) FROM M_COMMUNICATION"));
	}
}
