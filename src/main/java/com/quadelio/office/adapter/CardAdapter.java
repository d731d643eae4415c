/*
 * Binds each CardItem's title and image into item_view and turns a tap on a card into a paid
 * action chosen by the card's list position. A tap reads the cached balance from UserSession. An
 * empty balance starts a user-info sync and nothing else. A balance at or above getPrice(position)
 * goes on to goCameraActivity, and a lower one shows NoCoinDialog. goCameraActivity stops and asks
 * MainActivity to initialise the access token while App.hasBaiduToken is false. Otherwise it maps
 * the position to a dialog or to CameraActivity with a contentType extra.
 */
package com.quadelio.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quadelio.office.R;
import com.quadelio.office.activity.CameraActivity;
import com.quadelio.office.activity.MainActivity;
import com.quadelio.office.base.App;
import com.quadelio.office.base.UserSession;
import com.quadelio.office.bean.CardItem;
import com.quadelio.office.dialog.BusinessHintDialog;
import com.quadelio.office.dialog.NoCoinDialog;
import com.quadelio.office.dialog.SelectIDCardModeDialog;
import com.quadelio.office.presenter.UserInfoPresenter;
import com.quadelio.office.utils.FileUtil;
import com.yat3s.library.adapter.BaseAdapter;
import com.yat3s.library.adapter.BaseViewHolder;

import java.util.List;

/**
 * @desc 功能界面的列表适配器，管理各listview数据
 */
public class CardAdapter extends BaseAdapter<CardItem> {

    /**
     * Kept so the click handlers can check whether the host is a MainActivity before showing
     * dialogs or requesting the token.
     */
    private Context context;

    public CardAdapter(Context context, List<CardItem> dataSource) {
        super(context, dataSource);
        this.context = context;
    }

    @Override
    protected void bindDataToItemView(BaseViewHolder holder, final CardItem item, final int position) {
        holder.setText(R.id.tv_title, item.title);
        holder.setImageResource(R.id.iv_pic, item.imgRes);
        holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is read at tap time, not bind time, so a sync that finishes after
                // the row was bound is seen by the next tap.
                String balance = UserSession.getInstance(context).getBalance();

                if (TextUtils.isEmpty(balance)) {
                    // With no balance cached, the tap only starts a sync; no camera or dialog
                    // opens, so the user has to tap again once the balance arrives.
                    UserInfoPresenter userInfoPresenter = new UserInfoPresenter();
                    userInfoPresenter.syncUserInfo(context);
                } else if (Integer.parseInt(balance) >= getPrice(position)) {
                    // Reached when the parsed balance is at least the price; e.g. balance "3" at
                    // position 2 (price 1) opens the general camera.
                    goCameraActivity(position);
                } else {
                    // Dialogs need MainActivity's FragmentManager; with any other Context, a tap
                    // with too low a balance shows nothing.
                    if (context instanceof MainActivity) {
                        NoCoinDialog dialog = new NoCoinDialog();
                        dialog.show(((MainActivity) context).getSupportFragmentManager(), "");
                    }
                }
            }
        });
    }

    /**
     * 调用百度识别相机
     */
    private void goCameraActivity(int type) {
        // Without the token flag the tap is used up: initAccessToken is requested only when hosted
        // by MainActivity, and no camera or dialog opens.
        if (!App.hasBaiduToken) {
            if (context instanceof MainActivity) {
                ((MainActivity) context).initAccessToken();
            }
            return;
        }

        // The intent is built before the switch even for positions 0 and 7, which never start it.
        Intent cameraIntent = new Intent(getContext(), CameraActivity.class);
        cameraIntent.putExtra("outputFilePath", FileUtil.getSaveFile(getContext()).getAbsolutePath());


        // The position, not the item's data, picks the mode, so reordering the card list changes
        // what each card opens; positions outside 0–7 do nothing.
        switch (type) {
            case 0:
                // Position 0 shows an ID card mode dialog instead of opening the camera directly.
                SelectIDCardModeDialog selectIDCardModeDialog = new SelectIDCardModeDialog(getContext(), R.style.detect_dialog);
                selectIDCardModeDialog.show();
                break;
            case 1:
                // Positions 1 to 6 differ only in the contentType extra handed to CameraActivity.
                cameraIntent.putExtra("contentType", "bankCard");
                getContext().startActivity(cameraIntent);
                break;
            case 2:
                cameraIntent.putExtra("contentType", "general");
                getContext().startActivity(cameraIntent);
                break;
            case 3:
                cameraIntent.putExtra("contentType", "driver");
                getContext().startActivity(cameraIntent);
                break;
            case 4:
                cameraIntent.putExtra("contentType", "run");
                getContext().startActivity(cameraIntent);
                break;
            case 5:
                cameraIntent.putExtra("contentType", "carNumber");
                getContext().startActivity(cameraIntent);
                break;
            case 6:
                cameraIntent.putExtra("contentType", "bill");
                getContext().startActivity(cameraIntent);
                break;
            case 7:
                // Position 7 shows a hint dialog and never opens the camera.
                BusinessHintDialog hintDialog = new BusinessHintDialog();
                hintDialog.show(((MainActivity) context).getSupportFragmentManager(), "");
                break;
        }

    }

    /**
     * 获取每种类型识别的价格
     */
    private int getPrice(int type) {
        // Positions 0 to 7 each cost 1; any other position keeps the default 0, so for example
        // position 9 passes a balance of "0" since 0 >= 0.
        int price = 0;
        switch (type) {
            case 0:
                price = 1;
                break;
            case 1:
                price = 1;
                break;
            case 2:
                price = 1;
                break;
            case 3:
                price = 1;
                break;
            case 4:
                price = 1;
                break;
            case 5:
                price = 1;
                break;
            case 6:
                price = 1;
                break;
            case 7:
                price = 1;
                break;
        }

        return price;
    }

    @Override
    protected int getItemViewLayoutId(int position, CardItem item) {
        // Every card uses the same row layout whatever its position or item.
        return R.layout.item_view;
    }
}
