// Stand-in for Play services' screen-view hit builder (obfuscated name kept as the code calls it).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class s {
    /** Builds the hit: a screen view. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        return hit;
    }
}
