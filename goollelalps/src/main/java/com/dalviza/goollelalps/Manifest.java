/*
 * Holds three custom permission names as string constants, each prefixed with the app's package
 * name, for code that checks or requests them.
 */
package com.dalviza.goollelalps;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="com.dalviza.goollelalps.permission.C2D_MESSAGE";
		public static final String RECEIVE_ADM_MESSAGE="com.dalviza.goollelalps.permission.RECEIVE_ADM_MESSAGE";
		public static final String UA_DATA="com.dalviza.goollelalps.permission.UA_DATA";
	}
}
