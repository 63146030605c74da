// Stand-in for the crash-reporting SDK's entry point, which no registry here serves (see README).
// It starts nothing and reports nowhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	public static Fabric with(Context context, Kit... kits) {
		return new Fabric();
	}
}
