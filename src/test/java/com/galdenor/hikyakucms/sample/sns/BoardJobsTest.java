package com.galdenor.hikyakucms.sample.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class BoardJobsTest extends ScreenTestBase {

	@Test
	void boardListHasAllUsersAndOwnGroups() throws Exception {
		login("user02");
		JsonObject out = call("/sns/ui/BoardList");
		assertEquals("[alusr, G001, G002]", column(out, "gid").toString());
	}
}
