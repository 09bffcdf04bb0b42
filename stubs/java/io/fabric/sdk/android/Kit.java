// Stand-in for the Fabric SDK, written for this project; not the library's code.
package io.fabric.sdk.android;

/** A feature started through Fabric.with. */
public abstract class Kit {
}
