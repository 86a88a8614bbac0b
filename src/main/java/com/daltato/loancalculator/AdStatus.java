/*
 * Static ad state shared across screens: on/off flag, counter, frequency.
 */
package com.daltato.loancalculator;

public class AdStatus {
    public static int count = 0;
    public static int frequency = 3;
    public static boolean adStatus = true;
}
