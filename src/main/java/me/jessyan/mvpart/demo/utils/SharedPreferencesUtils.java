/*
 * Stores and reads objects in the private "data" preferences file through Java serialization and
 * Base64 text. getInstance builds a new wrapper on every call, but all wrappers share that one
 * file, so a value set through one is read through any other.
 */
package me.jessyan.mvpart.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects in the app's preferences, Base64-encoded under their key.
 */
public class SharedPreferencesUtils {
    private final SharedPreferences preferences;

    private SharedPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public void setObject(String key, Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // getObject right after sees the new value.
            preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            // Serialization errors surface as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * @return the object kept under key, or null when there is none
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String text = preferences.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            // A stored object of another type makes cast throw ClassCastException.
            return clazz.cast(in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
