/*
 * Declares the app's server HTTP API as a Retrofit service interface and wraps it in a delegating
 * class that adds a few request builders. Each annotated method maps to one request. The
 * annotation fixes the verb and path. @Path fills URL segments, and @Query or @QueryMap add URL
 * parameters. @Field or @FieldMap form-encode the body, and @Body hands an object to the
 * registered converter. Every method returns an RxJava 2 Observable of a SnitchResponseModel type,
 * so the Retrofit instance needs an RxJava2 call adapter, and the request runs only when that
 * Observable is subscribed. Pensieve forwards every interface call to the instance it is built
 * with and assembles query maps for some calls on top.
 */
package com.dradarix.horcrux.net.snitch

import io.reactivex.Observable
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Kotlin would otherwise emit Map<String, ? extends Object> in the Java signatures of the
 * Map<String, Any> parameters. Retrofit rejects wildcard parameter types when it parses a method,
 * so removing this makes those methods throw instead of building a request.
 */
@JvmSuppressWildcards
interface PensieveInterface {

    @GET("/api/service/info")
    fun fetchServiceInfo(): Observable<SnitchResponseModel.NormalResponse>

    @GET("/api/features")
    fun videoChatAccessibility(): Observable<SnitchResponseModel.NormalResponse>

    @GET("/api/departments")
    fun fetchDepartments(): Observable<SnitchResponseModel.NormalResponse>

    /**
     * The whole LightSyncRequestBody is serialized by the converter as the request body; Retrofit
     * does no URL or form encoding of it here.
     */
    @POST("/api/v2/sync")
    fun lightSync(@retrofit2.http.Body body: LightSyncRequestBody): Observable<SnitchResponseModel.LightSyncResponse>

    @GET("/api/sync")
    fun fetchPackagedData(): Observable<SnitchResponseModel.SyncResponse>

    @GET("/api/current_user")
    fun fetchCurrentUser(): Observable<SnitchResponseModel.SigninResponse>

    @PATCH("/api/current_user")
    @FormUrlEncoded
    fun updateCurrentUser(@FieldMap params: Map<String, Any>): Observable<SnitchResponseModel.Response>

    // bears relation
    @FormUrlEncoded
    @PUT("/api/users/{target_uid}/remark")
    fun setUserRemark(@Path("target_uid") uid: String, @Field("remark") remark: String?):
            Observable<SnitchResponseModel.RemarkResponse>

    /**
     * Sends the visibility settings as form fields, one per map entry, in a PATCH body.
     */
    @PATCH("api/current_user/preference/visibility")
    @FormUrlEncoded
    fun updateCurrentUserPresenceVisibility(@FieldMap params: Map<String, Any>):
            Observable<SnitchResponseModel.PreferenceResponse>
    // end

    // devices
    @PUT("/api/current_user/device")
    @FormUrlEncoded
    fun updateDeviceToken(
        @Field("device_type") deviceType: String,
        @Field("device_token") deviceToken: String
    ): Observable<SnitchResponseModel.Response>

    /**
     * Both passwords travel in the form-encoded body, not in the URL.
     */
    @PATCH("/api/current_user/password")
    @FormUrlEncoded
    fun updatePassword(
        @Field("password") password: String,
        @Field("new_password") new_password: String
    ): Observable<SnitchResponseModel.Response>

    /**
     * The MutableMap type changes nothing for Retrofit; the entries are read once, as form fields,
     * while the request is built.
     */
    @FormUrlEncoded
    @PATCH("/api/current_user/presence")
    fun updateCurrentUserPresence(@FieldMap params: MutableMap<String, Any>):
            Observable<SnitchResponseModel.PreferenceResponse>

    @FormUrlEncoded
    @PATCH("/api/current_user/preference")
    fun updatePreference(@FieldMap params: MutableMap<String, Any>): Observable<SnitchResponseModel.PreferenceResponse>

    @GET("/api/team/permissions")
    fun fetchPermission(): Observable<SnitchResponseModel.PermissionResponse>

    /**
     * The four invite-token calls share one path and differ only by verb. PATCH with form fields
     * updates, POST creates, DELETE removes and GET reads, and each answers with an
     * InviteTokenResponse.
     */
    @FormUrlEncoded
    @PATCH("/api/invite_token")
    fun updateInviteToken(@FieldMap params: Map<String, Any>): Observable<SnitchResponseModel.InviteTokenResponse>

    @POST("/api/invite_token")
    fun createInviteToken(): Observable<SnitchResponseModel.InviteTokenResponse>

