/*
 * Static helpers: formatWithCommas turns the leading digits of a string into a comma-grouped
 * number for display, and sha512Hex returns a lowercase hex SHA-512 digest. The constructor only
 * writes two static fields that all instances share, and neither helper reads them.
 */
package com.selravel.forcemeter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ScoreUtils {

    private static long startTime;
    private static long maxValue;

    public ScoreUtils() {
        startTime = System.currentTimeMillis();
        maxValue = 65535;
    }

    public static String formatWithCommas(String readingString) {
        int numVal = 0;

        // Only leading digits are parsed, so "28000abc" becomes 28000 and a string starting with a
        // non-digit becomes 0. An empty string throws from charAt(0).
        if ((readingString.charAt(0) >= '0') && (readingString.charAt(0) <= '9')) {
            for (int i = 0; i < readingString.length(); i++) {
                char test = readingString.charAt(i);
                if ((test >= '0') && (test <= '9')) {
                    numVal = ((numVal * 10) + (test - '0'));
                } else {
                    break;
                }
            }
        }

        String group;
        String read = String.valueOf(numVal);
        int len = read.length();
        // Numbers of up to three digits need no comma.
        if (len < 4) {
            group = read;
        } else {
            // The first len % 3 digits form the opening group, and groups of three follow, each
            // after a comma. Example: "1234567" has first = 1, giving "1", ",234", ",567".
            int first = len % 3;
            group = "";
            for (int i = 0; i < first; i++) {
                group += read.charAt(i);
            }
            for (int i = first; i < len; i += 3) {
                // When the length is a multiple of three the loop starts at 0, and skipping the
                // comma there avoids a leading one, so "123456" gives "123,456".
                if (i != 0) {
                    group += ",";
                }
                group += read.charAt(i);
                group += read.charAt(i + 1);
                group += read.charAt(i + 2);
            }
        }

        return group;
    }

    public static String sha512Hex(String source) {
        try {
            MessageDigest instance = MessageDigest.getInstance("sha-512");
            // getBytes uses the platform default charset, so the same non-ASCII input can produce
            // different digests under different defaults.
            instance.update(source.getBytes());
            byte[] digested = instance.digest();

            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < digested.length; i++) {
                // Masking with 0xFF maps the signed byte to 0 to 255, and padding to two digits
                // keeps the result at 128 characters for SHA-512's 64 bytes.
                String convert = Integer.toHexString(0xFF & digested[i]);

                while (convert.length() < 2) {
                    convert = "0" + convert;
                }

                hexString.append(convert);
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return "Error: " + ex.getMessage();
        } catch (NullPointerException ex) {
            return "Error: " + ex.getMessage();
        } catch (Exception e) {
            return "Error: " + e.getMessage();
        }
    }
}
