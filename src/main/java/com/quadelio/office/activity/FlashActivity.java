/*
 * Shows a title-less, full-screen splash, and 1500 ms later a Handler message chooses the next
 * screen. If UserSession reports a logged-in user it opens MainActivity, otherwise LoginActivity.
 * Either way it finishes itself, so Back does not come back to the splash. onDestroy drops a
 * message that is still pending.
 */
package com.quadelio.office.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.quadelio.office.R;
import com.quadelio.office.base.UserSession;

public class FlashActivity extends Activity {

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message's what value is ignored, so every message that arrives here takes the
            // same route.
            super.handleMessage(msg);
            // if logined, goto main page. else, goto login page
            if (UserSession.getInstance(getApplicationContext()).isLogined()) {
                Intent intent = new Intent(FlashActivity.this, MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(FlashActivity.this, LoginActivity.class);
                startActivity(intent);
            }
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_flash);
        // The delay alone sets how long the splash stays; 0 is just the message's what value.
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the splash opens no screen after it.
        handler.removeCallbacksAndMessages(null);
    }
}
