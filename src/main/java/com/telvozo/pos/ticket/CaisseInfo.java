/*
 * Keeps a session's opening and closing users and dates and its float in final fields set once by
 * the constructor; nothing is computed or checked.
 */
package com.telvozo.pos.ticket;

import java.util.Date;

/**
 * A cash register session: who opened and closed it, when, and its cash float.
 */
public class CaisseInfo {

    private final UserCaisseInfo user_open;
    /**
     * The Date objects given are stored and returned as the same instances, so changing one later
     * changes this session's date.
     */
    private final Date dateOpen;
    private final UserCaisseInfo user_close;
    private final Date dateClose;
    private final double fond_caisse;

    public CaisseInfo(UserCaisseInfo user_open, Date dateOpen, UserCaisseInfo user_close, Date dateClose, double fond_caisse) {
        this.user_open = user_open;
        this.dateOpen = dateOpen;
        this.user_close = user_close;
        this.dateClose = dateClose;
        this.fond_caisse = fond_caisse;
    }

    public UserCaisseInfo getUser_open() {
        return user_open;
    }

    public Date getDateOpen() {
        return dateOpen;
    }

    public UserCaisseInfo getUser_close() {
        return user_close;
    }

    public Date getDateClose() {
        return dateClose;
    }

    public double getFond_caisse() {
        return fond_caisse;
    }
}
