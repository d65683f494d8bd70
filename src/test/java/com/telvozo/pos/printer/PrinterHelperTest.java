/*
 * Drives each PrinterHelper print method against a PrinterPort on the local address and checks the
 * text that arrives. setUp sets the register printer and the shop details in AppLocal's static
 * fields before each test, and tearDown closes the port. The fixtures build an order, a day's
 * payments and a repair order with known figures. The two assertion helpers search the received
 * text either for plain substrings or for parts in order with spaces between them.
 */
package com.telvozo.pos.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.panels.PaymentsModel;
import com.telvozo.pos.ticket.AddressInfo;
import com.telvozo.pos.ticket.CaisseInfo;
import com.telvozo.pos.ticket.CarteOrder;
import com.telvozo.pos.ticket.CustomerInfo;
import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.LivreurInfo;
import com.telvozo.pos.ticket.PrinterInfo;
import com.telvozo.pos.ticket.ProductOrder;
import com.telvozo.pos.ticket.RepairTicketInfo;
import com.telvozo.pos.ticket.RepairTicketLineInfo;
import com.telvozo.pos.ticket.TaxLineInfo;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketLineInfo;
import com.telvozo.pos.ticket.UserCaisseInfo;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PrinterHelperTest {

    /**
     * Opened before each test and closed after it, so each test takes only what it sent itself.
     */
    private PrinterPort printer;
    private PrinterHelper helper;

    @Before
    public void setUp() throws Exception {
        printer = new PrinterPort();
        AppLocal.printerCaisse = new PrinterInfo(1, "Caisse", "TM-T20", "127.0.0.1", "Réseau", 48, 1);
        AppLocal.nameRestaurant = "Chez Paul";
        AppLocal.addressRestaurant = "12 rue de la Paix";
        AppLocal.phoneRestaurant = "01 23 45 67 89";
        AppLocal.footer = "A bientôt";
        helper = new PrinterHelper();
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
    }

    /** Burger and menu go to kitchen printer 1 at 10%, Coca to printer 2 at 20%: 37,50 € before tax. */
    private static TicketInfo order() {
        // 2 × 10.00 = 20.00 before tax at 10%, with one ingredient removed and one supplement
        // added, for kitchen printer 1.
        TicketLineInfo burger = new TicketLineInfo("Burger", 2, 10.0, 0.10, 1, false, List.of(),
                List.of(new ItemOrderInfo("oignons")), List.of(new ItemOrderInfo("fromage")));
        // A menu line with one section holding one product, itself with a removed ingredient and
        // an added option; 15.00 at 10%.
        TicketLineInfo menu = new TicketLineInfo("Menu midi", 1, 15.0, 0.10, 1, true,
                List.of(new CarteOrder("Plat", List.of(new ProductOrder("Steak", List.of("sauce"), List.of("frites"))))),
                List.of(), List.of());
        // 2.50 at 20% for printer 2; the order's subtotal is 20.00 + 15.00 + 2.50 = 37.50.
        TicketLineInfo coca = new TicketLineInfo("Coca", 1, 2.5, 0.20, 2, false, List.of(), List.of(), List.of());
        return new TicketInfo("sur place", 7, new CustomerInfo("Jean Dupont", "06 11 22 33 44"), "Carte",
                List.of(burger, menu, coca));
    }

    private static PaymentsModel payments() {
        // Products 4 × 10.00 + 2 × 2.50 = 45.00, taxes 5.00, payments 50.00, three orders, and one
        // user with 50.00 of sales.
        return new PaymentsModel(
                List.of(new PaymentsModel.ProductSalesLine("Burger", 4, 10.0), new PaymentsModel.ProductSalesLine("Coca", 2, 2.5)),
                List.of(new PaymentsModel.CategorySalesLine("Plats", 4, 40.0), new PaymentsModel.CategorySalesLine("Boissons", 2, 5.0)),
                List.of(new TaxLineInfo("10%", 4.0), new TaxLineInfo("20%", 1.0)),
                List.of(new PaymentsModel.PaymentsLine("Espèces", 20.0), new PaymentsModel.PaymentsLine("Carte", 30.0)),
                3, List.of(new UserCaisseInfo("Marie", 50.0)));
    }

    private static RepairTicketInfo repair() {
        // Lines of 100.00 and 50.00 at 20% tax, so 150.00 before tax and 180.00 with it.
        return new RepairTicketInfo(41, new CustomerInfo("Jean Dupont", "06 11 22 33 44"),
                List.of(new RepairTicketLineInfo("iPhone 12", "Ecran", 100.0), new RepairTicketLineInfo("iPhone 12", "Batterie", 50.0)),
                0.20);
    }

    /** A line holding the parts in this order, with spaces between them. */
    private static void assertLine(String ticket, String... parts) {
        // Parts are quoted so their characters match literally, and joined with ' +': they must
        // appear in order, separated only by one or more spaces, not by a line break or other
        // text.
        String line = Pattern.quote(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            line += " +" + Pattern.quote(parts[i]);
        }
        assertTrue(String.join(" ... ", parts) + " in " + ticket, Pattern.compile(line).matcher(ticket).find());
    }

    /**
     * Each text only has to appear somewhere, in any order.
     */
    private static void assertHolds(String ticket, String... texts) {
        for (String text : texts) {
            assertTrue(text + " in " + ticket, ticket.contains(text));
        }
    }

    @Test
    public void kitchenTicketHoldsOnlyThePrintersProducts() throws Exception {
        List<PrinterInfo> kitchens = List.of(new PrinterInfo(1, "Cuisine", "TM-T20", "127.0.0.1", "Réseau", 40, 1),
                new PrinterInfo(2, "Bar", "TM-T20", "127.0.0.1", "Réseau", 40, 1));
        // Lines are split by their printer ID, one ticket per kitchen printer, and the two tickets
        // may arrive in either order.
        helper.printKitchenTickets(12, "sur place", kitchens, order().getLines());

        List<String> tickets = printer.take(2);
        // The header tells the tickets apart; the reference comparison on the next line works
        // because both strings come from the same list.
        String kitchen = tickets.get(0).contains("Ticket 1/2") ? tickets.get(0) : tickets.get(1);
        String bar = kitchen == tickets.get(0) ? tickets.get(1) : tickets.get(0);
        assertLine(kitchen, "Ticket 1/2", "sur place");
        // Removed ingredients print as Sans and supplements as Avec, one space deeper than their
        // line; the menu's section goes one space deeper than the menu line and its product one
        // deeper again.
        assertHolds(kitchen, "Commande 12", " 2* Burger", "  *Sans oignons", "  *Avec fromage", " Menu midi", "  Plat",
                "   Steak", "   *Sans sauce", "   *Avec frites");
        assertFalse(kitchen.contains("Coca"));
        assertHolds(bar, "Ticket 2/2", " Coca");
        assertFalse(bar.contains("Burger"));
    }

    @Test
    public void receiptHasTheShopLinesTaxesAndTotalThenOpensTheDrawer() throws Exception {
        // take(2) below waits for two sends, the receipt and the drawer opening the test name
        // refers to.
        helper.printCaisseTickets(12, order(), null);

        String receipt = PrinterPort.textBesideDrawerKick(printer.take(2));
        // ESC @ resets the printer and ESC t selects a character code table before any text is
        // sent.
        assertTrue(receipt.startsWith("\u001B@\u001Bt\u0010"));
        assertHolds(receipt, "Chez Paul", "12 rue \n", "de la Paix \n", "01 23 45 67 89", "Table N° 7", "SUR PLACE", "A bientôt");
        // Unit price with tax 10.00 × 1.10 = 11.00, line total 2 × 11.00 = 22.00.
        assertLine(receipt, "2", "Burger", "11,00 €", "22,00 €");
        assertLine(receipt, "1", "Coca", "3,00 €", "3,00 €");
        // Tax by rate: the 10% base 20.00 + 15.00 = 35.00 gives 3.50, the 20% base 2.50 gives
        // 0.50; 37.50 + 4.00 = 41.50.
        assertHolds(receipt, "Total HT: 37,50 €", "TVA  10%: 3,50 €", "TVA  20%: 0,50 €", "NET A PAYER: 41,50 €");
    }

    @Test
    public void deliveryTicketHasTheCustomerAddressAndCourier() throws Exception {
        helper.printLivraisonTickets(12, order(),
                new AddressInfo("3 avenue Foch", "1234A", "Dupont", "B", "2", "3", "32", "ACME"), new LivreurInfo("Karim"), null);

        // The delivery ticket is a single send, with no drawer opening.
        String delivery = printer.take(1).get(0);
        assertHolds(delivery, "Nom du client: Jean Dupont", "Numéro du client: 06 11 22 33 44", "3 avenue Foch",
                "Code d'entrée:1234A", "Bâtiment:B", "Société:ACME", "Mode de paiement: Carte", "Nom du livreur: Karim");
        // The quantity appears here as the raw double 2.0.
        assertLine(delivery, " 2.0* Burger", "22,00 €");
        // A single tax line for all rates: 3.50 + 0.50 = 4.00.
        assertLine(delivery, "TVA", "4,00 €");
        assertHolds(delivery, "NET A PAYER: 41,50 €");
    }

    @Test
    public void dayReportListsProductsOnlyWithDetail() throws Exception {
        // With detail on, product lines are listed; the call below turns them off.
        helper.printZDay(payments(), null, true);
        String detailed = printer.take(1).get(0);
        assertLine(detailed, "4", "Burger", "10,00 €", "40,00 €");
        assertLine(detailed, "4", "Plats", "40,00 €");
        assertLine(detailed, "Espèces", "20,00 €");
        assertLine(detailed, "Commandes", "3");
        assertLine(detailed, "Payments", "2");
        // Total HT 45,00 € matches the 45,00 € of product sales, and the net 50,00 € adds the 5,00
        // € of tax.
        assertLine(detailed, "Total HT", "45,00 €");
        assertLine(detailed, "Total NET", "50,00 €");

        helper.printZDay(payments(), null, false);
        String plain = printer.take(1).get(0);
        // Without detail no product appears, but the totals still do.
        assertFalse(plain.contains("Burger"));
        assertLine(plain, "Total NET", "50,00 €");
    }

    @Test
    public void monthReportNamesTheMonth() throws Exception {
        // The month text is printed as given after the report heading.
        helper.printZMonth(payments(), "décembre 2026", null, true);

        String report = printer.take(1).get(0);
        assertHolds(report, "Rapport du MOIS", "Mois du décembre 2026");
        // 2 × 2.50 = 5.00.
        assertLine(report, "2", "Coca", "2,50 €", "5,00 €");
        assertLine(report, "Total", "5,00 €");
    }

    @Test
    public void closingSummaryHasTheSessionFigures() throws Exception {
        // Calendar months count from 0, so 11 is the twelfth; opening and closing fall on the same
        // day, twelve and a half hours apart.
        Date open = new GregorianCalendar(2026, 11, 18, 8, 0).getTime();
        Date close = new GregorianCalendar(2026, 11, 18, 20, 30).getTime();
        // The cash box holds the opening user and time, the closing user and time, and the cash
        // fund.
        helper.printSummary(payments(), new CaisseInfo(new UserCaisseInfo("Marie", 50.0), open,
                new UserCaisseInfo("Paul", 0.0), close, 150.0));

        String summary = printer.take(1).get(0);
        // The order count prints as the ticket number, and the cash fund prints as the raw double,
        // not in currency form.
        assertHolds(summary, "Fermeture de la caisse", "Numéro de ticket: 3", "Ouverte par Marie", "le 18/12/2026 - 08:00",
                "Fermée par Paul", "le 18/12/2026 - 20:30", "CA total: 50,00 €", "TVA à reverser: 5,00 €",
                "TVA 10% : 4,00 €", "Carte : 30,00 €", "Marie : 50,00 €", "Fond de caisse:150.0");
        // The cut command must be the last bytes sent.
        assertTrue(summary.endsWith(new String(PrinterCommand.CUT, PrinterPort.CHARSET)));
    }

    @Test
    public void repairTicketShowsTheTotalWithTaxThenOpensTheDrawer() throws Exception {
        helper.printRepairTickets(repair());

        // Like the receipt, the repair ticket comes with a drawer opening, so two sends are
        // awaited.
        String ticket = PrinterPort.textBesideDrawerKick(printer.take(2));
        // 150.00 × 1.20 = 180.00.
        assertHolds(ticket, "Jean Dupont", "COMMANDE 41", "Total A PAYER: 180,00 €");
        assertLine(ticket, "iPhone 12", "Ecran");
        assertLine(ticket, "Batterie", "50,00 €");
    }

    @Test
    public void repairByDateShowsTheDateAndTotalWithTaxThenOpensTheDrawer() throws Exception {
        // The repair date prints with hours and minutes.
        helper.printRepair(repair(), new GregorianCalendar(2026, 11, 18, 10, 30).getTime());

        String ticket = PrinterPort.textBesideDrawerKick(printer.take(2));
        assertHolds(ticket, "Client : Jean Dupont", "DATE réparation 18/12/2026 - 10:30", "Total A PAYER: 180,00 €");
        assertLine(ticket, "Ecran", "100,00 €");
    }

    @Test
    public void openCashDrawerSendsTheKickAlone() throws Exception {
        helper.openCashDrawer();

        // Only the reset and code table commands followed by the drawer kick, with no text.
        assertEquals("\u001B@\u001Bt\u0010" + PrinterPort.OPEN_DRAWER, printer.take(1).get(0));
    }

    @Test
    public void creditNoteShowsTheAmount() throws Exception {
        // 12.5 prints as 12,50 € through the currency format.
        helper.printAvoir(12.5);

        String avoir = printer.take(1).get(0);
        assertHolds(avoir, "Bienvenue", "AVOIR: 12,50 €", "Merci et à bientôt");
    }
}
