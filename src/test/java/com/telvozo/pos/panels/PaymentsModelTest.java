/*
 * Checks that the payments model's printed totals are the sums of its lines, formatted as French
 * currency with a decimal comma and a euro sign.
 */
package com.telvozo.pos.panels;

import static org.junit.Assert.assertEquals;

import com.telvozo.pos.ticket.TaxLineInfo;

import java.util.List;

import org.junit.Test;

public class PaymentsModelTest {

    @Test
    public void totalsAreTheSumsOfTheLines() {
        PaymentsModel payments = new PaymentsModel(
                List.of(new PaymentsModel.ProductSalesLine("Burger", 3, 10.0), new PaymentsModel.ProductSalesLine("Coca", 4, 2.5)),
                List.of(new PaymentsModel.CategorySalesLine("Plats", 3, 30.0), new PaymentsModel.CategorySalesLine("Boissons", 4, 10.0)),
                List.of(new TaxLineInfo("10%", 3.0), new TaxLineInfo("20%", 2.0)),
                List.of(new PaymentsModel.PaymentsLine("Espèces", 15.0), new PaymentsModel.PaymentsLine("Carte", 30.0)),
                5, List.of());

        assertEquals("40,00 €", payments.printProductTotalPrice());
        assertEquals("40,00 €", payments.printCategorySalesTotal());
        assertEquals("5,00 €", payments.printTaxTotal());
        assertEquals("45,00 €", payments.printPaymentsTotal());
        // The sales count is the 5 passed in, while the payments count is the number of payment
        // lines, 2.
        assertEquals("5", payments.printSales());
        assertEquals("2", payments.printPayments());
        // The base is the 40,00 € of sales before tax; the total 45,00 € is that base plus the
        // 5,00 € of tax.
        assertEquals("40,00 €", payments.printSalesBase());
        assertEquals("45,00 €", payments.printSalesTotal());
    }
}
