package com.telvozo.beans;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up localized messages in the bundles registered with addBundleName, in the order they
 * were added. A key that no bundle holds comes back as the key itself.
 */
public class LocaleResources {

    private final List<ResourceBundle> m_bundles = new ArrayList<>();

    public void addBundleName(String bundlename) {
        m_bundles.add(ResourceBundle.getBundle(bundlename));
    }

    public String getString(String sKey) {
        for (ResourceBundle bundle : m_bundles) {
            try {
                return bundle.getString(sKey);
            } catch (MissingResourceException e) {
                // Not in this bundle: try the next one.
            }
        }
        return sKey;
    }

    /**
     * Same lookup, with sValues filling the {0}, {1}... placeholders of the message.
     */
    public String getString(String sKey, Object... sValues) {
        String message = getString(sKey);
        return message.equals(sKey) ? sKey : MessageFormat.format(message, sValues);
    }
}
