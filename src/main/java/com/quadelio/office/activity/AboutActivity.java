/*
 * Shows the app's about screen: a title built from the installed version name, and a row that,
 * when tapped, copies a contact ID to the clipboard and offers to open the com.tencent.mm app.
 * Everything happens inside initialize and the dialog it opens. No presenter or network call is
 * involved.
 */
package com.quadelio.office.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quadelio.office.R;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.utils.StatusBarUtil;

public class AboutActivity extends BaseActivity {

    /**
     * Copied to the clipboard and quoted inside the dialog message, so both always show the same
     * text.
     */
    public static final String WEIXIN = "sample_wechat_id";

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.ll_weixin_layout)
    LinearLayout mWeixinLayout;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected BasePresenter providerPresenter() {
        return null;
    }

    @Override
    protected void initialize() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        // The version name comes from the package's own PackageInfo. If the lookup fails, the
        // title keeps whatever text the layout set.
        try {
            String versionName = getPackageManager()
                    .getPackageInfo(getPackageName(), 0)
                    .versionName;
            mTitle.setText("OCR文字识别 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mWeixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWxDialog();
            }
        });
    }

    private void showWxDialog() {
        // The copy happens before the dialog appears, so the text is already on the clipboard
        // whichever button is pressed.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", WEIXIN);
        cm.setPrimaryClip(clipData);

        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("微信号\"" + WEIXIN + "\"已复制，您可以在微信中直接粘贴搜索。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton("去微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // getLaunchIntentForPackage returns null when that package isn't
                        // installed. In that case the button just closes the dialog.
                        Intent intent = getPackageManager()
                                .getLaunchIntentForPackage("com.tencent.mm"); //直接跳转微信
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                })
                .create().show();
    }
}
