/*
 * Profile callbacks in success/failure pairs: one for loading UserBean.UserInfo and one each for
 * updating region and gender and uploading the avatar. Only a successful load carries data.
 */
package com.quadelio.office.view;

import com.quadelio.office.base.BaseView;
import com.quadelio.office.bean.UserBean;

public interface ProfileView extends BaseView {

    //获取用户信息成功
    void onGetUserInfoSuccess(UserBean.UserInfo userInfo);

    //获取用户信息失败
    void onGetUserInfoFail();

    //更新用户居住地成功
    void onUpdateRegionSuccess();

    //更新用户居住地失败
    void onUpdateRegionFail();

    //更新用户性别成功
    void onUpdateGenderSuccess();

    //更新用户性别失败
    void onUpdateGenderFail();

    //上传头像成功
    void onUploadAvatarSuccess();

    //上传头像失败
    void onUploadAvatarFail();

}
