// Stand-in for the screens that Huawei Mobile Services opens to resolve a status (checkout, login,
// sign-in; not served): it asks the user nothing and comes back at once with the result code and the
// extras that the stand-in service put in its intent.
package com.huawei.hms.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ResolutionActivity extends Activity {
    public static final String EXTRA_RESULT_CODE = "resultCode";

    public static Intent answering(android.content.Context context, int resultCode) {
        return new Intent(context, ResolutionActivity.class).putExtra(EXTRA_RESULT_CODE, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(getIntent().getIntExtra(EXTRA_RESULT_CODE, RESULT_CANCELED), new Intent().putExtras(getIntent()));
        finish();
    }
}
