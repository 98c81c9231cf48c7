/*
 * Reads the device IMEI through DevicesUtil using the application context, so callers need no
 * context.
 */
package device.info.util;

import com.zenreren.jklib.utils.DevicesUtil;
import com.zenreren.libcommon.AppGlobals;

public class DeviceIdHelper {

    /**
     * 设备IMEI，没有READ_PHONE_STATE权限时为""
     */
    public static String getImei() {
        return DevicesUtil.getImei(AppGlobals.Companion.getApplication());
    }
}
