/*
 * Shows a paged list of saved records for one content type, which is passed in through the
 * fragment arguments, and deletes records when the user asks. initialize wires up the list,
 * pull-to-refresh and scroll listeners, then starts the first load. Every fetch goes through
 * RecordPresenter.getRecord, which answers through onGetRecordSuccess or onGetRecordFail. The
 * state field records which kind of request is pending (first load, refresh or load-more), and
 * that decides whether results replace or extend the shared data list the adapter displays. On
 * each path the loading view, the empty-state panel and the swipe-refresh list are set so that
 * exactly one of them is visible.
 */
package com.quadelio.office.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.quadelio.office.R;
import com.quadelio.office.adapter.RecordAdapter;
import com.quadelio.office.base.BaseFragment;
import com.quadelio.office.bean.RecordBean;
import com.quadelio.office.bean.RecordItem;
import com.quadelio.office.event.DeleteRecordEvent;
import com.quadelio.office.presenter.RecordPresenter;
import com.quadelio.office.view.RecordView;
import com.quadelio.office.widget.FooterLoadingLayout;
import com.hwangjr.rxbus.annotation.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseFragment implements RecordView {

    /**
     * Request states kept in state; STATE_LOAD_MORE_COMPLETE marks a finished load-more so that
     * checkLoadMore may start another one.
     */
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOAD_FIRST = 2;
    public static final int STATE_LOAD_MORE = 3;
    public static final int STATE_LOAD_MORE_COMPLETE = 4;
    public static final String TAG = "RecordFragment";
    /**
     * Load-more triggers only once the adapter holds at least this many items, so a short first
     * page never starts paging.
     */
    public final static int MIN_LOAD_SIZE = 10;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.record_view)
    public RecyclerView mRecordView;

    @BindView(R.id.footer_layout)
    public FooterLoadingLayout mFooterLoadingLayout;

    @BindView(R.id.loading_view)
    public View mLoadView;

    @BindView(R.id.layout_no_data_refresh)
    public LinearLayout mNoDataRefreshLayout;

    private RecordAdapter recordAdapter;

    /**
     * This list is handed to the adapter's constructor; onGetRecordSuccess edits it in place and
     * then calls recordAdapter.refreshData.
     */
    private List<RecordItem> data = new ArrayList<>();
    /**
     * Holds 0, which matches none of the constants, until the first load sets it.
     */
    private int state;
    /**
     * Stays null when no arguments were set; it is sent with every request and used to filter
     * delete events.
     */
    private String contentType;
    private RecordPresenter recordPresenter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initialize() {
        // The key must match the one written by newInstance.
        if (getArguments() != null) {
            contentType = getArguments().getString("contentType");
        }
        recordPresenter = new RecordPresenter(getContext(), this);
        recordAdapter = new RecordAdapter(getContext(), data);
        mRecordView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecordView.setAdapter(recordAdapter);
        // Tapping the empty-state panel retries with a full first load, which brings the loading
        // view back.
        mNoDataRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Both scroll callbacks fire many times per gesture; checkLoadMore ignores them while a
        // load-more is pending.
        mRecordView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                checkLoadMore();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkLoadMore();
            }
        });
        // The first fetch runs as soon as the views are bound.
        loadData();
    }

    /**
     * canScrollVertically(1) being false means the list is at its bottom edge; paging needs that
     * and at least MIN_LOAD_SIZE items.
     */
    private void checkLoadMore() {
        if (!mRecordView.canScrollVertically(1) && recordAdapter.getDataSize() >= MIN_LOAD_SIZE) {
            // This guard stops repeated scroll events from queuing duplicate requests for the same
            // page.
            if (state == STATE_LOAD_MORE) {
                return;
            }
            // state becomes STATE_LOAD_MORE here rather than in loadMore, so scroll events during
            // the 100 ms delay already stop at the guard above, and the footer shows its loading
            // mode.
            updateFooterView(STATE_LOAD_MORE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The adapter's page time is used as the time cursor for the next page
                    // request.
                    loadMore(recordAdapter.getPageTime());
                }
            }, 100);
        }
    }

    private void refreshData() {
        state = STATE_REFRESH;
        mLoadView.setVisibility(View.GONE);
        mNoDataRefreshLayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        // Refresh and first load both send the current time in milliseconds as a string; they
        // differ only in the views shown, since a refresh keeps the list visible under the swipe
        // spinner.
        recordPresenter.getRecord(contentType, System.currentTimeMillis() + "");
    }

    private void loadData() {
        state = STATE_LOAD_FIRST;
        mLoadView.setVisibility(View.VISIBLE);
        mNoDataRefreshLayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        recordPresenter.getRecord(contentType, System.currentTimeMillis() + "");
    }

    private void loadMore(String time) {
        state = STATE_LOAD_MORE;
        mLoadView.setVisibility(View.GONE);
        mNoDataRefreshLayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        recordPresenter.getRecord(contentType, time);
    }

    /**
     * Stores nextState and switches the footer mode for the two load-more states; any other state
     * leaves the footer unchanged.
     */
    private void updateFooterView(int nextState) {
        state = nextState;
        if (this.state == STATE_LOAD_MORE) {
            mFooterLoadingLayout.setLoadingMode(FooterLoadingLayout.MODE_LOADING);
        } else if (this.state == STATE_LOAD_MORE_COMPLETE) {
            mFooterLoadingLayout.setLoadingMode(FooterLoadingLayout.MODE_COMPLETE);
        }
    }

    /**
     * Builds the fragment with its content type under the "contentType" argument key that
     * initialize reads.
     */
    public static RecordFragment newInstance(String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        RecordFragment recordFragment = new RecordFragment();
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    @Override
    public void onGetRecordSuccess(RecordBean recordBean) {
        // A first load or refresh replaces the list, while a load-more (state 3) appends to it.
        if (state == STATE_LOAD_FIRST || state == STATE_REFRESH) {
            data.clear();
        }
        // A null bean or list adds nothing, but the adapter and views are still updated below.
        if (recordBean != null && recordBean.list != null) {
            data.addAll(recordBean.list);
        }
        recordAdapter.refreshData();
        mSwipeRefreshLayout.setRefreshing(false);

        // Moving to STATE_LOAD_MORE_COMPLETE lets the next scroll to the bottom page again; an
        // empty page also shows a short toast.
        if (state == STATE_LOAD_MORE) {
            updateFooterView(STATE_LOAD_MORE_COMPLETE);
            if (recordBean == null || recordBean.list == null || recordBean.list.size() <= 0) {
                Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
            }
        }
        // After any load an empty list switches to the retry panel; otherwise the list is shown.
        if (data.size() <= 0) {
            showNoDataView();
        } else {
            mLoadView.setVisibility(View.GONE);
            mNoDataRefreshLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showNoDataView() {
        mLoadView.setVisibility(View.GONE);
        mNoDataRefreshLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onGetRecordFail(String errorMessage) {
        // The spinner is stopped on failure too, and a failed load-more is reset to complete so
        // paging can be retried. Existing rows stay visible.
        mSwipeRefreshLayout.setRefreshing(false);
        if (state == STATE_LOAD_MORE) {
            updateFooterView(STATE_LOAD_MORE_COMPLETE);
        }
        if (data.size() <= 0) {
            mLoadView.setVisibility(View.GONE);
            mNoDataRefreshLayout.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mLoadView.setVisibility(View.GONE);
            mNoDataRefreshLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        Toast.makeText(getContext(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteRecordSuccess(String id) {
        // The adapter removes the row by id; if none remain, a full reload runs and can show the
        // empty panel.
        recordAdapter.deleteData(id);
        Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
        if (recordAdapter.getDataSize() <= 0) {
            loadData();
        }
    }

    @Override
    public void onDeleteRecordFail() {
        Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Every subscribed RecordFragment receives the event, and only the one whose content type
     * matches shows the dialog; TextUtils.equals also treats two nulls as equal. The record is
     * deleted only when the positive button is pressed, and the result comes back through
     * onDeleteRecordSuccess or onDeleteRecordFail.
     */
    @Subscribe
    public void showDeleteDialog(final DeleteRecordEvent event) {
        if (TextUtils.equals(contentType, event.contentType)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("是否删除");
            builder.setMessage("删除后不可恢复");
            builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    recordPresenter.deleteRecord(event.id);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }
}
