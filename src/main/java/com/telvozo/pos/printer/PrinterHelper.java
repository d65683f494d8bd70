/*
 * Builds receipt-printer tickets for a point of sale and sends them to the printers. It covers
 * kitchen tickets split by printer, customer receipts, delivery slips, daily and monthly Z
 * reports, the register-closing summary, repair tickets, credit notes (avoir) and cash-drawer
 * opening. Each print method first writes the shared static TICKET_WIDTH and AVAILABLE_WIDTH. It
 * then lays out either a line-based Ticket2 or a Ticket assembled from PrinterCommand parts,
 * padding columns with spaces computed from those widths, and hands the result to printTicket,
 * which picks USB, network or serial mode from the printer's type string and executes an
 * ActionPrint. The constructor fills the static configuration, so an instance must exist before
 * the static helpers read those values, and every helper sees the widths written by the latest
 * print call.
 */
package com.telvozo.pos.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvozo.format.Formats;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;
import com.telvozo.pos.panels.PaymentsModel;
import com.telvozo.pos.ticket.AddressInfo;
import com.telvozo.pos.ticket.CaisseInfo;
import com.telvozo.pos.ticket.CarteOrder;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;

/**
 * Nearly all state is static and shared by every instance; the one instance field, printerCaisse,
 * fixes which register printer this helper uses. Because each print method rewrites TICKET_WIDTH
 * and AVAILABLE_WIDTH before laying out its ticket, two layouts built at the same time on
 * different threads would read each other's widths.
 */
public class PrinterHelper {
    // Constants  
    private static final int ALIGN_LEFT = 0;
    /**
     * Alignment codes passed to Ticket2.align, Ticket2.addNewLine and
     * PrinterCommand.Builder.align: left is 0, centre 1, right 2. Several addNewLine calls below
     * pass a literal 3 together with a separate right-hand part; that value is not one of these
     * constants.
     */
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_RIGHT = 2;
    
    public static final int LOGO_WIDTH = 256;
    public static final int LOGO_HEIGHT = 256;
    
    /**
     * Shared formatters: "dd/MM/yyyy - HH:mm" gives stamps such as 05/03/2024 - 14:07, and
     * "dd/MM/yyyy" gives the date alone. SimpleDateFormat instances hold internal parsing state,
     * so these shared instances should be used from one thread at a time.
     */
    private static final SimpleDateFormat dateFormatterFull = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
    private static final SimpleDateFormat dateMonthFormatter = new SimpleDateFormat("MMMM yyyy");
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
    
    /**
     * The public configuration statics below are reassigned every time a PrinterHelper is
     * constructed, so a value set from elsewhere lasts only until the next constructor call.
     */
    public static String barIP;
    public static int numKitchenTickets;
    public static int numBarTickets;
    public static String barTicketHeader;
    public static String barTicketFooter;
    public static String avoirTicketFooter;
    public static boolean printLogo;
    public static String barConnexion;
    public static String defaultKitchenConnexion;
    public static String barUsbDevice;
    public static String defaultKitchenUsbDevice;
    /**
     * Derived widths: CUSTOMER_TICKET_WIDTH copies the register printer's column count, and the
     * dash and star rules are built to that same length in the constructor.
     */
    public static int CUSTOMER_TICKET_WIDTH;
    public static int KITCHEN_TICKET_WIDTH;
    public static int AVAILABLE_CUSTOMER_WIDTH;
    public static int MIN_TICKET_LINES;
    public static String LINE_OF_DASHES;
    public static String LINE_OF_STARS;
    public static boolean HAS_CASH_DRAWER;
    public static boolean PRINT_GIVE_BACK;
    public static boolean BOLDER_KITCHEN_TICKET;
    /**
     * Column count read by appendLine and the formatAlign helpers and used for every padding loop.
     * Kitchen tickets set it to each printer's width, delivery and Z reports set it to
     * KITCHEN_TICKET_WIDTH, and the other tickets set it to the register printer's width.
     */
    public static int TICKET_WIDTH;
    /**
     * Truncation limit read by formatMax. Delivery and Z reports raise it to 100, so on those
     * tickets only text longer than 100 characters is cut.
     */
    public static int AVAILABLE_WIDTH;
    private static boolean printDeliveryTicketAlsoInKitchen;
    public static boolean CASH_DRAWER_ON_OXHOO;
    public static boolean ADD_DESCRIPTION_ON_KICTHEN_TICKETS;
    public static boolean ADD_TOTAL_ON_KICTHEN_TICKETS;
    public static boolean SINGLE_ORDER_TYPE;
    private static boolean DONT_PRINT_NUM_ORDER_ON_KICTHEN_TICKETS;
    private static boolean PRINT_TABLE_ON_CUSTOMER_TICKET;
    private static boolean ADD_CANCELED_ORDERS_ON_Z_TICKET;
    private static boolean PRINT_PAYMENTS;
    private static boolean PRINT_ALL_INGREDIENTS;
    private static boolean PRINT_ALLO_RESTO_ALSO_IN_KITCHEN;
    private static boolean PRINT_CUSTOMER_NAME_ON_KITCHEN;
    public static int BAR_PRINTER_BAUDRATE;
    public static int KITCHEN_PRINTER_BAUDRATE;
    public static boolean DELIVERY_SERVICES;
    /**
     * Captured from AppLocal.printerCaisse when the instance is created, before the constructor
     * body runs. Later reassignments of AppLocal.printerCaisse are not seen by this helper.
     */
    PrinterInfo printerCaisse = AppLocal.printerCaisse;
    
    /**
     * Resets every static setting to fixed defaults. The first settings depend on printerCaisse,
     * so AppLocal.printerCaisse must be non-null when a helper is created; otherwise getWith()
     * throws a NullPointerException.
     */
    public PrinterHelper() {
        MIN_TICKET_LINES = 1;
        SINGLE_ORDER_TYPE = false;
        CUSTOMER_TICKET_WIDTH = printerCaisse.getWith();
        KITCHEN_TICKET_WIDTH = 40;
        // Leaves 17 columns for the amount part of a customer line; for example, a 48-column
        // printer gives 48 - 17 = 31 columns.
        AVAILABLE_CUSTOMER_WIDTH = CUSTOMER_TICKET_WIDTH - 17;
        // A new char array is filled with '\0', so replacing "\0" yields exactly
        // CUSTOMER_TICKET_WIDTH copies of the character: 48 dashes for a 48-column printer.
        LINE_OF_DASHES = new String(new char[CUSTOMER_TICKET_WIDTH]).replace("\0", "-");
        LINE_OF_STARS = new String(new char[CUSTOMER_TICKET_WIDTH]).replace("\0", "#");
            barIP = "192.168.1.120";
            numKitchenTickets = 1;
            numBarTickets = 1;
            barTicketHeader = "Bienvenue\n\n";
            barTicketFooter = "Merci et à bientôt";
            avoirTicketFooter = "Merci et à bientôt";
            printLogo = false;
            // Called only after the header and footer fields are assigned, so Ticket2 receives
            // these values rather than the previous ones.
            Ticket2.init(barTicketHeader, barTicketFooter);
            BOLDER_KITCHEN_TICKET = false;
            HAS_CASH_DRAWER = true;
            PRINT_GIVE_BACK = false;
        barConnexion = "reseau";
        defaultKitchenConnexion = "reseau";
            barUsbDevice = "";
            defaultKitchenUsbDevice = "";
        // In USB mode the bar printer address field is reused to hold the USB device name.
        if (barConnexion.equals("USB")) {
            barIP = barUsbDevice;
        }
        // The delivery-in-kitchen flag is only ever assigned in this branch; otherwise it keeps
        // its default value of false.
        if (defaultKitchenConnexion.equals("USB")) {
            printDeliveryTicketAlsoInKitchen = false;
        }
        CASH_DRAWER_ON_OXHOO = true;
            ADD_DESCRIPTION_ON_KICTHEN_TICKETS = false;
            ADD_TOTAL_ON_KICTHEN_TICKETS = false;
            DONT_PRINT_NUM_ORDER_ON_KICTHEN_TICKETS = false;
            PRINT_TABLE_ON_CUSTOMER_TICKET = false;
            ADD_CANCELED_ORDERS_ON_Z_TICKET = false;
            PRINT_PAYMENTS = true;
            PRINT_ALL_INGREDIENTS = true;
            PRINT_ALLO_RESTO_ALSO_IN_KITCHEN = false;
            PRINT_CUSTOMER_NAME_ON_KITCHEN = false;
            BAR_PRINTER_BAUDRATE = 1;
            KITCHEN_PRINTER_BAUDRATE = 1;
        DELIVERY_SERVICES = false;
    }
    
