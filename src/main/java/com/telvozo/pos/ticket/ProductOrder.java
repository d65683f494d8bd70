package com.telvozo.pos.ticket;

import java.util.List;

/**
 * A product chosen in a section of a menu, with the ingredients taken out of it and the options
 * added to it.
 */
public class ProductOrder {

    private final String name;
    private final List<String> listIngredient;
    private final List<String> listOptions;

    public ProductOrder(String name, List<String> listIngredient, List<String> listOptions) {
        this.name = name;
        this.listIngredient = listIngredient;
        this.listOptions = listOptions;
    }

    public String getName() {
        return name;
    }

    public List<String> getListIngredient() {
        return listIngredient;
    }

    public List<String> getListOptions() {
        return listOptions;
    }
}
