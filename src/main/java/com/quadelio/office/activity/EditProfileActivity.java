/*
 * Lets the user edit their profile: avatar, nickname, gender, region, profession and introduction.
 * Clicking a row opens an edit dialog, a bottom sheet or the city picker. Choices go to
 * UserInfoPresenter, whose success callbacks reload the profile with getUserInfo;
 * onGetUserInfoSuccess then stores it in userInfo and repaints through refreshUI. Avatar images
 * come from the camera or gallery via onActivityResult, where they are scaled, JPEG-encoded and
 * uploaded as bytes. userInfo is shared state: each reload fills it, and the region picker reads
 * it for its preset.
 */
package com.quadelio.office.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quadelio.office.R;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.bean.UserBean;
import com.quadelio.office.dialog.EditIntroDialog;
import com.quadelio.office.dialog.EditNicknameDialog;
import com.quadelio.office.dialog.EditProfessionDialog;
import com.quadelio.office.presenter.UserInfoPresenter;
import com.quadelio.office.utils.FileUtil;
import com.quadelio.office.utils.StatusBarUtil;
import com.quadelio.office.view.ProfileView;
import com.quadelio.office.widget.BottomSheetLayout;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class EditProfileActivity extends BaseActivity<UserInfoPresenter> implements ProfileView, View.OnClickListener {

    @BindView(R.id.ll_avatar_layout)
    public LinearLayout mAvatarLayout;

    @BindView(R.id.ll_nickname_layout)
    public LinearLayout mNicknameLayout;

    @BindView(R.id.ll_sex_layout)
    public LinearLayout mSexLayout;

    @BindView(R.id.ll_region_layout)
    public LinearLayout mRegionLayout;

    @BindView(R.id.ll_profession_layout)
    public LinearLayout mProfessionLayout;

    @BindView(R.id.ll_intro_layout)
    public LinearLayout mIntroLayout;

    @BindView(R.id.iv_avatar)
    public ImageView mAvatar;

    @BindView(R.id.tv_nickname)
    public TextView mNickNameView;

    @BindView(R.id.tv_gender)
    public TextView mGenderView;

    @BindView(R.id.tv_profession)
    public TextView mProfessionView;

    @BindView(R.id.tv_region)
    public TextView mRegionView;

    @BindView(R.id.tv_introduce)
    public TextView mIntroduceView;

    /**
     * Request codes for startActivityForResult; onActivityResult tells camera and gallery results
     * apart by them.
     */
    public static final int CAMERA_CODE = 1;

    public static final int GALLERY_CODE = 2;

    private CityPickerView mPicker = new CityPickerView();

    /**
     * Target file for the camera photo, a fixed path, so a screen recreated while the camera runs
     * still knows it. It is set again in chooseFromCamera and read back when the CAMERA_CODE
     * result arrives.
     */
    private File cameraFile = new File(Environment.getExternalStorageDirectory() + "/tmp.jpg");

    /**
     * The most recently loaded profile. It stays null until the first successful load, and while
     * null the region picker opens with its defaults.
     */
    public UserBean.UserInfo userInfo;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected UserInfoPresenter providerPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected void initialize() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        // Initialised here once, before any showCityPicker call from onClick.
        mPicker.init(this);
        mAvatarLayout.setOnClickListener(this);
        mNicknameLayout.setOnClickListener(this);
        mSexLayout.setOnClickListener(this);
        mRegionLayout.setOnClickListener(this);
        mProfessionLayout.setOnClickListener(this);
        mIntroLayout.setOnClickListener(this);

        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // All three levels must have a name. A missing one shows a toast and sends no
                // update.
                if (province == null || TextUtils.isEmpty(province.getName())) {
                    Toast.makeText(getApplicationContext(), "请选择省份", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (city == null || TextUtils.isEmpty(city.getName())) {
                    Toast.makeText(getApplicationContext(), "请选择城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (district == null || TextUtils.isEmpty(district.getName())) {
                    Toast.makeText(getApplicationContext(), "请选择地区", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Stored as "province#city#district", e.g. "A#B#C"; onClick and refreshUI split it
                // back on '#'.
                String region = province.getName() + "#" + city.getName() + "#" + district.getName();
                mPresenter.updateRegion(region);
            }

            @Override
            public void onCancel() {
            }
        });

        // First load; later loads happen after each successful update.
        getUserInfo();
    }

    /**
     * Shared reload entry, called from initialize and after successful gender, region and avatar
     * updates. Results arrive in onGetUserInfoSuccess or onGetUserInfoFail.
     */
    public void getUserInfo() {
        mPresenter.getUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked row; every row registered in initialize has a case.
        switch (v.getId()) {
            case R.id.ll_avatar_layout:
                showChoosePortraitDialog();
                break;
            case R.id.ll_sex_layout:
                showGenderDialog();
                break;
            case R.id.ll_nickname_layout:
                // Dialogs are shown with an empty tag, and nothing here waits for their result.
                EditNicknameDialog editNicknameDialog = new EditNicknameDialog();
                editNicknameDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.ll_profession_layout:
                EditProfessionDialog editProfessionDialog = new EditProfessionDialog();
                editProfessionDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.ll_intro_layout:
                EditIntroDialog editIntroDialog = new EditIntroDialog();
                editIntroDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.ll_region_layout:
                CityConfig cityConfig = new CityConfig.Builder().build();
                // Presets the picker only when the saved region has at least three '#'-separated
                // parts. Otherwise the builder's defaults apply.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.region)) {
                    String[] regionArray = userInfo.region.split("#");
                    if (regionArray.length > 2) {
                        cityConfig.setDefaultProvinceName(regionArray[0]);
                        cityConfig.setDefaultCityName(regionArray[1]);
                        cityConfig.setDefaultDistrict(regionArray[2]);
                    }
                }
                mPicker.setConfig(cityConfig);
                mPicker.showCityPicker();
                break;
        }
    }

    /**
     * Only non-empty fields overwrite the views, so a blank field keeps whatever text was shown
     * before.
     */
    public void refreshUI(UserBean.UserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.avatar)) {
            Glide.with(this).load(userInfo.avatar).into(mAvatar);
        }
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            mNickNameView.setText(userInfo.nickName);
        }
        if (!TextUtils.isEmpty(userInfo.gender)) {
            // "0" shows 男 and any other non-empty value shows 女, matching the codes
            // showGenderDialog sends.
            mGenderView.setText(TextUtils.equals("0", userInfo.gender) ? "男" : "女");
        }
        if (!TextUtils.isEmpty(userInfo.profession)) {
            mProfessionView.setText(userInfo.profession);
        }
        if (!TextUtils.isEmpty(userInfo.region)) {
            // Expects three parts: "A#B#C" displays as "ABC", while "A#B" throws
            // ArrayIndexOutOfBoundsException. onGetUserInfoSuccess catches that, and the
            // introduction is then left unset.
            String[] regionArray = userInfo.region.split("#");
            mRegionView.setText(regionArray[0] + regionArray[1] + regionArray[2]);
        }
        if (!TextUtils.isEmpty(userInfo.introduce)) {
            mIntroduceView.setText(userInfo.introduce);
        }
    }

    public void showGenderDialog() {
        BottomSheetLayout bottomSheetLayout = new BottomSheetLayout(this);
        String[] genders = {"男", "女"};
        bottomSheetLayout.setTextList(genders);
        bottomSheetLayout.show();
        bottomSheetLayout.setOnItemClickListener(new BottomSheetLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                // Row 0 (男) sends "0" and row 1 (女) sends "1"; any other position does nothing.
                if (position == 0) {
                    mPresenter.updateGender("0");
                } else if (position == 1) {
                    mPresenter.updateGender("1");
                }
            }
        });
    }

    /**
     * Offers camera or gallery. Both paths end in onActivityResult, which uploads the image.
     */
    public void showChoosePortraitDialog() {
        BottomSheetLayout bottomSheetLayout = new BottomSheetLayout(this);
        String[] avatars = {"拍摄", "从相册选取"};
        bottomSheetLayout.setTextList(avatars);
        bottomSheetLayout.show();
        bottomSheetLayout.setOnItemClickListener(new BottomSheetLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                if (position == 0) {
                    chooseFromCamera();
                } else if (position == 1) {
                    chooseFromGallery();
                }
            }
        });
    }

    private void chooseFromCamera() {
        // Uses a fixed path under the external storage root, so each capture overwrites the
        // previous tmp.jpg.
        cameraFile = new File(Environment.getExternalStorageDirectory() + "/tmp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        } else {
            Uri uriForFile = FileProvider.getUriForFile(
                    getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider",
                    cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        }
        // Grants the receiving app read access on the passed URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app can handle image capture, nothing is launched and no result arrives.
        if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CODE);
        }
    }

    private void chooseFromGallery() {
        // Any image MIME type is accepted; the chosen URI comes back in data.getData().
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_CODE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch proceeds only for a photo taken, as an older one may still be on disk.
        if (requestCode == CAMERA_CODE) {
            if (resultCode == RESULT_OK && cameraFile.exists()) {
                try {
                    // The degree from FileUtil.readPictureDegree is read before decoding, and only
                    // a positive value triggers a rotation.
                    int degree = FileUtil.readPictureDegree(cameraFile.getAbsolutePath());
                    FileInputStream fis = new FileInputStream(cameraFile);
                    Bitmap bmp = BitmapFactory.decodeStream(fis);
                    fis.close();

                    Bitmap rotateBmp = bmp;
                    if (degree > 0) {
                        rotateBmp = FileUtil.rotaingImageView(degree, bmp);
                    }
                    // Both branches pass the bitmap through FileUtil.scaleBitmap with 720, then
                    // encode it as JPEG at quality 80 before upload.
                    rotateBmp = FileUtil.scaleBitmap(rotateBmp, 720);

                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    rotateBmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    // Recycled after compress because the encoded bytes are already in out.
                    rotateBmp.recycle();
                    byte[] jpeg = out.toByteArray();
                    out.close();

                    mPresenter.uploadAvatar(jpeg);

                } catch (Exception e) {
                    e.printStackTrace();
                    onUploadAvatarFail();
                }
            }
        } else if (requestCode == GALLERY_CODE) {
            // The gallery branch needs a returned Intent; without one nothing is uploaded.
            if (data != null) {
                Uri uri = data.getData();
                Bitmap bitmap;
                try {
                    // Loads the full bitmap from the chosen content URI through the content
                    // resolver.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    bitmap = FileUtil.scaleBitmap(bitmap, 720);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                    byte[] jpeg = baos.toByteArray();

                    mPresenter.uploadAvatar(jpeg);

                } catch (Exception e) {
                    e.printStackTrace();
                    onUploadAvatarFail();
                }
            }
        }
    }

    @Override
    public void onUpdateGenderSuccess() {
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        // Reloads the profile so refreshUI shows the saved gender.
        getUserInfo();
    }

    @Override
    public void onUpdateGenderFail() {
        // On failure the shown gender stays as it was, since no reload is requested.
        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetUserInfoSuccess(UserBean.UserInfo info) {
        if (info != null) {
            try {
                // Stored before refreshUI, so userInfo is current even if repainting throws
                // partway.
                userInfo = info;
                refreshUI(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetUserInfoFail() {
        Toast.makeText(this, "网络加载失败", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onUpdateRegionSuccess() {
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        // The reload shows the new region and updates userInfo for the next picker preset.
        getUserInfo();
    }

    @Override
    public void onUpdateRegionFail() {
        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUploadAvatarSuccess() {
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        // The reload shows the new avatar.
        getUserInfo();
    }

    @Override
    public void onUploadAvatarFail() {
        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
    }


}
