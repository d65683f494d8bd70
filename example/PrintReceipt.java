/*
 * The README's example. It plays the part of the sales screen, which this program does not hold:
 * it loads the shop details from the settings file, takes the network printer at 127.0.0.1 as the
 * cash printer and prints the receipt of a two-line order, then the cash drawer kick.
 *
 * Run: java -cp target/pro_dgfixe.jar example/PrintReceipt.java
 */
import com.telvozo.pos.forms.AppConfig;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.printer.PrinterHelper;
import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.PrinterInfo;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketLineInfo;

import java.io.File;
import java.util.List;

public class PrintReceipt {

    public static void main(String[] args) throws Exception {
        AppConfig config = new AppConfig(new File(System.getProperty("user.home"), AppLocal.APP_ID + ".properties"));
        config.load();
        AppLocal.nameRestaurant = config.getProperty("name.restaurant");
        AppLocal.addressRestaurant = config.getProperty("address.restaurant");
        AppLocal.phoneRestaurant = config.getProperty("phone.restaurant");
        AppLocal.footer = config.getProperty("footer.restaurant");
        AppLocal.printerCaisse = new PrinterInfo(1, "Caisse", "Imprimante caisse", "127.0.0.1", "Réseau", 48, 1);

        TicketInfo order = new TicketInfo("sur place", -1, null, null, List.of(
                new TicketLineInfo("Burger maison", 2, 10.0, 0.10, 1, false, List.of(), List.of(new ItemOrderInfo("oignons")), List.of()),
                new TicketLineInfo("Coca", 1, 2.5, 0.20, 1, false, List.of(), List.of(), List.of())));
        new PrinterHelper().printCaisseTickets(1, order, null);

        // The sends run in background workers: leave them time before the program ends.
        Thread.sleep(2000);
        System.exit(0);
    }
}
