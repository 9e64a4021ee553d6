/*
 * Retrofit endpoints that add several users at once to a channel or a session channel, each as a
 * form-encoded POST returning an Observable of the server's BaseResponse.
 */
package com.dradarix.horcrux.core.api

import com.dradarix.horcrux.core.network.model.response.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface MembersApi {

    @FormUrlEncoded
    @POST("/api/session_channels/{session_channel_id}/members/_bulk")
    fun addSessionChannelMembers(@Path("session_channel_id") channelId: String, @Field("user_ids") userIds: Array<String>): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("/api/channels/{channel_id}/members/_bulk")
    fun addChannelMembers(@Path("channel_id") channelId: String, @Field("user_ids") userIds: Array<String>): Observable<BaseResponse<Any>>
}
