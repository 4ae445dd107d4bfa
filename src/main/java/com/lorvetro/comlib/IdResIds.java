/*
 * Holds eleven int id values as non-final static fields, so callers read the current value at
 * runtime and any code may reassign it.
 */
package com.lorvetro.comlib;

public final class IdResIds {
    public static int idEight=0x7f080255;
    public static int idEleven=0x7f080001;
    public static int idFive=0x7f08022d;
    public static int idFour=0x7f080000;
    public static int idNine=0x7f080254;
    public static int idOne=0x7f08019a;
    public static int idSeven=0x7f080253;
    public static int idSix=0x7f080252;
    public static int idTen=0x7f080002;
    public static int idThree=0x7f080251;
    public static int idTwo=0x7f080199;
}
