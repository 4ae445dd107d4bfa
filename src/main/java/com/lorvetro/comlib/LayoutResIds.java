/*
 * Holds four int identifiers as non-final static fields that any caller can read or overwrite.
 */
package com.lorvetro.comlib;

public final class LayoutResIds {
    public static int layoutIdFour=0x7f04001e;
    public static int layoutIdOne=0x7f04001b;
    public static int layoutIdThree=0x7f04001d;
    public static int layoutIdTwo=0x7f04001c;
}
