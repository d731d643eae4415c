/*
 * Base class for fragments. onCreateView inflates the subclass layout, binds its views with
 * ButterKnife, registers on RxBus and then calls initialize, so initialize can use the bound
 * views. onDestroyView undoes the registration and the binding, and showLoading/dismissLoading
 * keep at most one loading view.
 */
package com.quadelio.office.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hwangjr.rxbus.RxBus;
import com.quadelio.office.widget.LoadingView;

/**
 * Fragment 基类：加载布局、绑定 ButterKnife、注册 RxBus，然后调用 initialize
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;
    private LoadingView mLoadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can clear the fields that were bound to this view.
        mUnbinder = ButterKnife.bind(this, view);
        // Registered for the life of the view, so @Subscribe methods may touch the bound views.
        RxBus.get().register(this);
        // Runs last, after binding and registration, so subclasses may use views and receive
        // events from here on.
        initialize();
        return view;
    }

    protected abstract int getContentViewLayoutId();

    protected abstract void initialize();

    public void showLoading() {
        // Skipped when the fragment is not added, because getFragmentManager is then unavailable.
        if (mLoadingView == null && isAdded()) {
            mLoadingView = new LoadingView();
            mLoadingView.show(getFragmentManager(), "loading");
        }
    }

    public void dismissLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding, so no event handler runs against views that have just been
        // cleared.
        RxBus.get().unregister(this);
        // Called once per created view; calling it again without a new onCreateView would throw.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
