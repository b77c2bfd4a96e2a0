/*
 * Calls the plug-in's process and access classes directly, without the screens. The tests cover
 * numbering per kind, sub-key and system id; writing a record together with its child rows, or
 * rolling both back; refusing an update that carries an old timestamp; the search conditions a
 * search DTO can combine; and refusing a notice to an unknown user. After each expected failure,
 * the database is read with query to show that no partial rows remain.
 */
package com.galdenor.hikyakucms.sample.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.galdenor.hikyaku.access.ExclusionException;
import com.galdenor.hikyakucms.sample.sns.access.GenreAccess;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access;
import com.galdenor.hikyakucms.sample.sns.access.Hatsuban2Access.HATSUBAN2_KBN;
import com.galdenor.hikyakucms.sample.sns.dto.CommunicationDto;
import com.galdenor.hikyakucms.sample.sns.dto.EnqueteDto;
import com.galdenor.hikyakucms.sample.sns.dto.GenreDto;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeDto;
import com.galdenor.hikyakucms.sample.sns.dto.NoticeSearchDto;
import com.galdenor.hikyakucms.sample.sns.process.CommunicationProcess;
import com.galdenor.hikyakucms.sample.sns.process.EnqueteProcess;
import com.galdenor.hikyakucms.sample.sns.process.NoticeProcess;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, through the plug-in's own process and access classes. */
class RulesTest extends ScreenTestBase {

	@Test
	void numbersStartAtOnePaddedAndCountPerSubKey() throws Exception {
		Hatsuban2Access ha = new Hatsuban2Access();
		// COMMUNICATION numbers are nine digits and shared across the sub-keys x and y, so y gets
		// 2. NOTICE numbers are seven digits and counted per user and per system id, so user02 and
		// system other each start again at 1.
		assertEquals("000000001", ha.getNextNo(HATSUBAN2_KBN.COMMUNICATION, "x", "sns"));
		assertEquals("000000002", ha.getNextNo(HATSUBAN2_KBN.COMMUNICATION, "y", "sns"));
		assertEquals("0000001", ha.getNextNo(HATSUBAN2_KBN.NOTICE, "user01", "sns"));
		assertEquals("0000002", ha.getNextNo(HATSUBAN2_KBN.NOTICE, "user01", "sns"));
		assertEquals("0000001", ha.getNextNo(HATSUBAN2_KBN.NOTICE, "user02", "sns"));
		assertEquals("0000001", ha.getNextNo(HATSUBAN2_KBN.NOTICE, "user01", "other"));
	}

	@Test
	void aNoticeAndItsGroupsAreWrittenOrRolledBackTogether() throws Exception {
		CommunicationDto cd = communication();
		// Two distinct groups give two M_RESTRICTION rows keyed by the sequence number that regist
		// returns.
		cd.addRestriction("G001");
		cd.addRestriction("G002");
		String seq = new CommunicationProcess().regist(cd);
		assertEquals("2", query("SELECT COUNT(*) FROM M_RESTRICTION WHERE KEY_SEQNO='" + seq + "'"));

		CommunicationDto bad = communication();
		bad.addRestriction("G001");
		// The duplicated G001 makes this regist throw; the counts after it still show only cd's
		// one communication and two restrictions, so nothing of bad remained.
		bad.addRestriction("G001");
		assertThrows(Exception.class, () -> new CommunicationProcess().regist(bad));
		assertEquals("1", query("SELECT COUNT(*) FROM M_COMMUNICATION"));
		assertEquals("2", query("SELECT COUNT(*) FROM M_RESTRICTION"));
	}

	@Test
	void anEnqueteIsRolledBackWithItsQuestions() throws Exception {
		EnqueteDto ed = new EnqueteDto();
		ed.setSysId("sns");
		ed.setItemValue(2, "");
		ed.setItemValue(4, "lunch");
		ed.setItemValue(6, "user01");
		ed.addQuestion(new String[] {"fish"});
		ed.addRestriction("user01");
		// regist is expected to throw for this DTO, and the counts show that neither the enquete
		// nor its question row was kept.
		assertThrows(Exception.class, () -> new EnqueteProcess().regist(ed));
		assertEquals("0", query("SELECT COUNT(*) FROM M_ENQUETE"));
		assertEquals("0", query("SELECT COUNT(*) FROM M_QUESTION"));
	}

