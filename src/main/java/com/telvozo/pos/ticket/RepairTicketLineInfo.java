/*
 * Holds one repair line and renders it for printing: a null model or name prints as empty text,
 * and the price, before tax, goes through the currency format.
 */
package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

/**
 * A repair made on a device model, with its price before tax.
 */
public class RepairTicketLineInfo {

    private final String modele;
    private final String name;
    private final double price;

    public RepairTicketLineInfo(String modele, String name, double price) {
        this.modele = modele;
        this.name = name;
        this.price = price;
    }

    public String printModele() {
        return modele == null ? "" : modele;
    }

    public String printName() {
        return name == null ? "" : name;
    }

    public String printPrice() {
        return Formats.CURRENCY.formatValue(price);
    }

    /**
     * Unformatted, so the repair order can sum it into its subtotal.
     */
    double getPrice() {
        return price;
    }
}
