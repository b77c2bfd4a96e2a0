/*
 * Exercises the murmur screens over HTTP. Posts are made with a public or private flag, the list
 * is checked with its filters and per-row button values, and a murmur is deleted together with the
 * footprint left on it. Each post signs in first, so the signed-in user becomes the author. Checks
 * read the screens' JSON list or M_SOLILOQUY directly.
 */
package com.galdenor.hikyakucms.sample.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;


import org.junit.jupiter.api.Test;

class SoliloquyJobsTest extends ScreenTestBase {

	/** Posts a murmur as user uid (pub "1" public, else private). */
	private void murmur(String uid, String text, String pub) throws Exception {
		login(uid);
		call("/sns/ui/SoliloquyUpdate", "detail", text, "pub", pub);
	}

	@Test
	void soliloquyListBoardDiaryAndKeyword() throws Exception {
		murmur("user01", "Mine public", "1");
		murmur("user01", "My diary", "0");
		murmur("user02", "Hello all", "1");
		murmur("user02", "Secret", "0");
		login("user01");
		JsonObject out = call("/sns/ui/SoliloquyList");
		// user01 sees its own private diary but not user02's private Secret.
		assertEquals("[Hello all, My diary, Mine public]", column(out, "detail").toString());
		assertEquals("[鈴木 花子, 山田 太郎, 山田 太郎]", column(out, "entryName").toString());
		// user01's own rows share one button value, and user02's row gets a different one.
		assertEquals("[拍手, 削除, 削除]", column(out, "dspbtn").toString());
		assertEquals("[My diary]", column(call("/sns/ui/SoliloquyList", "spublic", "1"), "detail").toString());
		assertEquals("[Mine public]", column(call("/sns/ui/SoliloquyList", "sval", "public"), "detail").toString());
	}

	@Test
	void soliloquyUpdatePostsPrivateOrPublic() throws Exception {
		JsonObject out = call("/sns/ui/SoliloquyUpdate", "detail", "<b>Hi</b> there", "pub", "0");
		assertEquals("1", res(out, "SoliloquyUpdate"));
		// The tags are stripped from the stored text, and a private post's target is its author.
		assertEquals("000000001|user01|user01|Hi there|0", query("SELECT CONCAT_WS('|', SEQNO, ENTRY_USER, TARGET,"
				+ " RET_DETAIL, PUBLISHING) FROM M_SOLILOQUY"));
		assertTrue(query("SELECT ENTRY_DATE FROM M_SOLILOQUY").startsWith(day(0) + " "));
		call("/sns/ui/SoliloquyUpdate", "detail", "For all", "pub", "1");
		// A public post's target is System_set_all_user instead of the author.
		assertEquals("System_set_all_user", query("SELECT TARGET FROM M_SOLILOQUY WHERE SEQNO = '000000002'"));
	}

	@Test
	void soliloquyDeleteTakesItsApplause() throws Exception {
		murmur("user01", "Bye", "1");
		murmur("user01", "Stays", "1");
		login("user02");
		// A category H footprint on murmur 000000001 is what the delete must take away with it,
		// leaving M_FOOTPRINTS empty.
		call("/sns/commonUi/FootprintsAdd", "category", "H", "seqNo", "000000001");
		login("user01");
		call("/sns/ui/SoliloquyDelete", "seqno", "000000001");
		assertEquals("[Stays]", column(call("/sns/ui/SoliloquyList"), "detail").toString());
		assertEquals("0", query("SELECT COUNT(*) FROM M_FOOTPRINTS"));
	}
}
