package com.telvozo.pos.imports;

/**
 * A row of MODELE: a device model, by its id and name.
 */
public class model {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
