/*
 * Runs the importer as a separate JVM against a live database and checks which sheet rows become
 * repair-model rows. The test rebuilds the tables from a schema resource, seeds two models and two
 * repairs, writes an encrypted settings file and a 174-row sheet into a temporary directory,
 * starts the importer there and reads back the rows keyed by price. A second test checks the
 * decrypter against text encrypted under another pass phrase.
 */
package com.telvozo.pos.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.telvozo.pos.util.AltEncrypter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;

/**
 * Runs against the MariaDB database that the README's test command creates.
 */
public class ImportTest {

    /**
     * The same connection settings are written to the importer's settings file below, with the
     * password in encrypted form.
     */
    private static final String URL = "jdbc:mariadb://localhost:3306/pro_dgfixe_test";
    private static final String USER = "pro_dgfixe";
    private static final String PASSWORD = "pro_dgfixe";

    /** Encrypts as the stored passwords are: AES under the SHA-256 of the pass phrase, in Base64. */
    private static String encrypt(String passPhrase, String text) throws Exception {
        // Same scheme as AltEncrypter: the first 16 bytes of the SHA-256 digest give an AES-128
        // key, used in ECB mode with PKCS5 padding, and the result is Base64 text that
        // AltEncrypter.decrypt reverses.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(passPhrase.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void importsTheKnownRowsOfTheSheet() throws Exception {
        try (Connection con = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = con.createStatement()) {
            // Dropped before recreating, so rows left by an earlier run cannot count toward the
            // expected 169.
            st.execute("DROP TABLE IF EXISTS REPAIRMODELE, REPARATION, MODELE");
            try (InputStream schema = getClass().getResourceAsStream("/com/telvozo/pos/imports/schema.sql")) {
                // Text from '--' to line end is removed before splitting on ';', so the schema
                // must hold no ';' or '--' inside string literals.
                for (String sql : new String(schema.readAllBytes(), StandardCharsets.UTF_8).replaceAll("--.*", "").split(";")) {
                    if (!sql.isBlank()) {
                        st.execute(sql);
                    }
                }
            }
            // These ids are what the expected model/repair pairs below refer to: models 1 and 2,
            // repairs 7 and 8.
            st.execute("INSERT INTO MODELE VALUES (1, 'iPhone 12'), (2, 'Galaxy S21')");
            st.execute("INSERT INTO REPARATION VALUES (7, 'Écran'), (8, 'Batterie')");
        }

        File dir = Files.createTempDirectory("import").toFile();
        // The password is stored with a crypt: prefix, encrypted under a pass phrase made of a
        // fixed prefix and the user name, so the importer has to decrypt it to connect.
        Files.writeString(new File(dir, "C:\\Users\\admin\\pro_dgfixe.properties").toPath(),
                "db.URL=" + URL + "\ndb.user=" + USER + "\ndb.password=crypt:" + encrypt("cypherkey" + USER, PASSWORD) + "\n");
        // Rows 0 and 1 are headings; row 10 names an unknown model, row 20 an unknown repair, row 30
        // has no model cell, and the sheet ends before row 174.
        try (HSSFWorkbook workbook = new HSSFWorkbook();
                FileOutputStream out = new FileOutputStream(new File(dir,
                        "C:\\Users\\admin\\Documents\\NetBeansProjects\\pro_dgfixe\\src\\main\\java\\com\\telvozo\\pos\\imports\\repairdgfixe.xls"))) {
            // Column 1 holds the model, column 2 the repair, column 3 the price j + 0.5, which is
            // unique per row and ties each imported row back to its sheet row.
            HSSFSheet sheet = workbook.createSheet();
            for (int j = 0; j < 174; j++) {
                Row row = sheet.createRow(j);
                if (j != 30) {
                    // Even rows name model 1 and odd rows model 2, except row 10 with an unknown
                    // model and row 30 with no cell.
                    row.createCell(1).setCellValue(j < 2 ? "Modèle" : j == 10 ? "Nokia 3310" : j % 2 == 0 ? "iPhone 12" : "Galaxy S21");
                }
                // Rows divisible by 3 name repair 7 and the others repair 8, except row 20 with an
                // unknown repair.
                row.createCell(2).setCellValue(j < 2 ? "Réparation" : j == 20 ? "Clavier" : j % 3 == 0 ? "Écran" : "Batterie");
                if (j >= 2) {
                    row.createCell(3).setCellValue(j + 0.5);
                }
            }
            workbook.write(out);
        }

        // Started with this JVM's own java binary and classpath, and with the temporary directory,
        // where both files were written, as working directory; output and errors go to import.log.
        Process importer = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), Import.class.getName())
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "import.log")).start();
        // Exit code 0 is required; waitFor has no timeout, so an importer that never ends holds
        // the test.
        assertEquals(0, importer.waitFor());

        // Keyed by price, with model/repair/stock as the value.
        Map<Double, String> imported = new TreeMap<>();
        try (Connection con = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = con.createStatement();
                ResultSet rs = st.executeQuery("SELECT modeleid, reparationid, STOCK, PRICE FROM REPAIRMODELE")) {
            while (rs.next()) {
                imported.put(rs.getDouble(4), rs.getInt(1) + "/" + rs.getInt(2) + "/" + rs.getInt(3));
            }
        }
        // Rows 2 to 173 give 172 data rows; dropping rows 10, 20 and 30 leaves 169.
        assertEquals(169, imported.size());
        // Row 12 is even, so model 1, and divisible by 3, so repair 7, with stock 0.
        assertEquals("1/7/0", imported.get(12.5));
        // Row 173 is odd, so model 2, and leaves 2 when divided by 3, so repair 8.
        assertEquals("2/8/0", imported.get(173.5));
        // Prices 10.5, 20.5 and 30.5 mark the three rows that must be skipped.
        assertEquals(null, imported.get(10.5));
        assertEquals(null, imported.get(20.5));
        assertEquals(null, imported.get(30.5));
    }

    @Test
    public void aPasswordEncryptedUnderAnotherPassPhraseDoesNotDecrypt() throws Exception {
        String stored = encrypt("cypherkeyautre", "secret");
        try {
            // A wrong key most often breaks the PKCS5 padding and throws; when it does not, the
            // bytes differ from the plain text, and either outcome passes.
            assertNotEquals("secret", new AltEncrypter("cypherkey" + USER).decrypt(stored));
        } catch (GeneralSecurityException refused) {
            // Refused outright: the wrong key is seen in the padding.
        }
        // Under the same pass phrase the text must come back exactly.
        assertEquals("secret", new AltEncrypter("cypherkeyautre").decrypt(stored));
    }
}