    /**
     * Print one kitchen ticket per printer, each with the products linked to that printer.
     * @param orderId the number of the order
     * @param orderType the type of the order
     * @param printers the printers linked to these products
     * @param products the ticket lines of the order
     */
    public void printKitchenTickets(int orderId, String orderType, List<PrinterInfo> printers, List<TicketLineInfo> products) {
        // numPrinters is the N of the "Ticket n/N" header, and nticket advances once per printer.
        // Every printer in the list therefore gets a ticket, even one that matches no product: it
        // carries only the header and the date.
        int numPrinters = printers.size();
        int nticket = 1;

        for(PrinterInfo printer: printers){
            // Set per printer before any formatMax or padding call, so each ticket is truncated
            // and padded to its own printer's width.
            TICKET_WIDTH = printer.getWith();
            AVAILABLE_WIDTH = printer.getWith();

            Ticket2 ticket = new Ticket2(printer.getWith(), printer.getWith());
                // Print ticket details.
                ticket.setTextSize(1,2);
                // The left part reads for example "Ticket 2/3" and the order type goes in the
                // right part. nticket++ uses the value first and then increments it, so the first
                // printer is numbered 1.
                ticket.addNewLine(3, String.format("Ticket %d/%d",
                        nticket++, numPrinters), new Object[]{orderType});
                
                ticket.setTextSize(2,2);
                ticket.addNewLine("Commande " + orderId);
                
                ticket.blankLine(2);
            
            for (TicketLineInfo product: products){
                // Find your product printer.
                if(product.getPrinterID() == printer.getId()){
                    ticket.setTextSize(1, 2);
                    ticket.setReversedText(true);
                    String itemName = "";
                    // A quantity of 1 prints just the name; otherwise the quantity and an asterisk
                    // come first, e.g. " 3* Burger". The result is cut to AVAILABLE_WIDTH.
                    if(product.getMultiply() == 1) {
                        itemName = formatMax(" " + product.printName());
                    } else {
                        itemName = formatMax(" " +product.printMultiply() + "* " + product.printName());
                    }
                    
                    ticket.align(ALIGN_LEFT,itemName);
                    
                    // Pads the item row with spaces to exactly TICKET_WIDTH. For example, a
                    // 12-character name on a 32-column printer gets 20 spaces. Reversed text is
                    // switched off only after the pad, so the padding is printed in the same
                    // style.
                    if(itemName.length() < TICKET_WIDTH) {
                        int numSpace = TICKET_WIDTH - itemName.length();
                        
                        for(int j = 0; j < numSpace; j++) {
                            ticket.append(" ");
                        }
                    }
                    
                    ticket.blankLine(1);
                    ticket.setReversedText(false);
                    
                    // If product is a menu then print section, products and its ingredients.
                    if(product.isMenu()){
                        for(CarteOrder carte: product.getSupplementsMenu()) {
                            itemName = "  " + carte.getName();
                            itemName = formatMax(itemName);
                            
                            ticket.align(ALIGN_LEFT,itemName);

                            if(itemName.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - itemName.length();

                                for(int j = 0; j < numSpace; j++) {
                                    ticket.append(" ");
                                }
                            }
                            
                            ticket.blankLine(1);
                            
                            for(ProductOrder productPlat: carte.getListProducts()) {                    
                                itemName = "   " + productPlat.getName();
                                itemName = formatMax(itemName);
                                
                                ticket.align(ALIGN_LEFT,itemName);
                                
                                if(itemName.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - itemName.length();

                                    for(int j = 0; j < numSpace; j++) {
                                        ticket.append(" ");
                                    }
                                }
                                
                                ticket.blankLine(1);
                                
                                for(String ingredient : productPlat.getListIngredient()) {
                                    itemName = "   " + "*Sans " + ingredient;
                                    itemName = formatMax(itemName);
                                    
                                    ticket.align(ALIGN_LEFT,itemName);

                                    if(itemName.length() < TICKET_WIDTH) {
                                        int numSpace = TICKET_WIDTH - itemName.length();

                                        for(int j = 0; j < numSpace; j++) {
                                            ticket.append(" ");
                                        }
                                    }
                                    ticket.blankLine(1);
                                }

                                for(String option : productPlat.getListOptions()) {
                                    itemName = "   " + "*Avec " + option;
                                    itemName = formatMax(itemName);
                                    
                                    ticket.align(ALIGN_LEFT,itemName);
                                    
                                    if(itemName.length() < TICKET_WIDTH) {
                                        int numSpace = TICKET_WIDTH - itemName.length();

                                        for(int j = 0; j < numSpace; j++) {
                                            ticket.append(" ");
                                        }
                                    }
                                    ticket.blankLine(1);
                                }
                            }
                        }
                    }
                    else {
                        // Non-menu lines list removed ingredients and then supplements, both
                        // indented two spaces, each padded to the full width like the item row.
                        for(ItemOrderInfo ingredient : product.getListIngredients()) {            
                            itemName = "  " + "*Sans " + ingredient.getNameSupplement();
                            itemName = formatMax(itemName);
                            
                            ticket.align(ALIGN_LEFT,itemName);
                            
                            if(itemName.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - itemName.length();
                                
                                for(int j = 0; j < numSpace; j++) {
                                    ticket.append(" ");
                                }
                            }
                            ticket.blankLine(1);
                        }

                        for(ItemOrderInfo supplement : product.getListSupplements()) {   
                            itemName = "  *Avec " + supplement.getNameSupplement();
                            itemName = formatMax(itemName);
                            
                            ticket.align(ALIGN_LEFT,itemName);
                            
                            if(itemName.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - itemName.length();

                                for(int j = 0; j < numSpace; j++) {
                                    ticket.append(" ");
                                }
                            }
                            ticket.blankLine(1);
                        }
                    }
                    ticket.blankLine(1);
                }
            }
            // Closes with the current date and time right-aligned between blank lines, then the
            // cut command.
            ticket.blankLine(4);
            ticket.setTextSize(1,2);
            ticket.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
            ticket.blankLine(4);
            ticket.cut();
            
            String orderIdCaptioned = "Commande n°" + orderId;
            
            // The ticket for this printer is dispatched inside the loop, so printers are handed
            // their tickets in list order. The caption "Commande n°<id>" serves as the error
            // title.
            printTicket(printer.getIp(),printer.getNamePrinter(), printer.getType(), ticket, orderIdCaptioned,
                    "L'impression du ticket cuisine a échoué.");
        }
    }
    
