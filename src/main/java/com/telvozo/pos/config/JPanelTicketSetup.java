/*
 * Edits the shop name, address, phone and receipt footer, stored under "name.restaurant",
 * "address.restaurant", "phone.restaurant" and "footer.restaurant", and shows a mock receipt
 * preview beside the fields. loadProperties copies each stored property into its text field and
 * mirrors it into the matching preview label. Key listeners on the fields update the same labels
 * while the user types, and saveProperties writes the four fields back. The address is split into
 * two preview lines by word count. The same splitting code sits in loadProperties and in the
 * address key handler, so both must change together.
 */
package com.telvozo.pos.config;

import com.telvozo.data.user.DirtyManager;
import com.telvozo.pos.forms.AppConfig;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe du panel d'entrer les infos sur le recu
 */
 
public class JPanelTicketSetup extends javax.swing.JPanel implements PanelConfig {
     
    /**
     * Change flag behind hasChanged; loadProperties and saveProperties clear it.
     */
    private DirtyManager dirty = new DirtyManager();
    private String receipt ="1";
    private Integer x=0;
    private String receiptSize;
    private String pickupSize;     
    private Integer ps=0;
    /**
     * Pattern "dd/MM/yyyy - HH:mm", used only in the constructor to fill the preview's date label.
     */
    private SimpleDateFormat dateFormatterFull;//----date
    /** Creates new form JPanelTicketSetup */
    public JPanelTicketSetup() {
        initComponents();
        jTextnameR.getDocument().addDocumentListener(dirty);
        jTextAddressR.getDocument().addDocumentListener(dirty);
        jTextphoneR.getDocument().addDocumentListener(dirty);
        jTextFooter.getDocument().addDocumentListener(dirty);
        // The date is formatted once, when the panel is built, so the preview shows construction
        // time and is not refreshed afterwards.
        dateFormatterFull = new SimpleDateFormat("dd/MM/yyyy - HH:mm"); //---date
              jLabeldate.setText(dateFormatterFull.format(new Date())); //---date
    }
    
    @Override
    public boolean hasChanged() {
        return dirty.isDirty();
    }
    @Override
    public Component getConfigComponent() {
        return this;
    }
    
