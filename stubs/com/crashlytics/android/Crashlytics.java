// Stand-in for the crash-reporting SDK's crash reporter, which no registry here serves (see README).
// It reports nowhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
