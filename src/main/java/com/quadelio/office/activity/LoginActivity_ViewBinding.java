/*
 * Binds five login-screen views of a LoginActivity to its fields and clears them again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any given root. unbind may run only once; after it, the activity's view fields are null.
 */
package com.quadelio.office.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadelio.office.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not under source or the view is not of the given class.
        // The quoted text names the field in that error.
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneView'", EditText.class);
        target.mGetCodeView = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'mGetCodeView'", TextView.class);
        target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mCodeView'", EditText.class);
        target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mLoginBtn'", Button.class);
        target.mLoginQuestion = Utils.findRequiredViewAsType(source, R.id.tv_login_question, "field 'mLoginQuestion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a second unbind throw instead of silently
        // repeating.
        this.target = null;

        target.mPhoneView = null;
        target.mGetCodeView = null;
        target.mCodeView = null;
        target.mLoginBtn = null;
        target.mLoginQuestion = null;
    }
}
