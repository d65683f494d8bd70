package com.telvozo.pos.notify;

import java.awt.Color;

/**
 * The kind of a notification, which gives its colour.
 */
public enum NotifyType {
    ERROR_NOTIFICATION(new Color(198, 40, 40));

    private final Color color;

    NotifyType(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
