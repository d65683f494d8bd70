/*
 * Exercises the configuration window end to end: each test points user.home at a fresh temporary
 * directory, may write a settings file there, launches the window through its main method and
 * waits for it to show. Assertions read the components of the window's panels through reflection
 * on their fields. Saving is done by clicking the save button on the Swing event thread and
 * loading the settings file back. The window is disposed after every test, so the next search for
 * a showing window finds only the new one.
 */
package com.telvozo.pos.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JFrameConfigTest {

    /**
     * The exact background the tests expect on the button of the chosen licence type; the unchosen
     * button only has to differ from it.
     */
    private static final Color SELECTED = new Color(89, 171, 227);

    private File settings;
    private JFrameConfig frame;

    @Before
    public void setUp() throws Exception {
        // A new home per test keeps one test's settings file from being read by the next; the
        // property is set before start, since the settings file sits under it.
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        settings = new File(home, "pro_dgfixe.properties");
    }

    @After
    public void tearDown() throws Exception {
        // Runs on the event thread, where Swing components are meant to be touched.
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /**
     * Arguments alternate key and value, so an even count is required: a trailing key would make
     * keyValues[i + 1] run past the end.
     */
    private void start(String... keyValues) throws Exception {
        // With no pairs no file is written at all, which is how the default-licence test gets the
        // window's own defaults.
        if (keyValues.length > 0) {
            Properties stored = new Properties();
            for (int i = 0; i < keyValues.length; i += 2) {
                stored.setProperty(keyValues[i], keyValues[i + 1]);
            }
            try (Writer out = new FileWriter(settings)) {
                stored.store(out, null);
            }
        }
        // main returns no window, so it is found by looking through the open frames.
        JFrameConfig.main(new String[0]);
        // Polls up to 100 times with 50 ms pauses, about five seconds, and stops once a showing
        // JFrameConfig is found; if none shows, frame stays null and the test fails on first use.
        for (int i = 0; i < 100 && frame == null; i++) {
            SwingUtilities.invokeAndWait(() -> {
                for (Frame shown : Frame.getFrames()) {
                    if (shown instanceof JFrameConfig && shown.isShowing()) {
                        frame = (JFrameConfig) shown;
                    }
                }
            });
            Thread.sleep(50);
        }
    }

    private Properties saved() throws Exception {
        // invokeAndWait returns only after the click's listeners have run on the event thread, so
        // the file is read after the save they perform.
        SwingUtilities.invokeAndWait(() -> button(frame, "Enregistrer").doClick());
        Properties saved = new Properties();
        try (Reader in = new FileReader(settings)) {
            saved.load(in);
        }
        return saved;
    }

    /**
     * Depth-first search through nested containers for the first button whose text matches
     * exactly, or null when there is none; buttons inside the tabs are reached this way.
     */
    private static AbstractButton button(Container in, String text) {
        for (Component c : in.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            // Every Swing component is a Container, so the search also descends into components
            // that are not panels.
            AbstractButton inside = c instanceof Container ? button((Container) c, text) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** The component that a panel of the window holds in the named field. */
    @SuppressWarnings("unchecked")
    private <T> T field(Class<?> panel, String name) throws Exception {
        // getDeclaredField looks only at the named class, not its superclasses, so the field must
        // be declared by the panel class itself.
        java.lang.reflect.Field field = panel.getDeclaredField(name);
        field.setAccessible(true);
        // Assumes the content pane's first component is the tabbed pane; the first tab that is an
        // instance of the panel class supplies the value.
        for (Component tab : ((JTabbedPane) frame.getContentPane().getComponent(0)).getComponents()) {
            if (panel.isInstance(tab)) {
                return (T) field.get(tab);
            }
        }
        throw new AssertionError(panel + " is not in the window");
    }

    @Test
    public void receiptDetailsLoadPreviewAndSave() throws Exception {
        start("name.restaurant", "Chez Paul", "address.restaurant", "12 rue de la Paix",
                "phone.restaurant", "01 23 45 67 89", "footer.restaurant", "Merci");
        // The title is fixed text, checked as a whole.
        assertEquals("Pro_dgfixe 3.91.12", frame.getTitle());
        Class<?> setup = JPanelTicketSetup.class;
        assertEquals("Chez Paul", this.<JTextField>field(setup, "jTextnameR").getText());
        assertEquals("12 rue de la Paix", this.<JTextField>field(setup, "jTextAddressR").getText());
        assertEquals("01 23 45 67 89", this.<JTextField>field(setup, "jTextphoneR").getText());
        assertEquals("Merci", this.<JTextField>field(setup, "jTextFooter").getText());
        assertEquals("Chez Paul", this.<JLabel>field(setup, "jLabelNom").getText());
        // The address preview is split over two labels, each piece ending with a space.
        assertEquals("12 rue ", this.<JLabel>field(setup, "jLabelAddress").getText());
        assertEquals("de la Paix ", this.<JLabel>field(setup, "jLabelAddress2").getText());
        assertEquals("01 23 45 67 89", this.<JLabel>field(setup, "jLabelPhone").getText());
        assertEquals("Merci", this.<JLabel>field(setup, "jLabelFooter").getText());

        JTextField name = field(setup, "jTextnameR");
        // The panel is found as the field's ancestor of the setup class and read through
        // PanelConfig for its changed flag.
        PanelConfig panel = (PanelConfig) SwingUtilities.getAncestorOfClass(setup, name);
        assertFalse(panel.hasChanged());
        SwingUtilities.invokeAndWait(() -> {
            name.setText("Chez Marie");
            // A key release follows setText because the preview and the changed flag are expected
            // to follow typing, not a programmatic set.
            name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_E, 'e'));
        });
        assertEquals("Chez Marie", this.<JLabel>field(setup, "jLabelNom").getText());
        assertTrue(panel.hasChanged());

        Properties saved = saved();
        // Only the edited name differs from what was loaded; the other three keys must be written
        // back unchanged.
        assertEquals("Chez Marie", saved.getProperty("name.restaurant"));
        assertEquals("12 rue de la Paix", saved.getProperty("address.restaurant"));
        assertEquals("01 23 45 67 89", saved.getProperty("phone.restaurant"));
        assertEquals("Merci", saved.getProperty("footer.restaurant"));
    }

    @Test
    public void licenceTypeLoadsHighlightedAndSavesTheClickedOne() throws Exception {
        start("licence.type", "restauration");
        Class<?> licence = JPanelConfigLicence.class;
        // The loaded type shows as the highlight colour on its own button and not on the other
        // one.
        assertEquals(SELECTED, this.<AbstractButton>field(licence, "jBtnRestauration").getBackground());
        assertNotEquals(SELECTED, this.<AbstractButton>field(licence, "jBtnLaivraison").getBackground());

        // The button is found by its visible text, which differs from its field name.
        SwingUtilities.invokeAndWait(() -> button(frame, "Livraison").doClick());
        assertEquals("livraison", saved().getProperty("licence.type"));
    }

    @Test
    public void licenceTypeDefaultsToVenteDetail() throws Exception {
        start();

        // No settings file exists for this test, so the saved type is the one the window starts
        // with.
        assertEquals("venteDetail", saved().getProperty("licence.type"));
    }
}
