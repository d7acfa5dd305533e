/*
 * Declares the IM backend's HTTP endpoints as a Retrofit interface, from which Retrofit builds the
 * implementation that issues the requests. Each method resolves its relative path against the
 * Retrofit instance's base URL. It fills {placeholders} from @Path arguments, appends @Query
 * arguments, and serializes any @Body argument with the configured converter. Every call yields an
 * RxJava Observable of a QServerStatusBean envelope whose type parameter is the payload expected
 * from that endpoint, so callers subscribe to run the request and read the typed result from the
 * envelope.
 */
package com.rallato.clientapp.qim.service;

import com.rallato.clientapp.qim.api.face.bean.QFace;
import com.rallato.clientapp.qim.api.face.bean.QFaceGroup;
import com.rallato.clientapp.qim.api.group.bean.QGroup;
import com.rallato.clientapp.qim.api.group.bean.QGroupAsstInfo;
import com.rallato.clientapp.qim.api.group.bean.QGroupListHttpWrapper;
import com.rallato.clientapp.qim.api.group.bean.QGroupMember;
import com.rallato.clientapp.qim.api.group.bean.QGroupNotice;
import com.rallato.clientapp.qim.api.group.bean.QGroupQrCode;
import com.rallato.clientapp.qim.api.group.bean.QGroupQrCodeGroup;
import com.rallato.clientapp.qim.api.group.bean.QGroupSearchHttpWrapper;
import com.rallato.clientapp.qim.api.group.bean.QMemberListHttpWrapper;
import com.rallato.clientapp.qim.api.msg.bean.QMsg;
import com.rallato.clientapp.qim.api.msg.bean.QMsgListHttpWrapper;
import com.rallato.clientapp.qim.api.msg.bean.QMsgReadInfo;
import com.rallato.clientapp.qim.api.msg.bean.QMsgSearchHttpWrapper;
import com.rallato.clientapp.qim.api.msg.task.QSendMsgRes;
import com.rallato.clientapp.qim.api.session.bean.QSessionListHttpWrapper;
import com.rallato.clientapp.qim.api.user.bean.QUser;
import com.rallato.clientapp.qim.http.bean.QServerStatusBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * IM服务接口
 */

public interface ImService {

