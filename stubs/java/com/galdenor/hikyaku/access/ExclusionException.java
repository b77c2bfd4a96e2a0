/*
 * Stand-in for the missing CMS framework: thrown when an optimistic update or delete hits no
 * row, because the row was changed (its UPDT differs) or removed since it was read.
 */
package com.galdenor.hikyaku.access;

import java.sql.SQLException;

public class ExclusionException extends SQLException {

	private static final long serialVersionUID = 1L;

	public ExclusionException(String msg) {
		super(msg);
	}
}
