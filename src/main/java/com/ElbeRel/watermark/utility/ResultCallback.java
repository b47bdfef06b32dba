/*
 * Single-method callback carrying an untyped result object.
 */
package com.ElbeRel.watermark.utility;

public interface ResultCallback {
    public void onResult(Object resultObject);
}
