package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An order: its type ("sur place", "à emporter"...), its table (-1 when none), the customer and
 * payment mode of a delivery, and its lines. Every total is computed from the lines.
 */
public class TicketInfo {

    private final String type;
    private final int number_table;
    private final CustomerInfo customer;
    private final String modePayment;
    private final List<TicketLineInfo> lines;

    public TicketInfo(String type, int number_table, CustomerInfo customer, String modePayment, List<TicketLineInfo> lines) {
        this.type = type;
        this.number_table = number_table;
        this.customer = customer;
        this.modePayment = modePayment;
        this.lines = lines;
    }

    public String getType() {
        return type;
    }

    public int getNumber_table() {
        return number_table;
    }

    public CustomerInfo getCustomer() {
        return customer;
    }

    public String getModePayment() {
        return modePayment;
    }

    public List<TicketLineInfo> getLines() {
        return lines;
    }

    /**
     * One tax line a rate of the order's lines, in the order the rates first appear.
     */
    public List<TaxLineInfo> getTaxes() {
        Map<Double, Double> bases = new LinkedHashMap<>();
        for (TicketLineInfo line : lines) {
            bases.merge(line.getTaxRate(), line.getSubValue(), Double::sum);
        }
        List<TaxLineInfo> taxes = new ArrayList<>();
        for (Map.Entry<Double, Double> base : bases.entrySet()) {
            taxes.add(new TaxLineInfo(Formats.PERCENT.formatValue(base.getKey()), base.getValue() * base.getKey()));
        }
        return taxes;
    }

    public String printSubTotal() {
        return Formats.CURRENCY.formatValue(getSubTotal());
    }

    public String printTax() {
        return Formats.CURRENCY.formatValue(getTax());
    }

    public String printTotal() {
        return Formats.CURRENCY.formatValue(getSubTotal() + getTax());
    }

    private double getSubTotal() {
        double sum = 0.0;
        for (TicketLineInfo line : lines) {
            sum += line.getSubValue();
        }
        return sum;
    }

    private double getTax() {
        double sum = 0.0;
        for (TaxLineInfo tax : getTaxes()) {
            sum += tax.getAmount();
        }
        return sum;
    }
}
