/*
 * Holds one int resource id in a mutable static field.
 */
package com.lorvetro.comlib;

public final class ColorResIds {
    public static int colorIdOne=0x7f0a0001;
}
