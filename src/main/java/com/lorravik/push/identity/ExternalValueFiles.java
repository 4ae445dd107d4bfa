package com.lorravik.push.identity;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Values kept as files in ".mpush" on external storage, so they outlive a reinstall.
 */
final class ExternalValueFiles {

    private static File file(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), ".mpush"), name);
    }

    /** The stored text, or null when there is none. */
    static String getStoredValue(String name) throws IOException {
        File file = file(name);
        if (!file.exists()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        return new String(data, "UTF-8").trim();
    }

    static void storeValue(String name, String value) throws IOException {
        File file = file(name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(value.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
