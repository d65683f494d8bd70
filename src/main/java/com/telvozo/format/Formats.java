package com.telvozo.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.util.Locale;

/**
 * Formats values for a ticket, in French, with characters that the printer's code page holds: no
 * grouping separator, so no narrow no-break space.
 */
public class Formats {

    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.FRANCE);

    /** An amount with two decimals and the euro sign: 18,00 €. */
    public static final Formats CURRENCY = new Formats(new DecimalFormat("0.00 €", SYMBOLS));
    /** A quantity: 2, or 1,5 when it has decimals. */
    public static final Formats DOUBLE = new Formats(new DecimalFormat("0.##", SYMBOLS));
    /** A tax rate given as a fraction: 0.1 is 10%. */
    public static final Formats PERCENT = new Formats(new DecimalFormat("0.##%", SYMBOLS));

    private final Format format;

    private Formats(Format format) {
        this.format = format;
    }

    public String formatValue(Object value) {
        return value == null ? "" : format.format(value);
    }
}
