/*
 * Turns a string into its MD5 digest as lowercase hex, used to sign API requests with the key.
 */
package fr.lanvitix.lotsawallpapers.loader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * getBytes uses the platform default charset; the result is 32 hex characters, or an empty
     * string if MD5 is unavailable.
     */
    public static String md5(String content) {
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(content.getBytes());
            byte[] messageDigest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a negative byte into 0 to 255, so -1 gives "ff", not
                // "ffffffff", and the loop pads 0x0a to "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            digest = hexString.toString();
        } catch (NoSuchAlgorithmException ignored) {}
        return digest;
    }
}
