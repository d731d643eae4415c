package com.quadelio.office.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.quadelio.office.Config;
import com.quadelio.office.R;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.utils.StatusBarUtil;
import com.quadelio.office.widget.CameraPreviewFragment;

public class IDCardActivity extends BaseActivity {
    @BindView(R.id.take_photo_button)
    public ImageView mTakePhoto;

    @Override
    protected void initialize() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.md_black_1000));
        CameraPreviewFragment previewFragment = CameraPreviewFragment.newInstance()
                .setCameraPosition(0)
                .setPreviewSize(Config.PREVIEW_SIZE)
                .setOutputRotation(90);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, previewFragment)
                .commit();
        mTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }

        });
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_idcard;
    }

    @Override
    protected BasePresenter providerPresenter() {
        return null;
    }
}
