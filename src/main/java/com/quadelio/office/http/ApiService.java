/*
 * Declares the server endpoints as Retrofit methods, with paths resolved against the base URL that
 * RestClient supplies. Each returns an RxJava Observable that issues its HTTP call only when
 * subscribed, which the presenters do on an IO thread. Apart from login and getSmsCode, which send
 * a userId and sign, each method takes a map of extra parameters, such as MapUtils.getMapParams(),
 * whose entries are merged into the query string, form body or multipart parts. Replies are typed
 * as BaseData, carrying a bean where the caller reads a payload and left raw where only the code
 * matters.
 */
package com.quadelio.office.http;

import com.quadelio.office.bean.ExportBean;
import com.quadelio.office.bean.MetaBean;
import com.quadelio.office.bean.RechargeHistoryBean;
import com.quadelio.office.bean.RecordBean;
import com.quadelio.office.bean.SmsCodeBean;
import com.quadelio.office.bean.UserBean;
import com.quadelio.office.bean.VersionBean;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    /**
     * Sends userId and its sign as form fields; LoginPresenter computes the sign with
     * MapUtils.getSign(userId).
     */
    @POST("user/login")
    @FormUrlEncoded
    Observable<BaseData<UserBean>> login(@Field("userId") String userId, @Field("sign") String sign);

    /**
     * Same userId and sign pair as login, but sent as query parameters of a GET.
     */
    @GET("user/smsCode")
    Observable<BaseData<SmsCodeBean>> getSmsCode(@Query("userId") String userId, @Query("sign") String sign);

    /**
     * Every parameter comes from the map, so its entries alone form the query string.
     */
    @GET("admin/meta")
    Observable<BaseData<MetaBean>> getMetaData(@QueryMap Map<String, String> params);

    /**
     * 保存记录
     */
    @POST("record/save")
    @FormUrlEncoded
    Observable<BaseData> saveRecord(@Field("contentType") String contentType, @Field("content") String content, @FieldMap Map<String, String> params);

    /**
     * 获取历史记录
     */
    @GET("record/listRecord")
    Observable<BaseData<RecordBean>> getRecord(@Query("contentType") String contentType, @Query("time") String time, @QueryMap Map<String, String> params);

    /**
     * 删除记录
     */
    @POST("record/deleteRecord")
    @FormUrlEncoded
    Observable<BaseData> deleteRecord(@Field("id") String id, @FieldMap Map<String, String> params);

    /**
     * 下载
     */
    @POST("record/downloadComplete")
    @FormUrlEncoded
    Observable<BaseData> downloadComplete(@Field("fileUrl") String fileUrl, @FieldMap Map<String, String> params);
    /**
     * 获取充值记录
     */
    @GET("recharge/getRechargeHistory")
    Observable<BaseData<RechargeHistoryBean>> getRechargeHistory(@QueryMap Map<String, String> params);

    /**
     * 消费云豆
     */
    @POST("userInfo/consumeCoin")
    @FormUrlEncoded
    Observable<BaseData> consumeCoin(@Field("contentType") String contentType, @FieldMap Map<String, String> params);

    /**
     * 导出
     */
    @GET("record/export")
    Observable<BaseData<ExportBean>> exportRecord(@Query("contentType") String contentType, @Query("exportType") String exportType
            , @Query("exportTimeRange") String exportTimeRange, @QueryMap Map<String, String> params);

    /**
     * 版本更新
     */
    @GET("version/checkVersion")
    Observable<BaseData<VersionBean>> checkVersion(@Query("versionCode") String versionCode, @QueryMap Map<String, String> params);

    /**
     * 获取用户个人信息
     */
    @GET("userInfo/getUserInfo")
    Observable<BaseData<UserBean>> getUserInfo(@QueryMap Map<String, String> params);

    /**
     * 修改用户个人信息
     */
    @POST("userInfo/updateNickName")
    @FormUrlEncoded
    Observable<BaseData> updateNickName(@Field("nickName") String nickName, @FieldMap Map<String, String> params);

    /**
     * 修改用户个人信息
     */
    @POST("userInfo/updateGender")
    @FormUrlEncoded
    Observable<BaseData> updateGender(@Field("gender") String gender, @FieldMap Map<String, String> params);

    /**
     * 修改用户个人信息
     */
    @POST("userInfo/updateProfession")
    @FormUrlEncoded
    Observable<BaseData> updateProfession(@Field("profession") String profession, @FieldMap Map<String, String> params);

    /**
     * 修改用户个人信息
     */
    @POST("userInfo/updateRegion")
    @FormUrlEncoded
    Observable<BaseData> updateRegion(@Field("region") String region, @FieldMap Map<String, String> params);

    /**
     * 修改用户个人信息
     */
    @POST("userInfo/updateIntroduce")
    @FormUrlEncoded
    Observable<BaseData> updateIntroduce(@Field("introduce") String introduce, @FieldMap Map<String, String> params);

    @Multipart
    @POST("userInfo/uploadAvatar")
    Observable<BaseData> uploadAvatar(@Part MultipartBody.Part file, @PartMap Map<String, String> params);

    /**
     * 意见反馈
     */
    @POST("feedback/commitAdvise")
    @FormUrlEncoded
    Observable<BaseData> commitAdvise(@Field("order") String order, @Field("advise") String advise, @Field("contact") String contact, @FieldMap Map<String, String> params);

    /**
     * 上传设备信息
     */
    @POST("device/commitDeviceInfo")
    @FormUrlEncoded
    Observable<BaseData> commitDeviceInfo(@FieldMap Map<String, String> deviceInfo, @FieldMap Map<String, String> params);

    /**
     * payType is an int, which Retrofit writes as its decimal string; orderSign follows the map,
     * and form fields are written in parameter order.
     */
    @POST("userInfo/addCoin")
    @FormUrlEncoded
    Observable<BaseData> addCoin(@Field("orderId") String orderId, @Field("coin") String coin, @Field("price") String price, @Field("goodsName") String goodsName, @Field("payType") int payType, @FieldMap Map<String, String> params, @Field("orderSign") String orderSign);
}
