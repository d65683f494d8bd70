package com.telvozo.pos.ticket;

import java.util.List;

/**
 * A section of an ordered menu (starter, main course...) with the products chosen in it.
 */
public class CarteOrder {

    private final String name;
    private final List<ProductOrder> listProducts;

    public CarteOrder(String name, List<ProductOrder> listProducts) {
        this.name = name;
        this.listProducts = listProducts;
    }

    public String getName() {
        return name;
    }

    public List<ProductOrder> getListProducts() {
        return listProducts;
    }
}
