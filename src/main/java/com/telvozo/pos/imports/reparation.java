package com.telvozo.pos.imports;

/**
 * A row of REPARATION: a kind of repair, by its id and name.
 */
public class reparation {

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
