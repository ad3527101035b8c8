// Stand-in for Play services' availability check (obfuscated name kept as the code calls it).
// No Play services here: every check answers that the service is missing.
package com.google.android.gms.common;

import android.content.Context;

public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /** The availability of Play services on this device. */
    public int a(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }

    /** Whether the user could resolve the given error: a missing service can't be here. */
    public boolean a(int resultCode) {
        return false;
    }
}
