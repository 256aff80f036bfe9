package gov.dorrario.web.srce;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * This abstract class provides methods to format data in specific ways.
 * 
 *
 */
public abstract class Formatter
{
    /**
     * Format the specified double as a dollar value.
     *
     * @param decimal the value to format.
     * @return a string containing the dollar formatted value.
     */
    public static String formatMonetaryValue(double decimal)
    {
        // Locale.US fixes the dollar sign and grouping whatever the server locale. For example,
        // 1234.5 becomes "$1,234.50".
        NumberFormat n = NumberFormat.getCurrencyInstance(Locale.US);
        return n.format(decimal);
    }

    /**
     * Format a double as a number with 3 decimal places and no comma
     * separators.
     *
     * @param decimal the value to format.
     * @return a string containing the formatted value.
     */
    public static String formatDecimalValue(double decimal)
    {
        // For example, 1234.5 becomes "1234.500". Since the pattern has no leading zero, 0.5
        // becomes ".500", and 123456.7 still prints all its integer digits.
        DecimalFormat df1 = new DecimalFormat("#####.000");
        return df1.format(decimal);
    }
}
