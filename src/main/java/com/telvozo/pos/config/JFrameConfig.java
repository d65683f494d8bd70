package com.telvozo.pos.config;

import com.telvozo.pos.forms.AppConfig;
import com.telvozo.pos.forms.AppLocal;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * The configuration window: the receipt details and the licence type, loaded from the settings
 * file in the user's home folder and written back by the Save button.
 */
public class JFrameConfig extends JFrame {

    private final AppConfig config = new AppConfig(new File(System.getProperty("user.home"), AppLocal.APP_ID + ".properties"));
    private final PanelConfig[] panels = {new JPanelTicketSetup(), new JPanelConfigLicence()};

    public JFrameConfig() throws IOException {
        super(AppLocal.APP_NAME + " " + AppLocal.APP_VERSION);
        config.load();

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Reçu", panels[0].getConfigComponent());
        tabs.addTab("Licence", panels[1].getConfigComponent());
        for (PanelConfig panel : panels) {
            panel.loadProperties(config);
        }

        JButton save = new JButton("Enregistrer");
        save.addActionListener(e -> {
            for (PanelConfig panel : panels) {
                panel.saveProperties(config);
            }
            try {
                config.save();
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        });

        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(save, BorderLayout.SOUTH);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // The receipt preview stands right of the 700 px wide fields, up to x 1060.
        setSize(1090, 520);
    }

    public static void main(String[] args) {
        java.awt.EventQueue.invokeLater(() -> {
            try {
                new JFrameConfig().setVisible(true);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
