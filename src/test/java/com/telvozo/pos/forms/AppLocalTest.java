/*
 * Checks message lookup: a known key gives its French text, extra values are ignored when the text
 * has no placeholder, and an unknown key comes back as itself with or without values.
 * LocaleResources is checked to search its bundles in the order they were added and to fill
 * placeholders in order.
 */
package com.telvozo.pos.forms;

import static org.junit.Assert.assertEquals;

import com.telvozo.beans.LocaleResources;

import org.junit.Test;

public class AppLocalTest {

    @Test
    public void looksUpMessagesWithAndWithoutValues() {
        assertEquals("Configuration du reçu", AppLocal.getIntString("label.configreceipt"));
        assertEquals("Pied de ticket", AppLocal.getIntString("label.SChargepanel", "ignorée"));
        assertEquals("label.absent", AppLocal.getIntString("label.absent"));
        assertEquals("label.absent", AppLocal.getIntString("label.absent", 3));
    }

    @Test
    public void theFirstBundleHoldingAKeyWinsAndValuesFillItsPlaceholders() {
        LocaleResources resources = new LocaleResources();
        // Added first, so its text wins for a key both bundles hold.
        resources.addBundleName("pos_messages");
        resources.addBundleName("locale_test");

        assertEquals("Configuration du reçu", resources.getString("label.configreceipt"));
        assertEquals("Bonjour Paul, 3 articles", resources.getString("label.greeting", "Paul", 3));
    }
}
