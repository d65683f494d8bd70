package com.telvozo.pos.notify;

/**
 * Where a notification shows on the screen.
 */
public enum NPosition {
    CENTER
}
