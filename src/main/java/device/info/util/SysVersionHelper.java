/*
 * Returns the platform's user-visible release string, such as "10" or "13".
 */
package device.info.util;

import android.os.Build;

public class SysVersionHelper {

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }
}
