/*
 * Formats a number with exactly two decimals, so 3.14159 becomes "3.14".
 */
package app.util;

import java.text.DecimalFormat;

public class DecimalFormatter {
    public String twoDigitBehindDecimal(double value) {
        DecimalFormat myFormatter = new DecimalFormat("0.00");
        String output = myFormatter.format(value);

        return output;
    }
}
