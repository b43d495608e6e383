/*
 * Declares the Retrofit endpoints of the feedback service, each returning an RxJava Observable
 * that performs the HTTP call when subscribed. Every method takes a query map that is added to the
 * URL. The GET calls are decoded into HttpResult wrappers, while the POST calls hand back the raw
 * ResponseBody, whose text the caller must read and parse itself; that string is the kind of input
 * ResponseParser's helpers accept.
 */
package com.tencent.aisee.proguard;

import com.tencent.aisee.network.model.Category;
import com.tencent.aisee.network.model.Member;
import com.tencent.aisee.network.response.HttpResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface ApiService {
    /**
     * 获取成员列表
     */
    @GET("/members")
    Observable<HttpResult<List<Member>>> getMembers(@QueryMap Map<String, String> queryMap);

    /**
     * 获取问题分类列表
     */
    @GET("/levels")
    Observable<HttpResult<List<Category>>> getLevels(@QueryMap Map<String, String> queryMap);

    /**
     * 发送反馈
     */
    @POST("/feedbacks")
    Observable<ResponseBody> postFeedback(@Body RequestBody body, @QueryMap Map<String, String> queryMap);

    /**
     * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path the base URL carries.
     */
    @POST("/custom")
    Observable<ResponseBody> postCustom(@Body RequestBody body, @QueryMap Map<String, String> queryMap);

    /**
     * 上传文件
     */
    @POST("/upload")
    Observable<ResponseBody> uploadFile(@Body MultipartBody body, @QueryMap Map<String, String> queryMap);

    /**
     * 上传用户反馈需要上传的附件
     */
    @POST("/upload-attach")
    Observable<ResponseBody> uploadAttachment(@Body MultipartBody body, @QueryMap Map<String, String> queryMap);

    @POST("/upload_secfilter")
    Observable<ResponseBody> uploadSecFilter(@Body MultipartBody body, @QueryMap Map<String, String> queryMap);

}
