/*
 * Checks the board screens end to end: BoardList returns the boards a user may see, BoardUpdate
 * writes a group's board text, and BoardDetail reads it back with the group and the last editor.
 * BoardUpdate compares the UPDT it is given, so a write carrying a value read before another write
 * is refused with an ExclusionException.
 */
package com.galdenor.hikyakucms.sample.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class BoardJobsTest extends ScreenTestBase {

	@Test
	void boardListHasAllUsersAndOwnGroups() throws Exception {
		login("user02");
		JsonObject out = call("/sns/ui/BoardList");
		// user02 sees the all-users board alusr plus its own groups G001 and G002, in that order.
		assertEquals("[alusr, G001, G002]", column(out, "gid").toString());
	}

	@Test
	void boardDetailShowsTextGroupAndLastEditor() throws Exception {
		login("user02");
		call("/sns/ui/BoardUpdate", "gid", "G001", "detail", "<p>Meeting at 3</p>");
		login("user01");
		JsonObject out = call("/sns/ui/BoardDetail", "gid", "G001");
		assertEquals("<p>Meeting at 3</p>", res(out, "detail"));
		assertEquals("営業部 SALES", res(out, "gname") + " " + res(out, "gcode"));
		// The last editor is user02, who wrote the text, even though user01 is the one reading it
		// now.
		assertEquals("user02 鈴木 花子", res(out, "lastUser") + " " + res(out, "uname"));
		assertEquals("全ユーザー", res(call("/sns/ui/BoardDetail", "gid", "alusr"), "gname"));
	}

	@Test
	void boardUpdateInsertsThenRefusesStaleWrite() throws Exception {
		JsonObject out = call("/sns/ui/BoardUpdate", "gid", "alusr", "detail", "<b>first</b>");
		assertEquals("1", res(out, "boardUpdate"));
		// RET_DETAIL keeps the text with its tags stripped, so "<b>first</b>" is stored as
		// "first".
		assertEquals("first", query("SELECT RET_DETAIL FROM M_BOARD WHERE GROUP_ID = 'alusr'"));
		String stale = res(call("/sns/ui/BoardDetail", "gid", "alusr"), "UPDT");
		Thread.sleep(1000); // UPDT counts whole seconds
		// This write carries the UPDT read after the first write, so it succeeds and moves UPDT
		// on; the next write reuses that same value and must fail.
		call("/sns/ui/BoardUpdate", "gid", "alusr", "detail", "second", "UPDT", stale);
		out = call("/sns/ui/BoardUpdate", "gid", "alusr", "detail", "third", "UPDT", stale);
		assertEquals(500, lastStatus);
		assertTrue(out.get("error").getAsString().contains("ExclusionException"));
		assertEquals("second", query("SELECT DETAIL FROM M_BOARD WHERE GROUP_ID = 'alusr'"));
	}
}
