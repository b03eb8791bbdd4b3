/*
 * Stand-in for Realm (io.realm), written for this project: the base64 text of a binary field.
 */
package io.realm.internal.android;

import java.util.Base64;

public class JsonUtils {

    public static byte[] stringToBytes(String str) {
        if (str == null || str.isEmpty()) {
            return new byte[0];
        }
        return Base64.getMimeDecoder().decode(str);
    }
}
