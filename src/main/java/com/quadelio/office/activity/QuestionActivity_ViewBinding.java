/*
 * Binds QuestionActivity's question container to its field when constructed and nulls it in
 * unbind. The lookup throws when the id is missing or the view is not a LinearLayout. A second
 * unbind throws IllegalStateException, because the first one clears the target reference.
 */
package com.quadelio.office.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadelio.office.R;

public class QuestionActivity_ViewBinding implements Unbinder {
    private QuestionActivity target;

    @UiThread
    public QuestionActivity_ViewBinding(QuestionActivity target) {
        // With no root given, the search runs over the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
        this.target = target;

        target.mQuestionLayout = Utils.findRequiredViewAsType(source, R.id.ll_question_layout, "field 'mQuestionLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mQuestionLayout = null;
    }
}
