/*
 * Gathers the bytes of PrinterCommands, in the order they are added, behind one printer reset into
 * a single array that ActionPrint sends.
 */
package com.telvozo.pos.printer;

import java.io.ByteArrayOutputStream;

/**
 * A ticket made of PrinterCommands, as the ESC/POS bytes sent to the printer.
 */
public class Ticket {

    private final byte[] data;

    private Ticket(byte[] data) {
        this.data = data;
    }

    byte[] getBytes() {
        return data;
    }

    public static class Builder {

        private final ByteArrayOutputStream data = new ByteArrayOutputStream();

        public Builder() {
            // INIT goes first so each ticket starts with a reset and the Windows-1252 code page
            // before any text.
            data.writeBytes(PrinterCommand.INIT);
        }

        public Builder add(PrinterCommand command) {
            data.writeBytes(command.getBytes());
            return this;
        }

        public Ticket build() {
            return new Ticket(data.toByteArray());
        }
    }
}
