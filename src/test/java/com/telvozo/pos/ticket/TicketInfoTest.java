/*
 * Builds a three-line order over two tax rates and checks subtotal, tax lines, tax sum and total
 * as euro strings with a comma decimal.
 */
package com.telvozo.pos.ticket;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class TicketInfoTest {

    private static TicketLineInfo line(double multiply, double price, double taxRate) {
        return new TicketLineInfo("article", multiply, price, taxRate, 1, false, List.of(), List.of(), List.of());
    }

    @Test
    public void taxesAreOneLineARateAndTheTotalIsSubtotalPlusTax() {
        // 2×10.00 + 1×5.00 + 3×1.50 gives 29.50; 10% of 24.50 is 2.45 and 20% of 5.00 is 1.00, so
        // the tax is 3.45 and the total 32.95.
        TicketInfo order = new TicketInfo("sur place", -1, null, null,
                List.of(line(2, 10.0, 0.10), line(1, 5.0, 0.20), line(3, 1.5, 0.10)));

        assertEquals("29,50 €", order.printSubTotal());
        List<TaxLineInfo> taxes = order.getTaxes();
        assertEquals(2, taxes.size());
        assertEquals("10%", taxes.get(0).getName());
        assertEquals("2,45 €", taxes.get(0).printAmount());
        assertEquals("20%", taxes.get(1).getName());
        assertEquals("1,00 €", taxes.get(1).printAmount());
        assertEquals("3,45 €", order.printTax());
        assertEquals("32,95 €", order.printTotal());
        // 3×1.50 plus its 10% tax gives 4.95.
        assertEquals("4,95 €", order.getLines().get(2).printValue());
    }
}
