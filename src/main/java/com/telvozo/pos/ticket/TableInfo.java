package com.telvozo.pos.ticket;

/**
 * The table an order is taken at. AppLocal only holds the one chosen.
 */
public class TableInfo {
}
