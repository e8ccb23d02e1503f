/*
 * Turns a Serializable into Java-serialized bytes held as single-line Base64 text, and back;
 * deserialize expects text from serialize and returns an Object that the caller must cast.
 */
package com.jalralin.baseutils.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialization to and from Base64 text, for values kept in preferences.
 */
public final class SerializeUtils {

    public static String serialize(Serializable value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream before toByteArray flushes its buffered data into bytes.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object deserialize(String text) throws IOException, ClassNotFoundException {
        // Malformed Base64 makes decode throw IllegalArgumentException rather than IOException.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        }
    }
}
