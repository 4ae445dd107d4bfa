/*
 * Holds two int resource ids as non-final static fields.
 */
package com.lorvetro.comlib;

public final class DimenResIds {
    public static int dimenIdOne=0x7f070003;
    public static int dimenIdTwo=0x7f070001;
}
