package com.ElbeRel.watermark.canvas;

/** Where a template thumbnail's load stands. */
public enum LoadState {
    INITIALIZED, ISRUNNING, COMPLETE, CANCELLED, DETACHEDFROMWINDOW
}
