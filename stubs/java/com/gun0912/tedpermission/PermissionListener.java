package com.gun0912.tedpermission;

import java.util.ArrayList;

/**
 * Stand-in for TedPermission's listener (not served): told whether the asked permissions were
 * granted.
 */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
