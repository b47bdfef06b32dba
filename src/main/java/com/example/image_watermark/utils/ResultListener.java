/*
 * Callback contract for reporting success or failure with two untyped values.
 */
package com.example.image_watermark.utils;

public interface ResultListener {
    void onSuccess(Object output, Object output2);

    void onFailure(Object output, Object output2);
}
