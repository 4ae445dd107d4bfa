/*
 * Groups three int arrays with plain int fields. The array references are final, but the array
 * elements and every int field can still be written.
 */
package com.lorvetro.comlib;

public final class StyleableResIds {
    /**
     * Eight entries, so positions 0 to 7 are valid, and valueOne through valueSeven all fall
     * inside that range.
     */
    public static final int []styleableAttrsOne={0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020};
    public static int valueFive=5;
    public static int valueFour=4;
    public static int valueOne=1;
    public static int valueSeven=7;
    public static int valueSix=6;
    public static int valueThree=3;
    public static int valueTwo=2;
    /**
     * Nineteen entries, so positions 0 to 18 are valid, and the fields that follow, from valueOne2
     * up to valueEighteen, all fit that range; names already used earlier carry a 2 suffix.
     */
    public static final int []styleableAttrsThree={0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018};
    public static int valueEight=8;
    public static int valueEighteen=18;
    public static int valueEleven=11;
    public static int valueFive2=5;
    public static int valueFour2=4;
    public static int valueFourteen=14;
    public static int valueNine=9;
    public static int valueOne2=1;
    public static int valueSeven2=7;
    public static int valueSeventeen=17;
    public static int valueSix2=6;
    public static int valueSixteen=16;
    public static int valueTen=10;
    public static int valueThirteen=13;
    public static int valueThree2=3;
    public static int valueTwelve=12;
    public static int valueTwo2=2;
    /**
     * Six entries, so positions 0 to 5 are valid, and valueOneAlt through valueFiveAlt fall within
     * them.
     */
    public static final int []styleableAttrsTwo={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005};
    public static int valueFiveAlt=5;
    public static int valueFourAlt=4;
    public static int valueOneAlt=1;
    public static int valueThreeAlt=3;
    public static int valueTwoAlt=2;
}
