/*
 * Stand-in for the missing CMS framework: one row of a table or view, items by number.
 */
package com.galdenor.hikyaku.dataobject;

public interface DetailItemsInterface {

	/** Common columns of every table; getVal() is the name they travel under in messages. */
	public static enum COMMFLD {
		UUSR("UUSR"), UPDT("UPDT"), UPGM("UPGM"), DEL("DEL");
		private String val;
		COMMFLD(String v) { val = v; }
		public String getVal() { return val; }
	}

	/** Values of the DEL column. */
	public static enum USE_FLG {
		USE("0"), DEL("1");
		private String val;
		USE_FLG(String v) { val = v; }
		public String getVal() { return val; }
	}

	String getItemValue(int no);

	/** Stores the value and marks the item requested. */
	void setItemValue(int no, String val);

	int getItemCount();

	/** The column name of item no (the first constant declared with that value), or null. */
	String getItemName(int no);

	/** Key items: pkeys where the DTO sets them, else null (the table's primary key). */
	int[] getPkeys();

	String getSysId();

	void setSysId(String sysId);

	String getCommFld(COMMFLD fld);

	void setCommFld(COMMFLD fld, String val);

	void clearRequest();

	void clearRequest(int no);

	void setRequestItem(int no);

	void setAllRequest();

	boolean isRequestItem(int no);

	boolean isNotFound();

	void setNotFound(boolean notFound);
}
