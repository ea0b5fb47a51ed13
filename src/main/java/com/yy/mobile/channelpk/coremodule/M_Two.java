package com.yy.mobile.channelpk.coremodule;

/** Flag of rank version 2, set by the core from the PK notify. */
public class M_Two {
    public static boolean isRankForDialog;
}
