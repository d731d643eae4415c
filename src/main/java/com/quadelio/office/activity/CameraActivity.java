/*
 * Runs one capture-and-recognize screen. The intent supplies contentType and outputFilePath, a
 * back-facing CameraPreviewFragment fills the container, and a tap on the shutter takes a picture.
 * recognize writes the bytes to outputFilePath, sends them through OcrClient.recognize, and turns
 * the returned JSON into labelled lines with getContent, all off the main thread. A non-empty text
 * shows DetectResultDialog and asks UserInfoPresenter to consume coins, while an empty text or any
 * error shows DetectFailDialog. restartCamera reopens the back camera when a
 * RestartCameraViewEvent arrives on RxBus, and a successful charge posts RefreshBalanceEvent.
 */
package com.quadelio.office.activity;

import android.hardware.Camera;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.quadelio.office.Config;
import com.quadelio.office.R;
import com.quadelio.office.base.BaseActivity;
import com.quadelio.office.base.BasePresenter;
import com.quadelio.office.bean.BankCardBean;
import com.quadelio.office.bean.BillBean;
import com.quadelio.office.bean.BusinessLicenseBean;
import com.quadelio.office.bean.CarNumberBean;
import com.quadelio.office.bean.CarRunBean;
import com.quadelio.office.bean.DetectResult;
import com.quadelio.office.bean.DriverTextBean;
import com.quadelio.office.bean.GeneralTextBean;
import com.quadelio.office.bean.IDCardBean;
import com.quadelio.office.bean.RecordBean;
import com.quadelio.office.dialog.DetectFailDialog;
import com.quadelio.office.dialog.DetectResultDialog;
import com.quadelio.office.event.RefreshBalanceEvent;
import com.quadelio.office.event.RestartCameraViewEvent;
import com.quadelio.office.http.OcrClient;
import com.quadelio.office.presenter.UserInfoPresenter;
import com.quadelio.office.utils.StatusBarUtil;
import com.quadelio.office.view.CoinView;
import com.quadelio.office.widget.CameraPreviewFragment;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 识别相机：拍照写入 outputFilePath，按 contentType 识别，成功显示结果并扣除点数，失败显示失败提示
 */
public class CameraActivity extends BaseActivity implements CoinView {
    /**
     * Public so CameraActivity_ViewBinding can assign it directly; it is bound in
     * BaseActivity.onCreate before initialize runs, so the click listener can be set there.
     */
    @BindView(R.id.take_photo_button)
    public ImageView mTakePhoto;

    private CameraPreviewFragment previewFragment;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Chooses both the endpoint in OcrClient.recognize and the parsing branch in getContent, and
     * is the type passed to consumeCoin; an unknown or missing value ends the capture in
     * DetectFailDialog.
     */
    private String contentType;
    /**
     * Each capture overwrites this file before upload; a null path makes FileOutputStream throw,
     * so the capture ends as a failure.
     */
    private String outputFilePath;
    /**
     * The recognition in flight; ended in onDestroy so no dialog is shown on a closed screen.
     */
    private Subscription recognizeSubscription;

