/*
 * Runs slash commands typed in a channel. execute checks the parsed Command and dispatches on its
 * name. Depending on the command, the handler resolves a @user or #channel argument through a
 * short-lived Realm instance, calls the Snitch API for the current channel, or does both. Network
 * results are observed on the Android main thread so callbacks can show UI. The public commands
 * list describes each supported command with its argument hint and description string resource,
 * and its names match the cases in execute.
 */
package com.dradarix.horcrux.command;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Channel;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.utility.ChannelHelper;
import com.dradarix.horcrux.data.utility.MemberHelper;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel;
import com.dradarix.horcrux.ui.util.IntentLauncher;
import com.dradarix.horcrux.utility.ToastErrorHandler;

import io.realm.Realm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandExecutor {
    /**
     * Fixed-size list of command descriptors, each with a name, a plain-text argument hint and a
     * description string resource. Because it comes from Arrays.asList, entries can be replaced
     * but not added or removed.
     */
    public static final List<CommandDesp> commands =
            Arrays.asList(new CommandDesp("/add", "@user", R.string.command_desp_add),
                    new CommandDesp("/kick", "@user", R.string.command_desp_kick),
                    new CommandDesp("/goto", "#channel(@user)", R.string.command_desp_goto),
                    new CommandDesp("/leave", "", R.string.command_desp_leave),
                    new CommandDesp("/archive", "", R.string.command_desp_archive),
                    new CommandDesp("/rename", "[text]", R.string.command_desp_rename),
                    new CommandDesp("/topic", "[text]", R.string.command_desp_topic));

    /**
     * Invites the member named after a leading @ to the given channel. Any other argument shows a
     * 'Wrong params' toast, and an unknown name shows 'Can't find the user' without sending a
     * request.
     */
    private static void inviteMember(Context context, IVChannel channel, String params) {
        if (params.startsWith("@")) {
            // invite
            String name = params.substring(1);
            // A fresh Realm instance is opened for the lookup and closed below on both branches.
            // Only the member id string, read before closing, is carried into the asynchronous
            // request.
            Realm realm = TeamContext.current().realmInstance();
            Member member = MemberHelper.INSTANCE.getMemberByName(realm, name);
            if (member == null) {
                Toast.makeText(context, "Can't find the user", Toast.LENGTH_SHORT).show();
            } else {
                String userId = member.getId();
                // Observed on the main thread because the success callback shows a Toast.
                SnitchClient.current()
                        .inviteChannelMember(channel.getId(), userId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                // on success
                                response -> showInvitedToast(context, response),
                                ToastErrorHandler::reportError);
            }
            realm.close();
        } else {
            Toast.makeText(context, "Wrong params", Toast.LENGTH_SHORT).show();
        }
    }

    private static void showInvitedToast(Context c, SnitchResponseModel.Response response)
            throws Exception {
        Toast.makeText(c, R.string.invited_successfully, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the @-named member from the channel, using the same validation and lookup path as
     * inviteMember but calling kickoutFromChannel and showing the removal toast.
     */
    private static void kickMember(Context context, IVChannel channel, String params) {
        if (params.startsWith("@")) {
            // kick
            String name = params.substring(1);
            Realm realm = TeamContext.current().realmInstance();
            Member member = MemberHelper.INSTANCE.getMemberByName(realm, name);
            if (member == null) {
                Toast.makeText(context, "Can't find the user", Toast.LENGTH_SHORT).show();
            } else {
                String userId = member.getId();
                SnitchClient.current()
                        .kickoutFromChannel(channel.getId(), userId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                // on success
                                response -> showRemovedToast(context, response),
                                ToastErrorHandler::reportError);
            }
            realm.close();
        } else {
            Toast.makeText(context, "Wrong params", Toast.LENGTH_SHORT).show();
        }
    }

    private static void showRemovedToast(Context c, SnitchResponseModel.Response response)
            throws Exception {
        Toast.makeText(c, R.string.remove_successfully, Toast.LENGTH_SHORT).show();
    }

    private static void goToChannel(Context context, IVChannel channel, String params) {
        String vchannelId = null;
        if (params.startsWith("@")) {
            // DM
            String name = params.substring(1);
            Realm realm = TeamContext.current().realmInstance();
            Member member = MemberHelper.INSTANCE.getMemberByName(realm, name);
            if (member != null) {
                vchannelId = member.getVchannelId();
            }
            realm.close();
        } else if (params.startsWith("#")) {
            String name = params.substring(1);
            Realm realm = TeamContext.current().realmInstance();
            Channel superChannel = ChannelHelper.INSTANCE.getChannelByName(realm, name);

            if (superChannel != null) {
                vchannelId = superChannel.getVchannelId();
            }
            realm.close();
        }
        // Navigation is skipped when the target is the channel already open, e.g. typing
        // '#general' while viewing general itself.
        if (vchannelId != null && !TextUtils.equals(channel.getVchannelId(), vchannelId)) {
            IntentLauncher.INSTANCE.openMessages(context, vchannelId, null);
        }
    }

    /**
     * Leaves the current channel by its id; isValidCommand lets this command run without
     * arguments.
     */
    private static void leaveChannel(IVChannel channel) {
        SnitchClient
                .current()
                .leaveChannel(channel.getId())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onChannelLeft(response),
                        throwable -> onLeaveError(throwable));
    }

    private static void onChannelLeft(SnitchResponseModel.Response response) throws Exception {

    }

    private static void onLeaveError(Throwable throwable) throws Exception {

    }



    private static void archiveChannel(IVChannel channel) {
        SnitchClient
                .current()
                .archiveChannel(channel.getId())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onChannelArchived(response),
                        throwable -> onArchiveError(throwable));

    }

    private static void onChannelArchived(SnitchResponseModel.Response response) throws Exception {

    }

    private static void onArchiveError(Throwable throwable) throws Exception {

    }

    /**
     * Sends a partial update map holding only the 'name' key. setChannelTopic makes the same
     * updateChannel call with a 'topic' key instead.
     */
    private static void renameChannel(IVChannel channel, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);

        SnitchClient
                .current()
                .updateChannel(channel.getId(), params)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onChannelRenamed(response),
                        throwable -> onRenameError(throwable));
    }

    private static void onChannelTopicSet(SnitchResponseModel.ChannelResponse response) throws Exception {

    }

    private static void onRenameError(Throwable throwable) throws Exception {

    }

    private static void setChannelTopic(IVChannel channel, String topic) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic", topic);

        SnitchClient
                .current()
                .updateChannel(channel.getId(), params)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onChannelTopicSet(response),
                        throwable -> onTopicError(throwable));
    }

    private static void onChannelRenamed(SnitchResponseModel.ChannelResponse response) throws Exception {

    }

    private static void onTopicError(Throwable throwable) throws Exception {

    }

    /**
     * Only /leave and /archive may have no arguments; every other name needs at least one token,
     * so execute's getArgs().get(0) has an element to read. An unknown name with an argument, such
     * as '/foo x', passes here and is rejected after the switch.
     */
    private static boolean isValidCommand(Command cmd) {
        return cmd.getName().equals("/leave") || cmd.getName().equals("/archive") ||
                ( cmd.getArgs() != null && cmd.getArgs().size() > 0 );
    }

    /**
     * Returns true when the command was recognised and handed to its handler, not when any request
     * it starts succeeds. False means missing arguments or an unknown name. Only the first
     * argument is used, so '/rename new name' renames the channel to 'new'.
     */
    public static boolean execute(Context context, IVChannel channel, Command command) {
        if (!isValidCommand(command)) {
            return false;
        }
        switch (command.getName()) {
            case "/add":
                // add
                inviteMember(context, channel, command.getArgs().get(0));
                return true;
            case "/kick":
                // kick
                kickMember(context, channel, command.getArgs().get(0));
                return true;
            case "/goto":
                goToChannel(context, channel, command.getArgs().get(0));
                return true;
            case "/leave":
                leaveChannel(channel);
                return true;
            case "/archive":
                archiveChannel(channel);
                return true;
            case "/rename":
                renameChannel(channel, command.getArgs().get(0));
                return true;
            case "/topic":
                setChannelTopic(channel, command.getArgs().get(0));
                return true;
        }
        return false;
    }
}
