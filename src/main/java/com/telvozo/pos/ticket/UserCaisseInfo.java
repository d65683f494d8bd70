package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

/**
 * A user of the cash register, with the total of the sales made in the session.
 */
public class UserCaisseInfo {

    private final String name;
    private final double total;

    public UserCaisseInfo(String name, double total) {
        this.name = name;
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public String printTotal() {
        return Formats.CURRENCY.formatValue(total);
    }
}
