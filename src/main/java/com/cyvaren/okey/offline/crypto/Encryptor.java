/*
 * Turns a text into a key-mixed, URL-safe string through a single encode method that depends on
 * the public key field.
 */
package com.cyvaren.okey.offline.crypto;

import com.badlogic.gdx.utils.Base64Coder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Encryptor {

    /**
     * Read again on every encode call, so the pad used is whatever was last assigned.
     */
    public String key = "";

    // Base64-encodes the text, XORs it with the key and URL-encodes the result
    public String encode(String enStr) {
        try {
            String encoded = new String(Base64Coder.encodeLines(enStr.getBytes("UTF-8")));
            byte[] keyb = key.getBytes();
            byte[] valueb = encoded.trim().getBytes("UTF-8");

            byte[] cipherb = new byte[valueb.length];
            int ks = keyb.length;

            for (int i = 0; i < valueb.length; i++) {
                // The key repeats over the data: with a 3-byte key, byte 4 is mixed with key byte
                // 1, because 4 % 3 = 1.
                cipherb[i] = (byte) (valueb[i] ^ keyb[i % ks]);
            }

            return URLEncoder.encode(new String(cipherb, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

}
