package com.fennotro.buildlibrary;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the app's native library (libJniUtils), which can't be had. It decodes nothing:
 * the bundled images ship as plain placeholders, so their bytes are handed back as they are.
 */
public class JniUtils {
    /**
     * The bytes of the bundled asset of that name, or null when there is none.
     */
    public static byte[] decryptResourceJNI(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] encodeBytesArrayJNI(byte[] bytes) {
        return bytes;
    }
}