    @DELETE("/api/invite_token")
    fun deleteInviteToken(): Observable<SnitchResponseModel.InviteTokenResponse>

    @GET("/api/invite_token")
    fun fetchInviteToken(): Observable<SnitchResponseModel.InviteTokenResponse>

    @FormUrlEncoded
    @POST("/api/logout")
    fun signout(@Field("device_token") deviceToken: String?): Observable<SnitchResponseModel.Response>

    /**
     * Each map entry is appended to the URL as a query parameter, its value written with toString.
     */
    @GET("/api/current_user/mentions")
    fun fetchMentions(@QueryMap params: MutableMap<String, Any>): Observable<SnitchResponseModel.MentionsResponse>

    @GET("/api/current_user/mentions/unread")
    fun fetchUnreadMentions(): Observable<SnitchResponseModel.MentionsResponse>

    /**
     * The type argument fills the {type} segment and is URL-encoded by default, so a value with a
     * slash is escaped rather than adding a segment.
     */
    @GET("/api/search/{type}")
    fun search(
        @Path("type") type: String
        , @QueryMap params: MutableMap<String, Any>
    ): Observable<SnitchResponseModel.SearchResultResponse>

    /**
     * Do-not-disturb settings go as form fields, one per map entry.
     */
    @PATCH("/api/current_user/dnd")
    @FormUrlEncoded
    fun updateDnd(@FieldMap params: Map<String, Any>): Observable<SnitchResponseModel.Response>
    // end

    // channel
    @GET("/api/channels")
    fun fetchChannels(): Observable<SnitchResponseModel.ChannelsResponse>

    /**
     * Archived channels have their own GET route, apart from the channel list.
     */
    @GET("/api/channels/archived")
    fun getAllArchivedChannels(): Observable<SnitchResponseModel.ArchivedChannelResponse>

