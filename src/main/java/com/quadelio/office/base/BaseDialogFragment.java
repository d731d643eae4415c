/*
 * Base class for dialogs: it keeps each dialog registered on RxBus from onCreate to onDestroy and
 * shows at most one loading view through showLoading and dismissLoading. Subclasses still inflate
 * their own content.
 */
package com.quadelio.office.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.hwangjr.rxbus.RxBus;
import com.quadelio.office.widget.LoadingView;

/**
 * 对话框基类：子类自己加载布局；这里注册 RxBus 并提供加载提示
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private LoadingView mLoadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation to destruction, because subclasses write their own
        // onCreateView without calling this class.
        RxBus.get().register(this);
    }

    public void showLoading() {
        // isAdded keeps a detached dialog from showing a loading view; a second call while one is
        // showing does nothing.
        if (mLoadingView == null && isAdded()) {
            mLoadingView = new LoadingView();
            // Shown through the manager that holds this dialog, so the loading view appears on top
            // of it.
            mLoadingView.show(getFragmentManager(), "loading");
        }
    }

    public void dismissLoading() {
        // Clearing the field lets the next showLoading create a new view.
        if (mLoadingView != null) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