    @Override
    public void loadProperties(AppConfig config) {
        
        //Section du recu de restauration
        
        if(config.getProperty("name.restaurant")!=null){
            // A property that is absent leaves its field and its preview label as initComponents
            // created them, which is empty.
            jTextnameR.setText(config.getProperty("name.restaurant"));
            jLabelNom.setText(jTextnameR.getText());
        }
        if(config.getProperty("address.restaurant")!=null){
            jTextAddressR.setText(config.getProperty("address.restaurant"));
            // Splitting on single spaces yields the words. Consecutive spaces produce empty
            // strings in between, and trailing empty strings are dropped.
            String[] tabString = jTextAddressR.getText().split(" ");
            int longueur = tabString.length;
            // Integer division puts the smaller half on the first line. For "12 rue de la Paix"
            // there are 5 words and half is 2, so line1 is "12 rue " and line2 is "de la Paix ".
            int half = longueur / 2; // Utilisation de l'opérateur de division entière
            String line1 = "";

            for (int i = 0; i < half; i++) {
                // Every word is followed by a space, so both lines end with a trailing space.
                line1 += tabString[i] + " ";
            }

            String line2 = "";
            for (int i = half; i < longueur; i++) {
                line2 += tabString[i] + " ";
            }
            jLabelAddress.setText(line1); 
            // line2 is empty only when the split yields no elements, for example an address made
            // only of spaces, which gives longueur 0 and half 0. The second label is then blanked.
            if(line2.length()>0){
              jLabelAddress2.setText(line2); 
            }else{
              jLabelAddress2.setText(""); 
            }
        }
        // The phone number is mirrored into the preview unchanged.
        if(config.getProperty("phone.restaurant")!=null){
            jTextphoneR.setText(config.getProperty("phone.restaurant"));
            jLabelPhone.setText(jTextphoneR.getText());
        }
        // The footer text is mirrored into the preview unchanged.
        if(config.getProperty("footer.restaurant")!=null){
            jTextFooter.setText(config.getProperty("footer.restaurant"));
            jLabelFooter.setText(jTextFooter.getText());
        }

        // Clearing the flag after loading makes the loaded values count as unchanged.
        dirty.setDirty(false);
    }
    @Override
    public void saveProperties(AppConfig config) {
        
    //Section du recu de restauration
    
        config.setProperty("name.restaurant",jTextnameR.getText());
        // Each field is written even when empty, so an empty field replaces whatever value was
        // stored before.
        config.setProperty("address.restaurant",jTextAddressR.getText());
        config.setProperty("phone.restaurant",jTextphoneR.getText());
        config.setProperty("footer.restaurant",jTextFooter.getText());

        // After a save the panel again reports no pending change.
        dirty.setDirty(false);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jTextField2 = new javax.swing.JTextField();
    jPanel1 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    jTextnameR = new javax.swing.JTextField();
    jTextAddressR = new javax.swing.JTextField();
    jTextphoneR = new javax.swing.JTextField();
    jPanel5 = new javax.swing.JPanel();
    jLabel4 = new javax.swing.JLabel();
    jTextFooter = new javax.swing.JTextField();
    jPanel2 = new javax.swing.JPanel();
    jLabelAddress2 = new javax.swing.JLabel();
    jLabelFooter = new javax.swing.JLabel();
    jLabelNom = new javax.swing.JLabel();
    jLabelPhone = new javax.swing.JLabel();
    jLabel5 = new javax.swing.JLabel();
    jLabel6 = new javax.swing.JLabel();
    jLabeldate = new javax.swing.JLabel();
    jLabel7 = new javax.swing.JLabel();
    jLabel8 = new javax.swing.JLabel();
    jLabel9 = new javax.swing.JLabel();
    jLabel10 = new javax.swing.JLabel();
    jLabel11 = new javax.swing.JLabel();
    jLabel12 = new javax.swing.JLabel();
    jLabel13 = new javax.swing.JLabel();
    jLabelAddress = new javax.swing.JLabel();

    jTextField2.setText("jTextField2");

    setPreferredSize(new java.awt.Dimension(700, 500));
    // With a null layout, every child below is placed by its own setBounds call in absolute
    // pixels.
    setLayout(null);

    // The titled border texts come from the "pos_messages" bundle. ResourceBundle.getString throws
    // MissingResourceException if a key is absent.
    java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pos_messages"); // NOI18N
    jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), bundle.getString("label.configreceipt"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 12), new java.awt.Color(102, 102, 102))); // NOI18N
    jPanel1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
    jPanel1.setLayout(null);

    jLabel1.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
    jLabel1.setText("Nom Boutique ");
    jPanel1.add(jLabel1);
    jLabel1.setBounds(40, 40, 170, 15);

    jLabel2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
    jLabel2.setText("Adresse");
    jPanel1.add(jLabel2);
    jLabel2.setBounds(40, 80, 180, 20);

    jLabel3.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
    jLabel3.setText("T\u00e9lephone");
    jLabel3.setPreferredSize(new java.awt.Dimension(200, 14));
    jPanel1.add(jLabel3);
    jLabel3.setBounds(40, 120, 180, 30);

    // Each text field's key listener copies its text into the matching preview label as keys are
    // released, once the typed character is in the field.
    jTextnameR.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(java.awt.event.KeyEvent evt) {
        jTextnameRKeyReleased(evt);
      }
    });
    jPanel1.add(jTextnameR);
    jTextnameR.setBounds(320, 20, 240, 40);

    jTextAddressR.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(java.awt.event.KeyEvent evt) {
        jTextAddressRKeyReleased(evt);
      }
    });
    jPanel1.add(jTextAddressR);
    jTextAddressR.setBounds(320, 70, 240, 40);

    jTextphoneR.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(java.awt.event.KeyEvent evt) {
        jTextphoneRKeyReleased(evt);
      }
    });
    jPanel1.add(jTextphoneR);
    jTextphoneR.setBounds(320, 120, 240, 40);

    add(jPanel1);
    jPanel1.setBounds(10, 10, 680, 200);

    jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), bundle.getString("label.SChargepanel"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 12), new java.awt.Color(102, 102, 102))); // NOI18N
    jPanel5.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
    jPanel5.setLayout(null);

    jLabel4.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
    jLabel4.setText("Pied de ticket");
    jPanel5.add(jLabel4);
    jLabel4.setBounds(40, 40, 100, 15);

    jTextFooter.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(java.awt.event.KeyEvent evt) {
        jTextFooterKeyReleased(evt);
      }
    });
    jPanel5.add(jTextFooter);
    jTextFooter.setBounds(320, 30, 240, 40);

    add(jPanel5);
    jPanel5.setBounds(10, 210, 680, 110);

    jPanel2.setBackground(new java.awt.Color(255, 255, 255));
    jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    // The preview panel uses AbsoluteLayout: each AbsoluteConstraints gives x, y, width and
    // height, and -1 means the preferred size.
    jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jLabelAddress2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabelAddress2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    // The second address line sits at y 60, directly below the first line at y 40, which is added
    // at the end of this method.
    jPanel2.add(jLabelAddress2, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 60, 150, 20));

    jLabelFooter.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabelFooter.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jPanel2.add(jLabelFooter, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 310, 150, 30));

    jLabelNom.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
    jLabelNom.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jPanel2.add(jLabelNom, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 10, 150, 30));

    jLabelPhone.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabelPhone.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jPanel2.add(jLabelPhone, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 90, 150, 20));

    // The dashed rules, order header, item row and totals are fixed sample text that no method
    // changes.
    jLabel5.setText("---------------------------------------------------------------");
    jPanel2.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 260, 10));

    jLabel6.setText("Commande 1");
    jPanel2.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, -1, -1));
    // Filled with the formatted date by the constructor after initComponents returns.
    jPanel2.add(jLabeldate, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 120, 130, 20));

    jLabel7.setText("---------------------------------------------------------------");
    jPanel2.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 260, 10));

    jLabel8.setText("QTE  DESIGNATION                        PRIX    TOTAL");
    jPanel2.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 260, -1));

    jLabel9.setText("2       article                                          10        20");
    jPanel2.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 250, -1));

    jLabel10.setText("---------------------------------------------------------------");
    jPanel2.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 260, 10));

    jLabel11.setText("TVA  10% : 2 \u20ac");
    jPanel2.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, 90, -1));

    jLabel12.setText("Total  HT  : 18 \u20ac");
    jPanel2.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 100, -1));

    jLabel13.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
    jLabel13.setText("NET A PAYER : 20 \u20ac");
    jPanel2.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 270, 120, -1));

    jLabelAddress.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabelAddress.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jPanel2.add(jLabelAddress, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 40, 150, 20));

    add(jPanel2);
    // The preview is placed at x 790, to the right of the 680 px wide field panels.
    jPanel2.setBounds(790, 10, 270, 370);
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Mirrors the name field into the bold title label of the preview.
   */
  private void jTextnameRKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextnameRKeyReleased
    jLabelNom.setText(jTextnameR.getText());
  }//GEN-LAST:event_jTextnameRKeyReleased

  /**
   * Repeats the two-line address split from loadProperties. For "5 Main Street", longueur is 3 and
   * half is 1, giving "5 " and "Main Street ".
   */
  private void jTextAddressRKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextAddressRKeyReleased
    
   String[] tabString = jTextAddressR.getText().split(" ");
   int longueur = tabString.length;
  int half = longueur / 2; // Utilisation de l'opérateur de division entière
  String line1 = "";

 for (int i = 0; i < half; i++) {
  line1 += tabString[i] + " ";
 }

  String line2 = "";
   for (int i = half; i < longueur; i++) {
  line2 += tabString[i] + " ";
  }
      jLabelAddress.setText(line1); 
      if(line2.length()>0){
              jLabelAddress2.setText(line2); 
      }else{
         jLabelAddress2.setText(""); 
        }
  }//GEN-LAST:event_jTextAddressRKeyReleased

  /**
   * Mirrors the phone field into its preview label.
   */
  private void jTextphoneRKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextphoneRKeyReleased
       jLabelPhone.setText(jTextphoneR.getText());
  }//GEN-LAST:event_jTextphoneRKeyReleased

  /**
   * Mirrors the footer field into the label near the bottom of the preview.
   */
  private void jTextFooterKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFooterKeyReleased
      jLabelFooter.setText(jTextFooter.getText());
  }//GEN-LAST:event_jTextFooterKeyReleased

    // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel10;
  private javax.swing.JLabel jLabel11;
  private javax.swing.JLabel jLabel12;
  private javax.swing.JLabel jLabel13;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel8;
  private javax.swing.JLabel jLabel9;
  private javax.swing.JLabel jLabelAddress;
  private javax.swing.JLabel jLabelAddress2;
  private javax.swing.JLabel jLabelFooter;
  private javax.swing.JLabel jLabelNom;
  private javax.swing.JLabel jLabelPhone;
  private javax.swing.JLabel jLabeldate;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JTextField jTextAddressR;
  private javax.swing.JTextField jTextFooter;
  private javax.swing.JTextField jTextField2;
  private javax.swing.JTextField jTextnameR;
  private javax.swing.JTextField jTextphoneR;
  // End of variables declaration//GEN-END:variables
    
}
