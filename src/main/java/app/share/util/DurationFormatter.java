/*
 * Formats whole seconds as zero-padded hours, minutes and seconds; 3725 gives "01:02:05".
 */
package app.share.util;

import java.util.Locale;

public class DurationFormatter {

    /** 秒数格式化为 时:分:秒 */
    public static String formatDuration(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
