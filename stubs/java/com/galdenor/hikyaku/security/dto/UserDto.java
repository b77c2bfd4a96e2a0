/*
 * Stand-in for the missing CMS framework: one user of the sign-in stand-in (table S_USER).
 * Items 3 to 7 are unused here; ICON is item 8.
 */
package com.galdenor.hikyaku.security.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

public class UserDto extends DetailItemsBase {

	public static final int USER_ID = 0;
	public static final int LOGIN_NAME = 1;
	/** Display name. */
	public static final int USER_NAME = 2;
	public static final int ICON = 8;
}
