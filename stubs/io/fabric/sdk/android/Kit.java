// Stand-in for the crash-reporting SDK's Kit type, which no registry here serves (see README).
package io.fabric.sdk.android;

/** A service that Fabric.with starts. */
public abstract class Kit {
}
