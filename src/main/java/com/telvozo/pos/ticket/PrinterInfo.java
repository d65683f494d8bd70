package com.telvozo.pos.ticket;

/**
 * A ticket printer: "USB", "Réseau" (network) or "Serial". For USB and Serial the address field
 * holds the device or port name.
 */
public class PrinterInfo {

    private final int id;
    private final String name;
    private final String namePrinter;
    private final String ip;
    private final String type;
    private final int with;
    private final int number;

    /**
     * @param with the paper width in characters
     * @param number the number of copies of a customer ticket
     */
    public PrinterInfo(int id, String name, String namePrinter, String ip, String type, int with, int number) {
        this.id = id;
        this.name = name;
        this.namePrinter = namePrinter;
        this.ip = ip;
        this.type = type;
        this.with = with;
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNamePrinter() {
        return namePrinter;
    }

    public String getIp() {
        return ip;
    }

    public String getType() {
        return type;
    }

    public int getWith() {
        return with;
    }

    public int getNumber() {
        return number;
    }
}
