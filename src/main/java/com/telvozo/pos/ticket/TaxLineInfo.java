/*
 * Carries the tax of one rate as a printed label and an amount; callers sum the raw amount into a
 * tax total, and the formatted amount is for printing.
 */
package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

/**
 * The tax of one rate: its name ("10%") and its amount.
 */
public class TaxLineInfo {

    private final String name;
    private final double amount;

    public TaxLineInfo(String name, double amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public String printAmount() {
        return Formats.CURRENCY.formatValue(amount);
    }
}
