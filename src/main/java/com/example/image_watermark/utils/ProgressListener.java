/*
 * Callback contract for reporting progress as a single integer.
 */
package com.example.image_watermark.utils;

public interface ProgressListener {
    void onProgress(int i);
}
