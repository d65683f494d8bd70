package com.telvozo.pos.ticket;

/**
 * An ingredient taken out of ("*Sans") or a supplement added to ("*Avec") an ordered product.
 */
public class ItemOrderInfo {

    private final String nameSupplement;

    public ItemOrderInfo(String nameSupplement) {
        this.nameSupplement = nameSupplement;
    }

    public String getNameSupplement() {
        return nameSupplement;
    }
}
