/*
 * Hashes text with MD5 and gives the result as hex.
 */
package com.caldenex.com.caldenex.ActivityUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * The MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String md5Encode(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")))) {
                // Masking turns a byte into 0 to 255, so -1 prints "ff", and %02x pads 10 to "0a",
                // which keeps the result at 32 digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a standard algorithm of the platform, so this turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
