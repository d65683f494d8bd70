package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

import java.util.List;

/**
 * A repair order: its number, its customer, its lines and the tax rate (a fraction, 0.2 for 20%)
 * on their prices. The subtotal is before tax, the total with tax.
 */
public class RepairTicketInfo {

    private final int id;
    private final CustomerInfo customer;
    private final List<RepairTicketLineInfo> lines;
    private final double taxRate;

    public RepairTicketInfo(int id, CustomerInfo customer, List<RepairTicketLineInfo> lines, double taxRate) {
        this.id = id;
        this.customer = customer;
        this.lines = lines;
        this.taxRate = taxRate;
    }

    public String printId() {
        return String.valueOf(id);
    }

    public CustomerInfo getCustomer() {
        return customer;
    }

    public List<RepairTicketLineInfo> getLines() {
        return lines;
    }

    public String printTotal() {
        return Formats.CURRENCY.formatValue(getSubTotal() * (1 + taxRate));
    }

    private double getSubTotal() {
        double sum = 0.0;
        for (RepairTicketLineInfo line : lines) {
            sum += line.getPrice();
        }
        return sum;
    }
}
