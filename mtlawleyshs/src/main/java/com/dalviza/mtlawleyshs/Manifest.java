package com.dalviza.mtlawleyshs;

/**
 * Each name starts with the app package, so renaming the package means updating these strings by
 * hand.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission required to receive cloud-to-device messages.
         */
        public static final String C2D_MESSAGE="com.dalviza.mtlawleyshs.permission.C2D_MESSAGE";
        /**
         * Permission required to receive ADM messages.
         */
        public static final String RECEIVE_ADM_MESSAGE="com.dalviza.mtlawleyshs.permission.RECEIVE_ADM_MESSAGE";
        /**
         * Permission to receive data from Urban Airship
         */
        public static final String UA_DATA="com.dalviza.mtlawleyshs.permission.UA_DATA";
    }
}
