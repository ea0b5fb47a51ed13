package com.yy.mobile.channelpk.coremodule;

/** Flags of rank version 1 and MVP mode, set by the core from the PK notify. */
public class M_One {
    public static boolean isRankForDialog;
    public static boolean mvp;

    public static boolean isMvp() {
        return mvp;
    }
}
