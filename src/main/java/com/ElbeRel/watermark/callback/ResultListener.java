/*
 * Callback that delivers a result as two strings, path1 and path2.
 */
package com.ElbeRel.watermark.callback;

public interface ResultListener {
    void onResult(String path1, String path2);
}
