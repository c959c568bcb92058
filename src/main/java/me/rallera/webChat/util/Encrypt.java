/*
 * Hashing helper holding one static method, used to compute request signatures such as the one the
 * example checks.
 */
package me.rallera.webChat.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Encrypt {
    /**
     * Lowercase hex SHA-1 of the UTF-8 bytes, null if it cannot hash.
     */
    public static String sha1Encode(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and prints negative bytes unsigned, e.g. byte -1
                // gives "ff", so the 20-byte digest always yields 40 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
