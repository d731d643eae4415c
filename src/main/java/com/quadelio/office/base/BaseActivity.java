package com.quadelio.office.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quadelio.office.widget.LoadingView;

/**
 * Activity 基类：设置布局、绑定 ButterKnife、创建 Presenter，然后调用 initialize
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * May be null, for screens whose providerPresenter returns null.
     */
    protected P mPresenter;

    private LoadingView mLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutId());
        // Not unbound in onDestroy: the screens' timers and callbacks still use their views after they finish.
        ButterKnife.bind(this);
        mPresenter = providerPresenter();
        initialize();
    }

    protected abstract int getContentViewLayoutId();

    protected abstract P providerPresenter();

    protected abstract void initialize();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // One loading view at a time; a second call while it shows does nothing.
        if (mLoadingView == null && !isFinishing()) {
            mLoadingView = new LoadingView();
            mLoadingView.show(getSupportFragmentManager(), "loading");
        }
    }

    public void dismissLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Requests still running are dropped, so their callbacks never reach a destroyed screen.
        if (mPresenter != null) {
            mPresenter.mCompositeSubscription.clear();
        }
        super.onDestroy();
    }
}