    /**
     * Join and leave post to routes keyed only by the channel id and send no body.
     */
    @POST("/api/channels/{channel_id}/join")
    fun joinChannel(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.JoinChannelResponse>

    @POST("/api/channels/{channel_id}/leave")
    fun leaveChannel(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.Response>

    /**
     * Overloaded with the Array version further down, which targets the _bulk route. Kotlin picks
     * by argument type, so a single String user id reaches this route.
     */
    @FormUrlEncoded
    @POST("/api/channels/{channel_id}/members")
    fun inviteChannelMember(
        @Path("channel_id") channelId: String
        , @Field("user_id") userId: String
    ): Observable<SnitchResponseModel.Response>

    /**
     * The member to remove is sent as the user_id form field, while the channel is named in the
     * path.
     */
    @FormUrlEncoded
    @POST("/api/channels/{channel_id}/kickout")
    fun kickoutFromChannel(@Path("channel_id") channelId: String, @Field("user_id") memberId: String): Observable<SnitchResponseModel.Response>

    @PATCH("/api/channels/{channel_id}/preference")
    fun setChannelPreference(
        @Path("channel_id") channelId: String
        , @QueryMap params: Map<String, Any>
    ): Observable<SnitchResponseModel.Response>

    /**
     * Reads the same preference resource that setChannelPreference writes and
     * deleteChannelPreference removes.
     */
    @GET("/api/channels/{channel_id}/preference")
    fun getChannelPreference(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.ChannelPreferenceResponse>

    @DELETE("api/channels/{channel_id}/preference")
    fun deleteChannelPreference(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.Response>

    /**
     * The Boolean is written as all=true or all=false; it is always sent.
     */
    @GET("/api/channels/{channel_id}/members")
    fun getChannelMembers(@Path("channel_id") channelId: String, @Query("all") all: Boolean): Observable<SnitchResponseModel.ChannelMemberResponse>

    /**
     * An Array field is sent as one user_ids pair per element, so [a, b] encodes as
     * user_ids=a&user_ids=b. An empty array sends no user_ids field at all.
     */
    @FormUrlEncoded
    @POST("/api/channels/{channel_id}/members/_bulk")
    fun inviteChannelMember(
        @Path("channel_id") channelId: String
        , @Field("user_ids") userIds: Array<String>
    ): Observable<SnitchResponseModel.InvitedMembersResponse>

    /**
     * Like setChannelPreference, the changes go in the query string; the response carries the
     * channel as a ChannelResponse.
     */
    @PATCH("/api/channels/{channel_id}")
    fun updateChannel(
        @Path("channel_id") channelId: String
        , @QueryMap params: Map<String, Any>
    ): Observable<SnitchResponseModel.ChannelResponse>

    /**
     * The announcement text is sent as the content form field of a PATCH body.
     */
    @FormUrlEncoded
    @PATCH("/api/channels/{channel_id}/announcement")
    fun patchAnnouncement(
        @Path("channel_id") channelId: String,
        @Field("content") content: String
    ): Observable<SnitchResponseModel.AnnouncementResponse>

    /**
     * Fetch, mark-read and patch of the announcement all answer with an AnnouncementResponse,
     * while delete has its own response type.
     */
    @GET("/api/channels/{channel_id}/announcement")
    fun fetchAnnouncement(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.AnnouncementResponse>

    /**
     * readTs is a Long written in decimal into the read_ts form field of a PUT body.
     */
    @FormUrlEncoded
    @PUT("/api/channels/{channel_id}/announcement/read_ts")
    fun markAnnouncementReadTs(
        @Path("channel_id") channelId: String
        , @Field("read_ts") readTs: Long
    ): Observable<SnitchResponseModel.AnnouncementResponse>

    @DELETE("/api/channels/{channel_id}/announcement")
    fun deleteAnnouncement(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.DeleteAnnouncementResponse>

    /**
     * The new owner's uid goes in the owner_uid form field of a PUT body.
     */
    @FormUrlEncoded
    @PUT("/api/channels/{channel_id}/owner")
    fun transferChannelOwner(
        @Path("channel_id") channelId: String
        , @Field("owner_uid") ownerId: String
    ): Observable<SnitchResponseModel.TransferChannelOwnerResponse>

    /**
     * Uses the vchannels route with a Gson JsonObject body, whose fields the caller builds.
     */
    @PATCH("/api/vchannels/{vchannel_id}")
    fun hideIVChannel(
        @Path("vchannel_id") vchannelId: String
        , @retrofit2.http.Body body: com.google.gson.JsonObject
    ): Observable<SnitchResponseModel.HideIVChannelResponse>

    /**
     * Deleting, archiving and unarchiving all address the channel by path alone and send no body.
     */
    @DELETE("/api/channels/{channel_id}")
    fun deleteChannel(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.DeleteChannelResponse>

    @POST("/api/channels/{channel_id}/archive")
    fun archiveChannel(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.Response>

    @POST("/api/channels/{channel_id}/unarchive")
    fun unarchiveChannel(@Path("channel_id") channelId: String): Observable<SnitchResponseModel.Response>
    // end

    @POST("/api/stars")
    fun addStar(@QueryMap params: Map<String, Any>): Observable<SnitchResponseModel.StarResponse>

    /**
     * Stars several targets in one request, described by a StarMessagesRequest body.
     */
    @POST("/api/star.create_list")
    fun starMultiTargets(@retrofit2.http.Body body: SnitchRequest.StarMessagesRequest): Observable<SnitchResponseModel.Response>

    /**
     * The fixed target_type query in the path is kept and start is appended after it, so start 0
     * requests /api/stars?target_type=message,file&start=0.
     */
    @GET("/api/stars?target_type=message,file")
    fun getStars(@Query("start") start: Long): Observable<SnitchResponseModel.GetStarResponse>

    /**
     * Removes by star id, unlike addStar, which identifies the target through query parameters.
     */
    @DELETE("/api/stars/{star_id}")
    fun removeStar(@Path("star_id") starId: String): Observable<SnitchResponseModel.StarResponse>

    // session_channel
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/api/session_channels")
    fun createSessionChannel(@retrofit2.http.Body params: com.google.gson.JsonObject): Observable<SnitchResponseModel.SessionChannelResponse>

    /**
     * Lists session channels; the routes below address one session channel by its id in the path.
     */
    @GET("/api/session_channels")
    fun fetchSessionChannels(): Observable<SnitchResponseModel.SessionChannelsResponse>

    /**
     * The id is sent twice, in the path and as the id form field. Pensieve's one-argument overload
     * fills both with the same value.
     */
    @POST("/api/session_channels/{session_channel_id}/archive")
    @FormUrlEncoded
    fun archiveSessionChannel(
          @Path("session_channel_id") channel_id: String
        , @Field("id") id: String
        ): Observable<SnitchResponseModel.Response>

    /**
     * Same shape as archiveSessionChannel, with the id in both path and form; Pensieve also offers
     * a one-argument form.
     */
    @POST("/api/session_channels/{session_channel_id}/leave")
    @FormUrlEncoded
    fun leaveSessionChannel(
         @Path("session_channel_id")channel_id: String
        , @Field("id") id: String
    ): Observable<SnitchResponseModel.Response>


    /**
     * Renames through form fields. The id field is separate from the path id, and callers pass
     * both.
     */
    @PATCH("/api/session_channels/{session_channel_id}")
    @FormUrlEncoded
    fun updateSessionChannel(
         @Path("session_channel_id") sessionChannelId: String
        ,@Field("id") id: String
        ,@Field("name") name: String
    ): Observable<SnitchResponseModel.SessionChannelResponse>


    /**
     * The JsonObject body is written by the converter, and the headers ask for JSON in both
     * directions; the reply is the resulting channel.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("/api/session_channels/{session_channel_id}/channel")
    @JvmSuppressWildcards
    fun convertSessionChannelToChannel(
          @Path("session_channel_id") sessionChannelId: String
        , @retrofit2.http.Body params: com.google.gson.JsonObject
    ): Observable<SnitchResponseModel.ChannelResponse>

    /**
     * Single-member invite; the Array overload below uses the _bulk route and the same response
     * type.
     */
    @FormUrlEncoded
    @POST("/api/session_channels/{session_channel_id}/members")
    fun inviteSessionChannelMember(
          @Path("session_channel_id") sessionChannelId: String
        , @Field("user_id") userId: String)
    : Observable<SnitchResponseModel.SessionChannelResponse>

    /**
     * Each element is sent as its own user_ids form pair, as in the channel bulk invite.
     */
    @FormUrlEncoded
    @POST("/api/session_channels/{session_channel_id}/members/_bulk")
    fun inviteSessionChannelMembers(
          @Path("session_channel_id") sessionChannelId: String
        , @Field("user_ids") userIds: Array<String>
    ): Observable<SnitchResponseModel.SessionChannelResponse>

    /**
     * Removal sends the member as the user_id form field and returns a plain Response.
     */
    @FormUrlEncoded
    @POST("/api/session_channels/{session_channel_id}/kickout")
    fun kickoutFromSessionChannel(
          @Path("session_channel_id") sessionChannelId: String
        , @Field("user_id") userId: String)
     : Observable<SnitchResponseModel.Response>

    /**
     * As with channels, the preference entries go in the URL query string of a PATCH with no body.
     */
    @PATCH("/api/session_channels/{session_channel_id}/preference")
    fun updateSessionChannelPreference(
        @Path("session_channel_id") sessionChannelId: String
        ,@QueryMap params: Map<String, Any>
    ): Observable<SnitchResponseModel.Response>

    /**
     * Delete, fetch and update of session-channel preferences all share one path.
     */
    @DELETE("/api/session_channels/{session_channel_id}/preference")
    fun deleteSessionChannelPreference(@Path("session_channel_id") sessionChannelId: String): Observable<SnitchResponseModel.Response>

    /**
     * Members are fetched in one call, with no paging parameters.
     */
    @GET("/api/session_channels/{session_channel_id}/members")
    fun fetchSessionChannelMembers(@Path("session_channel_id") sessionChannelId: String): Observable<SnitchResponseModel.SessionChannelMembersResponse>

    /**
     * Reads the preference resource that the two routes above update and delete.
     */
    @GET("/api/session_channels/{session_channel_id}/preference")
    fun fetchSessionChannelPreference(@Path("session_channel_id") sessionChannelId: String): Observable<SnitchResponseModel.SessionChannelPreferenceResponse>
    // end

    // members
    @GET("/api/members")
    fun fetchMembers(@QueryMap params: MutableMap<String, Any>): Observable<SnitchResponseModel.MembersResponse>
    // end

    //message
    @GET("/api/vchannels/{vid}/messages")
    fun fetchMessages(@Path("vid") vid: String): Observable<SnitchResponseModel.MessagesResponse>

    /**
     * Overload of the map-free fetchMessages on the same route. Each map entry becomes a query
     * parameter, which is how fetchAroundMessagesByKey passes its window.
     */
    @GET("/api/vchannels/{vid}/messages")
    fun fetchMessages(@Path("vid") vid: String, @QueryMap map: Map<String, Any>?): Observable<SnitchResponseModel.MessagesResponse>

    /**
     * Both key and text are query parameters, so the new message text is URL-encoded into the
     * request URL of a PUT with no body.
     */
    @PUT("/api/vchannels/{vchannel_id}/message")
    fun updateMessage(@Path("vchannel_id") vchannelId: String, @Query("key") key: String, @Query("text") text: String): Observable<SnitchResponseModel.Response>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/vchannels/{vchannel_id}/message", hasBody = true)
    fun deleteMessage(
             @Path("vchannel_id") vchannelId: String
            ,@Field("key") key: String): Observable<SnitchResponseModel.Response>

    /**
     * The message text is the only form field; the target is named by the path.
     */
    @FormUrlEncoded
    @POST("/api/vchannels/{vchannel_id}/messages")
    fun sendMessage(@Path("vchannel_id")vchannelId: String, @Field("text") text: String): Observable<SnitchResponseModel.Response>

    /**
     * The pin request is described entirely by the caller-built JsonObject body.
     */
    @POST("/api/vchannels/{vchannel_id}/message_pins")
    fun pinMessage(
        @Path("vchannel_id") vchannelId: String
        ,@retrofit2.http.Body params: com.google.gson.JsonObject): Observable<SnitchResponseModel.PinMsgResultResponse>

    /**
     * Unpinning needs both the vchannel id and the pin id in the path, and sends no body.
     */
    @DELETE("/api/vchannels/{vchannel_id}/message_pins/{pin_id}")
    fun unPinMessage(
         @Path("vchannel_id") vchannelId: String
        ,@Path("pin_id") pinId: String): Observable<SnitchResponseModel.UnPinMsgResultResponse>

    /**
     * start and limit are always sent as integers, and with_message is written as true or false.
     */
    @GET("/api/vchannels/{vchannel_id}/message_pins")
    fun fetchPinMessages(
        @Path("vchannel_id") vchannelId: String
        , @Query("start") start: Int
        , @Query("limit") limit: Int
        , @Query("with_message") withMessage: Boolean):
            Observable<SnitchResponseModel.PinMessagesListResultResponse>

    /**
     * Pins several messages in one request described by a PinMessagesRequest body.
     */
    @POST("/api/message_pin.create_list")
    fun pinMultiMessages(@retrofit2.http.Body body: SnitchRequest.PinMessagesRequest):
            Observable<SnitchResponseModel.Response>


    /**
     * Posts with no body; the vchannel is named only in the path.
     */
    @POST("/api/vchannels/{vchannel_id}/mark_read")
    fun markRead(@Path("vchannel_id") vid: String): Observable<SnitchResponseModel.MarkReadResponse>

    /**
     * The field name keeps its brackets, and each array element becomes its own keys[] pair. Null
     * arguments are dropped, so any of the three can be omitted.
     */
    @FormUrlEncoded
    @POST("/api/vchannels/{vchannel_id}/messages/receipt.receive_and_read")
    fun markMessagesReceiptState(
          @Path("vchannel_id") vid: String
        , @Field("keys[]") keys: Array<String>?
        , @Field("from_key") fromKey: String?
        , @Field("to_key") toKey: String?
    ): Observable<SnitchResponseModel.MessageReceiptResponse>

    /**
     * since is a Long always sent as a query parameter.
     */
    @GET("/api/vchannels/read_ts")
    fun fetchLatestReadTs(@Query("since") since: Long): Observable<SnitchResponseModel.LatestReadTsResponse>

    /**
     * A null sinceKey leaves since_key out of the URL, while count is always sent.
     */
    @GET("/api/vchannels/latest_messages")
    fun fetchLatestMessages(@Query("since_key") sinceKey: String?, @Query("count") count: Int): Observable<SnitchResponseModel.LatestMessagesResponse>

    /**
     * The message key, destination vchannel and optional comment are form fields. A null comment
     * is omitted.
     */
    @POST("/api/vchannels/{vchannel_id}/messages/share")
    @FormUrlEncoded
    fun forwardMsg(@Path("vchannel_id") vchannelId: String, @Field("key") msgKey: String, @Field("to_vchannel_id")toVchannelId: String, @Field("comment") comment: String?): Observable<SnitchResponseModel.FowardMsgResponse>

    /**
     * Shares several resources in one request described by a ShareRequest body.
     */
    @POST("/api/share.create_list")
    fun shareMultiResources(@retrofit2.http.Body body: SnitchRequest.ShareRequest)
            : Observable<SnitchResponseModel.Response>

    @HTTP(method = "DELETE", path = "/api/custom_stickers_bulk", hasBody = true)
    fun deleteCustomStickers(@retrofit2.http.Body params: com.google.gson.JsonObject): Observable<SnitchResponseModel.Response>

    /**
     * Bulk deletion is a POST with a DeleteMessagesRequest body rather than a DELETE.
     */
    @POST("/api/vchannels/{vchannel_id}/message.delete_list")
    fun deleteMultiMessages(@Path("vchannel_id") vchannelId: String, @retrofit2.http.Body body: SnitchRequest.DeleteMessagesRequest)
            : Observable<SnitchResponseModel.Response>

    @HTTP(method = "POST", path = "/api/vchannels/{vchannel_id}/messages/{message_key}/reactions", hasBody = true)
    fun addReaction(
          @Path("vchannel_id") vchannel_id: String
        , @Path("message_key") message_key: String
        , @retrofit2.http.Body params: com.google.gson.JsonObject): Observable<SnitchResponseModel.AddReactionResponse>

    /**
     * The reaction to remove travels as a query parameter, since this DELETE has no body.
     */
    @DELETE("/api/vchannels/{vchannel_id}/messages/{message_key}/reactions")
    fun deleteReaction(
       @Path("vchannel_id") vchannel_id: String
       , @Path("message_key") message_key: String
       , @Query("reaction") reaction: String): Observable<SnitchResponseModel.DeleteReactionResponse>

    //end

    // meeting
    @POST("/api/meetings")
    fun createMeeting(@retrofit2.http.Body params: com.google.gson.JsonObject):
            Observable<SnitchResponseModel.MeetingResponse>

    /**
     * Joins as the current user with a PUT and no body; the meeting is named in the path.
     */
    @PUT("/api/meetings/{meeting_id}/members/current_user")
    fun joinMeeting(
        @Path("meeting_id")meetingId: String): Observable<SnitchResponseModel.MeetingResponse>

    /**
     * Reads the meeting's rtm data, returned as a MeetingResponse like the other meeting calls.
     */
    @GET("/api/meetings/{meeting_id}/rtm")
    fun getMeetingRtm(@Path("meeting_id")meetingId: String): Observable<SnitchResponseModel.MeetingResponse>

    /**
     * Meeting changes are sent as a caller-built JsonObject in a PATCH body.
     */
    @PATCH("/api/meetings/{meeting_id}")
    fun updateMeeting(@Path("meeting_id")meetingId: String, @retrofit2.http.Body params: com.google.gson.JsonObject)
            : Observable<SnitchResponseModel.MeetingResponse>

    /**
     * year_month is passed through as the caller formats it; this code does not check its format.
     */
    @GET("/api/meetings/quota")
    fun meetingRecord(@Query("year_month") yearMonth: String): Observable<SnitchResponseModel.MeetingResponse>

    /**
     * Updates the current user's own membership in the meeting with a JsonObject body.
     */
    @PATCH("/api/meetings/{meeting_id}/members/current_user")
    fun updateMeetingMember(
         @Path("meeting_id") meetingId: String
        ,@retrofit2.http.Body body: com.google.gson.JsonObject): Observable<SnitchResponseModel.MeetingResponse>
    //end

    //file
    @GET("/api/files")
    fun fetchFiles(): Observable<SnitchResponseModel.FilesResponse>

    /**
     * Overload of fetchFiles with each map entry sent as a query parameter.
     */
    @GET("/api/files")
    fun fetchFiles(@QueryMap params: MutableMap<String, Any>): Observable<SnitchResponseModel.FilesResponse>

    @GET("/api/files/{file_id}")
    fun fetchFile(@Path("file_id") fileId: String): Observable<SnitchResponseModel.FileResponse>

    /**
     * The destination vchannel is a query parameter on a POST with no body.
     */
    @POST("/api/files/{file_id}/share")
    fun shareFile(@Path("file_id") fileId: String, @Query("vchannel_id")vchannelId: String): Observable<SnitchResponseModel.FileResponse>

    @DELETE("/api/files/{file_id}")
    fun deleteFile(@Path("file_id") fileId: String): Observable<SnitchResponseModel.Response>

    /**
     * The comment text is the only form field.
     */
    @FormUrlEncoded
    @POST("/api/files/{file_id}/comments")
    fun addFileComment(
          @Path("file_id") fileId: String
        , @Field("text") text: String): Observable<SnitchResponseModel.FileCommentResponse>

    /**
     * Query parameters follow declaration order, so the URL reads ?limit=…&start=….
     */
    @GET("/api/files/{file_id}/comments")
    fun fetchFileComments(
          @Path("file_id") fileId: String
        , @Query("limit") limit: Int
        , @Query("start") start: Int
    ): Observable<SnitchResponseModel.FileCommentsResponse>

    /**
     * Both ids are path segments, and nothing else is sent.
     */
    @DELETE("/api/files/{file_id}/comments/{comment_id}")
    fun deleteFileComment(
          @Path("file_id") fileId: String
        , @Path("comment_id") commentId: String): Observable<SnitchResponseModel.FileCommentDeleteResponse>
    /**
     * Every map entry becomes a form field of the POST, and a null value would make Retrofit
     * throw.
     */
    @FormUrlEncoded
    @POST("/api/files")
    fun uploadFile(@FieldMap params: MutableMap<String, Any>): Observable<SnitchResponseModel.FileResponse>
    //end

    @GET("/api/events")
    fun fetchEventLogs(@Query("since") since: Long, @Query("types") types: String?): Observable<SnitchResponseModel.EventLogResponse>

    /**
     * Fetches the sticker list; custom stickers come from the separate route below.
     */
    @GET("/api/stickers")
    fun fetchStickers(): Observable<SnitchResponseModel.StickerRequestResponse>

    @GET("/api/custom_stickers")
    fun fetchCustomStickers(): Observable<SnitchResponseModel.CustomStickersResponse>

    // emoji
    @GET("/api/emoji")
    fun fetchEmojis(): Observable<SnitchResponseModel.EmojiRequestResponse>

    // feedback
    @POST("/api/v2/feedback")
    fun feedback(@retrofit2.http.Body params: com.google.gson.JsonObject): Observable<SnitchResponseModel.FeedBackResponse>

    /**
     * A GET with no parameters that returns a ConnectionStateResponse.
     */
    @GET("/api/conn")
    fun fetchConnectionStates(): Observable<SnitchResponseModel.ConnectionStateResponse>

    /**
     * The bucket name is passed as a query parameter.
     */
    @GET("/api/qiniu_uptoken")
    fun fetchUpToken(@Query("bucket") bucket: String): Observable<SnitchResponseModel.UpTokenResponse>

    /**
     * Takes no parameters; the key data arrives in an AwsKeyResponse.
     */
    @GET("/api/aws_key")
    fun fetchAwsKey(): Observable<SnitchResponseModel.AwsKeyResponse>

    // robot
    @GET("/api/robots")
    fun fetchRobots(): Observable<SnitchResponseModel.RobotsResponse>

    /**
     * The robot id fills the {id} segment, and each map entry becomes a form field.
     */
    @FormUrlEncoded
    @PATCH("/api/robots/{id}")
    fun updateRobot(@Path("id") robotId: String, @FieldMap params: Map<String, Any>): Observable<SnitchResponseModel.RobotResponse>

    @DELETE("/api/robots/{robot_id}")
    fun deleteRobot(@Path("robot_id") robotId: String): Observable<SnitchResponseModel.Response>

    /**
     * stopRobot posts to the archive route and startRobot to unarchive. Neither sends a body.
     */
    @POST("/api/robots/{id}/archive")
    fun stopRobot(@Path("id") robotId: String): Observable<SnitchResponseModel.Response>

    @POST("/api/robots/{id}/unarchive")
    fun startRobot(@Path("id") robotId: String): Observable<SnitchResponseModel.Response>
    // end

    @POST("/api/custom_stickers")
    fun createCustomSticker(@retrofit2.http.Body params: com.google.gson.JsonObject):
            Observable<SnitchResponseModel.CustomStickerResponse>

    /**
     * Overloaded with the JsonObject version below. This one posts form fields to /api/channels,
     * and isPrivate is written as true or false.
     */
    @POST("/api/channels")
    @FormUrlEncoded
    fun createChannel(
          @Field("name") name: String
        , @Field("private") isPrivate: Boolean
        , @Field("topic") topic: String): Observable<SnitchResponseModel.ChannelResponse>

    /**
     * The JSON version targets the v2 route and answers with a V2ChannelResponse, so callers get a
     * different response type depending on which overload they pick.
     */
    @POST("/api/v2/channels")
    fun createChannel(@retrofit2.http.Body params: com.google.gson.JsonObject): Observable<SnitchResponseModel.V2ChannelResponse>

    /**
     * The invitation is described by a SnitchRequest.Invite body.
     */
    @POST("/api/v2/invite")
    fun invite(@retrofit2.http.Body body: SnitchRequest.Invite): Observable<SnitchResponseModel.Response>

    /**
     * Approval posts the account as a form field to a v2 route.
     */
    @POST("/api/v2/join_requests/approve")
    @FormUrlEncoded
    fun approveJoinRequests(@Field("account") account: String): Observable<SnitchResponseModel.Response>

    /**
     * A null reason is omitted from the form, so only account is sent.
     */
    @POST("/api/join_requests/refuse")
    @FormUrlEncoded
    fun refuseJoinRequests(
        @Field("account") account: String,
        @Field("reason") reason: String?): Observable<SnitchResponseModel.Response>

    @GET("/api/join_requests")
    fun fetchJoinRequests(): Observable<SnitchResponseModel.JoinRequestResponse>

    /**
     * The account to withdraw travels as a query parameter, because this DELETE has no body.
     */
    @DELETE("/api/v2/invitations")
    fun deleteInvitation(@Query("account") account: String): Observable<SnitchResponseModel.Response>

    @GET("/api/v2/invitations")
    fun fetchInvitations(): Observable<SnitchResponseModel.InvitationsResponse>

    /**
     * code, identity and type are all form fields, and none may be null.
     */
    @POST("/api/v2/verify_code")
    @FormUrlEncoded
    fun verifyCode(@Field("code") code: String, @Field("identity") identity: String, @Field("type") type: String): Observable<SnitchResponseModel.VerifyCodeResponse>

    /**
     * The new identity is sent under the field name new_identity, together with the code and
     * password.
     */
    @POST("/api/v2/change_account")
    @FormUrlEncoded
    fun changeAccount(@Field("code") code: String, @Field("new_identity") identity: String, @Field("password") password: String): Observable<SnitchResponseModel.Response>

    /**
     * Requests a code for an identity; the type form field is passed through as given.
     */
    @POST("/api/v2/request_code")
    @FormUrlEncoded
    fun requestVerificationCode(
          @Field("identity") identity: String
        , @Field("type") type: String
    ): Observable<SnitchResponseModel.Response>
}

/**
 * Implements PensieveInterface by Kotlin delegation, so every interface method, overloads
 * included, forwards unchanged to p. The helpers below assemble arguments and call back through
 * those forwarded methods.
 */
class Pensieve(p: PensieveInterface) : PensieveInterface by p {

    fun starMessage(vchannelId: String, key: String): Observable<SnitchResponseModel.StarResponse> {
        val params = HashMap<String, Any>()
        params["target_type"] = "message"
        params["key"] = key
        params["vchannel_id"] = vchannelId
        return addStar(params)
    }

    /**
     * Unlike starMessage, the target type is chosen by the caller, and the target is named by
     * target_id rather than a key and vchannel pair.
     */
    fun starFileOrVChannel(targetType: String, targetId: String): Observable<SnitchResponseModel.StarResponse> {
        val params = HashMap<String, Any>()
        params["target_type"] = targetType
        params["target_id"] = targetId
        return addStar(params)
    }

    /**
     * Resolves to the two-argument interface method, not to itself, because the arity differs. An
     * id of "s1" posts id=s1 to /api/session_channels/s1/archive.
     */
    fun archiveSessionChannel(id: String): Observable<SnitchResponseModel.Response> = archiveSessionChannel(id, id)

    /**
     * Same pattern as above: the single id fills both the path segment and the id form field.
     */
    fun leaveSessionChannel(id: String): Observable<SnitchResponseModel.Response> = leaveSessionChannel(id, id)

    // todo 可优化
    fun fetchAroundMessagesByKey(vchannelId: String,
                                 key: String?,
                                 forward: Boolean = true,
                                 backward: Boolean = true,
                                 includeKey: Boolean = true): Observable<SnitchResponseModel.MessagesResponse>{
        // Builds the query for a window of messages around key and sends it through the
        // two-argument fetchMessages, so every entry becomes a URL query parameter.
        val queryMap = HashMap<String, Any>()
        // A null key adds no key parameter at all, rather than an empty or "null" value.
        key?.let {
            queryMap["key"] = it
        }
        // Each requested direction adds a fixed count of 20. A false flag leaves the parameter out
        // instead of sending 0.
        if(forward)
            queryMap["forward"] = 20

        if(backward)
            queryMap["backward"] = 20

        // include_key is always sent, as true or false, even when key is null.
        queryMap["include_key"] = includeKey

        // With key "k1" and the defaults, the query holds key=k1, forward=20, backward=20 and
        // include_key=true. With a null key and backward false, only forward=20 and
        // include_key=true remain.
        return fetchMessages(vchannelId, queryMap)
    }
}
