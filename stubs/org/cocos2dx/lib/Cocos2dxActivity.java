// Stand-in for the Cocos2d-x engine's activity base (the engine is not served): it puts the view from
// onCreateView() into its content view and runs GL-thread work on the main thread (no GL thread here).
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxGLSurfaceView view = onCreateView();
        setContentView(view);
        Log.i("Cocos2dxActivity", "engine view in the content view: " + view.getClass().getSimpleName());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public static Context getContext() {
        return sContext;
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
