/*
 * Holds process-wide static state that screens share, such as the current customer and address,
 * tickets, table, view names, printer and restaurant details, next to fixed application constants.
 * It also resolves localized message keys through one LocaleResources instance loaded with two
 * bundle names. Any code can read or replace the mutable fields at any time, so a value persists
 * until something overwrites it.
 */
package com.telvozo.pos.forms;

import com.telvozo.beans.LocaleResources;
import com.telvozo.pos.ticket.PrinterInfo;
import com.telvozo.pos.ticket.RepairTicketInfo;
import com.telvozo.pos.ticket.TableInfo;
import com.telvozo.pos.ticket.TicketInfo;

import java.awt.Color;

import org.comtel2000.swing.control.KeyBoardWindow;

public class AppLocal {
    
// Application name

    public final static String APP_NAME = "Pro_dgfixe";
    public final static String APP_ID = "pro_dgfixe";
    /**
     * Starts at -1, as does Address_ID, until a customer or address is assigned.
     */
    public static int Client_ID = -1;
    public static int Address_ID = -1;
    public static boolean demandeLivraison = false;
    public static String view_back = null;
    public static String view_current = null;
    public static TicketInfo ticket = null;
    public static String view = null;
    public static String viewSearch = null;
    public static String SQLFunction = "IFNULL";

    public static PrinterInfo printerCaisse = null;
    public static int dateStart = 0;
    public static int dateEnd = 0;
    public static String modeOrder = null;
    public static final Color color = new Color(30, 144, 255);
    public static TicketInfo ticketLivraison = null;
    public static TicketInfo ticketSP = null;
    public static String token = null;
    public static KeyBoardWindow window = null;
    public static boolean chooseTable = false;
    public static TableInfo table = null;
    public static RepairTicketInfo repairTicket = null;
    public static String licence = null;
    public static String useKeyBoard = null;
    public static String nameRestaurant = null;
    public static String addressRestaurant = null;
    public static String phoneRestaurant = null;
    public static String footer = null;

    public static final String APP_VERSION = "3.91.12";

// Cargo el idioma de la aplicacion y del ERP
    private static final LocaleResources m_resources = new LocaleResources();

    static {
        // Runs once at class load, so both bundles are registered before the first getIntString
        // call can reach m_resources.
        m_resources.addBundleName("pos_messages");
        m_resources.addBundleName("erp_messages");
    }

// Constructor de la clase
    private AppLocal() {
    }

    public static String getIntString(String sKey) {
        return m_resources.getString(sKey);
    }

    /**
     * Same lookup as the single-key form, with sValues passed on to LocaleResources together with
     * the key.
     */
    public static String getIntString(String sKey, Object... sValues) {
        return m_resources.getString(sKey, sValues);
    }
    
    
}
