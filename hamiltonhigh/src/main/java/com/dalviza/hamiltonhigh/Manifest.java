/*
 * Holds permission name strings as constants in the nested permission class, each prefixed with
 * the app's package.
 */
package com.dalviza.hamiltonhigh;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalviza.hamiltonhigh.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE = "com.dalviza.hamiltonhigh.permission.RECEIVE_ADM_MESSAGE";
        public static final String UA_DATA = "com.dalviza.hamiltonhigh.permission.UA_DATA";
    }
}
