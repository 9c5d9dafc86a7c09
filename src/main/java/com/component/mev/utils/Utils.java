/*
 * Static helpers used by the views: converting dp to pixels, detecting night mode from the
 * configuration, rendering a byte array as grouped hex text, and listing the set bit positions of
 * an int.
 */
package com.component.mev.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Utils {
    /**
     * applyDimension scales by the display density and the cast truncates. For example, 10 dp at
     * density 2.625 gives 26.25 and returns 26.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Only UI_MODE_NIGHT_YES yields true. UI_MODE_NIGHT_UNDEFINED matches no case and keeps the
     * false default.
     */
    public static boolean IsNightMode(Context context) {
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;

        boolean IsNightMode=false;

        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                IsNightMode=false;
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                IsNightMode=true;
                break;
        }

        return IsNightMode;
    }

    /**
     * Writes two hex digits per byte, in lines of 20 bytes wrapped in '<' and '>', with a space
     * after every fourth byte inside a line. For example, 24 bytes give one closed line plus '<'
     * and four bytes with no closing '>'. A null array throws inside the try, so the output stops
     * at the opening newline and '<'.
     */
    public static String byteArrayToString(byte b[]) {
        StringBuilder byte_stream = new StringBuilder();
        int i=0;
        try
        {
            byte_stream.append("\n");
            byte_stream.append("<");
            for (byte b_byte : b) {
                i++;
                 byte_stream.append(String.format("%02x", b_byte));
                 if (i % 4 == 0 && i % 20 != 0)
                     byte_stream.append(" ");
                if(i % 20 == 0)
                {
                    byte_stream.append(">");
                    byte_stream.append("\n");
                }
                // Reopens only if more bytes follow, so a length that is a multiple of 20 ends
                // with '>' and a newline.
                if(i % 20 == 0 && i!=b.length)
                    byte_stream.append("<");
            }
        } catch (Exception ignored) {}
        return byte_stream.toString();
    }
    
    /**
     * Returns the 1-based positions of the set bits in ascending order, in an array sized by
     * bitCount so it has no spare slots. For example, 10 (binary 1010) gives [2, 4], 0 gives an
     * empty array, and a negative number includes 32 for the sign bit.
     */
    public static int[] extractBitNumbers(int number) {
        int[] bitNumbers = new int[Integer.bitCount(number)];
        int index = 0;

        while (number != 0) {
            int lowestSetBit = Integer.numberOfTrailingZeros(number);
            bitNumbers[index++] = lowestSetBit + 1;
            // Clearing the lowest set bit on each pass makes the loop end after exactly bitCount
            // iterations.
            number &= ~(1 << lowestSetBit);
        }

        return bitNumbers;
    }
}
