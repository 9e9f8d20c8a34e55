/*
 * Holds four constants computed once when the class loads, by passing literals through decode; one
 * of them is split into a list of strings.
 */
package com.nokia.em.bts.coreasset.application.util;

import java.util.Arrays;
import java.util.List;

public class Settings {
    
    public static final String keyAlpha;
    public static final List<String> charList;
    public static final String keyBeta;
    public static final String keyGamma;

    static {
        keyAlpha = decode("");
        keyGamma = decode("");
        keyBeta = decode("");
        // Arrays.asList returns a fixed-size list backed by the array, so adding to or removing
        // from charList throws.
        charList = Arrays.asList(decode("").split(""));
    }

    /**
     * Reverses the XOR masking of the string literals above.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // Each char is XORed with a mask chosen by its position mod 5, so index 7 uses 7 % 5 =
            // 2, the third mask, and the pattern repeats every five chars.
            switch (i % 5) {
                case 0:
                    mask = 120;
                    break;
                case 1:
                    mask = 88;
                    break;
                case 2:
                    mask = 12;
                    break;
                case 3:
                    mask = 5;
                    break;
                default:
                    mask = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
