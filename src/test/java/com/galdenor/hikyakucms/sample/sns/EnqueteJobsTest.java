/*
 * Tests the enquete screens: EnqueteUpdate creates and edits an enquete with its questions and
 * target groups, AnswerAdd records a user's choices, and the list, detail, count, user,
 * not-answered and spreadsheet screens report them. Most tests build the same fixture with
 * answered, which leaves user01, the creator, signed in. sql writes to the hsmpl database directly
 * when a state is needed that the screens refuse to make, and rows turns the spreadsheet XML into
 * plain rows for comparison.
 */
package com.galdenor.hikyakucms.sample.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdenor.hikyaku.access.ConnectionFactory;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class EnqueteJobsTest extends ScreenTestBase {

	/** Posts an enquete with remarks allowed and the questions Sushi, Ramen; returns its number. */
	private String enquete(String title, String dayTo, String gid) throws Exception {
		// An empty seqNo asks for a new enquete; each repeated questions value becomes one
		// question, numbered 001 and 002 in order.
		return res(call("/sns/ui/EnqueteUpdate", "seqNo", "", "contents", title, "detail", "Pick one",
				"dayTo", dayTo, "groupId", gid, "saysFlg", "1", "multiFlg", "1",
				"questions", "Sushi", "questions", "Ramen"), "seqNo");
	}

	/** Answers as uid, e.g. answer("user02", seq, "qSeqNo", "001", "says", "Tasty"). */
	private void answer(String uid, String seq, String... fields) throws Exception {
		login(uid);
		// seqNo goes first, followed by the caller's fields.
		List<String> f = new ArrayList<String>(List.of("seqNo", seq));
		f.addAll(List.of(fields));
		call("/sns/ui/AnswerAdd", f.toArray(new String[0]));
	}

	/** "Lunch?" for G001: user02 chose Sushi saying "Tasty", user03 Sushi without remark. */
	private String answered() throws Exception {
		String seq = enquete("Lunch?", day(7), "G001");
		answer("user02", seq, "qSeqNo", "001", "says", "Tasty");
		answer("user03", seq, "qSeqNo", "001");
		// Switches back to user01, the creator, so callers continue as that user.
		login("user01");
		return seq;
	}

	private static void sql(String update) throws Exception {
		// The try closes both the statement and the connection even when the update fails.
		try (Connection con = ConnectionFactory.getConnection("hsmpl"); Statement st = con.createStatement()) {
			st.executeUpdate(update);
		}
	}

	/** Each workbook row as the texts of its cells joined by "|". */
	private static List<String> rows(String xml) {
		List<String> rows = new ArrayList<String>();
		// DOTALL lets a row span lines; a self-closing <Row/> leaves group 2 null and becomes an
		// empty row string.
		Matcher r = Pattern.compile("<Row[^>]*?(/>|>(.*?)</Row>)", Pattern.DOTALL).matcher(xml);
		while (r.find()) {
			List<String> cells = new ArrayList<String>();
			// Only Data elements holding plain text match, so a Data with child tags is not
			// counted as a cell.
			Matcher d = Pattern.compile("<Data[^>]*>([^<]*)</Data>").matcher(r.group(2) == null ? "" : r.group(2));
			while (d.find()) cells.add(d.group(1));
			rows.add(String.join("|", cells));
		}
		return rows;
	}

	@Test
	void answerAddReplacesTheEarlierAnswer() throws Exception {
		String seq = enquete("Lunch?", day(7), "G001");
		answer("user02", seq, "qSeqNo", "001", "says", "Tasty");
		// The second answer, with multiFlg and two questions, replaces the first: only 001 and 002
		// remain, both with the remark Both.
		answer("user02", seq, "multiFlg", "1", "qSeqNo", "001", "qSeqNo", "002", "says", "Both");
		assertEquals("001,002", query("SELECT GROUP_CONCAT(Q_SEQNO ORDER BY Q_SEQNO) FROM M_ANSWER WHERE USER_ID = 'user02'"));
		assertEquals("Both", query("SELECT GROUP_CONCAT(DISTINCT SAYS) FROM M_ANSWER"));
	}

	@Test
	void answerCountExcelFillsTitleCountsAndRemarks() throws Exception {
		// send returns the raw body, which is the workbook XML.
		List<String> rows = rows(send("/sns/ui/AnswerCountExcel", "seqNo", answered()).body());
		assertEquals("Lunch?", rows.get(0));
		assertEquals("Pick one", rows.get(1));
		// containsAll is used because the workbook has other rows too; the row list is printed
		// when the check fails.
		assertTrue(rows.containsAll(List.of("Sushi|2", "Ramen|0", "Tasty|鈴木 花子")), rows.toString());
	}

	@Test
	void answerListCountsPerQuestionWithRemarks() throws Exception {
		JsonObject out = call("/sns/ui/AnswerList", "seqNo", answered());
		assertEquals("[Sushi, Ramen]", column(out, "contents").toString());
		assertEquals("[2, 0]", column(out, "ans").toString());
		assertEquals("Lunch?", res(out, "title"));
		JsonObject say = out.getAsJsonArray("workBuff").get(0).getAsJsonObject();
		assertEquals("Tasty 鈴木 花子", say.get("says").getAsString() + " " + say.get("unm").getAsString());
		// workBuff holds only remarks, and user03 gave none, so there is one entry.
		assertEquals(1, out.getAsJsonArray("workBuff").size());
	}

	@Test
	void answerUserListNamesWhoChoseAQuestion() throws Exception {
		JsonObject out = call("/sns/ui/AnswerUserList", "seqNo", answered(), "qSeqNo", "001");
		// Both users who chose question 001 are named.
		assertEquals("[鈴木 花子, 田中 一郎]", column(out, "userName").toString());
	}

	@Test
	void enqueteListShowsOwnGroupsMarksAnsweredAndHidesThem() throws Exception {
		answered();
		enquete("Admin only", day(7), "G003");
		enquete("Dinner?", day(7), "G002");
		login("user02");
		JsonObject out = call("/sns/ui/EnqueteList");
		// user02 sees only enquetes for its own groups, so "Admin only" for G003 is left out.
		assertEquals("[Lunch?, Dinner?]", column(out, "contents").toString());
		// Lunch is marked answered; Dinner shows a single space.
		assertEquals("[回答済み,  ]", column(out, "answer").toString());
		// sans 1 hides the enquetes user02 has already answered.
		assertEquals("[Dinner?]", column(call("/sns/ui/EnqueteList", "sans", "1"), "contents").toString());
	}

	@Test
	void answerableNowKeepsEnquetesEndingToday() throws Exception {
		enquete("Today", day(0), "G001");
		enquete("Past", day(0), "G001");
		// EnqueteUpdate warns on a past end date, so Past is moved to yesterday straight in the
		// table.
		sql("UPDATE M_ENQUETE SET DAY_TO = '" + day(-1) + "' WHERE CONTENTS = 'Past'");
		JsonObject out = call("/sns/ui/EnqueteList", "sPossibleAnswers", "1");
		// sPossibleAnswers keeps enquetes whose end date is today or later.
		assertEquals("[Today]", column(out, "contents").toString());
	}

	@Test
	void detailOfOwnEnqueteWithoutEndDate() throws Exception {
		String seq = enquete("Lunch?", "", "G001");
		// An empty end date is stored as 9999/12/31 and shown back as empty.
		assertEquals("9999/12/31", query("SELECT DAY_TO FROM M_ENQUETE"));
		JsonObject out = call("/sns/ui/EnqueteDetail", "seqNo", seq);
		// The creator may edit an enquete nobody has answered yet.
		assertEquals("1", res(out, "updateFlg"));
		assertEquals("1", res(out, "posibleAnswer"));
		assertEquals("", res(out, "dayTo"));
		assertEquals("営業部", res(out, "groupName"));
		assertEquals("山田 太郎", res(out, "managerName"));
		assertEquals("[Sushi, Ramen]", column(out, "qcontens").toString());
	}

	@Test
	void detailShowsTheUsersAnswerAndLocksEditingOnceAnswered() throws Exception {
		String seq = answered();
		// Once answers exist, even the creator may no longer edit.
		assertEquals("0", res(call("/sns/ui/EnqueteDetail", "seqNo", seq), "updateFlg"));
		login("user02");
		call("/sns/ui/EnqueteList");
		// pos 0 picks the first row of the list user02 just called.
		JsonObject out = call("/sns/ui/EnqueteDetail", "pos", "0");
		assertEquals(seq, res(out, "seqNo"));
		assertEquals("回答済み", res(out, "answer"));
		assertEquals("Tasty", res(out, "says"));
		// qanswer holds one value per question: " CHECKED" for the chosen 001 and empty for 002.
		assertEquals("[ CHECKED, ]", column(out, "qanswer").toString());
		assertEquals("1", res(out, "posibleAnswer"));
	}

	@Test
	void enqueteUpdateCreatesThenEdits() throws Exception {
		String seq = enquete("Lunch?", day(7), "G001");
		assertEquals("Sushi,Ramen", query("SELECT GROUP_CONCAT(CONTENTS ORDER BY Q_SEQNO) FROM M_QUESTION"));
		// The restriction rows hold the chosen group and the creator's own id.
		assertEquals("G001,user01", query("SELECT GROUP_CONCAT(GROUP_ID ORDER BY GROUP_ID) FROM M_RESTRICTION WHERE CATEGORY = 'E'"));
		// An edit needs the current UPDT; the questions are replaced by Curry alone.
		call("/sns/ui/EnqueteUpdate", "seqNo", seq, "UPDT", query("SELECT UPDT FROM M_ENQUETE"), "contents", "Dinner?",
				"dayTo", day(3), "groupId", "G001,G002", "questions", "Curry");
		assertEquals("Dinner? " + day(3), query("SELECT CONCAT(CONTENTS, ' ', DAY_TO) FROM M_ENQUETE"));
		assertEquals("Curry", query("SELECT GROUP_CONCAT(CONTENTS) FROM M_QUESTION"));
		// The creator's own id stays among the groups after the edit.
		assertEquals("G001,G002,user01", query("SELECT GROUP_CONCAT(GROUP_ID ORDER BY GROUP_ID) FROM M_RESTRICTION"));
	}

	@Test
	void enqueteUpdateWarnsOnPastEndDateAndNoGroup() throws Exception {
		// The end date is yesterday and no group is chosen.
		JsonObject out = call("/sns/ui/EnqueteUpdate", "seqNo", "", "contents", "Lunch?", "dayTo", day(-1), "groupId", "");
		assertEquals("WARNING", out.get("status").getAsString());
		assertEquals("終了日が当日より過去日付になっています。", res(out, "dayTo"));
		assertEquals("対象グループまたは全ユーザが選択されていません。", res(out, "groupdsp"));
		assertEquals("0", query("SELECT COUNT(*) FROM M_ENQUETE"));
	}

	@Test
	void enqueteFinishClosesIt() throws Exception {
		// user02, who did not create the enquete, finishes it here.
		String seq = answered();
		login("user02");
		call("/sns/ui/EnqueteFinish", "seqNo", seq, "UPDT", query("SELECT UPDT FROM M_ENQUETE"));
		login("user01");
		// FINISH_DAY is today, and the finished enquete drops out of the member list.
		assertEquals(day(0), query("SELECT FINISH_DAY FROM M_ENQUETE"));
		assertEquals(0, list(call("/sns/ui/EnqueteList")).size());
		// Finishing leaves the manager, the groups and the counts unchanged.
		assertEquals("user01", query("SELECT MANAGER FROM M_ENQUETE"));
		assertEquals("G001,user01", query("SELECT GROUP_CONCAT(GROUP_ID ORDER BY GROUP_ID) FROM M_RESTRICTION"));
		assertEquals("[2, 0]", column(call("/sns/ui/AnswerList", "seqNo", seq), "ans").toString());
	}

	@Test
	void notAnswerListCountsWhoIsLeft() throws Exception {
		// Of G001 and G002, user02 and user03 have answered, leaving user01 and user04 and the
		// count 2.
		JsonObject out = call("/sns/ui/NotAnswerList", "seqNo", answered(), "groupId", "G001,G002");
		assertEquals("user01,user04", res(out, "userIds"));
		assertEquals("山田 太郎,John Smith", res(out, "UserNames"));
		assertEquals("(対象者: 2人)", res(out, "counter"));
	}
}
