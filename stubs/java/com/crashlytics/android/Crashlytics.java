// Stand-in for Crashlytics, written for this project; not the library's code.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** Crash reporting that reports nothing. */
public class Crashlytics extends Kit {
}
