/*
 * Holds seven int resource ids in non-final static fields, so the values are read at runtime and
 * are not inlined as constants.
 */
package com.lorvetro.comlib;

public final class DrawableResIds {
    public static int drawableIdFive=0x7f02014b;
    public static int drawableIdFour=0x7f02014a;
    public static int drawableIdOne=0x7f02009d;
    public static int drawableIdSeven=0x7f0201cb;
    public static int drawableIdSix=0x7f0201ca;
    public static int drawableIdThree=0x7f020149;
    public static int drawableIdTwo=0x7f0200a0;
}
