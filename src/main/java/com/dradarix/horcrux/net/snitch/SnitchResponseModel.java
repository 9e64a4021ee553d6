/*
 * Gson models for JSON bodies returned by the API. Every response type extends Response, which
 * carries the numeric code, and adds a result field typed for its endpoint: a model class, a list
 * of them, or a raw Map or list of Maps when the shape is left for the caller to read. Helper
 * classes such as SyncResult, Event and AwsKey describe nested objects. Classes nested in an
 * interface are implicitly public and static, so Gson can create them without an outer instance.
 */
package com.dradarix.horcrux.net.snitch;

import com.dradarix.horcrux.data.global.model.Account;
import com.dradarix.horcrux.data.global.model.Session;
import com.dradarix.horcrux.data.global.model.Tcp;
import com.dradarix.horcrux.data.global.model.Team;
import com.dradarix.horcrux.data.personal.model.BearyFile;
import com.dradarix.horcrux.data.personal.model.Channel;
import com.dradarix.horcrux.data.personal.model.Emoji;
import com.dradarix.horcrux.data.personal.model.FileComment;
import com.dradarix.horcrux.data.personal.model.Invitation;
import com.dradarix.horcrux.data.personal.model.InvitedMembersResult;
import com.dradarix.horcrux.data.personal.model.JoinRequest;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.personal.model.RetrievedTeam;
import com.dradarix.horcrux.data.personal.model.Robot;
import com.dradarix.horcrux.data.personal.model.SessionChannel;
import com.dradarix.horcrux.data.personal.model.Sticker;
import com.dradarix.horcrux.data.personal.model.StickerPack;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public interface SnitchResponseModel {
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant
     * reachable as SnitchResponseModel.ERROR_RESOURCE_NOT_FOUNT.
     */
    int ERROR_RESOURCE_NOT_FOUNT = 114;

    class Response {
        /**
         * If the body has no code key, the field keeps its default of 0, the same value as
         * SnitchResponseCode.SUCCESS, so an empty object reads as success.
         */
        @SerializedName("code")
        public int code;
    }

    class NormalResponse extends Response {
        public Object result;
    }

    class TeamsResponse extends Response {
        @SerializedName("result")
        public List<Team> result;
    }

    /**
     * The team comes back as a raw map here, while TeamsResponse parses a list of Team models.
     */
    class TeamResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class SigninResponse extends Response {
        @SerializedName("result")
        public Session result;
    }

    class ErrorResponse extends Response {
        /**
         * Adds the error text beside code; this type reads no result.
         */
        @SerializedName("error")
        public String error;
    }

    class MembersResponse extends Response {
        @SerializedName("result")
        public List<Member> result;
    }

    class InvitationsResponse extends Response {
        @SerializedName("result")
        public List<Invitation> result;
    }

    class RobotsResponse extends Response {
        @SerializedName("result")
        public List<Robot> result;
    }

    class RobotResponse extends Response {
        @SerializedName("result")
        public Robot result;
    }

    class MessagesResponse extends Response {
        /**
         * Each message stays a generic map keyed by its JSON field names instead of a model class.
         */
        @SerializedName("result")
        public List<Map<String, Object>> result;
    }

    class ChannelsResponse extends Response {
        @SerializedName("result")
        public List<Channel> result;
    }

    class MentionsResponse extends Response {
        @SerializedName("result")
        public List<Map<String, Object>> result;
    }

    class UpTokenResponse extends Response {
        /**
         * UpTokenResult is declared without static, so unlike the other helpers it is an inner
         * class tied to an enclosing UpTokenResponse instance.
         */
        @SerializedName("result")
        public UpTokenResult result;

        public class UpTokenResult {
            public String uptoken;
        }
    }

    /**
     * result holds a single BearyFile model, while FilesResponse below keeps files as raw maps.
     */
    class FileResponse extends Response {
        @SerializedName("result")
        public BearyFile result;
    }

    class SyncResponse extends Response {
        @SerializedName("result")
        public SyncResult result;
    }

    /**
     * One full sync payload: channels, members, robots, team and the account, read from the user
     * key, plus session channels from session_channels. Channels, team and account stay raw maps,
     * while members and robots are parsed into models.
     */
    class SyncResult {
        @SerializedName("channels")
        public List<Map<String, Object>> channels;
        @SerializedName("members")
        public List<Member> members;
        @SerializedName("robots")
        public List<Robot> robots;
        @SerializedName("team")
        public Map<String, Object> team;
        @SerializedName("user")
        public Map<String, Object> account;
        @SerializedName("session_channels")
        public List<Map<String, Object>> sessionChannels;
    }

    class LightSyncResponse extends Response {
        public LightSyncResult result;
    }

    class LightSyncResult {
        public List<Map<String, Object>> users;
        public List<Map<String, Object>> vchannels;
        /**
         * Reuses the Event class that EventLogResponse also reads.
         */
        public List<Event> events;
    }

    class PreferenceResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class JoinChannelResponse extends Response {
        @SerializedName("result")
        public Channel result;
    }

    class StarResponse extends Response {
        @SerializedName("result")
        public StarResult result;
    }

    class StarResult {
        @SerializedName("id")
        public String starId;
    }

    class GetStarResponse extends Response {
        @SerializedName("result")
        public List<Map<String, Object>> result;
    }

    class ChannelResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class V2ChannelResponse extends Response {
        @SerializedName("result")
        public V2ChannelResultResponse result;
    }

    /**
     * Extends Response, so besides channel and members it also reads a code key at this nested
     * level.
     */
    class V2ChannelResultResponse extends Response {
        @SerializedName("channel")
        public Map<String, Object> channel;
        @SerializedName("members")
        public V2ChannelMembersResponse members;
    }

    class V2ChannelMembersResponse extends Response {
        /**
         * Here error is a boolean flag, not the string of ErrorResponse; results holds the member
         * data as a map.
         */
        @SerializedName("error")
        public boolean error;
        @SerializedName("results")
        public Map<String, Object> results;
    }

    class ChannelMemberResponse extends Response {
        @SerializedName("result")
        public List<ChannelMemberItem> result;
    }

    /**
     * Only the uid of each channel member is read; Gson ignores any other keys in the items.
     */
    class ChannelMemberItem {
        @SerializedName("uid")
        public String uid;
    }

    class ChannelPreferenceResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class FilesResponse extends Response {
        @SerializedName("result")
        public List<Map<String, Object>> result;
    }

    class FileCommentsResponse extends Response {
        @SerializedName("result")
        public List<Map<String, Object>> result;
    }

    class FileCommentDeleteResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class FileCommentResponse extends Response {
        @SerializedName("result")
        public FileComment result;
    }

    class JoinRequestResponse extends Response {
        @SerializedName("result")
        public List<JoinRequest> result;
    }

    class MarkReadResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class EmojiRequestResponse extends Response {
        @SerializedName("result")
        public List<Emoji> result;
    }

    class StickerRequestResponse extends Response {
        @SerializedName("result")
        public List<StickerPack> result;
    }

    class PermissionResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class InviteTokenResult {
        /**
         * A primitive long, so a missing expire_at reads as 0 rather than null.
         */
        @SerializedName("expire_at")
        public long expireAt;
        @SerializedName("token")
        public String token;
    }

    class InviteTokenResponse extends Response {
        @SerializedName("result")
        public InviteTokenResult result;
    }

    class InvitedMembersResponse extends Response {
        @SerializedName("result")
        public InvitedMembersResult result;
    }

    class RetrievedTeamsResponse extends Response {
        @SerializedName("result")
        public List<RetrievedTeam> result;
    }

    class AwsKeyResponse extends Response {
        @SerializedName("result")
        public AwsKey result;
    }

    class AwsKey {
        @SerializedName("access_key")
        public String accessKey;
        @SerializedName("secret_key")
        public String secretKey;
    }

    class SessionChannelResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class SessionChannelsResponse extends Response {
        @SerializedName("result")
        public List<SessionChannel> result;
    }

    class SessionChannelMembersResponse extends Response {
        @SerializedName("result")
        public List<SessionChannelMemberItem> result;
    }

    class SessionChannelMemberItem {
        @SerializedName("uid")
        public String uid;
    }

    class SessionChannelPreferenceResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class ResetPasswordResponse extends Response {
        @SerializedName("result")
        public ResetPasswordResult result;
    }

    /**
     * Besides connection details (tcp_path, ws_host and a Tcp model), the result carries the user
     * as an Account; Gson fills the private account field by reflection, the same way it fills the
     * public ones.
     */
    class ResetPasswordResult {
        @SerializedName("tcp_path")
        public String tcpPath;
        @SerializedName("ws_host")
        public String wsHost;
        @SerializedName("tcp")
        public Tcp tcp;
        @SerializedName("user")
        private Account account;
    }

    class CustomStickerResponse extends Response {
        @SerializedName("result")
        public Sticker result;
    }

    class CustomStickersResponse extends Response {
        @SerializedName("result")
        public List<Sticker> result;
    }

    class Event {
        /**
         * One event record with timestamp, type and action; ts is a primitive long, so an absent
         * ts reads as 0.
         */
        @SerializedName("ts")
        public long ts;
        @SerializedName("type")
        public String type;
        @SerializedName("action")
        public String action;
        /**
         * Kept private and exposed only through getData(), which returns the map itself rather
         * than a copy.
         */
        @SerializedName("data")
        private Map<String, Object> data;

        public Map<String, Object> getData() {
            return data;
        }
    }

    class EventLogResponse extends Response {
        @SerializedName("result")
        public List<Event> result;
    }

    class LatestMessagesResponse extends Response {
        /**
         * Maps each key to its own list of message maps.
         */
        @SerializedName("result")
        public Map<String, List<Map<String, Object>>> result;
    }

    class SearchResultResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class PinMessagesListResultResponse extends Response {
        @SerializedName("result")
        public List<Map<String, Object>> result;
    }

    class PinMsgResultResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class UnPinMsgResultResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class LatestReadTsResponse extends Response {
        @SerializedName("result")
        public List<Map<String, Object>> result;
    }

    class ConnectionStateResponse extends Response {
        /**
         * Values are parsed as Integer, so Gson accepts only whole-number JSON values here.
         */
        @SerializedName("result")
        public Map<String, Integer> result;
    }

    class DeleteReactionResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    /**
     * Only the inherited code is read; any result in the body is dropped.
     */
    class AddReactionResponse extends Response {
    }

    class AnnouncementResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class DeleteAnnouncementResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class RemarkResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class TransferChannelOwnerResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class DeleteChannelResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class HideIVChannelResponse extends Response {
        /**
         * A boxed Long read from the result key, so it is null when result is absent or null,
         * unlike the primitive longs elsewhere.
         */
        @SerializedName("result")
        public Long hideTs;
    }

    class MeetingResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class VerifyCodeResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class FeedBackResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    class FowardMsgResponse extends Response {
        @SerializedName("result")
        public Map<String, Object> result;
    }

    /**
     * ArchivedChannelResponse and MessageReceiptResponse both read a list of raw maps under
     * result; only the class chosen at the call site tells them apart.
     */
    class ArchivedChannelResponse extends Response {
        @SerializedName("result")
        public List<Map<String, Object>> result;
    }

     class MessageReceiptResponse extends Response {
        @SerializedName("result")
        public List<Map<String, Object>> result;
    }
}
