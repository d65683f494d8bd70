package com.telvozo.pos.printer;

import java.io.ByteArrayOutputStream;

/**
 * A ticket written line by line as ESC/POS bytes, for a paper of width characters. formatMax cuts
 * a text at maxWidth characters.
 */
public class Ticket2 {

    private static String header;
    private static String footer;

    private final int width;
    private final int maxWidth;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public Ticket2(int width, int maxWidth) {
        this.width = width;
        this.maxWidth = maxWidth;
        data.writeBytes(PrinterCommand.INIT);
    }

    /**
     * Keeps the header and footer texts of the bar tickets.
     */
    public static void init(String header, String footer) {
        Ticket2.header = header;
        Ticket2.footer = footer;
    }

    public void setTextSize(int width, int height) {
        data.writeBytes(PrinterCommand.size(width, height));
    }

    public void setReversedText(boolean reversed) {
        data.writeBytes(PrinterCommand.reversed(reversed));
    }

    /**
     * Writes text with the alignment (0 left, 1 centre, 2 right), without a line end.
     */
    public void align(int align, String text) {
        data.writeBytes(PrinterCommand.align(align));
        append(text);
    }

    public void append(String text) {
        data.writeBytes(text.getBytes(PrinterCommand.CHARSET));
    }

    public void blankLine(int lines) {
        for (int i = 0; i < lines; i++) {
            data.write(PrinterCommand.LINE_FEED);
        }
    }

    public void addNewLine(String text) {
        addNewLine(0, text);
    }

    public void addNewLine(int align, String text) {
        align(align, text);
        blankLine(1);
    }

    /**
     * Writes String.format(format, values) on a line of its own.
     */
    public void addNewLine(String format, Object[] values) {
        addNewLine(String.format(format, values));
    }

    /**
     * With align 3, writes text at the left and values[0] at the right of one line, with at least
     * one space between them. Otherwise writes String.format(text, values) with the alignment.
     */
    public void addNewLine(int align, String text, Object[] values) {
        if (align == 3) {
            String right = String.valueOf(values[0]);
            int numSpace = Math.max(1, width - text.length() - right.length());
            addNewLine(0, text + " ".repeat(numSpace) + right);
        } else {
            addNewLine(align, String.format(text, values));
        }
    }

    public void addLineOfDashes() {
        addNewLine("-".repeat(width));
    }

    public String formatMax(String text) {
        return text.length() > maxWidth ? text.substring(0, maxWidth) : text;
    }

    public void cut() {
        data.writeBytes(PrinterCommand.CUT);
    }

    byte[] getBytes() {
        return data.toByteArray();
    }
}
