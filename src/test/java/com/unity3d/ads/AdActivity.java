package com.unity3d.ads;

import android.app.Activity;

/** An activity in an ad SDK's package, for KeeperAdFullscreen's test and the example. */
public class AdActivity extends Activity {
}
