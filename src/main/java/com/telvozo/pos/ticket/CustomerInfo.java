package com.telvozo.pos.ticket;

/**
 * The customer of an order or of a repair.
 */
public class CustomerInfo {

    private final String name;
    private final String phone;

    public CustomerInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String printName() {
        return name == null ? "" : name;
    }

    public String getPhone() {
        return phone;
    }
}