    /**
     * Print the customer ticket on the cash register printer, then open the cash drawer.
     * @param orderId the number of the order
     * @param order the order to print
     */
    public void printCaisseTickets(int orderId, TicketInfo order, String deviceName) {    
        // The padding loops below use the register printer's width, while the Ticket2 itself is
        // created with KITCHEN_TICKET_WIDTH (40). The two differ whenever the register printer is
        // not 40 columns wide.
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = TICKET_WIDTH;
        Ticket2 ticket = new Ticket2(KITCHEN_TICKET_WIDTH, KITCHEN_TICKET_WIDTH);

        // Each shop header line is printed only when its AppLocal value is non-null; the name uses
        // size (1,2), then size (1,1) is restored.
        if(AppLocal.nameRestaurant!=null){
            ticket.setTextSize(1,2);
            ticket.addNewLine(ALIGN_CENTER, AppLocal.nameRestaurant);
            ticket.setTextSize(1,1);
        }
        
         if(AppLocal.addressRestaurant!=null){
            // Splits the address into two lines at the middle word, each word followed by a space.
            // Four words "12 rue de Paris" give "12 rue " and "de Paris "; three words put one
            // word on the first line and two on the second.
            String tabString[] = AppLocal.addressRestaurant.split(" ");
            int longueur = tabString.length ;
            int halfLength = longueur/2;
            
            String s1 = "";
            for(int i=0;i<halfLength;i++) {
                s1 += tabString[i]+" ";
            }
            
            String s2 = "";
            for(int i=halfLength;i<longueur;i++) {
                s2 += tabString[i]+" ";
            }
            
            ticket.addNewLine(ALIGN_CENTER, s1);
            // s2 always holds at least the last word plus a space, even for an empty address, so
            // the second line is always printed when an address is set.
            if(s2.length() > 0)
                ticket.addNewLine(ALIGN_CENTER, s2);
        }
         
        if(AppLocal.phoneRestaurant!=null){
            ticket.addNewLine(ALIGN_CENTER, AppLocal.phoneRestaurant);
        }
        
        ticket.addLineOfDashes();
        // Order number on the left and the current date and time as the right part.
        ticket.addNewLine(3, "COMMANDE " + orderId, new Object[]{dateFormatterFull.format(new Date())});
        
        // Table number, if the order has one.
        if(order.getNumber_table()!=-1) {
            String itemName = "Table N° " + order.getNumber_table();
            ticket.align(ALIGN_LEFT,itemName);
                            
            // The table row is padded to TICKET_WIDTH like the kitchen rows; a table value of -1
            // skips the row entirely.
            if(itemName.length() < TICKET_WIDTH) {
                int numSpace = TICKET_WIDTH - itemName.length();

                for(int j = 0; j < numSpace; j++) {
                    ticket.append(" ");
                }
            }
            ticket.blankLine(1);
        }

        // The order type must be non-null, since toUpperCase() is called on it directly.
        ticket.addNewLine(order.getType().toUpperCase());
        
        ticket.addLineOfDashes();
        
        String labelName, labelQtt, labelPrice, labelTotal;
        labelName = "DESIGNATION";
        labelQtt = "QTE";
        labelPrice = "PRIX";
        labelTotal = "TOTAL";
        // Column shares of 10%, 45%, 20% and 20% are truncated to whole columns. A 48-column
        // printer gives 4, 21, 9 and 9, so 5 columns stay unused; labels longer than their share
        // are left unpadded.
        int sizelabelQtt = (int)(TICKET_WIDTH * 0.10);
        int sizelabelName = (int)(TICKET_WIDTH * 0.45);       
        int sizelabelPrice = (int)(TICKET_WIDTH * 0.20);
        int sizelabelTotal = (int)(TICKET_WIDTH * 0.20);
                
        if(labelName.length() < sizelabelName) {
            int numSpace = sizelabelName - labelName.length();

            for(int i = 0; i < numSpace; i++) {
                labelName += " ";
            }
        }
        
        if(labelQtt.length() < sizelabelQtt) {
            int numSpace = sizelabelQtt - labelQtt.length();

            for(int i = 0; i < numSpace; i++) {
                labelQtt += " ";
            }
        }
        
        if(labelPrice.length() < sizelabelPrice) {
            int numSpace = sizelabelPrice - labelPrice.length();

            for(int i = 0; i < numSpace; i++) {
                labelPrice += " ";
            }
        }
        
        if(labelTotal.length() < sizelabelTotal) {
            int numSpace = sizelabelTotal - labelTotal.length();

            for(int i = 0; i < numSpace; i++) {
                labelTotal += " ";
            }
        }
        
        // Quantity and designation form the left part, price and total the right part. With 48
        // columns the left part is "QTE " followed by "DESIGNATION" padded to 21.
        labelName = labelQtt + labelName;
        labelPrice = labelPrice + labelTotal;    
        
        ticket.addNewLine(3, labelName, new Object[]{labelPrice});
        ticket.setTextSize(1,1);
        
        // Each line's widths are recomputed from TICKET_WIDTH with the same shares as the header
        // so the columns line up.
        for (TicketLineInfo line: order.getLines()){
            String itemName = line.getName();
            String itemName2 = null;
            String itemQtt = line.printMultiply();
            String itemPrice = line.printPriceTax();
            String itemTotal = line.printValue();
         
            int sizeQtt = (int)(TICKET_WIDTH * 0.10);
            int sizeName = (int)(TICKET_WIDTH * 0.45);       
            int sizePrice = (int)(TICKET_WIDTH * 0.20);
            int sizeTotal = (int)(TICKET_WIDTH * 0.20);
                        
            // To split long item name
            if(itemName.length() < sizeName) {
                int numSpace = sizeName - itemName.length();

                for(int i = 0; i < numSpace; i++) {
                    itemName += " ";
                }
            } else if (itemName.length() > sizeName) {
                // A name longer than its column is split at the middle word. "Pizza quatre
                // fromages maison" becomes "Pizza quatre " and "fromages maison ". A single long
                // word gives an empty first half, so the whole word moves to the second line; a
                // name exactly as long as the column is kept unchanged.
                String[] tabString = itemName.split(" ");
                
                int longueur = tabString.length ;
                int halfLength = longueur/2;
            
                String s1 = "";
                for(int i=0;i<halfLength;i++) {
                    s1 += tabString[i]+" ";
                }
                String s2 = "";
                for(int i=halfLength;i<longueur;i++) {
                    s2 += tabString[i]+" ";
                }
                
                itemName = s1;
                itemName2 = s2;
            }
            
            // To fill column with space. Necessary to reach new line.
            if(itemQtt.length() < sizeQtt) {
                int numSpace = sizeQtt - itemQtt.length();

                for(int i = 0; i < numSpace; i++) {
                    itemQtt += " ";
                }
            }
            
            // To fill column with space. Necessary to reach new line.
            if(itemPrice.length() < sizePrice) {
                int numSpace = sizePrice - itemPrice.length();

                for(int i = 0; i < numSpace; i++) {
                    itemPrice += " ";
                }
            }
            
            // To fill column with space. Necessary to reach new line.
            if(itemTotal.length() < sizeTotal) {
                int numSpace = sizeTotal - itemTotal.length();

                for(int i = 0; i < numSpace; i++) {
                    itemTotal += " ";
                }
            }
            
            // The left part is quantity followed by name, and the right part is price followed by
            // total.
            itemName = itemQtt + itemName;
            itemPrice = itemPrice + itemTotal;
            
            ticket.addNewLine(3,itemName, new Object[]{itemPrice});
            
            // The second half of a split name is indented by sizeQtt spaces so it starts under the
            // designation column.
            if(itemName2 != null){
                String bloc = "";
                for(int i = 0; i < sizeQtt; i++) {
                    bloc += " ";
                }
                
                ticket.addNewLine(bloc+itemName2);
                ticket.blankLine(1);
            }
        
            // Menu and extras details follow the same layout as the kitchen ticket, printed under
            // the priced row.
            if(line.isMenu()){
                for(CarteOrder carte: line.getSupplementsMenu()) {
                    String itemName3 = "  " + carte.getName();
                    itemName3 = formatMax(itemName3);
                            
                    ticket.align(ALIGN_LEFT,itemName3);
                            
                    if(itemName3.length() < TICKET_WIDTH) {
                        int numSpace = TICKET_WIDTH - itemName3.length();
                                
                        for(int i = 0; i < numSpace; i++) {
                            ticket.append(" ");
                        }
                    }
                            
                    ticket.blankLine(1);
                            
                    for(ProductOrder product: carte.getListProducts()) {   
                        itemName3 = "   " + product.getName();
                        itemName3 = formatMax(itemName3);
                                
                        ticket.align(ALIGN_LEFT,itemName3);
                                
                        if(itemName3.length() < TICKET_WIDTH) {
                            int numSpace = TICKET_WIDTH - itemName3.length();
                                    
                            for(int i = 0; i < numSpace; i++) {
                                ticket.append(" ");
                            }
                        }
                                
                        ticket.blankLine(1);
                                
                        for(String ingredient : product.getListIngredient()) {
                            itemName3 = "   " + "*Sans " + ingredient;
                            itemName3 = formatMax(itemName3);
                                    
                            ticket.align(ALIGN_LEFT,itemName3);

                            if(itemName3.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - itemName3.length();
                                        
                                for(int i = 0; i < numSpace; i++) {
                                    ticket.append(" ");
                                }
                            }
                            ticket.blankLine(1);
                        }

                        for(String option : product.getListOptions()) {
                            itemName3 = "   " + "*Avec " + option;
                            itemName3 = formatMax(itemName3);
                                    
                            ticket.align(ALIGN_LEFT,itemName3);
                                    
                            if(itemName3.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - itemName3.length();
                                        
                                for(int i = 0; i < numSpace; i++) {
                                    ticket.append(" ");
                                }
                            }
                            ticket.blankLine(1);
                        }
                    } 
                }
            } else {
                for(ItemOrderInfo i : line.getListIngredients()) {      
                    String itemName3 = "  *Sans " + i.getNameSupplement();
                    itemName3 = formatMax(itemName3);
                            
                    ticket.align(ALIGN_LEFT,itemName3);
                            
                    if(itemName3.length() < TICKET_WIDTH) {
                        int numSpace = TICKET_WIDTH - itemName3.length();
                                
                        for(int b = 0; b < numSpace; b++) {
                            ticket.append(" ");
                        }
                    }
                    ticket.blankLine(1);
                }

                for(ItemOrderInfo i : line.getListSupplements()) {  
                    String itemName3 = "  *Avec " + i.getNameSupplement();
                    itemName3 = formatMax(itemName3);
                            
                    ticket.align(ALIGN_LEFT,itemName3);
                            
                    if(itemName3.length() < TICKET_WIDTH) {
                        int numSpace = TICKET_WIDTH - itemName3.length();
                                
                        for(int b = 0; b < numSpace; b++) {
                            ticket.append(" ");
                        }
                    }
                    ticket.blankLine(1);
                }
            }
        }
        
        ticket.addLineOfDashes();
        // Amount before tax, then one line per tax with its name prefixed by "TVA"; the format and
        // its arguments are passed to Ticket2 separately.
        ticket.addNewLine("Total HT: %s\n", new Object[]{order.printSubTotal()});
        for(TaxLineInfo tax: order.getTaxes()) {
            ticket.addNewLine("%s: %s\n", new Object[]{"TVA  "+tax.getName(), tax.printAmount()});
        }
        
        ticket.blankLine(2);
        ticket.setTextSize(2,2);
        // The amount due is printed at size (2,2), then size (1,1) is restored for the footer.
        ticket.addNewLine(ALIGN_RIGHT, "NET A PAYER: " + order.printTotal());
        ticket.setTextSize(1,1);
        ticket.blankLine(1);
        
        // Uses the configured footer when set, otherwise the default thank-you text.
        if(AppLocal.footer!=null) {
            ticket.align(ALIGN_CENTER, AppLocal.footer);
        } else {
            ticket.align(ALIGN_CENTER,"Merci et à bientôt");
        }
        
        ticket.blankLine(2);
        ticket.setTextSize(1,1);
        ticket.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
        ticket.blankLine(4);
        ticket.cut();
        
        // The same ticket is sent once per configured copy. A copy count of 0 sends nothing, but
        // the drawer below still opens.
        for(int i = 0 ; i < printerCaisse.getNumber() ; i++) {
            printTicket(printerCaisse.getIp(),printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, 
                "Commande n°" + orderId, "L'impression du ticket caisse a échoué.");
        }
        
        // The drawer is opened with a separate one-command Ticket on the same printer, dispatched
        // after all receipt copies.
        PrinterCommand drawerCommand = new PrinterCommand.Builder().openDrawer(true).build();
        Ticket drawerTicket = new Ticket.Builder()
                .add(drawerCommand)
                .build();
            
            printTicket(printerCaisse.getIp(),printerCaisse.getNamePrinter(), printerCaisse.getType(), drawerTicket, 
                "TIROIR CAISSE", "L'ouverture du tiroir caisse a échoué.");
    }
    
