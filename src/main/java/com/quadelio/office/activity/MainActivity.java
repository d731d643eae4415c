/*
 * Hosts the home, history and my tabs in one CustomViewPager and keeps the bottom bar's icons and
 * title colours in step with the page shown. Tab clicks and back presses go through setSelectTab,
 * which moves the pager. The pager's page-change callback then records the new index in
 * mCurrentSelectItemIndex, which onBackPressed reads. On start the activity requests camera and
 * storage permissions, syncs user info, sends device info and, at most once a day, asks for the
 * newest version. That answer arrives in onVersion and may open an update dialog. A
 * RefreshBalanceEvent is posted on RxBus on every resume and whenever the my tab is chosen.
 */
package com.quadelio.office.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadelio.office.R;
import com.quadelio.office.base.App;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.bean.VersionBean;
import com.quadelio.office.dialog.UpdateApkDialog;
import com.quadelio.office.event.RefreshBalanceEvent;
import com.quadelio.office.fragment.HistoryFragment;
import com.quadelio.office.fragment.HomeFragment;
import com.quadelio.office.fragment.MyFragment;
import com.quadelio.office.http.OcrClient;
import com.quadelio.office.presenter.CheckNewVersionPresenter;
import com.quadelio.office.presenter.DevicePresenter;
import com.quadelio.office.presenter.UserInfoPresenter;
import com.quadelio.office.utils.DeviceUtils;
import com.quadelio.office.utils.PermissionUtils;
import com.quadelio.office.utils.SharedPreferencesUtils;
import com.quadelio.office.utils.StatusBarUtil;
import com.quadelio.office.view.VersionView;
import com.quadelio.office.widget.CustomViewPager;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 主页
 *
 */
public class MainActivity extends BaseActivity implements VersionView {
    /**
     * Tab indices match the order in which initFragments adds the pages: 0 home, 1 history, 2 my.
     */
    private static final int TAB_INDEX_HOME = 0;
    private static final int TAB_INDEX_HISTORY = 1;
    private static final int TAB_INDEX_MY = 2;

    @BindView(R.id.content_vp)
    CustomViewPager mContentVp;

    @BindView(R.id.tab_home_icon_iv)
    ImageView mTabHomeIconIv;
    @BindView(R.id.tab_home_title_iv)
    TextView mTabHomeTitleIv;
    @BindView(R.id.tab_history_icon_iv)
    ImageView mTabHistoryIconIv;
    @BindView(R.id.tab_history_title_iv)
    TextView mTabHistoryTitleIv;
    @BindView(R.id.tab_my_icon_iv)
    ImageView mTabMyIconIv;
    @BindView(R.id.tab_my_title_iv)
    TextView mTabMyTitleIv;

    /**
     * Index of the page the pager last reported. Only onPageSelected changes it; setSelectTab does
     * not write it directly.
     */
    private int mCurrentSelectItemIndex = 0;

    private UserInfoPresenter userInfoPresenter;

    private DevicePresenter devicePresenter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter providerPresenter() {
        return null;
    }

    public static final String TAG = "MainActivity";

