/*
 * Holds six int resource ids as non-final static fields, so every read picks up the current value
 * and any code may change it.
 */
package com.lorvetro.comlib;

public final class StringResIds {
    public static int stringIdFive=0x7f090002;
    public static int stringIdFour=0x7f090000;
    public static int stringIdOne=0x7f090003;
    public static int stringIdSix=0x7f090001;
    public static int stringIdThree=0x7f090004;
    public static int stringIdTwo=0x7f090005;
}
