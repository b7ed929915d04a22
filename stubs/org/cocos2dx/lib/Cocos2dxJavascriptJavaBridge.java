// Stand-in for the Cocos2d-x engine's JavaScript bridge (the engine is not served): there is no script
// engine here, so each script is written to the log under the tag "JsBridge" for a run or a test to read.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JsBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
