/*
 * Declares the app's Retrofit HTTP endpoints; each returns a Call that the caller runs, and each
 * path is relative to the base URL of the Retrofit instance that creates it. Authenticated calls
 * take the Authorization header as a plain String argument, so the caller supplies the full header
 * text on every request. requestOtp, verify, wechatLogin, oneClickLogin, listPublicComplaints,
 * estimateStatus and shareEncrypt carry no header. Request and response types are the data classes
 * of this package or Maps for free-form JSON objects, converted by the converter registered on the
 * Retrofit instance.
 */
package com.telrivel.basic.data;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Endpoints with {complaint_id} or {record_id} fill the path from an int argument. uploadComplaint
 * sends a multipart body in which record_id and is_public are separate RequestBody parts, so the
 * caller builds them as text bodies next to the audio part.
 */
public interface ApiService {
    /**
     * Posts a DrunkRecordIn and receives a DrunkRecordOut, which adds the server id, creation
     * time, assessment text and complaint flag to the submitted fields.
     */
    @POST("records/drunk")
    Call<DrunkRecordOut> submitDrunk(@Header("Authorization") String authHeader, @Body DrunkRecordIn body);

    // 获取记录统计
    @GET("records/summary")
    Call<SummaryResponse> summary(@Header("Authorization") String authHeader);

    /**
     * Returns the reply's JSON object as a String map, keyed by whatever the server sends.
     */
    @POST("auth/request-otp")
    Call<Map<String,String>> requestOtp(@Body OTPRequest body);

    /**
     * Exchanges the phone, the received code and the device identifiers for a TokenResponse.
     */
    @POST("auth/verify")
    Call<TokenResponse> verify(@Body OTPVerify body);

    // 微信登录
    @POST("auth/wechat-login")
    Call<WechatLoginResponse> wechatLogin(@Body WechatLoginRequest body);

    // 获取用户信息（紧急联系人与基本信息）
    @GET("records/user-info")
    Call<Map<String, Object>> getUserInfo(@Header("Authorization") String authHeader);

    // 保存用户信息（紧急联系人与基本信息）
    @POST("records/user-info")
    Call<Map<String, Object>> saveUserInfo(@Header("Authorization") String authHeader, @Body Map<String, Object> body);

    // 查询紧急联系人
    @GET("records/emergency-contact")
    Call<Map<String, Object>> getEmergencyContact(@Header("Authorization") String authHeader);

    // 保存紧急联系人
    @POST("records/emergency-contact")
    Call<Map<String, Object>> saveEmergencyContact(@Header("Authorization") String authHeader, @Body Map<String, Object> body);

    // 请求AI评估
    @POST("ai/doubao-assessment")
    Call<DoubaoResponse> doubaoAssessment(@Header("Authorization") String authHeader, @Body DoubaoRequest body);

    // 一键登录（手机号、IMEI、MAC、Android ID）
    @POST("auth/one-click-login")
    Call<TokenResponse> oneClickLogin(@Body OneClickLoginRequest body);

    // 提交投诉记录
    @Multipart
    @POST("complaints/upload")
    Call<ComplaintOut> uploadComplaint(
        @Header("Authorization") String authHeader,
        @Part MultipartBody.Part audioFile,
        @Part("record_id") RequestBody recordId,
        @Part("is_public") RequestBody isPublic
    );

    // 获取投诉记录列表（我的投诉）
    @GET("complaints/list/my")
    Call<ComplaintListResponse> listMyComplaints(@Header("Authorization") String authHeader);

    // 获取公开投诉记录列表
    @GET("complaints/list/public")
    Call<ComplaintListResponse> listPublicComplaints();

    // 获取投诉详情
    @GET("complaints/{complaint_id}")
    Call<ComplaintOut> getComplaint(
        @Header("Authorization") String authHeader,
        @Path("complaint_id") int complaintId
    );

    // 更新投诉状态（设为公开/私密）
    @PUT("complaints/{complaint_id}")
    Call<ComplaintOut> updateComplaint(
        @Header("Authorization") String authHeader,
        @Path("complaint_id") int complaintId,
        @Body ComplaintUpdate body
    );

    // 删除投诉
    @DELETE("complaints/{complaint_id}")
    Call<Map<String, String>> deleteComplaint(
        @Header("Authorization") String authHeader,
        @Path("complaint_id") int complaintId
    );

    // 根据记录ID获取投诉信息
    @GET("complaints/record/{record_id}")
    Call<ComplaintOut> getComplaintByRecord(
        @Header("Authorization") String authHeader,
        @Path("record_id") int recordId
    );

    // 保存定时器设置
    @POST("notify/timer-settings")
    Call<Map<String, String>> saveNotifyTimerSettings(
        @Header("Authorization") String authHeader,
        @Body Map<String, Object> body
    );

    // 估算状态
    @POST("status/estimate")
    Call<StatusResponse> estimateStatus(@Body StatusRequest body);

    // 分享加密
    @POST("share/encrypt")
    Call<ShareEncryptResponse> shareEncrypt(@Body ShareEncryptRequest body);

    // 发送举报安全信息
    @POST("report/safe-message")
    Call<Map<String, String>> sendReportSafeMessage(
        @Header("Authorization") String authHeader,
        @Body Map<String, String> body
    );

    // 获取分享名称
    @GET("share/name")
    Call<ShareNameResponse> getShareName(@Header("Authorization") String authHeader);

    // 更新分享名称
    @PUT("share/name")
    Call<ShareNameResponse> updateShareName(
        @Header("Authorization") String authHeader,
        @Body ShareNameRequest body
    );

    // 生成URL链接
    @POST("share/url_link")
    Call<ShareEncryptResponse> shareUrlLink(
        @Header("Authorization") String authHeader,
        @Body ShareEncryptRequest body
    );

    // 检查打卡限制
    @GET("auth/checkin-limit")
    Call<CheckinLimitResponse> getCheckinLimit(@Header("Authorization") String authHeader);
}