    @Override
    protected void initialize() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.md_blue_500));
        // initFragments must run before setSelectTab, because setSelectTab moves the pager and
        // needs the adapter already set.
        initFragments();
        setSelectTab(TAB_INDEX_HOME);

        mContentVp.setScanScroll(false);
        PermissionUtils.reqPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});

        // The user-info and device presenters are kept in fields, while checkUpdate creates its
        // version presenter on the spot.
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.syncUserInfo(this);

        devicePresenter = new DevicePresenter();
        devicePresenter.commitDeviceInfo();


        checkUpdate();


    }

    /**
     * Reads the last check time in milliseconds, defaulting to 0 so the first launch always
     * checks. Example: a stored 1,000 and a current time of 90,000,000 give 89,999,000. That is
     * above AlarmManager.INTERVAL_DAY (86,400,000), so a check runs.
     */
    private void checkUpdate() {
        //获取上次检测更新的时间
        long lastTime = (long) SharedPreferencesUtils.get(getApplicationContext(), "LAST_CHECKTIME", 0L);
        if (System.currentTimeMillis() - lastTime > AlarmManager.INTERVAL_DAY) {
            //每隔24小时检测更新
            SharedPreferencesUtils.put(getApplicationContext(), "LAST_CHECKTIME", System.currentTimeMillis());
            new CheckNewVersionPresenter().checkVersion(this);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including the first, so balance listeners refresh whenever the
        // activity comes back to the front.
        RxBus.get().post(new RefreshBalanceEvent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is read; its "result" extra is shown in a long toast.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            Toast.makeText(this, scanResult, Toast.LENGTH_LONG).show();
        }
    }

    private void initFragments() {
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(HistoryFragment.newInstance());
        fragments.add(MyFragment.newInstance());
        // The adapter hands back the same three prebuilt fragment instances for positions 0 to 2.
        mContentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setCurrentItem inside setSelectTab calls back here when the page changes. The
                // guard skips a repeated restyle when the index already matches.
                if (mCurrentSelectItemIndex == position) return;
                mCurrentSelectItemIndex = position;
                setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count (3) keeps every page alive, so no page is torn down when
        // switching tabs.
        mContentVp.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Moves the pager, then restyles all three tabs in one pass. The chosen tab gets the selected
     * icon and title colour, and the other two get the unselected ones. An index outside 0 to 2
     * only moves the pager and leaves the styling as it was.
     */
    private void setSelectTab(int selectedIndex) {
        Resources resources = getResources();
        mContentVp.setCurrentItem(selectedIndex);
        switch (selectedIndex) {
            case TAB_INDEX_HOME:
                mTabHomeIconIv.setImageResource(R.mipmap.icon_tab_home_selected);
                mTabHistoryIconIv.setImageResource(R.mipmap.icon_tab_history_unselected);
                mTabMyIconIv.setImageResource(R.mipmap.icon_tab_my_unselected);
                mTabHomeTitleIv.setTextColor(resources.getColor(R.color.tab_text_selected));
                mTabHistoryTitleIv.setTextColor(resources.getColor(R.color.tab_text_unselected));
                mTabMyTitleIv.setTextColor(resources.getColor(R.color.tab_text_unselected));
                break;
            case TAB_INDEX_HISTORY:
                mTabHomeIconIv.setImageResource(R.mipmap.icon_tab_home_unselected);
                mTabHistoryIconIv.setImageResource(R.mipmap.icon_tab_history_selected);
                mTabMyIconIv.setImageResource(R.mipmap.icon_tab_my_unselected);
                mTabHomeTitleIv.setTextColor(resources.getColor(R.color.tab_text_unselected));
                mTabHistoryTitleIv.setTextColor(resources.getColor(R.color.tab_text_selected));
                mTabMyTitleIv.setTextColor(resources.getColor(R.color.tab_text_unselected));
                break;
            case TAB_INDEX_MY:
                mTabHomeIconIv.setImageResource(R.mipmap.icon_tab_home_unselected);
                mTabHistoryIconIv.setImageResource(R.mipmap.icon_tab_history_unselected);
                mTabMyIconIv.setImageResource(R.mipmap.icon_tab_my_selected);
                mTabHomeTitleIv.setTextColor(resources.getColor(R.color.tab_text_unselected));
                mTabHistoryTitleIv.setTextColor(resources.getColor(R.color.tab_text_unselected));
                mTabMyTitleIv.setTextColor(resources.getColor(R.color.tab_text_selected));
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.tab_home_layout, R.id.tab_history_layout, R.id.tab_my_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_home_layout:
                setSelectTab(TAB_INDEX_HOME);
                break;
            case R.id.tab_history_layout:
                setSelectTab(TAB_INDEX_HISTORY);
                break;
            case R.id.tab_my_layout:
                setSelectTab(TAB_INDEX_MY);
                // Choosing the my tab also asks listeners to refresh the balance, as onResume
                // does.
                RxBus.get().post(new RefreshBalanceEvent());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On any tab other than home, back returns to home instead of closing the activity.
        if (mCurrentSelectItemIndex == TAB_INDEX_HOME) {
            finish();
        } else {
            setSelectTab(TAB_INDEX_HOME);
        }


    }

    @Override
    public void onVersion(VersionBean versionBean) {
        if (versionBean != null) {
            // Both version codes are compared as numbers, so "10" beats "9". A non-numeric value
            // makes Long.parseLong throw NumberFormatException. A null bean, or a code equal to or
            // lower than the current one, shows nothing.
            long newVersion = Long.parseLong(versionBean.versionCode);
            long currentVersion = Long.parseLong(DeviceUtils.getVersionCode());
            if (newVersion > currentVersion) {
                //有新版本
                showNewVersionDialog(versionBean.versionLog);
            }
        }
    }

    /**
     * 显示新版本的更新日志，确认后由 UpdateApkDialog 下载并安装
     */
    public void showNewVersionDialog(String versionLog) {
        // The negative button has a null listener, so it only dismisses the dialog. Only the
        // positive button goes on to the update dialog.
        new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage(versionLog)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // UpdateApkDialog is shown as a fragment through the support fragment
                        // manager under this tag.
                        new UpdateApkDialog().show(getSupportFragmentManager(), "UpdateApkDialog");
                    }
                })
                .show();
    }

    /**
     * 获取文字识别的 access token，成功后置 App.hasBaiduToken，失败时提示
     */
    public void initAccessToken() {
        // OcrClient keeps the token for the recognition requests; the flag lets the next tap open the camera.
        OcrClient.getAccessToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String token) {
                        // The token value itself is not read here; only the flag is set. Because
                        // of observeOn, this runs on the main thread.
                        App.hasBaiduToken = true;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the token request lands here and shows a toast; the flag
                        // stays as it was.
                        showToast("识别服务授权失败，请检查网络");
                    }
                });
    }


}
