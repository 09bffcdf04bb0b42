/*
 * Lazily builds one Volley RequestQueue on the first getInstance call and returns that same queue
 * to every later caller.
 */
package com.zalrarix.rre.sync.image;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole process, built on the application context.
 */
public class SingletonRequestQueue {
    /**
     * Set on the first getInstance call. The context of later calls is ignored.
     */
    private static SingletonRequestQueue instance;
    private final RequestQueue requestQueue;

    private SingletonRequestQueue(Context context) {
        // Built on the application context, so the queue does not keep the first caller's Activity
        // or Service alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized so that threads racing on the first call cannot build two queues.
     */
    public static synchronized SingletonRequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new SingletonRequestQueue(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
