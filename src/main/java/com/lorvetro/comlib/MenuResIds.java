/*
 * Holds four int identifiers in mutable static fields that any caller can read or replace.
 */
package com.lorvetro.comlib;

public final class MenuResIds {
    public static int menuIdFour=0x7f030078;
    public static int menuIdOne=0x7f030042;
    public static int menuIdThree=0x7f030077;
    public static int menuIdTwo=0x7f030069;
}
