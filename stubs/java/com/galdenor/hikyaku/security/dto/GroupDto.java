/*
 * Stand-in for the missing CMS framework: one group of the sign-in stand-in (table S_GROUP).
 */
package com.galdenor.hikyaku.security.dto;

import com.galdenor.hikyaku.dataobject.DetailItemsBase;

public class GroupDto extends DetailItemsBase {

	public static final int GROUP_ID = 0;
	public static final int GROUP_CODE = 1;
	public static final int GROUP_NAME = 2;
}
