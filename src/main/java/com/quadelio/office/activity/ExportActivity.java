/*
 * Builds an export screen with three three-column grids of tags: service, file type and time
 * range. Each grid has its own ExportServiceAdapter over a fixed TagBean list, and each adapter
 * keeps its own selection. Reset clears all three selections. Export reads the selected item of
 * each adapter and opens an ExportProgressDialog with the three values only when none of them is
 * empty.
 */
package com.quadelio.office.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadelio.office.R;
import com.quadelio.office.adapter.ExportServiceAdapter;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.bean.TagBean;
import com.quadelio.office.dialog.ExportProgressDialog;
import com.quadelio.office.utils.MetricsUtil;
import com.quadelio.office.utils.StatusBarUtil;
import com.quadelio.office.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ExportActivity extends BaseActivity {
    @BindView(R.id.rv_service_list)
    public RecyclerView mServiceRecyclerView;
    @BindView(R.id.rv_export_type)
    public RecyclerView mExportTypeRecyclerView;
    @BindView(R.id.rv_time_range)
    public RecyclerView mTimeRangeRecyclerView;

    @BindView(R.id.tv_reset)
    public TextView mResetBtn;
    @BindView(R.id.tv_export)
    public TextView mExportBtn;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_export;
    }

    /**
     * These are fields because the reset and export listeners read them after initialize has
     * returned.
     */
    private ExportServiceAdapter exportServiceAdapter;
    private ExportServiceAdapter exportTypeAdapter;
    private ExportServiceAdapter exportTimeRangeAdapter;

    @Override
    protected void initialize() {
        StatusBarUtil.transparencyBar(this);
        List<TagBean> tagData = getTagData();
        exportServiceAdapter = new ExportServiceAdapter(this, tagData);
        // The column count 3 is passed to both the layout manager and the spacing decoration, so
        // the two must change together; the gap is 12 dp converted to pixels for this device.
        mServiceRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mServiceRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, MetricsUtil.dp2px(this, 12), false));
        mServiceRecyclerView.setAdapter(exportServiceAdapter);

        List<TagBean> typeData = getTypeData();
        exportTypeAdapter = new ExportServiceAdapter(this, typeData);
        mExportTypeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mExportTypeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, MetricsUtil.dp2px(this, 12), false));
        mExportTypeRecyclerView.setAdapter(exportTypeAdapter);

        List<TagBean> timeRangeData = getTimeRangeData();
        exportTimeRangeAdapter = new ExportServiceAdapter(this, timeRangeData);
        mTimeRangeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mTimeRangeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, MetricsUtil.dp2px(this, 12), false));
        mTimeRangeRecyclerView.setAdapter(exportTimeRangeAdapter);

        mResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each adapter holds its own selection, so each is reset separately; resetting
                // only one would leave stale choices in the other grids.
                exportServiceAdapter.resetData();
                exportTypeAdapter.resetData();
                exportTimeRangeAdapter.resetData();
            }
        });

        mExportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selectedService = exportServiceAdapter.getSelectedItem();
                String selectedType = exportTypeAdapter.getSelectedItem();
                String selectedTimeRange = exportTimeRangeAdapter.getSelectedItem();

                // TextUtils.isEmpty treats null and "" alike, so a grid with nothing chosen blocks
                // export whichever of the two getSelectedItem returns.
                if (TextUtils.isEmpty(selectedService) || TextUtils.isEmpty(selectedType) || TextUtils.isEmpty(selectedTimeRange)) {
                    Toast.makeText(getApplicationContext(), "请选择导出类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // setParams is chained before show, so the dialog already holds the three values
                // when the fragment manager shows it; the tag given to show is empty.
                new ExportProgressDialog().setParams(selectedService, selectedType, selectedTimeRange).show(getSupportFragmentManager(), "");

            }
        });


    }

    /**
     * Each TagBean pairs a Chinese label with an English identifier. List order sets grid order,
     * so the nine items fill exactly three rows of three.
     */
    private List<TagBean> getTagData() {
        List<TagBean> list = new ArrayList<>();
        list.add(new TagBean("身份证正", "IDCardFront"));
        list.add(new TagBean("身份证反", "IDCardBack"));
        list.add(new TagBean("银行卡", "bankCard"));
        list.add(new TagBean("通用文字", "general"));
        list.add(new TagBean("驾驶证", "driver"));
        list.add(new TagBean("行驶证", "run"));
        list.add(new TagBean("车牌", "carNumber"));
        list.add(new TagBean("票据", "bill"));
        list.add(new TagBean("营业执照", "businessLicense"));
        return list;
    }

    /**
     * With two items, the type grid fills one row and leaves its third column empty.
     */
    private List<TagBean> getTypeData() {
        List<TagBean> list = new ArrayList<>();
        list.add(new TagBean("Txt", "Txt"));
        list.add(new TagBean("Excel", "Excel"));
        return list;
    }


    /**
     * The second values are day counts held as strings ("1", "3", "7"), matching the labels; these
     * strings reach the dialog as the selected time range.
     */
    private List<TagBean> getTimeRangeData() {
        List<TagBean> list = new ArrayList<>();
        list.add(new TagBean("今天", "1"));
        list.add(new TagBean("3天内", "3"));
        list.add(new TagBean("7天内", "7"));
        return list;
    }

    /**
     * Returning null means this screen runs without a presenter, and nothing in this class calls
     * one.
     */
    @Override
    protected BasePresenter providerPresenter() {
        return null;
    }
}
