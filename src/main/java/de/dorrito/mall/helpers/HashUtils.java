/*
 * Turns a string into the lowercase hex of the SHA-256 digest of its UTF-8 bytes.
 */
package de.dorrito.mall.helpers;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a message into the hex form used as the device id.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String message) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final byte[] digest = MessageDigest.getInstance("SHA-256").digest(message.getBytes("UTF-8"));
        final StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Each of the 32 digest bytes gives two digits, so the result is always 64 characters.
            // A negative byte such as -1 prints as ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
