/*
 * Two static checks with no shared state: isFlagged looks for an su binary at fixed paths, and
 * isValid compares the installer name reported by the package manager with the store's package.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;

import java.io.File;

/**
 * The app's two licence checks. isFlagged is true on a rooted device; isValid is true only when
 * the store's installer installed the app.
 */
public class StatusChecker {
    private static final String STORE_INSTALLER = "com.android.vending";
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"};

    public static boolean isFlagged() {
        // The first path that exists ends the scan with true; none existing gives false.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValid(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Calling equals on the constant makes a null installer name a plain false.
        return STORE_INSTALLER.equals(installer);
    }
}
