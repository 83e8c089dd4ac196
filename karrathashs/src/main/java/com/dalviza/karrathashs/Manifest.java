/*
 * Holds the app's custom permission names as string constants in a nested permission class, each
 * prefixed with the app package.
 */
package com.dalviza.karrathashs;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dalviza.karrathashs.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE="com.dalviza.karrathashs.permission.RECEIVE_ADM_MESSAGE";
        public static final String UA_DATA="com.dalviza.karrathashs.permission.UA_DATA";
    }
}
