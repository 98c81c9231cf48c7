/*
 * Requests runtime permissions through a UI-less platform Fragment added to the activity, so the
 * result reaches that Fragment's onRequestPermissionsResult rather than the activity's. The
 * fragment removes itself when the result comes back. It then reports granted only if every result
 * is granted.
 */
package com.zenreren.libcommon.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import com.zenreren.libcommon.permission.callback.IJkPermissionCallback;

/**
 * 申请权限：都已授予时直接回调，否则由一个无界面的Fragment申请并回调结果
 */
public class JkCheckPermissionUtil {

    public static void requestPermissions(Activity activity, String[] permissions, IJkPermissionCallback callback) {
        for (String permission : permissions) {
            // One missing permission triggers a request for the whole array, including permissions
            // already held. Activity.checkSelfPermission exists only from API 23.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                PermissionFragment fragment = new PermissionFragment();
                fragment.permissions = permissions;
                fragment.callback = callback;
                // commitAllowingStateLoss lets the add go through even after onSaveInstanceState.
                // The cost is that the transaction may be lost if state is restored.
                activity.getFragmentManager().beginTransaction().add(fragment, "jk_permission").commitAllowingStateLoss();
                return;
            }
        }
        callback.onReqGranted();
    }

    public static class PermissionFragment extends Fragment {
        String[] permissions;
        IJkPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // permissions and callback are plain fields, not arguments. A fragment recreated by
            // the system therefore has null here and removes itself without calling back.
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (grantResults.length == 0) {
                // 申请被系统打断，没有结果
                callback.onReqDenied();
                return;
            }
            // A single denied result makes the whole request count as denied.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    callback.onReqDenied();
                    return;
                }
            }
            callback.onReqGranted();
        }
    }
}