    @GET("im/conversation/remove/{sessionId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<Boolean>> removeSession(@Path("sessionId") String sessionId);

    @GET("im/group/detail/{groupId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QGroup>> getGroupDetail(@Path("groupId") String groupId);

    @GET("im/conversation/detail/{sessionId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QSessionListHttpWrapper>> getSessionDetail(@Path("sessionId") String sessionId);

    /**
     * Takes a codeId rather than a groupId and answers with QGroupQrCodeGroup, a different payload
     * type from the QGroup of getGroupDetail; getGroupQrCode below goes from a groupId to a
     * QGroupQrCode instead.
     */
    @GET("im/group/getGroupByCodeId/{codeId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QGroupQrCodeGroup>> getGroupByQrCodeId(@Path("codeId") String codeId);

    @GET("im/group/getGroupNotice/{groupId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QGroupNotice>> getGroupNotice(@Path("groupId") String groupId);

    @GET("im/group/getGroupQrCode/{groupId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QGroupQrCode>> getGroupQrCode(@Path("groupId") String groupId);

    @GET("im/message/repeal/{messageId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<Boolean>> repealMessage(@Path("messageId") String messageId);

    /**
     * The envelope's data is of the nested type QMsgReadInfo.QMsgReadInfoHttpWrapper, not
     * QMsgReadInfo itself.
     */
    @GET("im/message/getMsgReadInfo/{messageId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QMsgReadInfo.QMsgReadInfoHttpWrapper>>
    getMessageReadInfo(@Path("messageId") String messageId);

    /**
     * A GET that carries only the messageId, yet it answers with QSendMsgRes, the same payload
     * type that transpondMessage returns.
     */
    @GET("im/message/reportRead/{messageId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QSendMsgRes>>
    reportMessageRead(@Path("messageId") String messageId);

    @GET("im/message/detail/{messageId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QMsg>> getMessageDetail(@Path("messageId") String messageId);

    /**
     * The whole body is the params map; with a JSON converter each entry becomes a top-level
     * field, and Object values are written by their runtime type, so nested maps or lists become
     * nested JSON.
     */
    @POST("im/message/transpond")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QSendMsgRes>>
    transpondMessage(@Body Map<String, Object> params);

    /**
     * Map<String, String> bodies such as this one hold only string values, so callers must format
     * numbers as text first, for example 20 goes in as "20".
     */
    @POST("im/conversation/getList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QSessionListHttpWrapper>>
    getSessionList(@Body Map<String, String> params);

    @POST("im/group/getList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QGroupListHttpWrapper>>
    getGroupList(@Body Map<String, String> params);


    /**
     * sessionId and flag both travel as query parameters while params goes in the body, e.g.
     * ?sessionId=s1&flag=true. Retrofit writes the Boolean as true or false and drops any query
     * parameter whose value is null instead of sending it empty.
     */
    @POST("im/conversation/sessionTop")
    @Headers("Contenct-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<Boolean>>
    setSessionTop(@Query("sessionId") String sessionId, @Query("flag") Boolean isTop,
                  @Body Map<String, Object> params);

    /**
     * Same request shape as setSessionTop: two query parameters plus a map body, so a null
     * isMuteNotify leaves flag out of the URL altogether.
     */
    @POST("im/conversation/muteNotify")
    @Headers("Contenct-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<Boolean>>
    setSessionMuteNotify(@Query("sessionId") String sessionId, @Query("flag") Boolean isMuteNotify,
                         @Body Map<String, Object> params);

    /**
     * The payload is a bare List of QGroupSearchHttpWrapper rather than a single wrapper object.
     */
    @POST("im/group/searchESGroups")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<List<QGroupSearchHttpWrapper>>>
    searchEsGroups(@Body Map<String, String> params);

    @POST("im/group/modify")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QGroup>> modifyGroup(@Body Map<String, Object> params);

    /**
     * Takes an Object-valued map and replies with a bare List of QGroupMember, whereas
     * getGroupMemberList below takes a String-only map and replies with a QMemberListHttpWrapper.
     */
    @POST("im/group/getSpecifyMembers")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<List<QGroupMember>>>
    getSpecifyGroupMembers(@Body Map<String, Object> params);

    @POST("im/group/memberList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QMemberListHttpWrapper>>
    getGroupMemberList(@Body Map<String, String> params);

    @POST("im/group/addMembers")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QGroup>> addGroupMembers(@Body Map<String, Object> params);

    /**
     * kickOut, leave, disbanded and transfer answer with a String payload, while create, modify
     * and addMembers answer with a QGroup.
     */
    @POST("im/group/kickOut")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<String>> kickOutGroupMembers(@Body Map<String, Object> params);

    @POST("im/group/member/visit")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<String>> recordMemberVisit(@Body Map<String, Object> params);

    @POST("im/group/leave")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<String>> leaveGroup(@Body Map<String, Object> params);

    @POST("im/group/disbanded")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<String>> disbandGroup(@Body Map<String, Object> params);

    /**
     * Takes Map<String, String>, while transferExtGroup takes Map<String, Object>, so one params
     * map cannot be passed to both without conversion.
     */
    @POST("im/group/transfer")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<String>> transferGroup(@Body Map<String, String> params);

    @POST("im/group/create")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QGroup>> createGroup(@Body Map<String, Object> params);

    @POST("im/group/inviteInGroup")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<Boolean>> inviteInGroup(@Body Map<String, Object> params);

    @POST("im/group/applyInGroup")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<Boolean>> applyInGroup(@Body Map<String, Object> params);

    @POST("im/group/approveInGroup")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<Boolean>> approveInGroup(@Body Map<String, Object> params);

    @POST("im/group/updateGroupNotice")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<Boolean>> updateGroupNotice(@Body Map<String, Object> params);

    @POST("im/message/getList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QMsgListHttpWrapper>>
    getMessageList(@Body Map<String, String> params);


    /**
     * Declares no parameters, so Retrofit sends this POST with an empty request body.
     */
    @POST("im/face/getGroupList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<List<QFaceGroup>>> getFaceGroupList();

    /**
     * A POST whose only input is the path id; like getFaceGroupList, it sends an empty body.
     */
    @POST("im/face/getFaceList/{faceGroupId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<List<QFace>>> getFaceList(@Path("faceGroupId") String faceGroupId);

    /**
     * The template fixes the order as faceGroupId then faceId, e.g.
     * im/face/collectCustomFace/g1/f9, whatever order the arguments are written in.
     */
    @POST("im/face/collectCustomFace/{faceGroupId}/{faceId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QFace>> collectCustomFace(@Path("faceGroupId") String faceGroupId,
                                                           @Path("faceId") String faceId);

    @POST("im/face/resetFaceSort/{faceGroupId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<String>> resetFaceSort(@Path("faceGroupId") String faceGroupId,
                                                        @Body Map<String, Object> params);

    /**
     * Has no fixed Content-Type header, so the request carries the MultipartBody's own multipart
     * type, including the boundary that separates its parts. A JSON header declared here would
     * override that type.
     */
    @POST("im/face/addCustomFace/{faceGroupId}")
    Observable<QServerStatusBean<QFace>> addCustomFace(@Path("faceGroupId") String faceGroupId,
                                                       @Body MultipartBody body);

    @POST("im/face/collectImgToFace/{faceGroupId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QFace>> collectImgToFace(@Path("faceGroupId") String faceGroupId,
                                                          @Body Map<String, String> params);

    /**
     * The List is serialized as the whole body, a JSON array of id strings such as ["f1","f2"]; an
     * empty list still sends a request carrying an empty array.
     */
    @POST("im/face/delCustomFace/{faceGroupId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<String>> deleteCustomFaces(@Path("faceGroupId") String faceGroupId,
                                                            @Body List<String> faceIds);

    @POST("im/user/getUser")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QUser>> getUser(@Body Map<String, String> params);


    /**
     * The three push calls share one shape: an Object-valued map body and a Boolean payload.
     */
    @POST("im/push/reportdevicetoken")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<Boolean>> reportDeviceToken(@Body Map<String, Object> params);

    @POST("im/push/reportdevicetype")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<Boolean>> reportDeviceType(@Body Map<String, Object> params);

    @POST("im/push/deldevicetoken")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<Boolean>> deleteDeviceToken(@Body Map<String, Object> params);

    /**
     * Every upload field travels as a query parameter on a POST with an empty body. partSize and
     * totalSize are Strings, so a 5 MiB part is passed as "5242880", and any null argument is left
     * out of the URL rather than sent empty.
     */
    @POST("im/filehub/genUploadId")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<String>> genUploadId(@Query("fileType") String fileType,
                                                      @Query("groupId") String groupId,
                                                      @Query("fileName") String fileName,
                                                      @Query("partSize") String partSize,
                                                      @Query("totalSize") String totalSize,
                                                      @Query("md5") String md5);

    /**
     * Also sends no body; uploadId is its only query parameter, so a null value produces a request
     * with no query string at all.
     */
    @POST("im/filehub/complete")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<String>> completeFileUpload(@Query("uploadId") String uploadId);

    /**
     * Takes no arguments, so like getFaceGroupList it posts an empty body, and it returns a bare
     * List.
     */
    @POST("im/group/searchGroupAsst")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<List<QGroupAsstInfo>>> searchGroupAssts();

    @POST("im/message/searchChatRecords")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<List<QMsgSearchHttpWrapper>>>
    searchChatRecords(@Body Map<String, Object> params);

    /**
     * The im/ext/group calls for transfer, create, kickOut, addMembers and leave use the same
     * payload types as their im/group counterparts, but each takes an Object-valued map.
     */
    @POST("im/ext/group/transfer")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<String>> transferExtGroup(@Body Map<String, Object> params);

    @POST("im/ext/group/create")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QGroup>> createExtGroup(@Body Map<String, Object> params);

    @POST("im/ext/group/kickOut")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<String>> kickOutExtGroupMembers(@Body Map<String, Object> params);

    @POST("im/ext/group/addMembers")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<QGroup>> addExtGroupMembers(@Body Map<String, Object> params);

    /**
     * Answers with a String payload like leaveGroup; with a JSON converter, an empty params map
     * still sends the body {}.
     */
    @POST("im/ext/group/leave")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<QServerStatusBean<String>> leaveExtGroup(@Body Map<String, Object> params);
}
