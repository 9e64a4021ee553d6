/*
 * Declares the backend's REST endpoints as a Retrofit service interface: Retrofit builds a proxy
 * from these annotations, and each method returns an RxJava 2 Observable that sends its HTTP
 * request when subscribed and emits the parsed SnitchResponseModel type. Because of that return
 * type, the Retrofit instance that creates this proxy needs an RxJava 2 call adapter and a
 * converter that can read and write the model and JsonObject types. Each method chooses how its
 * arguments travel: as URL path segments, URL query parameters, form-encoded body fields, or a
 * body written by the converter. The interface holds no state, so any order of calls is up to the
 * callers.
 */
package com.dradarix.horcrux.net.snitch

import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PensieveInterface {
    @GET("/api/current_user")
    fun fetchCurrentUser(): Observable<SnitchResponseModel.SigninResponse>

    @GET("/api/conn")
    fun fetchConnectionStates(): Observable<SnitchResponseModel.ConnectionStateResponse>

    @FormUrlEncoded
    @PATCH("/api/current_user")
    fun updateCurrentUser(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SnitchResponseModel.Response>

    @FormUrlEncoded
    @PATCH("/api/current_user/preference")
    fun updatePreference(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SnitchResponseModel.PreferenceResponse>

    @FormUrlEncoded
    @PATCH("/api/current_user/presence")
    fun updateCurrentUserPresence(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SnitchResponseModel.PreferenceResponse>

    @FormUrlEncoded
    @PATCH("/api/current_user/dnd")
    fun updateDnd(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SnitchResponseModel.Response>

    /**
     * With no leading slash, this path is appended to the base URL's path rather than the host
     * root. For a base URL that ends at the host, both forms yield the same URL.
     */
    @FormUrlEncoded
    @PATCH("api/current_user/preference/visibility")
    fun updateCurrentUserPresenceVisibility(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SnitchResponseModel.PreferenceResponse>

    /**
     * The current password goes in the form field password and the new one in new_password, so
     * both travel in the request body rather than in the URL.
     */
    @FormUrlEncoded
    @PATCH("/api/current_user/password")
    fun updatePassword(
        @Field("password") currentPassword: String,
        @Field("new_password") newPassword: String
    ): Observable<SnitchResponseModel.Response>

    @GET("/api/channels")
    fun fetchChannels(): Observable<SnitchResponseModel.ChannelsResponse>

    /**
     * Form-encoded create, where the Boolean is sent as the text true or false in the private
     * field. Kotlin picks this overload or the JsonObject one below by argument types.
     */
    @FormUrlEncoded
    @POST("/api/channels")
    fun createChannel(
        @Field("name") channelName: String,
        @Field("private") isPrivate: Boolean,
        @Field("topic") topic: String
    ): Observable<SnitchResponseModel.ChannelResponse>

    /**
     * JSON overload on the v2 path: the converter writes the JsonObject as the body, and the reply
     * is parsed as V2ChannelResponse rather than the ChannelResponse of the form overload.
     */
    @POST("/api/v2/channels")
    fun createChannel(@Body body: JsonObject): Observable<SnitchResponseModel.V2ChannelResponse>

    @PATCH("/api/channels/{channel_id}")
    fun updateChannel(
        @Path("channel_id") channelId: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<SnitchResponseModel.ChannelResponse>

    @FormUrlEncoded
    @POST("/api/channels/{channel_id}/members")
    fun inviteChannelMember(
        @Path("channel_id") channelId: String,
        @Field("user_id") userId: String
    ): Observable<SnitchResponseModel.Response>

    @FormUrlEncoded
    @POST("/api/channels/{channel_id}/members/_bulk")
    fun inviteChannelMember(
        @Path("channel_id") channelId: String,
        @Field("user_ids") userIds: Array<String>
    ): Observable<SnitchResponseModel.InvitedMembersResponse>

    /**
     * Only a path argument is taken, so Retrofit sends this POST with an empty body; the same
     * holds for the other body-less POST and PUT calls here.
     */
    @POST("/api/channels/{channel_id}/leave")
    fun leaveChannel(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.Response>

    @POST("/api/channels/{channel_id}/join")
    fun joinChannel(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.JoinChannelResponse>

    @GET("/api/session_channels")
    fun fetchSessionChannels(): Observable<SnitchResponseModel.SessionChannelsResponse>

    /**
     * These headers declare a JSON request body and ask for a JSON reply.
     * convertSessionChannelToChannel sets the same pair.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/api/session_channels")
    fun createSessionChannel(@Body body: JsonObject): Observable<SnitchResponseModel.SessionChannelResponse>

    @GET("/api/session_channels/{session_channel_id}/members")
    fun fetchSessionChannelMembers(@Path("session_channel_id") sessionChannelId: String): Observable<SnitchResponseModel.SessionChannelMembersResponse>

    /**
     * The channel id is sent twice: substituted into the path, and again through the separate id
     * argument as a form field. These are independent arguments, so the caller supplies both.
     */
    @FormUrlEncoded
    @PATCH("/api/session_channels/{session_channel_id}")
    fun updateSessionChannel(
        @Path("session_channel_id") sessionChannelId: String,
        @Field("id") id: String,
        @Field("name") name: String
    ): Observable<SnitchResponseModel.SessionChannelResponse>

    /**
     * Like updateChannel, the preferences go into the query string of a PATCH with an empty body.
     */
    @PATCH("/api/session_channels/{session_channel_id}/preference")
    fun updateSessionChannelPreference(
        @Path("session_channel_id") sessionChannelId: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<SnitchResponseModel.Response>

    /**
     * The leave and archive calls share one shape: the path id plus an id form field, each taken
     * as its own argument.
     */
    @FormUrlEncoded
    @POST("/api/session_channels/{session_channel_id}/leave")
    fun leaveSessionChannel(
        @Path("session_channel_id") session_channel_id: String,
        @Field("id") id: String
    ): Observable<SnitchResponseModel.Response>

    @FormUrlEncoded
    @POST("/api/session_channels/{session_channel_id}/archive")
    fun archiveSessionChannel(
        @Path("session_channel_id") session_channel_id: String,
        @Field("id") id: String
    ): Observable<SnitchResponseModel.Response>

    @FormUrlEncoded
    @POST("/api/session_channels/{session_channel_id}/members")
    fun inviteSessionChannelMember(
        @Path("session_channel_id") sessionChannelId: String,
        @Field("user_id") userId: String
    ): Observable<SnitchResponseModel.SessionChannelResponse>

    /**
     * The plural bulk variant repeats user_ids per array element, like inviteChannelMember's bulk
     * overload, but returns SessionChannelResponse.
     */
    @FormUrlEncoded
    @POST("/api/session_channels/{session_channel_id}/members/_bulk")
    fun inviteSessionChannelMembers(
        @Path("session_channel_id") sessionChannelId: String,
        @Field("user_ids") userIds: Array<String>
    ): Observable<SnitchResponseModel.SessionChannelResponse>

    @DELETE("/api/session_channels/{session_channel_id}/preference")
    fun deleteSessionChannelPreference(@Path("session_channel_id") session_channel_id: String):
            Observable<SnitchResponseModel.Response>

    /**
     * The JsonObject body describes the channel to create from the session channel, and the reply
     * is parsed as a ChannelResponse, the same model updateChannel returns.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/api/session_channels/{session_channel_id}/channel")
    fun convertSessionChannelToChannel(
        @Path("session_channel_id") sessionChannelId: String,
        @Body body: JsonObject
    ): Observable<SnitchResponseModel.ChannelResponse>

    @GET("/api/session_channels/{session_channel_id}/preference")
    fun fetchSessionChannelPreference(@Path("session_channel_id") session_channel_id: String):
            Observable<SnitchResponseModel.SessionChannelPreferenceResponse>

    @FormUrlEncoded
    @POST("/api/session_channels/{session_channel_id}/kickout")
    fun kickoutFromSessionChannel(
        @Path("session_channel_id") sessionChannelId: String,
        @Field("user_id") userId: String
    ): Observable<SnitchResponseModel.Response>

    @POST("/api/channels/{channel_id}/archive")
    fun archiveChannel(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.Response>

    @DELETE("/api/channels/{channel_id}")
    fun deleteChannel(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.DeleteChannelResponse>

    @POST("/api/channels/{channel_id}/unarchive")
    fun unarchiveChannel(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.Response>

    @GET("/api/channels/archived")
    fun getAllArchivedChannels(): Observable<SnitchResponseModel.ArchivedChannelResponse>

    @FormUrlEncoded
    @POST("/api/channels/{channel_id}/kickout")
    fun kickoutFromChannel(
        @Path("channel_id") channelId: String,
        @Field("user_id") userId: String
    ): Observable<SnitchResponseModel.Response>

    /**
     * The new owner's id is sent under the form field owner_uid, even though the Kotlin parameter
     * is named userId.
     */
    @FormUrlEncoded
    @PUT("/api/channels/{channel_id}/owner")
    fun transferChannelOwner(
        @Path("channel_id") channelId: String,
        @Field("owner_uid") userId: String
    ): Observable<SnitchResponseModel.TransferChannelOwnerResponse>

    @GET("/api/stickers")
    fun fetchStickers(): Observable<SnitchResponseModel.StickerRequestResponse>

    @GET("/api/emoji")
    fun fetchEmojis(): Observable<SnitchResponseModel.EmojiRequestResponse>

    @GET("/api/service/info")
    fun fetchServiceInfo(): Observable<SnitchResponseModel.NormalResponse>

    /**
     * The bucket value is URL-encoded and appended as the single query parameter bucket.
     */
    @GET("/api/qiniu_uptoken")
    fun fetchUpToken(@Query("bucket") bucket: String): Observable<SnitchResponseModel.UpTokenResponse>

    @GET("/api/aws_key")
    fun fetchAwsKey(): Observable<SnitchResponseModel.AwsKeyResponse>

    @FormUrlEncoded
    @PUT("/api/current_user/device")
    fun updateDeviceToken(@Field("device_type") deviceType: String, @Field("device_token") deviceToken: String): Observable<SnitchResponseModel.Response>

    /**
     * The device token travels as a form field in the logout body; an empty string is still sent
     * as an empty field.
     */
    @FormUrlEncoded
    @POST("/api/logout")
    fun signout(@Field("device_token") deviceToken: String): Observable<SnitchResponseModel.Response>

    @GET("/api/sync")
    fun fetchPackagedData(): Observable<SnitchResponseModel.SyncResponse>

    /**
     * The converter serializes the LightSyncRequestBody as the POST body. fetchPackagedData above,
     * by contrast, is a GET with no input.
     */
    @POST("/api/v2/sync")
    fun lightSync(@Body body: LightSyncRequestBody): Observable<SnitchResponseModel.LightSyncResponse>

    @GET("/api/robots")
    fun fetchRobots(): Observable<SnitchResponseModel.RobotsResponse>

    @POST("/api/robots/{id}/archive")
    fun stopRobot(@Path("id") id: String): Observable<SnitchResponseModel.Response>

    @POST("/api/robots/{id}/unarchive")
    fun startRobot(@Path("id") id: String): Observable<SnitchResponseModel.Response>

    /**
     * This call combines a path id with a form-encoded map of changed fields, following the same
     * null rules as updateCurrentUser.
     */
    @FormUrlEncoded
    @PATCH("/api/robots/{id}")
    fun updateRobot(
        @Path("id") id: String,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<SnitchResponseModel.RobotResponse>

    @DELETE("/api/robots/{robot_id}")
    fun deleteRobot(@Path("robot_id") robotId: String): Observable<SnitchResponseModel.Response>

    @GET("/api/current_user/mentions")
    fun fetchMentions(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SnitchResponseModel.MentionsResponse>

    @GET("/api/current_user/mentions/unread")
    fun fetchUnreadMentions(): Observable<SnitchResponseModel.MentionsResponse>

    /**
     * With no query string, this request takes the server's defaults. The overload below adds each
     * map entry as a query parameter; for example, mapOf("limit" to 20) gives
     * /api/vchannels/v1/messages?limit=20.
     */
    @GET("/api/vchannels/{vid}/messages")
    fun fetchMessages(@Path("vid") vid: String): Observable<SnitchResponseModel.MessagesResponse>

    @GET("/api/vchannels/{vid}/messages")
    fun fetchMessages(
        @Path("vid") vid: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<SnitchResponseModel.MessagesResponse>

    @FormUrlEncoded
    @POST("/api/vchannels/{vchannel_id}/messages")
    fun sendMessage(
        @Path("vchannel_id") vchannelId: String,
        @Field("text") text: String
    ): Observable<SnitchResponseModel.Response>

    /**
     * The key and the new text both go into the query string of this PUT, so the text is
     * URL-encoded into the URL and the body is empty. The path here is the singular message, while
     * sendMessage posts to messages.
     */
    @PUT("/api/vchannels/{vchannel_id}/message")
    fun updateMessage(
        @Path("vchannel_id") vchannelId: String,
        @Query("key") key: String,
        @Query("text") text: String
    ): Observable<SnitchResponseModel.Response>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/vchannels/{vchannel_id}/message", hasBody = true)
    fun deleteMessage(
        @Path("vchannel_id") vchannelId: String,
        @Field("key") key: String
    ): Observable<SnitchResponseModel.Response>


    /**
     * The batch delete is a POST whose DeleteMessagesRequest body the converter serializes, unlike
     * the single form-encoded delete above.
     */
    @POST("/api/vchannels/{vchannel_id}/message.delete_list")
    fun deleteMultiMessages(
        @Path("vchannel_id") vchannelId: String,
        @Body request: SnitchRequest.DeleteMessagesRequest
    ): Observable<SnitchResponseModel.Response>

    /**
     * Each element of keys is sent under the literal field name keys[], so ["k1","k2"] becomes
     * keys[]=k1&keys[]=k2. from_key and to_key are added as single fields in the same body.
     */
    @FormUrlEncoded
    @POST("/api/vchannels/{vchannel_id}/messages/receipt.receive_and_read")
    fun markMessagesReceiptState(
        @Path("vchannel_id") vchannelId: String,
        @Field("keys[]") keys: Array<String>,
        @Field("from_key") fromKey: String,
        @Field("to_key") toKey: String
    ): Observable<SnitchResponseModel.MessageReceiptResponse>

    @POST("/api/vchannels/{vchannel_id}/mark_read")
    fun markRead(@Path("vchannel_id") vchannelId: String): Observable<SnitchResponseModel.MarkReadResponse>

    /**
     * The verification code goes in the field code, the new account identity in new_identity, and
     * the password in password.
     */
    @FormUrlEncoded
    @POST("/api/v2/change_account")
    fun changeAccount(
        @Field("code") verificatonCode: String,
        @Field("new_identity") identity: String,
        @Field("password") password: String
    ): Observable<SnitchResponseModel.Response>

    @FormUrlEncoded
    @POST("/api/v2/join_requests/approve")
    fun approveJoinRequests(@Field("account") account: String): Observable<SnitchResponseModel.Response>

    /**
     * Refuse sends the account together with a reason field. Its path has no v2 segment, unlike
     * approve above.
     */
    @FormUrlEncoded
    @POST("/api/join_requests/refuse")
    fun refuseJoinRequests(@Field("account") account: String, @Field("reason") reason: String): Observable<SnitchResponseModel.Response>

    @GET("/api/join_requests")
    fun fetchJoinRequests(): Observable<SnitchResponseModel.JoinRequestResponse>

    @GET("/api/departments")
    fun fetchDepartments(): Observable<SnitchResponseModel.NormalResponse>

    @FormUrlEncoded
    @POST("/api/v2/request_code")
    fun requestVerificationCode(
        @Field("identity") identity: String,
        @Field("type") type: String
    ): Observable<SnitchResponseModel.Response>

    /**
     * Same identity and type fields as requestVerificationCode, with the code added under the
     * field code.
     */
    @FormUrlEncoded
    @POST("/api/v2/verify_code")
    fun verifyCode(
        @Field("code") verificationCode: String,
        @Field("identity") identity: String,
        @Field("type") type: String
    ): Observable<SnitchResponseModel.VerifyCodeResponse>

    @POST("/api/v2/feedback")
    fun feedback(@Body body: JsonObject): Observable<SnitchResponseModel.FeedBackResponse>

    @PATCH("/api/vchannels/{vchannel_id}")
    fun hideIVChannel(
        @Path("vchannel_id") vchannelId: String,
        @Body body: JsonObject
    ): Observable<SnitchResponseModel.HideIVChannelResponse>

    /**
     * The Long since is written into the query string as its decimal text.
     */
    @GET("/api/vchannels/read_ts")
    fun fetchLatestReadTs(@Query("since") since: Long): Observable<SnitchResponseModel.LatestReadTsResponse>

    /**
     * The Kotlin parameter since maps to the query name since_key. count is sent as decimal text.
     */
    @GET("/api/vchannels/latest_messages")
    fun fetchLatestMessages(@Query("since_key") since: String, @Query("count") count: Int): Observable<SnitchResponseModel.LatestMessagesResponse>

    @GET("/api/team/permissions")
    fun fetchPermission(): Observable<SnitchResponseModel.PermissionResponse>

    @GET("/api/channels/{channel_id}/announcement")
    fun fetchAnnouncement(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.AnnouncementResponse>

    /**
     * The read timestamp is sent as the decimal text of the Long in the read_ts form field of a
     * PUT.
     */
    @FormUrlEncoded
    @PUT("/api/channels/{channel_id}/announcement/read_ts")
    fun markAnnouncementReadTs(@Path("channel_id") channelId: String, @Field("read_ts") readTs: Long): Observable<SnitchResponseModel.AnnouncementResponse>

    @DELETE("/api/channels/{channel_id}/announcement")
    fun deleteAnnouncement(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.DeleteAnnouncementResponse>

    @FormUrlEncoded
    @PATCH("/api/channels/{channel_id}/announcement")
    fun patchAnnouncement(@Path("channel_id") channelId: String, @Field("content") content: String): Observable<SnitchResponseModel.AnnouncementResponse>

    @GET("/api/members")
    fun fetchMembers(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SnitchResponseModel.MembersResponse>

    /**
     * The search type fills a path segment, URL-encoded by Retrofit, and the map supplies the
     * query parameters.
     */
    @GET("/api/search/{type}")
    fun search(
            @Path("type") type: String,
            @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SnitchResponseModel.SearchResultResponse>

    /**
     * This call forwards the message identified by the path channel and key to to_vchannel_id,
     * with the comment in the same form body.
     */
    @FormUrlEncoded
    @POST("/api/vchannels/{vchannel_id}/messages/share")
    fun forwardMsg(
        @Path("vchannel_id") vChannelId: String,
        @Field("key") msgKey: String,
        @Field("to_vchannel_id") toVChannelId: String,
        @Field("comment") comment: String): Observable<SnitchResponseModel.FowardMsgResponse>

    @POST("/api/share.create_list")
    fun shareMultiResources(
            @Body request: SnitchRequest.ShareRequest): Observable<SnitchResponseModel.Response>

    @GET("/api/files")
    fun fetchFiles(): Observable<SnitchResponseModel.FilesResponse>

    @GET("/api/files")
    fun fetchFiles(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SnitchResponseModel.FilesResponse>

    @GET("/api/files/{file_id}")
    fun fetchFile(@Path("file_id") fileId: String): Observable<SnitchResponseModel.FileResponse>

    @FormUrlEncoded
    @POST("/api/files")
    fun uploadFile(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SnitchResponseModel.FileResponse>

    /**
     * The target channel goes in the query string, and the POST body is empty.
     */
    @POST("/api/files/{file_id}/share")
    fun shareFile(
        @Path("file_id") fileId: String,
        @Query("vchannel_id") vchannelId: String
    ): Observable<SnitchResponseModel.FileResponse>

    @DELETE("/api/files/{file_id}")
    fun deleteFile(@Path("file_id") fileId: String): Observable<SnitchResponseModel.Response>

    /**
     * limit and start are plain Int query parameters, so the caller chooses the page window; for
     * example, limit 20 and start 40 gives ?limit=20&start=40.
     */
    @GET("/api/files/{file_id}/comments")
    fun fetchFileComments(
            @Path("file_id") fileId: String,
            @Query("limit") limit: Int,
            @Query("start") start: Int
    ): Observable<SnitchResponseModel.FileCommentsResponse>

    @FormUrlEncoded
    @POST("/api/files/{file_id}/comments")
    fun addFileComment(
            @Path("file_id") fileId: String,
            @Field("text") text: String
    ): Observable<SnitchResponseModel.FileCommentResponse>

    /**
     * Both ids are separate path segments, and each is URL-encoded on its own.
     */
    @DELETE("/api/files/{file_id}/comments/{comment_id}")
    fun deleteFileComment(
            @Path("file_id") fileId: String,
            @Path("comment_id") commentId: String
    ): Observable<SnitchResponseModel.FileCommentDeleteResponse>

    /**
     * types is sent verbatim as one query value, so any list it holds must already be joined into
     * that string by the caller.
     */
    @GET("/api/events")
    fun fetchEventLogs(
            @Query("since") since: Long,
            @Query("types") types: String
    ): Observable<SnitchResponseModel.EventLogResponse>

    /**
     * The star target goes in the query string of a POST with an empty body, not in a form or JSON
     * body.
     */
    @POST("/api/stars")
    fun addStar(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SnitchResponseModel.StarResponse>

    @DELETE("/api/stars/{star_id}")
    fun removeStar(@Path("star_id") starId: String): Observable<SnitchResponseModel.StarResponse>

    @POST("/api/star.create_list")
    fun starMultiTargets(
            @Body request: SnitchRequest.StarMessagesRequest): Observable<SnitchResponseModel.Response>

    /**
     * The fixed target_type=message,file query is part of the path string, and Retrofit appends
     * start after it; for example, startAt 0 gives /api/stars?target_type=message,file&start=0.
     */
    @GET("/api/stars?target_type=message,file")
    fun getStars(@Query("start") startAt: Long): Observable<SnitchResponseModel.GetStarResponse>

    /**
     * The Boolean all is written into the query as all=true or all=false.
     */
    @GET("/api/channels/{channel_id}/members")
    fun getChannelMembers(@Path("channel_id") channelId: String,
                          @Query("all") all: Boolean):
            Observable<SnitchResponseModel.ChannelMemberResponse>

    @FormUrlEncoded
    @PUT("/api/users/{target_uid}/remark")
    fun setUserRemark(
        @Path("target_uid") uid: String,
        @Field("remark") remark: String
    ): Observable<SnitchResponseModel.RemarkResponse>

    @GET("/api/channels/{channel_id}/preference")
    fun getChannelPreference(@Path("channel_id") channelId: String):
            Observable<SnitchResponseModel.ChannelPreferenceResponse>

    /**
     * Like updateSessionChannelPreference, the values go into the query string of a PATCH with an
     * empty body.
     */
    @PATCH("/api/channels/{channel_id}/preference")
    fun setChannelPreference(@Path("channel_id") channelId: String,
                             @QueryMap params: Map<String, @JvmSuppressWildcards Any>):
            Observable<SnitchResponseModel.Response>

    /**
     * This path has no leading slash, so it resolves against the base URL's path, unlike
     * getChannelPreference above.
     */
    @DELETE("api/channels/{channel_id}/preference")
    fun deleteChannelPreference(@Path("channel_id") channelId: String):
            Observable<SnitchResponseModel.Response>

    @POST("/api/v2/invite")
    fun invite(@Body request: SnitchRequest.Invite): Observable<SnitchResponseModel.Response>

    @GET("/api/invite_token")
    fun fetchInviteToken(): Observable<SnitchResponseModel.InviteTokenResponse>

    /**
     * The invite token has four calls on one path that differ only by method: GET reads it, POST
     * creates it with an empty body, PATCH updates it from form fields, and DELETE removes it; all
     * four parse InviteTokenResponse.
     */
    @POST("/api/invite_token")
    fun createInviteToken(): Observable<SnitchResponseModel.InviteTokenResponse>

    @FormUrlEncoded
    @PATCH("/api/invite_token")
    fun updateInviteToken(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SnitchResponseModel.InviteTokenResponse>

    @DELETE("/api/invite_token")
    fun deleteInviteToken(): Observable<SnitchResponseModel.InviteTokenResponse>

    /**
     * The DELETE carries the account in the query string and has no body.
     */
    @DELETE("/api/v2/invitations")
    fun deleteInvitation(@Query("account") account: String): Observable<SnitchResponseModel.Response>

    @GET("/api/features")
    fun videoChatAccessibility(): Observable<SnitchResponseModel.NormalResponse>

    @POST("/api/meetings")
    fun createMeeting(@Body body: JsonObject): Observable<SnitchResponseModel.MeetingResponse>

    @PATCH("/api/meetings/{meeting_id}")
    fun updateMeeting(
        @Path("meeting_id") meetingId: String,
        @Body body: JsonObject
    ): Observable<SnitchResponseModel.MeetingResponse>

    /**
     * The year_month value is passed through as given, so its format is set by the caller.
     */
    @GET("/api/meetings/quota")
    fun meetingRecord(@Query("year_month") yearMonth: String): Observable<SnitchResponseModel.MeetingResponse>

    /**
     * PATCH sends the JsonObject to change the current user's membership, while joinMeeting below
     * uses PUT on the same path with no body.
     */
    @PATCH("/api/meetings/{meeting_id}/members/current_user")
    fun updateMeetingMember(
        @Path("meeting_id") meetingId: String,
        @Body body: JsonObject
    ): Observable<SnitchResponseModel.MeetingResponse>

    @PUT("/api/meetings/{meeting_id}/members/current_user")
    fun joinMeeting(@Path("meeting_id") meetingId: String): Observable<SnitchResponseModel.MeetingResponse>

    @GET("/api/meetings/{meeting_id}/rtm")
    fun getMeetingRtm(@Path("meeting_id") meetingId: String): Observable<SnitchResponseModel.MeetingResponse>

    @POST("/api/custom_stickers")
    fun createCustomSticker(@Body body: JsonObject): Observable<SnitchResponseModel.CustomStickerResponse>

    @HTTP(method = "DELETE", path = "/api/custom_stickers_bulk", hasBody = true)
    fun deleteCustomStickers(@Body body: JsonObject): Observable<SnitchResponseModel.Response>

    @GET("/api/custom_stickers")
    fun fetchCustomStickers(): Observable<SnitchResponseModel.CustomStickersResponse>

    @HTTP(method = "POST", path = "/api/vchannels/{vchannel_id}/messages/{message_key}/reactions", hasBody = true)
    fun addReaction(
            @Path("vchannel_id") vChannelId: String,
            @Path("message_key") msgKey: String,
            @Body body: JsonObject
    ): Observable<SnitchResponseModel.AddReactionResponse>

    /**
     * The reaction to remove is sent as a query parameter, because this DELETE has no body.
     */
    @DELETE("/api/vchannels/{vchannel_id}/messages/{message_key}/reactions")
    fun deleteReaction(
            @Path("vchannel_id") vChannelId: String,
            @Path("message_key") msgKey: String,
            @Query("reaction") reaction: String
    ): Observable<SnitchResponseModel.DeleteReactionResponse>

    /**
     * Kotlin callers that leave out the last three arguments get start 0, limit 20 and
     * with_message true; for example, fetchPinMessages("v1") requests
     * /api/vchannels/v1/message_pins?start=0&limit=20&with_message=true.
     */
    @GET("/api/vchannels/{vchannel_id}/message_pins")
    fun fetchPinMessages(@Path("vchannel_id") vChannelId: String, @Query("start") start: Int = 0,
                         @Query("limit") limit: Int = 20, @Query("with_message") withMessage: Boolean = true)
            : Observable<SnitchResponseModel.PinMessagesListResultResponse>

    @POST("/api/vchannels/{vchannel_id}/message_pins")
    fun pinMessage(@Path("vchannel_id") vChannelId: String, @Body body: JsonObject)
            : Observable<SnitchResponseModel.PinMsgResultResponse>

    /**
     * The pin id, not the message key, identifies what to unpin.
     */
    @DELETE("/api/vchannels/{vchannel_id}/message_pins/{pin_id}")
    fun unPinMessage(@Path("vchannel_id") vChannelId: String, @Path("pin_id") pinId: String)
            : Observable<SnitchResponseModel.UnPinMsgResultResponse>

    /**
     * This batch call posts a PinMessagesRequest body to a path outside any single vchannel,
     * unlike pinMessage.
     */
    @POST("/api/message_pin.create_list")
    fun pinMultiMessages(@Body request: SnitchRequest.PinMessagesRequest)
            : Observable<SnitchResponseModel.Response>
}