    /**
     * Prints a delivery slip on the register printer: shop header, customer and address details,
     * payment mode, courier, priced lines with extras, totals and a thank-you line. The customer,
     * address and courier must all be non-null, because each one is dereferenced.
     */
    public void printLivraisonTickets(int orderId, TicketInfo order, AddressInfo address, LivreurInfo livreur, String deviceName) {
        TICKET_WIDTH = KITCHEN_TICKET_WIDTH;
        AVAILABLE_WIDTH = TICKET_WIDTH;
        // The second assignment overrides the first, so formatMax truncates item names only beyond
        // 100 characters on this slip.
        AVAILABLE_WIDTH = 100;
        
        Ticket2 ticket = new Ticket2(KITCHEN_TICKET_WIDTH, KITCHEN_TICKET_WIDTH);
        
        String itemName = "";
                        
        if(AppLocal.nameRestaurant!=null){
            ticket.setTextSize(1,2);
            ticket.addNewLine(ALIGN_CENTER, AppLocal.nameRestaurant);
            ticket.setTextSize(1,1);
            ticket.blankLine(1);
        }
         if(AppLocal.addressRestaurant!=null){
           ticket.addNewLine(ALIGN_CENTER, AppLocal.addressRestaurant);
            ticket.blankLine(1);
        }
        if(AppLocal.phoneRestaurant!=null){
            ticket.addNewLine(ALIGN_CENTER, AppLocal.phoneRestaurant);
            ticket.blankLine(1);
        }
       // Address detail fields are concatenated as returned by their getters, so a null field
       // prints as "null".
       ticket.addNewLine(ALIGN_LEFT,  " Nom du client: " + order.getCustomer().printName());
        ticket.addNewLine(ALIGN_LEFT,  " Numéro du client: " + order.getCustomer().getPhone());
        ticket.addNewLine(ALIGN_LEFT, " Adresse de livraison:");
        ticket.addNewLine(ALIGN_LEFT, address.getAddress());
        ticket.addNewLine(ALIGN_LEFT, " Code d'entrée:" + address.getEntryCode());
        ticket.addNewLine(ALIGN_LEFT, " Interphone:" + address.getInterphone());
        ticket.addNewLine(ALIGN_LEFT, " Bâtiment:" + address.getBatiment());
        ticket.addNewLine(ALIGN_LEFT, " Escaliers:" + address.getEscalier());
        ticket.addNewLine(ALIGN_LEFT, " Etage:" + address.getEtage());
        ticket.addNewLine(ALIGN_LEFT, " Appartement:" + address.getAppartement());
        ticket.addNewLine(ALIGN_LEFT, " Société:" + address.getSociete());
        
        ticket.addLineOfDashes();
        ticket.addNewLine(ALIGN_LEFT,  " Mode de paiement: " + order.getModePayment());
        ticket.addNewLine(ALIGN_LEFT,  " Nom du livreur: " + livreur.getName());
        ticket.addLineOfDashes();
            
            ticket.addNewLine(3, "COMMANDE " + orderId, new Object[]{dateFormatterFull.format(new Date())});
            ticket.addNewLine(order.getType().toUpperCase());
            ticket.addLineOfDashes();
                for(TicketLineInfo line: order.getLines()) {
                    // Quantity 1 prints just the name; otherwise the raw multiply value is placed
                    // before the name, e.g. " 2* Tacos".
                    if(line.getMultiply() == 1) {
                        itemName = formatMax(" " + line.printName());
                    } else {
                        itemName = formatMax(" " + line.getMultiply() + "* " + line.printName());
                    }
                    
                    // Only the line value appears as the right part; unlike the customer ticket,
                    // there are no unit-price or quantity columns.
                    String itemPrice = line.printValue();
                    
                    ticket.addNewLine(3, itemName, new Object[]{itemPrice});
                    
                    if(line.isMenu()){
                        for(CarteOrder carte: line.getSupplementsMenu()) {
                            itemName = "  " + carte.getName();
                            itemName = formatMax(itemName);

                            ticket.align(ALIGN_LEFT,itemName);

                            if(itemName.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - itemName.length();

                                for(int j = 0; j < numSpace; j++) {
                                    ticket.append(" ");
                                }
                            }

                            ticket.blankLine(1);

                            for(ProductOrder product: carte.getListProducts()) {              
                                itemName = "   " + product.getName();
                                itemName = formatMax(itemName);

                                ticket.align(ALIGN_LEFT,itemName);

                                if(itemName.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - itemName.length();

                                    for(int j = 0; j < numSpace; j++) {
                                        ticket.append(" ");
                                    }
                                }

                                ticket.blankLine(1);

                                for(String ingredient : product.getListIngredient()) {
                                        itemName = "   " + "*Sans " + ingredient;
                                        itemName = formatMax(itemName);

                                        ticket.align(ALIGN_LEFT,itemName);

                                        if(itemName.length() < TICKET_WIDTH) {
                                            int numSpace = TICKET_WIDTH - itemName.length();

                                            for(int j = 0; j < numSpace; j++) {
                                                ticket.append(" ");
                                            }
                                        }
                                        ticket.blankLine(1);
                                    }

                                    for(String option : product.getListOptions()) {
                                        itemName = "   " + "*Avec " + option;
                                        itemName = formatMax(itemName);

                                        ticket.align(ALIGN_LEFT,itemName);

                                        if(itemName.length() < TICKET_WIDTH) {
                                            int numSpace = TICKET_WIDTH - itemName.length();

                                            for(int j = 0; j < numSpace; j++) {
                                                ticket.append(" ");
                                            }
                                        }
                                        ticket.blankLine(1);
                                    }
                            }
                        }
                    }
                    else {
                        for(ItemOrderInfo ingredient : line.getListIngredients()) {            
                            String itemName1 = "  *Sans " + ingredient.getNameSupplement();
                            itemName1 = formatMax(itemName1);

                            ticket.align(ALIGN_LEFT,itemName1);

                            if(itemName1.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - itemName1.length();

                                for(int j = 0; j < numSpace; j++) {
                                    ticket.append(" ");
                                }
                            }
                            ticket.blankLine(1);
                        }

                        for(ItemOrderInfo supplement : line.getListSupplements()) {   
                            String itemName1 = "  *Avec " + supplement.getNameSupplement();
                            itemName1 = formatMax(itemName1);

                            ticket.align(ALIGN_LEFT,itemName1);

                            if(itemName1.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - itemName1.length();

                                for(int j = 0; j < numSpace; j++) {
                                    ticket.append(" ");
                                }
                            }
                            ticket.blankLine(1);
                        }
                    }
                }
            
            ticket.addLineOfDashes();
            // Totals use the order's subtotal, tax and total print methods, each as the right part
            // of its row.
            ticket.addNewLine(3, "Total HT", new Object[]{order.printSubTotal()});
            ticket.addNewLine(3, "TVA", new Object[]{order.printTax()});
            
            ticket.blankLine(2);
            ticket.addNewLine(ALIGN_RIGHT, "NET A PAYER: " + order.printTotal());
            ticket.blankLine(2);
            ticket.align(ALIGN_CENTER, "Merci et à bientôt");
            ticket.blankLine(4);
            ticket.cut();
            
            // Writes the register printer's settings to standard output; the slip itself goes to
            // the printerCaisse captured at construction.
            System.out.println("id : "+ AppLocal.printerCaisse.getId() +" nom : "+ AppLocal.printerCaisse.getName() + " nom imprimante : " + AppLocal.printerCaisse.getNamePrinter()+ " adresse ip : " + 
                    AppLocal.printerCaisse.getIp() + " type : " + AppLocal.printerCaisse.getType() + " largeur : " + AppLocal.printerCaisse.getWith());
        
            String orderIdCaptioned = "Commande n°" + orderId;
            
            // Exactly one copy is printed, and the cash drawer is not opened.
            printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, orderIdCaptioned,
                "L'impression du ticket livraison a échoué.");
        }
    
    /**
     * Prints the daily Z report on the register printer. The product and category tables appear
     * only when detail is true; the tax, payment and summary sections always appear. detail is
     * unboxed, so a null value throws a NullPointerException.
     */
    public void printZDay(PaymentsModel payment, String deviceName, Boolean detail) {
        TICKET_WIDTH = KITCHEN_TICKET_WIDTH;
        AVAILABLE_WIDTH = TICKET_WIDTH;
        // With TICKET_WIDTH at 40 and truncation raised to 100, all column math below works on 40
        // columns.
        AVAILABLE_WIDTH = 100;
        Ticket2 ticket = new Ticket2(KITCHEN_TICKET_WIDTH, KITCHEN_TICKET_WIDTH);
        String itemName = "";
        String itemName2 = null;
                        
        ticket.addNewLine(ALIGN_CENTER, "Rapport du jour");
        ticket.blankLine(1);
            
        ticket.addNewLine(ALIGN_CENTER, "Le " + dateFormatter.format(new Date()));
        ticket.blankLine(1);
        ticket.blankLine(1);
        if(detail) {
            ticket.addNewLine(ALIGN_CENTER, "Produits");
            ticket.blankLine(1);
            ticket.addLineOfDashes();
            String labelName, labelQtt, labelPrice, labelTotal;
                labelName = "DESIGNATION";
                labelQtt = "QTE";
                labelPrice = "PRIX";
                labelTotal = "TOTAL";
                // At 40 columns the shares are 4, 18, 8 and 8 columns: "QTE " plus "DESIGNATION"
                // padded to 18 on the left, and "PRIX    " plus "TOTAL   " on the right.
                int sizelabelQtt = (int)(TICKET_WIDTH * 0.10);
                int sizelabelName = (int)(TICKET_WIDTH * 0.45);       
                int sizelabelPrice = (int)(TICKET_WIDTH * 0.20);
                int sizelabelTotal = (int)(TICKET_WIDTH * 0.20);

                if(labelName.length() < sizelabelName) {
                    int numSpace = sizelabelName - labelName.length();

                    for(int i = 0; i < numSpace; i++) {
                        labelName += " ";
                    }
                }

                if(labelQtt.length() < sizelabelQtt) {
                    int numSpace = sizelabelQtt - labelQtt.length();

                    for(int i = 0; i < numSpace; i++) {
                        labelQtt += " ";
                    }
                }

                if(labelPrice.length() < sizelabelPrice) {
                    int numSpace = sizelabelPrice - labelPrice.length();

                    for(int i = 0; i < numSpace; i++) {
                        labelPrice += " ";
                    }
                }

                if(labelTotal.length() < sizelabelTotal) {
                    int numSpace = sizelabelTotal - labelTotal.length();

                    for(int i = 0; i < numSpace; i++) {
                        labelTotal += " ";
                    }
                }

                labelName = labelQtt + labelName;
                labelPrice = labelPrice + labelTotal;    

                ticket.addNewLine(3, labelName, new Object[]{labelPrice});
                ticket.setTextSize(1,1);
                
                // itemName2 is reset for each product so a split from the previous row is not
                // printed again.
                for (PaymentsModel.ProductSalesLine product: payment.getProductSalesLines()){
                    itemName = product.printProductName();
                    itemName2 = null;
                    String itemQtt = product.printProductUnits();
                    String itemPrice = product.printProductPriceNet();
                    String itemTotal = product.printProductSubValue();

                    int sizeQtt = (int)(TICKET_WIDTH * 0.10);
                    int sizeName = (int)(TICKET_WIDTH * 0.45);       
                    int sizePrice = (int)(TICKET_WIDTH * 0.20);
                    int sizeTotal = (int)(TICKET_WIDTH * 0.20);

                    // To split long item name
                    if(itemName.length() < sizeName) {
                        int numSpace = sizeName - itemName.length();

                        for(int i = 0; i < numSpace; i++) {
                            itemName += " ";
                        }
                    } else if (itemName.length() > sizeName) {
                        // Unlike the customer receipt, both halves of a split name are padded to
                        // the name column, so each half fills 18 columns when it is shorter.
                        String[] tabString = itemName.split(" ");

                        int longueur = tabString.length ;
                        int halfLength = longueur/2;

                        String s1 = "";
                        for(int i=0;i<halfLength;i++) {
                            s1 += tabString[i]+" ";
                        }

                        String s2 = "";
                        for(int i=halfLength;i<longueur;i++) {
                            s2 += tabString[i]+" ";
                        }

                        itemName = s1;
                        itemName2 = s2;
                        
                        if(itemName.length() < sizeName) {
                            int numSpace = sizeName - itemName.length();

                            for(int i = 0; i < numSpace; i++) {
                                itemName += " ";
                            }
                        }
                        
                        if(itemName2.length() < sizeName) {
                            int numSpace = sizeName - itemName2.length();

                            for(int i = 0; i < numSpace; i++) {
                                itemName2 += " ";
                            }
                        }
                    } 

                    // To fill column with space. Necessary to reach new line.
                    if(itemQtt.length() < sizeQtt) {
                        int numSpace = sizeQtt - itemQtt.length();

                        for(int i = 0; i < numSpace; i++) {
                            itemQtt += " ";
                        }
                    }

                    // To fill column with space. Necessary to reach new line.
                    if(itemPrice.length() < sizePrice) {
                        int numSpace = sizePrice - itemPrice.length();

                        for(int i = 0; i < numSpace; i++) {
                            itemPrice += " ";
                        }
                    }

                    // To fill column with space. Necessary to reach new line.
                    if(itemTotal.length() < sizeTotal) {
                        int numSpace = sizeTotal - itemTotal.length();

                        for(int i = 0; i < numSpace; i++) {
                            itemTotal += " ";
                        }
                    }

                    itemName = itemQtt + itemName;
                    itemPrice = itemPrice + itemTotal;

                    ticket.addNewLine(3,itemName, new Object[]{itemPrice});

                    // The second half is indented by 4 spaces (the quantity column) and echoed to
                    // standard output.
                    if(itemName2 != null){
                        String bloc = "";
                        for(int i = 0; i < sizeQtt; i++) {
                            bloc += " ";
                        }

                        ticket.addNewLine(ALIGN_LEFT, bloc+itemName2);
                        ticket.blankLine(1);
                        System.out.println("itemName2 : ***"+bloc+itemName2+"*****");
                    }
                    
                }
        
                ticket.addLineOfDashes();
                ticket.addNewLine(3, "Total ", new Object[]{payment.printProductTotalPrice()});
                ticket.addLineOfDashes();
                ticket.align(ALIGN_CENTER, "Categories des produits");
                ticket.blankLine(1);
                ticket.addNewLine(3, "QTE DESIGNATION", new Object[]{"TOTAL"});
                ticket.addLineOfDashes();
                for (PaymentsModel.CategorySalesLine categorySalesLine: payment.getCategorySalesLines()) {          
                    // Adds one extra space when the unit count is below 10. For example, 5 units
                    // gives the count, two spaces and then the name, while 12 units gives one
                    // space. The text is cut by the Ticket2 instance's own formatMax, not the
                    // static one.
                    itemName = ticket.formatMax(categorySalesLine.printCategoryUnits()+ ((categorySalesLine.getCategoryUnits()< 10) ? " " : "") +  " " +  categorySalesLine.printCategoryName());
                    String itemPrice = categorySalesLine.printCategorySum();
                        
                    ticket.addNewLine(3, itemName, new Object[]{itemPrice});
                }
                ticket.addLineOfDashes();
                ticket.addNewLine(3, "Total ", new Object[]{payment.printCategorySalesTotal()});
                ticket.addLineOfDashes();
                ticket.blankLine(1);
        }
        // Tax, payments and summary sections are printed for both detail settings, each with a
        // header row and a closing total.
        ticket.align(ALIGN_CENTER, "TVA");
        ticket.blankLine(1);
            
        ticket.addNewLine(3, "Nom", new Object[]{"TOTAL"});
        ticket.addLineOfDashes();
        for (TaxLineInfo saleLine: payment.getSaleLines()) {
           
             ticket.addNewLine(3, saleLine.getName(),new Object[]{saleLine.printAmount()});
        }
        ticket.addLineOfDashes();
        ticket.addNewLine(3, "Total", new Object[]{payment.printTaxTotal()});
            
        ticket.align(ALIGN_CENTER, "Paiements");
        ticket.blankLine(1);
        ticket.addNewLine(3, "Type", new Object[]{"TOTAL"});
        ticket.addLineOfDashes();
        for (PaymentsModel.PaymentsLine saleLine: payment.getPaymentLines()) {
           
                ticket.addNewLine(3, saleLine.printType(),new Object[]{saleLine.printValue()});
        }
        ticket.addLineOfDashes();
        ticket.addNewLine(3, "Total", new Object[]{payment.printPaymentsTotal()});
            
            
         ticket.addLineOfDashes();
        ticket.blankLine(2);
        ticket.align(ALIGN_CENTER, "Résumé");
        ticket.blankLine(1);
        ticket.addLineOfDashes();
        // The summary lists sales, payments, amount before tax, tax and net total, each as a left
        // label and right value.
        ticket.addNewLine(3, "Commandes", new Object[]{payment.printSales()});
            ticket.addNewLine(3, "Payments", new Object[]{payment.printPayments()});
        ticket.addNewLine(3, "Total HT", new Object[]{payment.printSalesBase()});
        ticket.addNewLine(3, "TVA", new Object[]{payment.printTaxTotal()});
        ticket.addNewLine(3, "Total NET", new Object[]{payment.printSalesTotal()});
                       
            ticket.blankLine(4);
            ticket.cut();
         
            // The error title is the bare prefix "Commande n°" with no number, because the report
            // has no order id.
            printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, "Commande n°",
                "L'impression du ticket Z Jours a échoué.");
    }
                
    /**
     * Same layout as printZDay, except that the period is the caller's date string shown after
     * "Mois du". detail is unboxed, so it must be non-null.
     */
    public void printZMonth(PaymentsModel payment, String date, String deviceName, Boolean detail) {
        TICKET_WIDTH = KITCHEN_TICKET_WIDTH;
        AVAILABLE_WIDTH = TICKET_WIDTH;
        AVAILABLE_WIDTH = 100;
        Ticket2 ticket = new Ticket2(KITCHEN_TICKET_WIDTH, KITCHEN_TICKET_WIDTH);
        String itemName = "";
        String itemName2 = null;
                        
        ticket.addNewLine(ALIGN_CENTER, "Rapport du MOIS");
        ticket.blankLine(1);
            
        // The date is printed exactly as given; it is not reformatted by dateMonthFormatter.
        ticket.addNewLine(ALIGN_CENTER, "Mois du " + date);
        ticket.blankLine(1);
            
        if(detail) {
            ticket.align(ALIGN_CENTER, "Produits");
            ticket.blankLine(1);
            ticket.addLineOfDashes();
            String labelName, labelQtt, labelPrice, labelTotal;
                labelName = "DESIGNATION";
                labelQtt = "QTE";
                labelPrice = "PRIX";
                labelTotal = "TOTAL";
                int sizelabelQtt = (int)(TICKET_WIDTH * 0.10);
                int sizelabelName = (int)(TICKET_WIDTH * 0.45);       
                int sizelabelPrice = (int)(TICKET_WIDTH * 0.20);
                int sizelabelTotal = (int)(TICKET_WIDTH * 0.20);

                if(labelName.length() < sizelabelName) {
                    int numSpace = sizelabelName - labelName.length();

                    for(int i = 0; i < numSpace; i++) {
                        labelName += " ";
                    }
                }

                if(labelQtt.length() < sizelabelQtt) {
                    int numSpace = sizelabelQtt - labelQtt.length();

                    for(int i = 0; i < numSpace; i++) {
                        labelQtt += " ";
                    }
                }

                if(labelPrice.length() < sizelabelPrice) {
                    int numSpace = sizelabelPrice - labelPrice.length();

                    for(int i = 0; i < numSpace; i++) {
                        labelPrice += " ";
                    }
                }

                if(labelTotal.length() < sizelabelTotal) {
                    int numSpace = sizelabelTotal - labelTotal.length();

                    for(int i = 0; i < numSpace; i++) {
                        labelTotal += " ";
                    }
                }

                labelName = labelQtt + labelName;
                labelPrice = labelPrice + labelTotal;    

                ticket.addNewLine(3, labelName, new Object[]{labelPrice});
                ticket.setTextSize(1,1);
                
                for (PaymentsModel.ProductSalesLine product: payment.getProductSalesLines()){
                    itemName = product.printProductName();
                    itemName2 = null;
                    String itemQtt = product.printProductUnits();
                    String itemPrice = product.printProductPriceNet();
                    String itemTotal = product.printProductSubValue();

                    int sizeQtt = (int)(TICKET_WIDTH * 0.10);
                    int sizeName = (int)(TICKET_WIDTH * 0.45);       
                    int sizePrice = (int)(TICKET_WIDTH * 0.20);
                    int sizeTotal = (int)(TICKET_WIDTH * 0.20);

                    // To split long item name
                    if(itemName.length() < sizeName) {
                        int numSpace = sizeName - itemName.length();

                        for(int i = 0; i < numSpace; i++) {
                            itemName += " ";
                        }
                    } else if (itemName.length() > sizeName) {
                        String[] tabString = itemName.split(" ");

                        int longueur = tabString.length ;
                        int halfLength = longueur/2;

                        String s1 = "";
                        for(int i=0;i<halfLength;i++) {
                            s1 += tabString[i]+" ";
                        }

                        String s2 = "";
                        for(int i=halfLength;i<longueur;i++) {
                            s2 += tabString[i]+" ";
                        }

                        itemName = s1;
                        itemName2 = s2;
                        
                        if(itemName.length() < sizeName) {
                            int numSpace = sizeName - itemName.length();

                            for(int i = 0; i < numSpace; i++) {
                                itemName += " ";
                            }
                        }
                        
                        if(itemName2.length() < sizeName) {
                            int numSpace = sizeName - itemName2.length();

                            for(int i = 0; i < numSpace; i++) {
                                itemName2 += " ";
                            }
                        }
                    } 

                    // To fill column with space. Necessary to reach new line.
                    if(itemQtt.length() < sizeQtt) {
                        int numSpace = sizeQtt - itemQtt.length();

                        for(int i = 0; i < numSpace; i++) {
                            itemQtt += " ";
                        }
                    }

                    // To fill column with space. Necessary to reach new line.
                    if(itemPrice.length() < sizePrice) {
                        int numSpace = sizePrice - itemPrice.length();

                        for(int i = 0; i < numSpace; i++) {
                            itemPrice += " ";
                        }
                    }

                    // To fill column with space. Necessary to reach new line.
                    if(itemTotal.length() < sizeTotal) {
                        int numSpace = sizeTotal - itemTotal.length();

                        for(int i = 0; i < numSpace; i++) {
                            itemTotal += " ";
                        }
                    }

                    itemName = itemQtt + itemName;
                    itemPrice = itemPrice + itemTotal;

                    ticket.addNewLine(3,itemName, new Object[]{itemPrice});

                    if(itemName2 != null){
                        String bloc = "";
                        for(int i = 0; i < sizeQtt; i++) {
                            bloc += " ";
                        }

                        ticket.addNewLine(ALIGN_LEFT, bloc+itemName2);
                        ticket.blankLine(1);
                        System.out.println("itemName2 : ***"+bloc+itemName2+"*****");
                    }
                }
        
                ticket.addLineOfDashes();
                ticket.addNewLine(3, "Total ", new Object[]{payment.printProductTotalPrice()});
                ticket.addLineOfDashes();
                ticket.align(ALIGN_CENTER, "Categories des produits");
                ticket.blankLine(1);
                ticket.addNewLine(3, "QTE DESIGNATION", new Object[]{"TOTAL"});
                ticket.addLineOfDashes();
                for (PaymentsModel.CategorySalesLine categorySalesLine: payment.getCategorySalesLines()) {          
                    // Same units-plus-padding rule as the daily report: counts below 10 get an
                    // extra space before the name.
                    itemName = ticket.formatMax(categorySalesLine.printCategoryUnits()+ ((categorySalesLine.getCategoryUnits()< 10) ? " " : "") +  " " +  categorySalesLine.printCategoryName());
                    String itemPrice = categorySalesLine.printCategorySum();
                        
                    ticket.addNewLine(3, itemName, new Object[]{itemPrice});
                }
                ticket.addLineOfDashes();
                ticket.addNewLine(3, "Total ", new Object[]{payment.printCategorySalesTotal()});
                ticket.addLineOfDashes();
                ticket.blankLine(1);
        }
        ticket.align(ALIGN_CENTER, "TVA");
        ticket.blankLine(1);
            
        ticket.addNewLine(3, "Nom", new Object[]{"TOTAL"});
        ticket.addLineOfDashes();
        for (TaxLineInfo saleLine: payment.getSaleLines()) {
           
             ticket.addNewLine(3, saleLine.getName(),new Object[]{saleLine.printAmount()});
        }
        ticket.addLineOfDashes();
        ticket.addNewLine(3, "Total", new Object[]{payment.printTaxTotal()});
            
        ticket.align(ALIGN_CENTER, "Paiements");
        ticket.blankLine(1);
        ticket.addNewLine(3, "Type", new Object[]{"TOTAL"});
        ticket.addLineOfDashes();
        for (PaymentsModel.PaymentsLine saleLine: payment.getPaymentLines()) {
           
                ticket.addNewLine(3, saleLine.printType(),new Object[]{saleLine.printValue()});
        }
        ticket.addLineOfDashes();
        ticket.addNewLine(3, "Total", new Object[]{payment.printPaymentsTotal()});
            
            
         ticket.addLineOfDashes();
        ticket.blankLine(2);
        ticket.align(ALIGN_CENTER, "Résumé");
        ticket.blankLine(1);
        ticket.addLineOfDashes();
        ticket.addNewLine(3, "Commandes", new Object[]{payment.printSales()});
            ticket.addNewLine(3, "Payments", new Object[]{payment.printPayments()});
        ticket.addNewLine(3, "Total HT", new Object[]{payment.printSalesBase()});
        ticket.addNewLine(3, "TVA", new Object[]{payment.printTaxTotal()});
        ticket.addNewLine(3, "Total NET", new Object[]{payment.printSalesTotal()});
                       
            ticket.blankLine(4);
            ticket.cut();
         
            printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, "Commande n°",
                "L'impression du ticket Z mois a échoué.");
    }
                
    /**
     * Prints the register-closing summary as one text block. Each line is padded by appendLine to
     * TICKET_WIDTH, and the block is sent as a single centred PrinterCommand ending with a cut.
     * The opening and closing users and dates of currentCaisse must be set, since their getters
     * are dereferenced and formatted.
     */
    public void printSummary(PaymentsModel payment, CaisseInfo currentCaisse) { 
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = TICKET_WIDTH;
        
        // The initial capacity of 4096 characters only pre-sizes the builder; longer summaries
        // still grow it.
        StringBuilder builder = new StringBuilder(4096);
        
        // Append account body details.
                
        appendLine(builder, "%s", "Fermeture de la caisse");
        appendLine(builder, "%s", "Numéro de ticket: " + payment.printSales() );
        // LINE_OF_DASHES has the constructor-time register width, which matches TICKET_WIDTH here
        // because both come from the register printer.
        appendLine(builder, "\n%s\n", LINE_OF_DASHES);
        // getUser_open() and getUser_close() must return non-null users, and both dates must be
        // non-null for the formatter.
        appendLine(builder, "%s", "Ouverte par " + currentCaisse.getUser_open().getName());
        appendLine(builder, "%s\n", "le " + dateFormatterFull.format(currentCaisse.getDateOpen()));
        appendLine(builder, "%s", "Fermée par " + currentCaisse.getUser_close().getName());
        appendLine(builder, "%s\n", "le " + dateFormatterFull.format(currentCaisse.getDateClose()));
        appendLine(builder, "%s\n", "CA total: " + payment.printPaymentsTotal());
        appendLine(builder, "%s", "TVA à reverser: "+ payment.printTaxTotal());
        
        for (TaxLineInfo saleLine: payment.getSaleLines()) {
            appendLine(builder, "TVA %s", saleLine.getName() + " : " + saleLine.printAmount());
        }
        // Padding counts the embedded newlines as characters. "\n%s\n" around a 23-character title
        // gives 25 characters, so a 48-column width adds 23 spaces after the final newline.
        appendLine(builder, "\n%s\n", "CA par mode de paiement"); 
        for (PaymentsModel.PaymentsLine paymentLine: payment.getPaymentLines()) {
            appendLine(builder, "%s", paymentLine.printType() + " : " + paymentLine.printValue());
        }
        appendLine(builder, "\n%s\n", "CA par emoloyé");
        for (UserCaisseInfo user: payment.getM_users()) {
            appendLine(builder, "%s", user.getName() + " : " + user.printTotal());
        }
        
        // An extra newline before the float line adds one more blank line on top of the "\n"
        // inside its format.
        builder.append('\n');
        appendLine(builder, "\n%s\n", "Fond de caisse:" + currentCaisse.getFond_caisse());
        
        // The whole summary becomes one centred command with a cut. It is built as a Ticket, so
        // the Ticket overload of printTicket is used.
        PrinterCommand reportCommand = new PrinterCommand.Builder(builder.toString())
                .align(ALIGN_CENTER).cut().build();
        
        Ticket ticket = new Ticket.Builder()
                .add(reportCommand)
                .build();
            
        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, 
                "Fermeture de caisse", "L'impression du ticket de fermeture de caisse a échoué.");
    } 
    
    /**
     * Prints a repair receipt with shop header, customer name, order id and date, a
     * model/repair/price table, the total, a footer and the time. It then opens the cash drawer
     * with a separate command.
     */
    public void printRepairTickets(RepairTicketInfo repair) {    
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = TICKET_WIDTH;
        
        Ticket2 ticket = new Ticket2(KITCHEN_TICKET_WIDTH, KITCHEN_TICKET_WIDTH);
        String itemName = "";
        String itemName2 = null;
        String itemRepair2 = null;
        
        if(AppLocal.nameRestaurant!=null){
            ticket.setTextSize(1,2);
            ticket.addNewLine(ALIGN_CENTER, AppLocal.nameRestaurant);
            ticket.setTextSize(1,1);
            ticket.blankLine(1);
        }
        
         // Same two-line address split as the customer receipt, followed by a blank line.
         if(AppLocal.addressRestaurant!=null){
            String tabString[] = AppLocal.addressRestaurant.split(" ");
            int longueur = tabString.length ;
            int halfLength = longueur/2;
            
            String s1 = "";
            for(int i=0;i<halfLength;i++) {
                s1 += tabString[i]+" ";
            }
            
            String s2 = "";
            for(int i=halfLength;i<longueur;i++) {
                s2 += tabString[i]+" ";
            }
            
            ticket.addNewLine(ALIGN_CENTER, s1);
            if(s2.length() > 0)
                ticket.addNewLine(ALIGN_CENTER, s2);
            
            ticket.blankLine(1);
        }
         
        if(AppLocal.phoneRestaurant!=null){
            ticket.addNewLine(ALIGN_CENTER, AppLocal.phoneRestaurant);
            ticket.blankLine(1);
        }
        
        // The customer must be non-null, since getName() is called on it directly.
        ticket.addNewLine(ALIGN_LEFT, repair.getCustomer().getName());
        ticket.addLineOfDashes();
        ticket.addNewLine(3, "COMMANDE " + repair.printId() , new Object[]{dateFormatterFull.format(new Date())});
        ticket.addLineOfDashes();
        
        // Add product titles.
        String labelName, labelRepair, labelPrice;
        labelName = "Modele";
        labelRepair = "Réparation";
        labelPrice = "Prix";
        // Columns take 40%, 40% and 20% of the register width. For example, 48 columns give 19, 19
        // and 9, leaving one unused column.
        int sizelabelName = (int)(TICKET_WIDTH * 0.40);       
        int sizelabelRepair = (int)(TICKET_WIDTH * 0.40);
        int sizelabelPrice = (int)(TICKET_WIDTH * 0.20);
                
        if(labelName.length() < sizelabelName) {
            int numSpace = sizelabelName - labelName.length();

            for(int i = 0; i < numSpace; i++) {
                labelName += " ";
            }
        }
        
        if(labelRepair.length() < sizelabelRepair) {
            int numSpace = sizelabelRepair - labelRepair.length();

            for(int i = 0; i < numSpace; i++) {
                labelRepair += " ";
            }
        }
        
        if(labelPrice.length() < sizelabelPrice) {
            int numSpace = sizelabelPrice - labelPrice.length();

            for(int i = 0; i < numSpace; i++) {
                labelPrice += " ";
            }
        }
        
        labelRepair = labelRepair + labelPrice;
        
        ticket.addNewLine(3, labelName, new Object[]{labelRepair});
        ticket.setTextSize(1,1);
        
        for (RepairTicketLineInfo line: repair.getLines()){
            itemName = line.printModele();
            itemName2 = null;
            itemRepair2 = null;
            String itemRepair = line.printName();
            String itemPrice = line.printPrice();
         
            int sizeitemName = (int)(TICKET_WIDTH * 0.40);       
            int sizeitemRepair = (int)(TICKET_WIDTH * 0.40);
            int sizeitemPrice = (int)(TICKET_WIDTH * 0.20);
           
            // To split long item name
            if(itemRepair.length() < sizeitemRepair) {
                int numSpace = sizeitemRepair - itemRepair.length();

                for(int i = 0; i < numSpace; i++) {
                    itemRepair += " ";
                }
            } else if (itemRepair.length() > sizeitemRepair) {
                // A repair name longer than its column is split at the middle word, and the first
                // half is padded back to the column width so the price stays aligned.
                String[] tabString = itemRepair.split(" ");
                
                int longueur = tabString.length ;
                int halfLength = longueur/2;
            
                String s1 = "";
                for(int i=0;i<halfLength;i++) {
                    s1 += tabString[i]+" ";
                }

                String s2 = "";
                for(int i=halfLength;i<longueur;i++) {
                    s2 += tabString[i]+" ";
                }
                
                itemRepair = s1;
                itemRepair2 = s2;
                
                if(itemRepair.length() < sizeitemRepair) {
                    int numSpace = sizeitemRepair - itemRepair.length();
                    
                    for(int i = 0; i < numSpace; i++) {
                        itemRepair += " ";
                    }
                }
            }
               
            if(itemName.length() < sizeitemName) {
                int numSpace = sizeitemName - itemName.length();

                for(int i = 0; i < numSpace; i++) {
                    itemName += " ";
                }
            } else if (itemName.length() > sizeitemName) {
                // Model names are split the same way, but the first half is not padded here;
                // padding happens later only if both columns overflow.
                String[] tabString = itemName.split(" ");
                
                int longueur = tabString.length ;
                int halfLength = longueur/2;
            
                String s1 = "";
                for(int i=0;i<halfLength;i++) {
                    s1 += tabString[i]+" ";
                }

                String s2 = "";
                for(int i=halfLength;i<longueur;i++) {
                    s2 += tabString[i]+" ";
                }
                
                itemName = s1;
                itemName2 = s2;
            }
            
            if(itemPrice.length() < sizeitemPrice) {
                int numSpace = sizeitemPrice - itemPrice.length();

                for(int i = 0; i < numSpace; i++) {
                    itemPrice += " ";
                }
            }
            
            
               System.out.println("itemRepair : " + itemRepair+"**");
               System.out.println("itemName : " + itemName+"**");
            
            itemRepair = itemRepair + itemPrice;
            
            ticket.addNewLine(3, itemName, new Object[]{itemRepair});
            
            // Three overflow cases: only the model overflows, so its second half is printed alone;
            // only the repair overflows, so its second half is indented; both overflow, so the
            // halves are padded and joined on one line.
            if(itemName2 != null && itemRepair2 == null){
                ticket.addNewLine(itemName2);
                ticket.blankLine(1);
            } else if(itemName2 == null && itemRepair2 != null) {
                String bloc = "";
                // The indent uses the repair column width, which equals the model column width
                // because both are 40%, so the text lands under the repair column.
                for(int i = 0; i < sizeitemRepair; i++) {
                    bloc += " ";
                }
                
                ticket.addNewLine(bloc+itemRepair2);
                ticket.blankLine(1);
            } else if (itemName2 != null && itemRepair2 != null){
                if(itemName2.length() < sizeitemName) {
                    int numSpace = sizeitemName - itemName2.length();

                    for(int i = 0; i < numSpace; i++) {
                        itemName2 += " ";
                    }
                }
                if(itemRepair2.length() < sizeitemRepair) {
                    int numSpace = sizeitemRepair - itemRepair2.length();

                    for(int i = 0; i < numSpace; i++) {
                        itemRepair2 += " ";
                    }
                }
                
                ticket.addNewLine(itemName2+itemRepair2);
                ticket.blankLine(1);
            }
            
        }
        ticket.addLineOfDashes();
        ticket.setTextSize(1,2);
        ticket.addNewLine(ALIGN_RIGHT, "Total A PAYER: " + repair.printTotal());
        ticket.setTextSize(1,1);
        
        ticket.blankLine(1);
        
        if(AppLocal.footer!=null){
           ticket.addNewLine(ALIGN_CENTER, AppLocal.footer);
        } else {
            ticket.addNewLine(ALIGN_CENTER,"Merci et à bientôt");
        }
        
        ticket.blankLine(2);
        ticket.setTextSize(1,1);
        ticket.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
        ticket.blankLine(4);
        ticket.cut();
        
            printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, 
                "Commande n°" + repair.printId(), "L'impression du ticket réparation a échoué.");
        
            // The drawer opens after the receipt is dispatched, using a one-command Ticket on the
            // same printer.
            PrinterCommand drawerCommand = new PrinterCommand.Builder().openDrawer(true).build();
            Ticket drawerTicket = new Ticket.Builder()
                .add(drawerCommand)
                .build();
            
            printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), drawerTicket, 
                "TIROIR CAISSE", "L'ouverture du tiroir caisse a échoué.");
    }
    
    /**
     * Same layout and drawer opening as printRepairTickets, but the header shows the customer and
     * the given repair date instead of the order id line.
     */
    public void printRepair(RepairTicketInfo repair, Date dateRepair) {    
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = TICKET_WIDTH;
        
        Ticket2 ticket = new Ticket2(KITCHEN_TICKET_WIDTH, KITCHEN_TICKET_WIDTH);
        String itemName = "";
        String itemName2 = null;
        String itemRepair2 = null;
        
        if(AppLocal.nameRestaurant!=null){
            ticket.setTextSize(1,2);
            ticket.addNewLine(ALIGN_CENTER, AppLocal.nameRestaurant);
            ticket.setTextSize(1,1);
        }
         if(AppLocal.addressRestaurant!=null){
            String tabString[] = AppLocal.addressRestaurant.split(" ");
            int longueur = tabString.length ;
            int halfLength = longueur/2;
            
            String s1 = "";
            for(int i=0;i<halfLength;i++) {
                s1 += tabString[i]+" ";
            }
            
            String s2 = "";
            for(int i=halfLength;i<longueur;i++) {
                s2 += tabString[i]+" ";
            }
            
            ticket.addNewLine(ALIGN_CENTER, s1);
            if(s2.length() > 0)
                ticket.addNewLine(ALIGN_CENTER, s2);
            
            ticket.blankLine(1);
        }
        if(AppLocal.phoneRestaurant!=null){
            ticket.addNewLine(ALIGN_CENTER, AppLocal.phoneRestaurant);
        }
        
        ticket.addLineOfDashes();
        ticket.addNewLine(ALIGN_LEFT, "Client : " + repair.getCustomer().getName());
        ticket.addLineOfDashes();
        // dateRepair must be non-null for the formatter; it is printed in the dd/MM/yyyy - HH:mm
        // pattern.
        ticket.addNewLine(ALIGN_LEFT, "DATE réparation " +dateFormatterFull.format(dateRepair));
        ticket.addLineOfDashes();
        
        // Add product titles.
        String labelName, labelRepair, labelPrice;
        labelName = "Modele";
        labelRepair = "Réparation";
        labelPrice = "Prix";
        int sizelabelName = (int)(TICKET_WIDTH * 0.40);       
        int sizelabelRepair = (int)(TICKET_WIDTH * 0.40);
        int sizelabelPrice = (int)(TICKET_WIDTH * 0.20);
                
        if(labelName.length() < sizelabelName) {
            int numSpace = sizelabelName - labelName.length();

            for(int i = 0; i < numSpace; i++) {
                labelName += " ";
            }
        }
        
        if(labelRepair.length() < sizelabelRepair) {
            int numSpace = sizelabelRepair - labelRepair.length();

            for(int i = 0; i < numSpace; i++) {
                labelRepair += " ";
            }
        }
        
        if(labelPrice.length() < sizelabelPrice) {
            int numSpace = sizelabelPrice - labelPrice.length();

            for(int i = 0; i < numSpace; i++) {
                labelPrice += " ";
            }
        }
        
        labelRepair = labelRepair + labelPrice;
        
        ticket.addNewLine(3, labelName, new Object[]{labelRepair});
        ticket.setTextSize(1,1);
        
        // Row layout and overflow handling are the same as in printRepairTickets: 40/40/20
        // columns, middle-word splits and three overflow cases.
        for (RepairTicketLineInfo line: repair.getLines()){
            itemName = line.printModele();
            itemName2 = null;
            itemRepair2 = null;
            String itemRepair = line.printName();
            String itemPrice = line.printPrice();
         
            int sizeitemName = (int)(TICKET_WIDTH * 0.40);       
            int sizeitemRepair = (int)(TICKET_WIDTH * 0.40);
            int sizeitemPrice = (int)(TICKET_WIDTH * 0.20);
           
            // To split long item name
            if(itemRepair.length() < sizeitemRepair) {
                int numSpace = sizeitemRepair - itemRepair.length();

                for(int i = 0; i < numSpace; i++) {
                    itemRepair += " ";
                }
            } else if (itemRepair.length() > sizeitemRepair) {
                String[] tabString = itemRepair.split(" ");
                
                int longueur = tabString.length ;
                int halfLength = longueur/2;
            
                String s1 = "";
                for(int i=0;i<halfLength;i++) {
                    s1 += tabString[i]+" ";
                }

                String s2 = "";
                for(int i=halfLength;i<longueur;i++) {
                    s2 += tabString[i]+" ";
                }
                
                itemRepair = s1;
                itemRepair2 = s2;
                
                if(itemRepair.length() < sizeitemRepair) {
                    int numSpace = sizeitemRepair - itemRepair.length();
                    
                    for(int i = 0; i < numSpace; i++) {
                        itemRepair += " ";
                    }
                }
            }
               
            if(itemName.length() < sizeitemName) {
                int numSpace = sizeitemName - itemName.length();

                for(int i = 0; i < numSpace; i++) {
                    itemName += " ";
                }
            } else if (itemName.length() > sizeitemName) {
                String[] tabString = itemName.split(" ");
                
                int longueur = tabString.length ;
                int halfLength = longueur/2;
            
                String s1 = "";
                for(int i=0;i<halfLength;i++) {
                    s1 += tabString[i]+" ";
                }

                String s2 = "";
                for(int i=halfLength;i<longueur;i++) {
                    s2 += tabString[i]+" ";
                }
                
                itemName = s1;
                itemName2 = s2;
            }
            
            if(itemPrice.length() < sizeitemPrice) {
                int numSpace = sizeitemPrice - itemPrice.length();

                for(int i = 0; i < numSpace; i++) {
                    itemPrice += " ";
                }
            }
            
            
               System.out.println("itemRepair : " + itemRepair+"**");
               System.out.println("itemName : " + itemName+"**");
            
            itemRepair = itemRepair + itemPrice;
            
            ticket.addNewLine(3, itemName, new Object[]{itemRepair});
            
            if(itemName2 != null && itemRepair2 == null){
                ticket.addNewLine(itemName2);
                ticket.blankLine(1);
            } else if(itemName2 == null && itemRepair2 != null) {
                String bloc = "";
                for(int i = 0; i < sizeitemRepair; i++) {
                    bloc += " ";
                }
                
                ticket.addNewLine(bloc+itemRepair2);
                ticket.blankLine(1);
            } else if (itemName2 != null && itemRepair2 != null){
                if(itemName2.length() < sizeitemName) {
                    int numSpace = sizeitemName - itemName2.length();

                    for(int i = 0; i < numSpace; i++) {
                        itemName2 += " ";
                    }
                }
                if(itemRepair2.length() < sizeitemRepair) {
                    int numSpace = sizeitemRepair - itemRepair2.length();

                    for(int i = 0; i < numSpace; i++) {
                        itemRepair2 += " ";
                    }
                }
                
                ticket.addNewLine(itemName2+itemRepair2);
                ticket.blankLine(1);
            }
            
        }
        ticket.addLineOfDashes();
        ticket.setTextSize(1,2);
        ticket.addNewLine(ALIGN_RIGHT, "Total A PAYER: " + repair.printTotal());
        ticket.setTextSize(1,1);
        
        ticket.blankLine(1);
        
        if(AppLocal.footer!=null){
           ticket.addNewLine(ALIGN_CENTER, AppLocal.footer);
        } else {
            ticket.addNewLine(ALIGN_CENTER,"Merci et à bientôt");
        }
        
        ticket.blankLine(2);
        ticket.setTextSize(1,1);
        ticket.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
        ticket.blankLine(4);
        ticket.cut();
        
            printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, 
                "Commande n°" + repair.printId(), "L'impression du ticket réparation a échoué.");
        
            // The drawer is opened on the register printer only after the repair ticket has been
            // dispatched.
            PrinterCommand drawerCommand = new PrinterCommand.Builder().openDrawer(true).build();
            Ticket drawerTicket = new Ticket.Builder()
                .add(drawerCommand)
                .build();
            
            printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), drawerTicket, 
                "TIROIR CAISSE", "L'ouverture du tiroir caisse a échoué.");
    }
    
    /**
    * Appends a formatted line to the builder, padded with spaces up to the ticket width.
    * @param builder StringBuilder where to append
    * @param message A Java format string
    * @param arguments Optional arguments
    */
    public static void appendLine(StringBuilder builder, String message,Object... arguments) {
        // Formats the message with String.format and appends it, then pads with spaces to
        // TICKET_WIDTH and ends the line. For example, "Total: 12,00" on a 32-column ticket gets
        // 20 spaces. Lines already at or beyond the width are appended unpadded.
        String line = String.format(message, arguments);
        builder.append(line);

        if(line.length() < TICKET_WIDTH) {
            int numSpace = TICKET_WIDTH - line.length();
            
            for(int i = 0; i < numSpace; i++) {
                builder.append(' ');
            }
        }
        builder.append('\n');
    }
    
    
    /**
     * Pads exactly like appendLine: the formatted text, spaces up to TICKET_WIDTH, then a newline.
     */
    public static void appendLine2(StringBuilder builder, String message,Object... arguments) {
        String line = String.format(message, arguments);
        builder.append(line);

        if(line.length() < TICKET_WIDTH) {
            int numSpace = TICKET_WIDTH - line.length();
            
            for(int i = 0; i < numSpace; i++) {
                builder.append(' ');
            }
        }
        builder.append('\n');
    }
    
      /**
       * Right-aligns text by prefixing TICKET_WIDTH minus its length in spaces, built as a "%Ns"
       * specifier over an empty string. For example, a width of 32 and "12,50" give 27 spaces.
       */
      private static String formatAlignRight(String text) {
        int numSpace = TICKET_WIDTH - text.length();
        return String.format("%" + numSpace + "s%s", "", text);
    }
    
    private static String formatAlignLeftRight(String left, String right) {
        // The gap is whatever width remains after both parts. For example, 32 columns with "TVA"
        // and "4,20" give 25 spaces between them.
        int numSpace = TICKET_WIDTH - left.length() - right.length();
        // A zero gap returns the two parts joined directly, so no zero-width specifier is built.
        if(numSpace == 0) return String.format("%s%s", left, right);
        return String.format("%s%" + numSpace + "s%s", left, "", right);
    }
    
    public static String formatMax(String text) {
        // Returns text unchanged when it fits, or its first AVAILABLE_WIDTH characters; a
        // 45-character name with a limit of 40 keeps its first 40.
        if(text.length() > AVAILABLE_WIDTH){
            return text.substring(0, AVAILABLE_WIDTH);
        } else {
            return text;
        }
    }
    
    private static String formatCenterWithDashes(String text) {
        // Dashes on each side take half of what is left after the text and two spaces. For
        // example, 32 columns and "TVA" give 13 dashes each, 31 characters in total, with the odd
        // column dropped. Text longer than TICKET_WIDTH - 2 makes the count negative, and creating
        // the array then throws.
        int numDashes = (TICKET_WIDTH - text.length() - 2)/2;
        String dashes = new String(new char[numDashes]).replace("\0", "-");
        return String.format("%s %s %s", dashes, text, dashes);
    }
    
    private static String formatAlignCenter(String text) {
        // Pads both sides with half the free width. For example, 32 columns and "Merci" give 13
        // spaces each. A zero result returns the text unchanged, so no zero-width specifier is
        // built.
        int numSpace = (TICKET_WIDTH - text.length())/2;
        if(numSpace == 0) return text;
        return String.format("%" + numSpace + "s%s%" + numSpace + "s", "", text, "");
    }
         
    /**
     * Sends a one-command Ticket that only opens the drawer on the register printer.
     */
    public void openCashDrawer() {
        PrinterCommand drawerCommand = new PrinterCommand.Builder().openDrawer(true).build();
            Ticket ticket = new Ticket.Builder()
                .add(drawerCommand)
                .build();
            
            printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, 
                "TIROIR CAISSE", "L'ouverture du tiroir caisse a échoué.");
    }
    
        /**
         * Prints a credit note: a centred header with the configured header text and the current
         * time, the amount in large text, then the credit footer and a cut.
         */
        public void printAvoir(Double avoir) {
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = printerCaisse.getWith();
        
        StringBuilder builder = new StringBuilder();
        // The amount is formatted with the application's currency format before being placed both
        // on the slip and in the error message.
        String valeur = Formats.CURRENCY.formatValue(avoir);
        appendLine(builder, "\n%s%s\n", "AVOIR: ", valeur);
        
        // DateFormat.format accepts a Number as epoch milliseconds, so the current time in millis
        // prints in the same pattern as the other tickets.
        PrinterCommand headerCommand = new PrinterCommand.Builder(barTicketHeader + "\n\nLe " + dateFormatterFull.format(System.currentTimeMillis()) + "\n")
                .align(ALIGN_CENTER).image(printLogo ? -1 : 0).size(1,2).build();
        PrinterCommand bodyCommand = new PrinterCommand.Builder(builder.toString())
                .align(ALIGN_LEFT).size(2,2).build();
        PrinterCommand footerCommand = new PrinterCommand.Builder("\n" + avoirTicketFooter + "\n\n")
                .align(ALIGN_CENTER).cut().build();
        
        Ticket ticket = new Ticket.Builder()
                .add(headerCommand)
                .add(bodyCommand)
                .add(footerCommand)
                .build();
         
        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, "AVOIR",
                "L'impression d'un avoir de " + valeur + " a échoué.");
    }
    
    // Print avec ASYNC
    // =========================================================================================================
    
    public static void printTicket(String IP, String PRINTER_NAME, String PRINTER_TYPE, Ticket2 ticket2, String errTitle, String errMsg) {            
        // Chooses the ActionPrint transport from the printer type: "USB", "Réseau" and "Serial"
        // each set exactly one of the three flags. Any other non-null value matches no case and
        // nothing is printed. The null check is needed because switching on a null String throws a
        // NullPointerException.
        if(PRINTER_TYPE != null) {
            switch(PRINTER_TYPE) {
                case "USB" :
                    new ActionPrint(IP, PRINTER_NAME, true, false, false, ticket2, errTitle, errMsg).execute();
                    break;
                case "Réseau" :
                    new ActionPrint(IP, PRINTER_NAME, false, false, true, ticket2, errTitle, errMsg).execute();
                    break;
                case "Serial" :
                    new ActionPrint(IP, PRINTER_NAME, false, true, false, ticket2, errTitle, errMsg).execute();
                    break;
            }
        } else {
            // A printer without a type only shows the error text in a centred notification shown
            // for 1500.
            new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION,
            errMsg, 1500, NPosition.CENTER);
        }
    }
    
    /**
     * Same dispatch as the Ticket2 overload, for tickets assembled from PrinterCommand parts, such
     * as the drawer, summary and credit tickets.
     */
    public static void printTicket(String IP, String PRINTER_NAME, String PRINTER_TYPE , Ticket ticket, String errTitle, String errMsg) {            
        if(PRINTER_TYPE != null) {
            switch(PRINTER_TYPE) {
                case "USB" :
                    new ActionPrint(IP, PRINTER_NAME, true, false, false, ticket, errTitle, errMsg).execute();
                    break;
                case "Réseau" :
                    new ActionPrint(IP, PRINTER_NAME, false, false, true, ticket, errTitle, errMsg).execute();
                    break;
                case "Serial" :
                    new ActionPrint(IP, PRINTER_NAME, false, true, false, ticket, errTitle, errMsg).execute();
                    break;
            }
        } else {
            new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION,
            errMsg, 1500, NPosition.CENTER);
        }
    }
    
    /**
     * Decodes an image file twice: first for its size only, then subsampled, and finally scales it
     * to exactly targetWidth by targetHeight. The aspect ratio changes whenever it differs from
     * the source. Returns null when the file cannot be decoded; both targets must be non-zero, or
     * the divisions below throw.
     */
    public static Bitmap getResizedBitmap(int targetWidth, int targetHeight, String pathName) {
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight, which the scale computation reads.
        bmOptions.inJustDecodeBounds = true;
        Bitmap originalBitmap = BitmapFactory.decodeFile(pathName, bmOptions);
        
        // Determine how much to scale down the image
        int scaleFactor = Math.min(bmOptions.outWidth/targetWidth, bmOptions.outHeight/ targetHeight);

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        // The factor is the smaller integer ratio. For example, a 1024x768 source with a 256x256
        // target gives min(4, 3) = 3. A source smaller than the target gives 0, which the decoder
        // treats like 1, decoding at full size.
        bmOptions.inSampleSize = scaleFactor;
        originalBitmap = BitmapFactory.decodeFile(pathName, bmOptions);

        //Creating the resized bitmap
        Bitmap resizedBitmap = null;
        if (originalBitmap != null) {
            // The final scaling with filtering enabled produces the exact requested size from the
            // subsampled bitmap.
            resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
        }
        
        return resizedBitmap;
    }
}
