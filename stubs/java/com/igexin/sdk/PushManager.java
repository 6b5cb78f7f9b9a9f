// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which is not served on Maven
// Central. A plain push stand-in: it accepts the calls and delivers no push.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Empty here; Getui's real initialize starts its push service.
     */
    public void initialize(Context context) {
    }
}
