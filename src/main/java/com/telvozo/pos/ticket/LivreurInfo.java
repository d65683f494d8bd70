package com.telvozo.pos.ticket;

/**
 * The courier who delivers an order.
 */
public class LivreurInfo {

    private final String name;

    public LivreurInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
