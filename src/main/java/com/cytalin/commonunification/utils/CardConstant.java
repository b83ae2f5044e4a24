/*
 * Groups member identity codes as string constants under one nested holder class.
 */
package com.cytalin.commonunification.utils;

public final class CardConstant {
	public static final class MemberIdentity {
		public static final String MEM_IDENTITY_APPLYER = "4";// 申办人
		public static final String MEM_IDENTITY_KNOW = "6";// 知会人
		public static final String MEM_IDENTITY_NORMAL = "2";// 普通成员
	}
}
