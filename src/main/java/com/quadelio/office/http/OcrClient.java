/*
 * Talks to the OCR service over plain OkHttp form posts. getAccessToken exchanges the API key and
 * secret for a token and keeps it in a static field, and recognize Base64-encodes an image, posts
 * it to the endpoint for its type with that token, and returns the raw JSON. Both return cold
 * Observables, so nothing is sent until they are subscribed, and they run on the subscriber's
 * scheduler. Error answers from the service become AIException, and transport failures surface as
 * IOException through post.
 */
package com.quadelio.office.http;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;

/**
 * 文字识别云服务的客户端：用 API Key / Secret Key 换取 access token，再按识别类型上传图片，得到识别结果的原始 JSON
 */
public class OcrClient {

    /**
     * Paths are appended directly, so a base URL given as a system property must end with a slash.
     */
    public static final String OCR_BASE_URL = System.getProperty("ocr.base.url", "https://aip.baidubce.com/");

    /**
     * The client credentials of the OCR application; nothing is built in, so both must be given
     * as system properties.
     */
    private static final String API_KEY = System.getProperty("ocr.api.key", "");
    /**
     * Read once when the class loads; setting the property later has no effect.
     */
    private static final String SECRET_KEY = System.getProperty("ocr.secret.key", "");

    /**
     * Built on the first post and then reused for both token and recognition requests.
     */
    private static OkHttpClient sClient;

    /**
     * Kept for the life of the process, like App.hasBaiduToken; null until getAccessToken succeeds.
     */
    private static String sAccessToken;

    /**
     * 获取 access token，成功后保存，供之后的识别请求使用
     */
    public static Observable<String> getAccessToken() {
        // The token request is sent only when the Observable is subscribed, and again on each
        // subscription.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The client-credentials grant sends the key pair as form fields and expects
                // access_token in the JSON answer.
                JsonObject json = post(OCR_BASE_URL + "oauth/2.0/token", new FormBody.Builder()
                        .add("grant_type", "client_credentials")
                        .add("client_id", API_KEY)
                        .add("client_secret", SECRET_KEY)
                        .build());
                // A refused sign-in answers {"error":...,"error_description":...} instead.
                if (!json.has("access_token")) {
                    throw new AIException(-1, json.has("error_description") ? json.get("error_description").getAsString() : json.toString());
                }
                // Stored before returning, so a later recognize call uses the new token.
                sAccessToken = json.get("access_token").getAsString();
                return sAccessToken;
            }
        });
    }

    /**
     * 识别图片，返回识别结果的原始 JSON；服务返回 error_code 时以 AIException 结束
     *
     * @param contentType 识别类型，与 CardAdapter 等传给 CameraActivity 的一致
     * @param jpeg        JPEG 图片数据
     */
    public static Observable<String> recognize(final String contentType, final byte[] jpeg) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // NO_WRAP keeps the Base64 text on one line, with no newlines inside the form
                // value.
                FormBody.Builder form = new FormBody.Builder().add("image", Base64.encodeToString(jpeg, Base64.NO_WRAP));
                String endpoint;
                // Maps each contentType to an endpoint path; both ID card sides share idcard and
                // differ only in id_card_side.
                switch (contentType) {
                    case "IDCardFront":
                        form.add("id_card_side", "front");
                        endpoint = "idcard";
                        break;
                    case "IDCardBack":
                        form.add("id_card_side", "back");
                        endpoint = "idcard";
                        break;
                    case "bankCard":
                        endpoint = "bankcard";
                        break;
                    case "general":
                        endpoint = "general_basic";
                        break;
                    case "driver":
                        endpoint = "driving_license";
                        break;
                    case "run":
                        endpoint = "vehicle_license";
                        break;
                    case "carNumber":
                        endpoint = "license_plate";
                        break;
                    case "bill":
                        endpoint = "receipt";
                        break;
                    case "businessLicense":
                        endpoint = "business_license";
                        break;
                    default:
                        // Thrown inside the callable, so an unknown type reaches the subscriber as
                        // an error instead of throwing at the call site.
                        throw new AIException(-1, "未知类型 " + contentType);
                }
                // Depends on getAccessToken having succeeded first, because the stored token is
                // appended to the query string.
                JsonObject json = post(OCR_BASE_URL + "rest/2.0/ocr/v1/" + endpoint + "?access_token=" + sAccessToken, form.build());
                if (json.has("error_code")) {
                    // Carries the service's numeric code; a missing error_msg gives an empty
                    // message.
                    throw new AIException(json.get("error_code").getAsInt(), json.has("error_msg") ? json.get("error_msg").getAsString() : "");
                }
                // Returns the whole parsed object as text, which getContent parses again.
                return json.toString();
            }
        });
    }

    private static JsonObject post(String url, FormBody body) throws IOException {
        if (sClient == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // BASIC logs only the request line and the response status and size, not the Base64
            // image in the body.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            sClient = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        // try-with-resources closes the response on every path. The HTTP status is not checked, so
        // error bodies are parsed the same way.
        try (Response response = sClient.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // A body that is not a JSON object makes parse or getAsJsonObject throw, and the
            // Observable ends with that error.
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }
}
