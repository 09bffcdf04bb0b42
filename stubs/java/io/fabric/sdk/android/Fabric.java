// Stand-in for the Fabric SDK, written for this project; not the library's code.
package io.fabric.sdk.android;

import android.content.Context;

/** Holds the kits it was started with; there is no reporting service here, so nothing is sent. */
public class Fabric {
    private static Fabric instance;
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        instance = new Fabric(kits);
        return instance;
    }
}
