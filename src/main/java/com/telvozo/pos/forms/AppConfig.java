package com.telvozo.pos.forms;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The settings file of the application, a Java properties file.
 */
public class AppConfig {

    private final File configfile;
    private final Properties m_propsconfig = new Properties();

    public AppConfig(File configfile) {
        this.configfile = configfile;
    }

    /**
     * Reads the settings file. A file that does not exist yet is an empty configuration.
     */
    public void load() throws IOException {
        m_propsconfig.clear();
        if (configfile.exists()) {
            try (InputStream in = new FileInputStream(configfile)) {
                m_propsconfig.load(in);
            }
        }
    }

    public void save() throws IOException {
        try (OutputStream out = new FileOutputStream(configfile)) {
            m_propsconfig.store(out, AppLocal.APP_NAME + ". Configuration file.");
        }
    }

    /**
     * Returns the value of the setting, or null when it is absent.
     */
    public String getProperty(String sKey) {
        return m_propsconfig.getProperty(sKey);
    }

    public void setProperty(String sKey, String sValue) {
        m_propsconfig.setProperty(sKey, sValue);
    }
}