	@Test
	void anUpdateWithAStaleTimestampIsRefused() throws Exception {
		GenreAccess ga = new GenreAccess();
		GenreDto gd = new GenreDto();
		gd.setSysId("sns");
		gd.setItemValue(0, "0000001");
		gd.setItemValue(1, "news");
		// The later update of gd succeeds, so after regist gd holds the row's current timestamp.
		ga.regist(gd);
		GenreDto stale = new GenreDto();
		stale.setSysId("sns");
		stale.setItemValue(0, "0000001");
		stale.setItemValue(1, "old");
		// A timestamp this old cannot match the stored one, so the update must be refused and the
		// name left as it was.
		stale.setCommFld(GenreDto.COMMFLD.UPDT, "2000/01/01 00:00:00");
		assertThrows(ExclusionException.class, () -> ga.update(stale));
		gd.setItemValue(1, "events");
		ga.update(gd);
		assertEquals("events", query("SELECT GENRE_NAME FROM M_GENRE"));
	}

	@Test
	void searchesCombineInLikeBetweenIsAndOrder() throws Exception {
		NoticeProcess np = new NoticeProcess();
		// Of the six notices to user05, IN drops user04's, LIKE drops meeting, BETWEEN drops the
		// February one, and IS NULL on item 4 drops lunch too, the only one given an entry value.
		// That leaves the 01/05 and 01/09 notices, ordered descending on item 5, so 01/09 comes
		// first.
		notice(np, "user02", "lunch at noon", "2026/01/05", null);
		notice(np, "user03", "lunch at one", "2026/01/09", null);
		notice(np, "user03", "lunch too", "2026/01/07", "2026/01/01");
		notice(np, "user04", "lunch later", "2026/01/06", null);
		notice(np, "user02", "lunch in February", "2026/02/02", null);
		notice(np, "user02", "meeting", "2026/01/03", null);
		NoticeSearchDto nsd = new NoticeSearchDto();
		nsd.setSysId("sns");
		nsd.setRetrieveValue(3, "'user02','user03'");
		nsd.setCondition(3, "IN");
		nsd.setRetrieveValue(2, "%lunch%");
		nsd.setCondition(2, "LIKE");
		nsd.setRetrieveValue(5, "'2026/01/01' AND '2026/01/31'");
		nsd.setCondition(5, "BETWEEN");
		nsd.setRetrieveValue(4, "NULL");
		nsd.setCondition(4, "IS");
		nsd.setOrderItem(5, -1);
		StringBuilder found = new StringBuilder();
		// find returns only each row's key values, so each pair is copied into a NoticeDto to read
		// the text through findByPrimaryKey.
		for (java.util.List<String> keys : np.find(nsd)) {
			NoticeDto nd = new NoticeDto();
			nd.setSysId("sns");
			nd.setItemValue(0, keys.get(0));
			nd.setItemValue(1, keys.get(1));
			found.append(np.findByPrimaryKey(nd).getItemValue(2)).append(";");
		}
		assertEquals("lunch at one;lunch at noon;", found.toString());
	}

	@Test
	void aNoticeToAnUnknownUserIsRefused() throws Exception {
		NoticeDto nd = new NoticeDto();
		nd.setSysId("sns");
		nd.setItemValue(0, "nobody");
		nd.setItemValue(7, "user01");
		// The unknown recipient must raise IllegalArgumentException before any M_NOTICE row is
		// written.
		assertThrows(IllegalArgumentException.class, () -> new NoticeProcess().add(nd));
		assertEquals("0", query("SELECT COUNT(*) FROM M_NOTICE"));
	}

	/**
	 * Each call returns a new DTO, so bad never shares cd's restrictions.
	 */
	private static CommunicationDto communication() {
		CommunicationDto cd = new CommunicationDto();
		cd.setSysId("sns");
		cd.setCommFld(CommunicationDto.COMMFLD.UUSR, "user01");
		cd.setItemValue(1, "");
		cd.setItemValue(2, "");
		cd.setItemValue(4, "title");
		cd.setItemValue(7, "<p>text</p>");
		return cd;
	}

	/** A notice to user05 from eu, read on the given day. */
	private static void notice(NoticeProcess np, String eu, String text, String read, String entry) throws Exception {
		NoticeDto nd = new NoticeDto();
		nd.setSysId("sns");
		nd.setItemValue(0, "user05");
		nd.setItemValue(2, text);
		nd.setItemValue(7, eu);
		// The entry value is optional and set only when given, which is what the IS NULL search
		// above separates on.
		if (entry != null) nd.setItemValue(8, entry);
		nd.setItemValue(9, read);
		np.add(nd);
	}
}
