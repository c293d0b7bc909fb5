/*
 * Turns a Serializable object into a string of lowercase letters and back, so it can be stored
 * where only text fits. serialize writes the object with Java serialization and then encodeBytes
 * maps each byte to two letters; deserialize reverses this through decodeBytes and readObject.
 */
package com.prirerio.sharess.trraading.CommonClass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {

    // serialize the given object into a letter-encoded string
    public static String serialize(Serializable obj) throws IOException {

        //If the object is null, return immediately.
        if (obj == null) return "";

        // Serialize...
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);

        oos.writeObject(obj);
        // Closing before toByteArray flushes the stream's buffered data; reading the bytes first
        // could miss the end of the object.
        oos.close();
        return encodeBytes(baos.toByteArray());
    }

    // decode the given letter-encoded string and deserialize it
    public static Object deserialize(String objString) throws IOException,
            ClassNotFoundException {

        if (objString == null || objString.length() == 0)
            return null;

        //Deserialize
        ByteArrayInputStream baio = new ByteArrayInputStream(
                decodeBytes(objString));
        ObjectInputStream ois = new ObjectInputStream(baio);

        Object obj = ois.readObject();
        return obj;
    }

    // encode bytes
    public static String encodeBytes(byte[] bytes) {
        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Each byte gives two letters from a to p, high nibble first. For example, 0x3C gives
            // "dm", and -1 gives "pp" because the mask drops the sign bits the shift brings in.
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
            strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
        }

        return strBuf.toString();
    }

    // decode bytes
    public static byte[] decodeBytes(String str) {
        // Expects an even length and only the letters a to p, as encodeBytes writes them.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i+=2)
        {
            char c = str.charAt(i);
            bytes[i/2] = (byte) ((c - 'a') << 4);
            c = str.charAt(i+1);
            // The += casts back to byte. For example, "pp" gives 240, cast to -16, plus 15, which
            // is -1.
            bytes[i/2] += (c - 'a');
        }
        return bytes;
    }
}
