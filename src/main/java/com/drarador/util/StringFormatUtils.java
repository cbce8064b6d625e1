package com.drarador.util;

public final class StringFormatUtils {

    private StringFormatUtils() {}

    /**
     * Converts a byte count to a human-readable formatted string.
     *
     * @param byteCount count of bytes to convert to a string
     * @param maintainPrecision true to format the value with two decimal places
     * @return the formatted size, or "\u221E" if it exceeds the largest unit
     */
    public static String getBytesString(final long byteCount, final boolean maintainPrecision) {
        // Division happens before the first check, so the smallest unit is KB; 300 bytes gives
        // "0.29 KB".
        final String[] quantifiers = new String[] { "KB", "MB", "GB", "TB" };
        final String resultStr;

        double result = byteCount;
        // Iterate through each unit
        for (int i = 0; i < quantifiers.length; i++) {
            // Divide by 1K for each unit change
            result /= 1024D;
            // Stop once the result drops below 512
            if (result < 512D) {
                // Format it to a string with the current unit
                if (maintainPrecision) {
                    resultStr = String.format("%.2f %s", result, quantifiers[i]);
                } else {
                    resultStr = String.format("%d %s", Math.round(result), quantifiers[i]);
                }
                return resultStr;
            }
        }

        // Reached once the value is still at least 512 TB after the last division.
        return "\u221E";
    }
}
