/*
 * Keeps the lists and order count it is given, without copying them, and computes each total again
 * on every print call by summing the lines and formatting the sum through Formats.CURRENCY. The
 * getters hand back those same lists, so a change made through them shows in later totals. With
 * all lists empty each total prints 0,00 €, while a null list fails on the first sum over it.
 */
package com.telvozo.pos.panels;

import com.telvozo.format.Formats;
import com.telvozo.pos.ticket.TaxLineInfo;
import com.telvozo.pos.ticket.UserCaisseInfo;

import java.util.List;

/**
 * The figures of a cash session: sales by product and by category (before tax), tax by rate,
 * payments, the number of orders and the users. Every total is computed from those lines.
 */
public class PaymentsModel {

    private final List<ProductSalesLine> productSalesLines;
    private final List<CategorySalesLine> categorySalesLines;
    private final List<TaxLineInfo> saleLines;
    private final List<PaymentsLine> paymentLines;
    /**
     * The order count comes from the caller; nothing here counts it from the lines.
     */
    private final int sales;
    private final List<UserCaisseInfo> m_users;

    /**
     * Stores each argument as it is, with no null check or copy.
     */
    public PaymentsModel(List<ProductSalesLine> productSalesLines, List<CategorySalesLine> categorySalesLines,
            List<TaxLineInfo> saleLines, List<PaymentsLine> paymentLines, int sales, List<UserCaisseInfo> m_users) {
        this.productSalesLines = productSalesLines;
        this.categorySalesLines = categorySalesLines;
        this.saleLines = saleLines;
        this.paymentLines = paymentLines;
        this.sales = sales;
        this.m_users = m_users;
    }

    public List<ProductSalesLine> getProductSalesLines() {
        return productSalesLines;
    }

    public List<CategorySalesLine> getCategorySalesLines() {
        return categorySalesLines;
    }

    public List<TaxLineInfo> getSaleLines() {
        return saleLines;
    }

    public List<PaymentsLine> getPaymentLines() {
        return paymentLines;
    }

    public List<UserCaisseInfo> getM_users() {
        return m_users;
    }

    /**
     * Same value as printSalesBase: units times net price, summed over the product lines.
     */
    public String printProductTotalPrice() {
        return Formats.CURRENCY.formatValue(getSalesBase());
    }

    /**
     * Summed from the category lines on their own, so it matches the product total only when the
     * caller's lines agree.
     */
    public String printCategorySalesTotal() {
        double sum = 0.0;
        for (CategorySalesLine line : categorySalesLines) {
            sum += line.sum;
        }
        return Formats.CURRENCY.formatValue(sum);
    }

    public String printTaxTotal() {
        return Formats.CURRENCY.formatValue(getTaxTotal());
    }

    public String printPaymentsTotal() {
        double sum = 0.0;
        for (PaymentsLine line : paymentLines) {
            sum += line.value;
        }
        return Formats.CURRENCY.formatValue(sum);
    }

    /** The number of orders. */
    public String printSales() {
        return String.valueOf(sales);
    }

    /** The number of payments. */
    public String printPayments() {
        // Counts payment lines, not their value: lines of 18,00 € and 4,50 € give 2.
        return String.valueOf(paymentLines.size());
    }

    /** The sales before tax. */
    public String printSalesBase() {
        return Formats.CURRENCY.formatValue(getSalesBase());
    }

    /** The sales with tax. */
    public String printSalesTotal() {
        return Formats.CURRENCY.formatValue(getSalesBase() + getTaxTotal());
    }

    private double getSalesBase() {
        double sum = 0.0;
        for (ProductSalesLine line : productSalesLines) {
            // Each line adds units × priceNet, so 1.5 units at 4.0 add 6.0.
            sum += line.units * line.priceNet;
        }
        return sum;
    }

    private double getTaxTotal() {
        double sum = 0.0;
        for (TaxLineInfo line : saleLines) {
            // Each line's getAmount is taken as its tax, whatever its rate.
            sum += line.getAmount();
        }
        return sum;
    }

    /**
     * The units of a product sold and its unit price before tax.
     */
    public static class ProductSalesLine {

        private final String name;
        private final double units;
        private final double priceNet;

        public ProductSalesLine(String name, double units, double priceNet) {
            this.name = name;
            this.units = units;
            this.priceNet = priceNet;
        }

        public String printProductName() {
            // A null name prints as empty text rather than "null".
            return name == null ? "" : name;
        }

        public String printProductUnits() {
            // Formats.DOUBLE drops zero decimals: 2.0 prints 2 and 1.5 prints 1,5.
            return Formats.DOUBLE.formatValue(units);
        }

        public String printProductPriceNet() {
            return Formats.CURRENCY.formatValue(priceNet);
        }

        public String printProductSubValue() {
            // The line's subtotal before tax, the same product that getSalesBase adds: 2 units at
            // 10.0 print 20,00 €.
            return Formats.CURRENCY.formatValue(units * priceNet);
        }
    }

    /**
     * The units sold in a category and their sum before tax.
     */
    public static class CategorySalesLine {

        private final String name;
        private final double units;
        private final double sum;

        public CategorySalesLine(String name, double units, double sum) {
            this.name = name;
            this.units = units;
            this.sum = sum;
        }

        public String printCategoryName() {
            return name == null ? "" : name;
        }

        public String printCategoryUnits() {
            return Formats.DOUBLE.formatValue(units);
        }

        /**
         * Unlike printCategoryUnits, returns the unformatted count for arithmetic.
         */
        public double getCategoryUnits() {
            return units;
        }

        public String printCategorySum() {
            return Formats.CURRENCY.formatValue(sum);
        }
    }

    /**
     * A payment: its type (espèces, carte...) and its value.
     */
    public static class PaymentsLine {

        private final String type;
        private final double value;

        public PaymentsLine(String type, double value) {
            this.type = type;
            this.value = value;
        }

        public String printType() {
            return type == null ? "" : type;
        }

        public String printValue() {
            // Values print with two decimals and a comma: 4.5 gives 4,50 €.
            return Formats.CURRENCY.formatValue(value);
        }
    }
}
