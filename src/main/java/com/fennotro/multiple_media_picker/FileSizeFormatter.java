/*
 * Turns a byte count into a two-decimal string in the largest binary unit (1024-based) whose value
 * is above 1, from TB down to Bytes. One shared instance is created lazily by getInstance.
 */
package com.fennotro.multiple_media_picker;

import java.text.DecimalFormat;

public class FileSizeFormatter {

    private static FileSizeFormatter instance;

    private FileSizeFormatter() {
    }

    /**
     * The instance is built on the first call and reused after that.
     */
    public static FileSizeFormatter getInstance() {
        if (instance == null) {
            instance = new FileSizeFormatter();
        }
        return instance;
    }

    /**
     * Thresholds are strict, so 1536 gives Kb 1.5 and "1.50 KB", but exactly 1024 gives Kb 1.0,
     * which fails Kb > 1 and yields "1024.00 Bytes"; zero or negative sizes also fall through to
     * Bytes. DecimalFormat uses the default locale's decimal separator.
     */
    public String formatSize(long sizeAsLong) {
        double Kb, Mb, Gb, Tb;
        double size = sizeAsLong;
        Kb = size / 1024;
        Mb = Kb / 1024;
        Gb = Mb / 1024;
        Tb = Gb / 1024;
        String format;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        if (Tb > 1) {
            format = decimalFormat.format(Tb);
            return format.concat(" TB");
        }
        if (Gb > 1) {
            format = decimalFormat.format(Gb);
            return format.concat(" GB");
        }
        if (Mb > 1) {
            format = decimalFormat.format(Mb);
            return format.concat(" MB");
        }
        if (Kb > 1) {
            format = decimalFormat.format(Kb);
            return format.concat(" KB");
        }
        format = decimalFormat.format(size);
        return format.concat(" Bytes");

    }
}
