package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

import java.util.List;

/**
 * A line of an order: a product, or a menu with its sections, and the kitchen printer it goes to.
 * The price is the unit price before tax, the tax rate a fraction (0.1 for 10%).
 */
public class TicketLineInfo {

    private final String name;
    private final double multiply;
    private final double price;
    private final double taxRate;
    private final int printerID;
    private final boolean menu;
    private final List<CarteOrder> supplementsMenu;
    private final List<ItemOrderInfo> listIngredients;
    private final List<ItemOrderInfo> listSupplements;

    public TicketLineInfo(String name, double multiply, double price, double taxRate, int printerID, boolean menu,
            List<CarteOrder> supplementsMenu, List<ItemOrderInfo> listIngredients, List<ItemOrderInfo> listSupplements) {
        this.name = name;
        this.multiply = multiply;
        this.price = price;
        this.taxRate = taxRate;
        this.printerID = printerID;
        this.menu = menu;
        this.supplementsMenu = supplementsMenu;
        this.listIngredients = listIngredients;
        this.listSupplements = listSupplements;
    }

    public String getName() {
        return name;
    }

    public String printName() {
        return name == null ? "" : name;
    }

    public double getMultiply() {
        return multiply;
    }

    public String printMultiply() {
        return Formats.DOUBLE.formatValue(multiply);
    }

    /** The unit price with tax. */
    public String printPriceTax() {
        return Formats.CURRENCY.formatValue(price * (1 + taxRate));
    }

    /** The line total with tax. */
    public String printValue() {
        return Formats.CURRENCY.formatValue(getSubValue() * (1 + taxRate));
    }

    public int getPrinterID() {
        return printerID;
    }

    public boolean isMenu() {
        return menu;
    }

    public List<CarteOrder> getSupplementsMenu() {
        return supplementsMenu;
    }

    public List<ItemOrderInfo> getListIngredients() {
        return listIngredients;
    }

    public List<ItemOrderInfo> getListSupplements() {
        return listSupplements;
    }

    /** The line total before tax. */
    double getSubValue() {
        return multiply * price;
    }

    double getTaxRate() {
        return taxRate;
    }
}
