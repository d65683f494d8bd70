/*
 * Lets the user pick one of three licence types by clicking large buttons, and stores the choice
 * under the "licence.type" configuration property. loadProperties reads the stored key into
 * typeLicence and highlights the matching button. Each button handler overwrites typeLicence and
 * repaints all three backgrounds. saveProperties writes typeLicence back. typeLicence is the only
 * state shared by the load, click and save paths, so whichever of them ran last decides what gets
 * saved. The panel returns itself as its configuration component, and hasChanged reports what the
 * DirtyManager holds.
 */
package com.telvozo.pos.config;

import com.telvozo.data.user.DirtyManager;
import com.telvozo.pos.forms.AppConfig;

import java.awt.Color;
import java.awt.Component;

public class JPanelConfigLicence extends javax.swing.JPanel implements PanelConfig{
      /**
       * Change flag behind hasChanged; loadProperties and saveProperties clear it.
       */
      private final DirtyManager dirty = new DirtyManager();
      private final static String DEFAULT_VALUE = "(Default)"; 
      /**
       * Current selection key, one of "venteDetail", "restauration" or "livraison". It is null
       * until a load finds the property or a button is clicked.
       */
      private String typeLicence;
    /**
     * Creates new form JPanelConfigLicence
     */
    public JPanelConfigLicence() {
         // All three buttons start with a white background, so none looks selected until a load
         // matches a key or a button is clicked.
         initComponents();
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
        // The stored value replaces any earlier selection, even a click made before loading. When
        // the property is absent this sets typeLicence to null and no button is recoloured.
        typeLicence = config.getProperty("licence.type");
        if (typeLicence !=null){
          // The string match is exact and case-sensitive. An unrecognised value takes the default
          // branch, which leaves every button colour as it was, while typeLicence keeps that value
          // and saveProperties writes it back unchanged.
          switch (typeLicence){
              case  "venteDetail":
                  // The selected button gets (89, 171, 227) and the other two get (242, 241, 239).
                  // The three click handlers use the same pair of colours, so change both places
                  // together.
                  jBtnVenteDetail.setBackground(new Color(89, 171, 227));
                  jBtnRestauration.setBackground(new Color(242, 241, 239));
                  jBtnLaivraison.setBackground(new Color(242, 241, 239));
                  break;
              case "restauration":
                  jBtnRestauration.setBackground(new Color(89, 171, 227));
                  jBtnVenteDetail.setBackground(new Color(242, 241, 239));
                  jBtnLaivraison.setBackground(new Color(242, 241, 239));
                  break;
              case "livraison":
                  jBtnLaivraison.setBackground(new Color(89, 171, 227));
                  jBtnVenteDetail.setBackground(new Color(242, 241, 239));
                  jBtnRestauration.setBackground(new Color(242, 241, 239));
                  break;
              default:
                  break;
          }
        }

        // Clearing the flag after loading makes the freshly loaded values count as unchanged.
        dirty.setDirty(false);
    }
      @Override
    public void saveProperties(AppConfig config) {
        // When nothing was loaded or clicked, "venteDetail" is saved, so the property is never
        // written as null.
        if (typeLicence == null) {
            typeLicence="venteDetail";
        }

        config.setProperty("licence.type",typeLicence);

        // After a save the panel again reports no pending change.
        dirty.setDirty(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new javax.swing.JPanel();
    jBtnVenteDetail = new javax.swing.JButton();
    jBtnRestauration = new javax.swing.JButton();
    jBtnLaivraison = new javax.swing.JButton();

    setMinimumSize(new java.awt.Dimension(0, 0));
    setPreferredSize(new java.awt.Dimension(650, 450));

    jPanel1.setPreferredSize(new java.awt.Dimension(600, 400));

    jBtnVenteDetail.setBackground(new java.awt.Color(255, 255, 255));
    jBtnVenteDetail.setText("Vente Detail");
    jBtnVenteDetail.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    jBtnVenteDetail.setFocusPainted(false);
    jBtnVenteDetail.setFocusable(false);
    jBtnVenteDetail.setRequestFocusEnabled(false);
    jBtnVenteDetail.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jBtnVenteDetailActionPerformed(evt);
      }
    });

    jBtnRestauration.setBackground(new java.awt.Color(255, 255, 255));
    jBtnRestauration.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/sp.png"))); // NOI18N
    jBtnRestauration.setText("Restauration");
    jBtnRestauration.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    jBtnRestauration.setFocusPainted(false);
    jBtnRestauration.setFocusable(false);
    jBtnRestauration.setRequestFocusEnabled(false);
    jBtnRestauration.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jBtnRestaurationActionPerformed(evt);
      }
    });

    jBtnLaivraison.setBackground(new java.awt.Color(255, 255, 255));
    jBtnLaivraison.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/delivery.png"))); // NOI18N
    jBtnLaivraison.setText("Livraison");
    jBtnLaivraison.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    jBtnLaivraison.setFocusPainted(false);
    jBtnLaivraison.setFocusable(false);
    jBtnLaivraison.setRequestFocusEnabled(false);
    jBtnLaivraison.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jBtnLaivraisonActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Horizontally the three buttons sit in one row at 145 px each, with a 54 px left gap, a 27 px
    // gap between the second and third, and a 49 px right gap. Only the gap between the first and
    // second button may stretch, up to Short.MAX_VALUE.
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGap(54, 54, 54)
        .addComponent(jBtnVenteDetail, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 35, Short.MAX_VALUE)
        .addComponent(jBtnRestauration, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(27, 27, 27)
        .addComponent(jBtnLaivraison, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(49, 49, 49))
    );
    // Vertically the buttons are 142 px tall after a 135 px top gap and are baseline-aligned in
    // one parallel group. The bottom gap may grow from 123 px.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGap(135, 135, 135)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(jBtnVenteDetail, javax.swing.GroupLayout.PREFERRED_SIZE, 142, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jBtnLaivraison, javax.swing.GroupLayout.PREFERRED_SIZE, 142, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jBtnRestauration, javax.swing.GroupLayout.PREFERRED_SIZE, 142, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(123, Short.MAX_VALUE))
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(50, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(2, 2, 2)
        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(48, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents

    /**
     * Selects "venteDetail" and repaints the three buttons with the same colours loadProperties
     * uses. Nothing is saved until saveProperties runs.
     */
    private void jBtnVenteDetailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnVenteDetailActionPerformed
        typeLicence = "venteDetail";
        jBtnVenteDetail.setBackground(new Color(89, 171, 227));
        jBtnRestauration.setBackground(new Color(242, 241, 239));
        jBtnLaivraison.setBackground(new Color(242, 241, 239));
    }//GEN-LAST:event_jBtnVenteDetailActionPerformed

    /**
     * Selects "restauration". The highlight logic mirrors the other two handlers.
     */
    private void jBtnRestaurationActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnRestaurationActionPerformed
      typeLicence = "restauration";
      jBtnVenteDetail.setBackground(new Color(242, 241, 239));
      jBtnRestauration.setBackground(new Color(89, 171, 227));
      jBtnLaivraison.setBackground(new Color(242, 241, 239));
    }//GEN-LAST:event_jBtnRestaurationActionPerformed

    /**
     * Selects "livraison". The highlight logic mirrors the other two handlers.
     */
    private void jBtnLaivraisonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnLaivraisonActionPerformed
      typeLicence = "livraison";
      jBtnVenteDetail.setBackground(new Color(242, 241, 239));
      jBtnRestauration.setBackground(new Color(242, 241, 239));
      jBtnLaivraison.setBackground(new Color(89, 171, 227));
    }//GEN-LAST:event_jBtnLaivraisonActionPerformed


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton jBtnLaivraison;
  private javax.swing.JButton jBtnRestauration;
  private javax.swing.JButton jBtnVenteDetail;
  private javax.swing.JPanel jPanel1;
  // End of variables declaration//GEN-END:variables
}
