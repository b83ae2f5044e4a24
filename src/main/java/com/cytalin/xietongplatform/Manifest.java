package com.cytalin.xietongplatform;

/**
 * Permission names are tied to the com.cytalin.partyplatform application id, except RECEIVE, which
 * belongs to a fixed external package.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cytalin.partyplatform.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.cytalin.partyplatform.permission.JPUSH_MESSAGE";
        public static final String RECEIVE = "com.google.android.cdm.permission.RECEIVE";
        public static final String MIPUSH_RECEIVE = "com.cytalin.partyplatform.permission.MIPUSH_RECEIVE";
    }
}
