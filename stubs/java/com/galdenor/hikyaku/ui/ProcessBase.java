/*
 * Stand-in for the missing CMS framework: the base of every screen class. The front creates a
 * screen per request, hands it the system id, the session, the object it keeps for the screen
 * and the action, then calls exec.
 */
package com.galdenor.hikyaku.ui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import com.galdenor.hikyaku.dataobject.CommonMessage;
import com.galdenor.hikyaku.dataobject.DetailItemsInterface;
import com.galdenor.hikyaku.dataobject.JspItemsMapping;
import com.galdenor.hikyaku.security.dto.UserDto;

public abstract class ProcessBase {

	/** Session attribute holding the signed-in user's UserDto. */
	public static final String USER_INF = "LogInCheck.UserInf";

	protected String sysId = null;
	protected HttpSession session = null;
	/** The screen package's Resources bundle, null when there is none. */
	protected ResourceBundle resource = null;
	protected Object saveObj = null;
	protected String act = null;
	/** Screen field names and the DTO items they map to. */
	protected JspItemsMapping _jim = null;

	public ProcessBase() {
		try {
			resource = ResourceBundle.getBundle(getClass().getPackage().getName() + ".Resources");
		} catch (MissingResourceException e) {
			resource = null;
		}
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public void setSession(HttpSession session) {
		this.session = session;
	}

	public void setSaveObj(Object saveObj) {
		this.saveObj = saveObj;
	}

	public void setAction(String act) {
		this.act = act;
	}

	public abstract CommonMessage exec(CommonMessage msg) throws Exception;

	/** Item 0 of the signed-in user's UserDto. */
	protected String getUserID() {
		Object u = session == null ? null : session.getAttribute(USER_INF);
		if (!(u instanceof UserDto)) throw new IllegalStateException("no user is signed in");
		return ((UserDto) u).getItemValue(0);
	}

	/** True when the row is logically deleted. */
	protected boolean delCheck(DetailItemsInterface dii) {
		return DetailItemsInterface.USE_FLG.DEL.getVal().equals(dii.getCommFld(DetailItemsInterface.COMMFLD.DEL));
	}

	/** Row values into the key items: the DTO's pkeys, else its leading items in order. */
	static void setKeyItems(DetailItemsInterface dii, List<String> row) {
		int[] pk = dii.getPkeys();
		for (int j = 0; j < row.size() && (pk == null || j < pk.length); j++) {
			dii.setItemValue(pk == null ? j : pk[j], row.get(j));
		}
	}

	/** The values of the _jim names and of the common fields, null as "". */
	Map<String, String> itemMap(DetailItemsInterface dii) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (_jim != null) {
			for (String name : _jim) {
				int no = _jim.getDtoNo(name);
				map.put(name, no < dii.getItemCount() ? nvl(dii.getItemValue(no)) : "");
			}
		}
		for (DetailItemsInterface.COMMFLD f : DetailItemsInterface.COMMFLD.values()) {
			map.put(f.getVal(), nvl(dii.getCommFld(f)));
		}
		return map;
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
