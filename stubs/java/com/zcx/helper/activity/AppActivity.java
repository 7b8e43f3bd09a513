// Stand-in for the private com.zcx.helper library: base activity of the app's BaseActivity.
package com.zcx.helper.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AppActivity extends AppCompatActivity {

    /** This activity, for code that needs it as a context or from outside. */
    public AppActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.add(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Starts cls with the given intent, so its extras and flags go along. */
    public void startVerifyActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(this, cls));
    }
}
