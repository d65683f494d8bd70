package com.telvozo.pos.printer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * One piece of a Ticket as ESC/POS bytes: a text with its alignment and character size, then a
 * cut and a cash drawer kick when asked for. The codes used by every ticket stand here.
 */
public class PrinterCommand {

    /** Text goes out in Windows-1252, which holds é, è, à, ç, ° and €. */
    static final Charset CHARSET = Charset.forName("windows-1252");
    /** ESC @ resets the printer, ESC t 16 selects its Windows-1252 code page. */
    static final byte[] INIT = {0x1B, 0x40, 0x1B, 0x74, 16};
    static final byte LINE_FEED = 0x0A;
    /** GS V 0: full cut. */
    static final byte[] CUT = {0x1D, 0x56, 0x00};
    /** ESC p 0: a pulse on drawer pin 2, 50 ms on and 500 ms off. */
    static final byte[] OPEN_DRAWER = {0x1B, 0x70, 0x00, 0x19, (byte) 0xFA};

    private final byte[] data;

    private PrinterCommand(byte[] data) {
        this.data = data;
    }

    byte[] getBytes() {
        return data;
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    static byte[] align(int align) {
        return new byte[]{0x1B, 0x61, (byte) align};
    }

    /** GS ! n: width and height multiplied by 1 to 8. */
    static byte[] size(int width, int height) {
        return new byte[]{0x1D, 0x21, (byte) (((width - 1) << 4) | (height - 1))};
    }

    /** GS B n: white on black or back to black on white. */
    static byte[] reversed(boolean reversed) {
        return new byte[]{0x1D, 0x42, (byte) (reversed ? 1 : 0)};
    }

    public static class Builder {

        private final String text;
        private int align = 0;
        private int width = 1;
        private int height = 1;
        private boolean cut = false;
        private boolean openDrawer = false;

        public Builder() {
            this(null);
        }

        public Builder(String text) {
            this.text = text;
        }

        public Builder align(int align) {
            this.align = align;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Nothing in the program gives a logo to print, so no image is written.
         */
        public Builder image(int image) {
            return this;
        }

        public Builder cut() {
            this.cut = true;
            return this;
        }

        public Builder openDrawer(boolean openDrawer) {
            this.openDrawer = openDrawer;
            return this;
        }

        public PrinterCommand build() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (text != null) {
                out.writeBytes(PrinterCommand.align(align));
                out.writeBytes(PrinterCommand.size(width, height));
                out.writeBytes(text.getBytes(CHARSET));
            }
            if (cut) {
                out.writeBytes(CUT);
            }
            if (openDrawer) {
                out.writeBytes(OPEN_DRAWER);
            }
            return new PrinterCommand(out.toByteArray());
        }
    }
}
