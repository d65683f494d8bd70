/*
 * Reads repair prices from the first sheet of an .xls workbook and inserts REPAIRMODELE rows that
 * link a MODELE and a REPARATION by name. main loads database settings from a properties file and
 * decrypts the password when it is marked. It then loads every model and repair into in-memory
 * lists and walks a fixed band of sheet rows. For each row it maps the text in columns 1 and 2 to
 * IDs, and inserts each matched pair with the price from column 3 and zero stock.
 */
package com.telvozo.pos.imports;

import com.telvozo.pos.forms.AppConfig;
import com.telvozo.pos.util.AltEncrypter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Row;

public class Import {

    public static void main(String[] args) throws Exception {
        AppConfig config = new AppConfig(new File("C:\\Users\\admin\\pro_dgfixe.properties"));
        config.load();

        try {
            String db_user = config.getProperty("db.user");
            String db_url = config.getProperty("db.URL");
            String db_password = config.getProperty("db.password");

            // Only a password that starts with "crypt:" is decrypted. The six-character prefix is
            // cut off and the rest is decrypted with a key built from the user name, so it must be
            // the same user name that was used to encrypt it. Any other value is used as plain
            // text.
            if (db_user != null && db_password != null && db_password.startsWith("crypt:")) {
                AltEncrypter cypher = new AltEncrypter("cypherkey" + db_user);
                db_password = cypher.decrypt(db_password.substring(6));
            }

            Connection con = DriverManager.getConnection(db_url, db_user, db_password);

            FileInputStream input = new FileInputStream("C:\\Users\\admin\\Documents\\NetBeansProjects\\pro_dgfixe\\src\\main\\java\\com\\telvozo\\pos\\imports\\repairdgfixe.xls");
            POIFSFileSystem fs = new POIFSFileSystem(input);
            HSSFWorkbook wb = new HSSFWorkbook(fs);
            HSSFSheet sheet = wb.getSheetAt(0);
            Row row;

            // getLastRowNum is only printed; the loop below uses its own fixed bounds.
            System.out.println("Import rows " + sheet.getLastRowNum());
            List<model> listeModels = new ArrayList<>();
            // Both tables are read in full once, so each spreadsheet row is matched in memory
            // without further queries.
            String SQL = "SELECT ID,MODELENAME FROM MODELE ";
            PreparedStatement pstmt = con.prepareStatement(SQL);
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                model m = new model();
                m.setId(rs.getInt(1));
                m.setName(rs.getString(2));
                listeModels.add(m);
            }
            List<reparation> listeRepairs = new ArrayList<>();
            SQL = "SELECT ID,NAME FROM REPARATION ";
            pstmt = con.prepareStatement(SQL);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                reparation m = new reparation();
                m.setId(rs.getInt(1));
                m.setName(rs.getString(2));
                listeRepairs.add(m);
            }
            for (int i = 0; i < listeRepairs.size(); i++) {
                System.out.println("repair : "+listeRepairs.get(i).getName());
            }
            System.out.println("******************************");
            for (int i = 0; i < listeModels.size(); i++) {
                System.out.println("model : "+listeModels.get(i).getName());
            }
            System.out.println("******************************");
            // Visits zero-based rows 2 through 174, which are the third to the 175th sheet rows;
            // rows past that band are never read, even when the sheet has them.
            for (int j = 2; j < 175; j++) {
                row = sheet.getRow(j);
                // A missing row or cell is skipped like a row with an unknown name.
                if (row == null || row.getCell(1) == null || row.getCell(2) == null || row.getCell(3) == null) {
                    continue;
                }
                // Columns 1 and 2 must hold text and column 3 a number; a cell of another type
                // makes POI throw an exception that the catch below does not handle.
                String nomModel = row.getCell(1).getStringCellValue();
                String nomRepair = row.getCell(2).getStringCellValue();
                Double prix = row.getCell(3).getNumericCellValue();
                System.out.println("nom model : " + nomModel+" reparation : "+nomRepair);
                // 0 means no match. Names are compared exactly, including case and spaces, and
                // because the loops do not stop at the first hit, the last entry with a duplicate
                // name wins.
                int idRepair = 0;
                int idModel = 0;
                for (int m = 0; m < listeModels.size(); m++) {
                    if (listeModels.get(m).getName().equals(nomModel)) {
                        idModel = listeModels.get(m).getId();
                        System.out.println("id : " + idModel + " model :" + listeModels.get(m).getName());
                    }
                }
                for (int r = 0; r < listeRepairs.size(); r++) {
                    if (listeRepairs.get(r).getName().equals(nomRepair)) {
                        idRepair = listeRepairs.get(r).getId();
                        System.out.println("id : " + idRepair + " repair :" + listeRepairs.get(r).getName());
                    }
                }
                // A row where either name is unmatched is skipped. Each matched row yields one
                // insert, with no lookup for an existing pair first.
                if(idRepair != 0 &&  idModel != 0){                
                            SQL = "INSERT INTO REPAIRMODELE(modeleid, reparationid, STOCK, PRICE) VALUES (?,?, ?, ?)";
                            pstmt = con.prepareStatement(SQL);
                            pstmt.setInt(1, idModel);
                            pstmt.setInt(2, idRepair);
                            // New links start with zero stock, and the spreadsheet price is stored
                            // as a double.
                            pstmt.setInt(3, 0);
                            pstmt.setDouble(4, prix);
                            pstmt.executeUpdate();
                            System.out.println("nom model : " + nomModel+" reparation : "+nomRepair);
                        }
                    }
            

            input.close();
            con.close();
        } catch (IOException | SQLException e) {
            e.printStackTrace();
        }
    }
}
