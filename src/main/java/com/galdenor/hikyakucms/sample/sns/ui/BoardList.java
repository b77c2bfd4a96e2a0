/*
 * Lists the boards the logged-in user can open. The first response row is the all-user board,
 * followed by one row per group the user belongs to, each keyed gid. The same IDs are also
 * returned joined by tabs under groupIds.
 */
package com.galdenor.hikyakucms.sample.sns.ui;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.security.SecurityCheckUtils;
import com.galdenor.hikyaku.ui.ProcessBase;

import java.util.HashMap;
import java.util.Map;

public class BoardList extends ProcessBase {

	public static final String MSG_ID = "gid";
	public static final String MSG_GIDS = "groupIds";
	public static final String ALL_ID = "alusr";

	private SecurityCheckUtils _scu = null;

	public BoardList() {
		_scu = new SecurityCheckUtils();
	}

	@Override
	public CommonMessage exec(CommonMessage msg) throws Exception {

		Map<String, String> alldt = new HashMap<String, String>();
		alldt.put(MSG_ID, ALL_ID);
		msg.addResList(alldt);

		StringBuilder sb = new StringBuilder();
		sb.append(BoardList.ALL_ID);
		sb.append("\t");

		for (String grp : _scu.getGroupByUser(getUserID())) {
			Map<String, String> dt = new HashMap<String, String>();
			dt.put(MSG_ID, grp);

			msg.addResList(dt);
			sb.append(grp);
			sb.append("\t");
		}
		// The all-user ID is always present, so this removes only the trailing tab. Groups G1 and
		// G2 give "alusr\tG1\tG2".
		sb.setLength(sb.length() - 1);

		msg.setResMsg(MSG_GIDS, sb.toString());
		return msg;
	}

}
