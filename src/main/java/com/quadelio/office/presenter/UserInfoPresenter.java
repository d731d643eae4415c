/*
 * Sends user-profile and coin requests through the REST API service: avatar upload, single-field
 * updates, user-info fetches, coin top-up and coin spending. Each call runs on the io scheduler,
 * delivers its callbacks on the Android main thread, and keeps its subscription in
 * mCompositeSubscription from BasePresenter. A response succeeds only when its code is 0. Every
 * constructor fills at most one view field, so each method that reports to a field works only on a
 * presenter built with that view. The RechargeView and UserInfoView overloads and syncUserInfo
 * bring their own receiver, and syncUserInfo writes fetched data into UserSession instead of
 * notifying a view.
 */
package com.quadelio.office.presenter;

import android.content.Context;
import android.widget.Toast;

import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.base.UserSession;
import com.quadelio.office.bean.UserBean;
import com.quadelio.office.http.AIException;
import com.quadelio.office.http.BaseData;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.http.ResultCallback;
import com.quadelio.office.utils.MapUtils;
import com.quadelio.office.view.CoinView;
import com.quadelio.office.view.EditIntroduceView;
import com.quadelio.office.view.EditNickNameView;
import com.quadelio.office.view.EditProfessionView;
import com.quadelio.office.view.ProfileView;
import com.quadelio.office.view.RechargeView;
import com.quadelio.office.view.UserInfoView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter {

    /**
     * Receives results from uploadAvatar, updateGender, updateRegion and the no-argument
     * getUserInfo; only the ProfileView constructor sets it.
     */
    private ProfileView profileView;
    /**
     * Read only by consumeCoin.
     */
    private CoinView coinView;
    /**
     * Read only by updateProfession.
     */
    private EditProfessionView editProfessionView;
    /**
     * Read only by updateNickName.
     */
    private EditNickNameView editNickNameView;
    /**
     * Read only by updateIntroduce.
     */
    private EditIntroduceView editIntroduceView;

    /**
     * Leaves every view field null, so it suits only syncUserInfo and the methods that take their
     * view as an argument.
     */
    public UserInfoPresenter() {
    }

    public UserInfoPresenter(CoinView coinView) {
        this.coinView = coinView;
    }

    public UserInfoPresenter(ProfileView profileView) {
        this.profileView = profileView;
    }

    public UserInfoPresenter(EditProfessionView editProfessionView) {
        this.editProfessionView = editProfessionView;
    }

    public UserInfoPresenter(EditNickNameView editNickNameView) {
        this.editNickNameView = editNickNameView;
    }

    public UserInfoPresenter(EditIntroduceView editIntroduceView) {
        this.editIntroduceView = editIntroduceView;
    }

    public void uploadAvatar(byte[] buff) {

        // Wraps the whole byte array as one form part named "file" with the fixed filename
        // "a.jpg", declared with media type multipart/form-data, whatever the bytes hold.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), buff));

        mCompositeSubscription.add(RestClient.getApiService().uploadAvatar(file, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        profileView.onUploadAvatarFail();
                    }

                    @Override
                    protected void onSuccess(BaseData data) {

                        if (data.code == 0) {

                            profileView.onUploadAvatarSuccess();
                        } else {

                            profileView.onUploadAvatarFail();
                        }
                    }
                })
        );
    }

    /**
     * The nickname is sent as given, with no trimming or length check here. Both the failure
     * callback and a non-zero code call the same onUpdateFail with no detail.
     */
    public void updateNickName(String nickName) {

        mCompositeSubscription.add(RestClient.getApiService().updateNickName(nickName, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        editNickNameView.onUpdateFail();
                    }

                    @Override
                    protected void onSuccess(BaseData data) {

                        if (data.code == 0) {

                            editNickNameView.onUpdateSuccess();
                        } else {

                            editNickNameView.onUpdateFail();
                        }
                    }
                })
        );
    }

    /**
     * gender is passed through as a plain string with no validation in this method. Results go to
     * profileView.
     */
    public void updateGender(String gender) {

        mCompositeSubscription.add(RestClient.getApiService().updateGender(gender, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        profileView.onUpdateGenderFail();

                    }

                    @Override
                    protected void onSuccess(BaseData data) {

                        if (data.code == 0) {

                            profileView.onUpdateGenderSuccess();

                        } else {

                            profileView.onUpdateGenderFail();

                        }
                    }
                })
        );
    }

    /**
     * Takes a Context per call because this presenter stores none. The context is needed both for
     * the toast and for UserSession.getInstance.
     */
    public void syncUserInfo(final Context context) {

        mCompositeSubscription.add(RestClient.getApiService().getUserInfo(MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData<UserBean>>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        // A failed request only shows a short toast, and nothing is saved.
                        Toast.makeText(context,"信息同步失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    protected void onSuccess(BaseData<UserBean> data) {

                        // Unlike the other fetches, code is not checked: any response with a
                        // non-null payload is saved. A null response or payload is skipped without
                        // any message, and no view is notified either way.
                        if (data != null && data.data != null) {

                            UserSession.getInstance(context).saveUserInfo(data.data.userInfo);

                        }

                    }
                })
        );
    }

    /**
     * Reports to profileView. On code 0 it reads data.data.userInfo directly, so it relies on
     * every successful response carrying a payload.
     */
    public void getUserInfo() {

        mCompositeSubscription.add(RestClient.getApiService().getUserInfo(MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData<UserBean>>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        profileView.onGetUserInfoFail();

                    }

                    @Override
                    protected void onSuccess(BaseData<UserBean> data) {

                        if (data.code == 0) {

                            profileView.onGetUserInfoSuccess(data.data.userInfo);
                        } else {

                            profileView.onGetUserInfoFail();
                        }
                    }
                })
        );
    }

    /**
     * Same request as getUserInfo(), but the result goes to the RechargeView passed in. The
     * parameter is final so the callback can reach it, and the presenter's fields are left
     * untouched.
     */
    public void getUserInfo(final RechargeView rechargeView) {

        mCompositeSubscription.add(RestClient.getApiService().getUserInfo(MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData<UserBean>>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        rechargeView.onGetUserInfoFail();

                    }

                    @Override
                    protected void onSuccess(BaseData<UserBean> data) {

                        if (data.code == 0) {

                            rechargeView.onGetUserInfoSuccess(data.data.userInfo);
                        } else {

                            rechargeView.onGetUserInfoFail();
                        }
                    }
                })
        );
    }

    /**
     * Another receiver for the same user-info request; callers pick the overload that matches
     * their view interface.
     */
    public void getUserInfo(final UserInfoView userInfoView) {

        mCompositeSubscription.add(RestClient.getApiService().getUserInfo(MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData<UserBean>>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        userInfoView.onGetUserInfoFail();

                    }

                    @Override
                    protected void onSuccess(BaseData<UserBean> data) {

                        if (data.code == 0) {

                            userInfoView.onGetUserInfoSuccess(data.data.userInfo);

                        } else {

                            userInfoView.onGetUserInfoFail();

                        }
                    }
                })
        );
    }


    /**
     * Reports to editProfessionView, so the presenter must come from the EditProfessionView
     * constructor. The profession string is sent unchanged.
     */
    public void updateProfession(String profession) {

        mCompositeSubscription.add(RestClient.getApiService().updateProfession(profession, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        editProfessionView.onUpdateFail();

                    }

                    @Override
                    protected void onSuccess(BaseData data) {

                        if (data.code == 0) {

                            editProfessionView.onUpdateSuccess();
                        } else {

                            editProfessionView.onUpdateFail();
                        }

                    }
                })
        );
    }

    /**
     * Reports to profileView like updateGender. Success carries nothing back from the response,
     * only the bare callback.
     */
    public void updateRegion(String region) {

        mCompositeSubscription.add(RestClient.getApiService().updateRegion(region, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        profileView.onUpdateRegionFail();

                    }

                    @Override
                    protected void onSuccess(BaseData data) {

                        if (data.code == 0) {

                            profileView.onUpdateRegionSuccess();

                        } else {

                            profileView.onUpdateRegionFail();
                        }
                    }
                })
        );
    }

    /**
     * Reports to editIntroduceView, which only the EditIntroduceView constructor sets.
     */
    public void updateIntroduce(String introduce) {

        mCompositeSubscription.add(RestClient.getApiService().updateIntroduce(introduce, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        editIntroduceView.onUpdateFail();

                    }

                    @Override
                    protected void onSuccess(BaseData data) {

                        if (data.code == 0) {

                            editIntroduceView.onUpdateSuccess();

                        } else {

                            editIntroduceView.onUpdateFail();
                        }
                    }
                })
        );
    }

    /**
     * Sends the purchase details unchanged, with coin and price as strings and payType as an int.
     * It also passes an extra argument built by MapUtils.getSign from orderId. Results go to the
     * RechargeView argument, not to a field.
     */
    public void addCoin(final RechargeView rechargeView,String orderId, String coin,String price,String goodsName, int payType) {

        mCompositeSubscription.add(RestClient.getApiService().addCoin(orderId,coin,price,goodsName,payType, MapUtils.getMapParams(),MapUtils.getSign(orderId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData>() {
                    @Override
                    protected void onFailure(AIException ex) {

                        rechargeView.onAddCoinFail();

                    }

                    @Override
                    protected void onSuccess(BaseData data) {

                        if (data.code == 0) {

                            rechargeView.onAddCoinSuccess();

                        } else {

                            rechargeView.onAddCoinFail();
                        }
                    }
                })
        );
    }

    /**
     * Reports to coinView, so the presenter must come from the CoinView constructor. businessType
     * is sent as given, and on success only the code is read, not the rest of the body.
     */
    public void consumeCoin(String businessType) {
        mCompositeSubscription.add(RestClient.getApiService().consumeCoin(businessType, MapUtils.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<BaseData>() {
                    @Override
                    protected void onFailure(AIException ex) {
                        coinView.onConsumeFail();
                    }

                    @Override
                    protected void onSuccess(BaseData data) {


                        if (data.code == 0) {

                            coinView.onConsumeSuccess();

                        } else {

                            coinView.onConsumeFail();

                        }
                    }
                })
        );
    }
}
