// Stand-in for Play services' availability check (GoogleApiAvailability).
// No Play services here: every check answers that the service is missing.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** The availability of Play services on this device. */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }

    /** Whether the user could resolve the given error: a missing service can't be here. */
    public boolean isUserResolvableError(int resultCode) {
        // Always false here, even for SERVICE_MISSING, which the real GoogleApiAvailability treats
        // as resolvable by the user.
        return false;
    }
}