    @Override
    protected void initialize() {
        contentType = getIntent().getStringExtra("contentType");
        outputFilePath = getIntent().getStringExtra("outputFilePath");
        // Gets this activity as its CoinView, so consumeCoin reports back through onConsumeSuccess
        // or onConsumeFail.
        userInfoPresenter = new UserInfoPresenter(this);
        // Dialogs ask for a new preview through RestartCameraViewEvent once they close.
        RxBus.get().register(this);
        // Keeps the display on while the preview is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.md_black_1000));
        // The preview size and the output rotation both come from Config; the back camera is the
        // starting position, and restartCamera returns to it.
        previewFragment = CameraPreviewFragment.newInstance()
                .setCameraPosition(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setPreviewSize(Config.PREVIEW_SIZE)
                .setOutputRotation(Config.ROTATION);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, previewFragment)
                .commit();
        mTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured bytes go straight to recognize, which starts the asynchronous chain
                // and returns at once.
                previewFragment.takePicture(new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        recognize(data);
                    }
                });
            }

        });
    }

    /**
     * 保存照片并识别；识别出的字段为空也算失败
     */
    private void recognize(final byte[] jpeg) {
        // Dismissed in both the success and the error callback, so every outcome removes the
        // loading view.
        showLoading();
        // subscribeOn moves the file write, the upload and the parsing onto the io scheduler;
        // OcrClient's callable sets no scheduler of its own, so it runs there too. Only the
        // subscriber callbacks come back to the main thread.
        recognizeSubscription = Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                // try-with-resources closes the stream even if write throws; a failed write ends
                // the chain in the error callback before anything is uploaded.
                try (FileOutputStream out = new FileOutputStream(outputFilePath)) {
                    out.write(jpeg);
                }
                return jpeg;
            }
        }).flatMap(new Func1<byte[], Observable<String>>() {
            @Override
            public Observable<String> call(byte[] data) {
                // flatMap is needed because OcrClient.recognize returns an Observable rather than
                // a value; an AIException from it skips the map and reaches the error callback.
                return OcrClient.recognize(contentType, data);
            }
        }).map(new Func1<String, DetectResult>() {
            @Override
            public DetectResult call(String json) {
                DetectResult result = new DetectResult();
                result.jsonText = json;
                result.contentType = contentType;
                result.detectContent = getContent(json);
                // Success means at least one labelled line survived. For example, an ID card back
                // whose three fields all come back empty gives "", so the capture fails even
                // though the service answered.
                result.detectSuccess = !TextUtils.isEmpty(result.detectContent);
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DetectResult>() {
                    @Override
                    public void call(DetectResult result) {
                        dismissLoading();
                        if (result.detectSuccess) {
                            new DetectResultDialog().setContent(result).show(getSupportFragmentManager(), DetectResultDialog.TAG);
                            // Coins are consumed only on this path, after the result dialog is
                            // shown; a failed capture charges nothing.
                            userInfoPresenter.consumeCoin(contentType);
                        } else {
                            new DetectFailDialog().show(getSupportFragmentManager(), DetectFailDialog.TAG);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Catches every failure in the chain: the file write, network errors,
                        // AIException from the service, and exceptions thrown inside getContent.
                        throwable.printStackTrace();
                        dismissLoading();
                        new DetectFailDialog().show(getSupportFragmentManager(), DetectFailDialog.TAG);
                    }
                });
    }

    /**
     * 把识别结果整理成“名称：内容”的文字，每项一行，空的项不写。Runs on the io thread: a field missing from
     * the JSON throws here and ends as DetectFailDialog.
     */
    private String getContent(String json) {
        // The JSON is stored on a RecordBean, and the getter for the current contentType supplies
        // the typed result that the cases below read.
        RecordBean recordBean = new RecordBean(contentType, null);
        recordBean.json = json;
        StringBuilder sb = new StringBuilder();
        // A type with no case here leaves sb empty, which recognize treats as a failed
        // recognition.
        switch (contentType) {
            case "IDCardFront":
            case "IDCardBack":
                IDCardBean.WordsResult id = recordBean.getIDCardBean().words_result;
                // Front and back share one bean; the side picks which fields become lines.
                if ("IDCardFront".equals(contentType)) {
                    append(sb, "姓名", id.name.words, "性别", id.gender.words, "民族", id.nation.words,
                            "出生", id.birthday.words, "住址", id.address.words, "公民身份号码", id.idNumber.words);
                } else {
                    append(sb, "签发机关", id.signDepartment.words, "签发日期", id.signDate.words, "失效日期", id.expiredDate.words);
                }
                break;
            case "bankCard":
                BankCardBean.ResultBean bank = recordBean.getBankCardBean().result;
                append(sb, "卡号", bank.bank_card_number, "银行", bank.bank_name, "卡类型", bank.getBankCardType());
                break;
            case "general":
                // Keeps every recognised line in the order the service returned it, without
                // labels; an empty words_result leaves the text empty, so the capture fails.
                for (GeneralTextBean.WordsBean words : recordBean.getGeneralTextBean().words_result) {
                    sb.append(words.words).append("\n");
                }
                break;
            case "bill":
                for (BillBean.WordsBean words : recordBean.getBillBean().words_result) {
                    sb.append(words.words).append("\n");
                }
                break;
            case "driver":
                DriverTextBean.WordsResult driver = recordBean.getDriverTextBean().words_result;
                append(sb, "证号", driver.idNumber.getWords(), "姓名", driver.name.getWords(), "性别", driver.gender.getWords(),
                        "国籍", driver.nation.getWords(), "出生日期", driver.birthday.getWords(), "住址", driver.address.getWords(),
                        "准驾车型", driver.carType.getWords(), "初次领证日期", driver.firstSignDate.getWords(),
                        "有效期限", TextUtils.isEmpty(driver.expiredStart.getWords()) ? "" : driver.getExpiredTime());
                break;
            case "run":
                CarRunBean.WordsResult run = recordBean.getCarRunBean().words_result;
                append(sb, "号牌号码", run.carNumber.getWords(), "车辆类型", run.carType.getWords(), "所有人", run.owner.getWords(),
                        "住址", run.address.getWords(), "使用性质", run.useType.getWords(), "品牌型号", run.brand.getWords(),
                        "车辆识别代号", run.code.getWords(), "发动机号码", run.engineNumber.getWords(),
                        "注册日期", run.registerDate.getWords(), "发证日期", run.signDate.getWords());
                break;
            case "carNumber":
                CarNumberBean.CarSimple car = recordBean.getCarNumberBean().words_result;
                append(sb, "车牌号", car.number, "颜色", car.color);
                break;
            case "businessLicense":
                BusinessLicenseBean.WordsResult license = recordBean.getBusinessLicenseBean().words_result;
                append(sb, "单位名称", license.companyName.getWords(), "法人", license.legalPerson.getWords(),
                        "地址", license.address.getWords(), "证件编号", license.cardNumber.getWords(),
                        "社会信用代码", license.socialCreditCode.getWords(), "成立日期", license.establishDate.getWords(),
                        "有效期", license.duration.getWords());
                break;
        }
        // trim drops the trailing newline. For example, "卡号：6222\n" becomes "卡号：6222".
        return sb.toString().trim();
    }

    /**
     * Takes label/value pairs: each even index is a label and the next index is its value, so
     * callers must pass an even count. For example, append(sb, "车牌号", "A12345", "颜色", "") adds
     * only "车牌号：A12345\n".
     */
    private static void append(StringBuilder sb, String... labelValues) {
        for (int i = 0; i < labelValues.length; i += 2) {
            if (!TextUtils.isEmpty(labelValues[i + 1])) {
                sb.append(labelValues[i]).append("：").append(labelValues[i + 1]).append("\n");
            }
        }
    }

    /**
     * 结果或失败对话框关闭后重新打开预览
     */
    @Subscribe
    public void restartCamera(RestartCameraViewEvent event) {
        // Switching to the back camera, which is already the position in use, is how the preview
        // is reopened.
        previewFragment.switchCameraPosition(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    @Override
    public void onConsumeSuccess() {
        // Posted on RxBus so any registered subscriber can reload the balance.
        RxBus.get().post(new RefreshBalanceEvent());
    }

    @Override
    public void onConsumeFail() {
        showToast("扣除点数失败");
    }

    @Override
    protected void onDestroy() {
        // After unregistering, restartCamera no longer receives events for a screen that is being
        // destroyed.
        RxBus.get().unregister(this);
        if (recognizeSubscription != null) {
            recognizeSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    @Override
    protected int getContentViewLayoutId() {
        // The layout must contain R.id.container for the preview fragment and
        // R.id.take_photo_button for the binding.
        return R.layout.activity_idcard;
    }

    @Override
    protected BasePresenter providerPresenter() {
        // No base presenter: BaseActivity's mPresenter stays null, and UserInfoPresenter is
        // created in initialize instead.
        return null;
    }
}
