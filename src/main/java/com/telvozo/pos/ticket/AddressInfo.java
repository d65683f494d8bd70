/*
 * Keeps eight text fields of an address, each set once by the constructor and returned unchanged
 * by its getter.
 */
package com.telvozo.pos.ticket;

/**
 * A delivery address.
 */
public class AddressInfo {

    private final String address;
    private final String entryCode;
    private final String interphone;
    private final String batiment;
    private final String escalier;
    private final String etage;
    private final String appartement;
    private final String societe;

    /**
     * Arguments are stored in this order with no check, so any of them may be null or empty, and
     * code that prints them has to allow for that.
     */
    public AddressInfo(String address, String entryCode, String interphone, String batiment, String escalier,
            String etage, String appartement, String societe) {
        this.address = address;
        this.entryCode = entryCode;
        this.interphone = interphone;
        this.batiment = batiment;
        this.escalier = escalier;
        this.etage = etage;
        this.appartement = appartement;
        this.societe = societe;
    }

    public String getAddress() {
        return address;
    }

    public String getEntryCode() {
        return entryCode;
    }

    public String getInterphone() {
        return interphone;
    }

    public String getBatiment() {
        return batiment;
    }

    public String getEscalier() {
        return escalier;
    }

    public String getEtage() {
        return etage;
    }

    public String getAppartement() {
        return appartement;
    }

    public String getSociete() {
        return societe;
    }
}
