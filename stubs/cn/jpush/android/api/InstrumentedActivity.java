// Stand-in for the JPush SDK's InstrumentedActivity (cn.jpush.android.api.InstrumentedActivity),
// which is not on Maven Central: a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
