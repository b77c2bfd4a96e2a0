/*
 * Stand-in for the missing CMS framework: a search's conditions and ordering, and the key rows
 * it found.
 */
package com.galdenor.hikyaku.dataobject;

import java.util.List;

public interface RetrieveKeysInterface extends Iterable<List<String>> {

	/** Sets the value of a condition; null or "" sets none. */
	void setRetrieveValue(int no, String val);

	String getRetrieveValue(int no);

	/** "=" (default), "<=", ">=", "LIKE", or "IN", "BETWEEN", "IS" with an SQL fragment as value. */
	void setCondition(int no, String cond);

	String getCondition(int no);

	/** |order| is the sort priority, order &lt; 0 descending. */
	void setOrderItem(int no, int order);

	/** Item numbers in sort priority, negative (-no - 1) for descending. */
	List<Integer> getOrderItems();

	int getItemCount();

	String getItemName(int no);

	/** Column expressions each row selects, or null for the key columns. */
	String[] getKeyItems();

	String getSysId();

	void setSysId(String sysId);

	List<List<String>> getKeys();

	void setKeys(List<List<String>> keys);
}
