/*
 * Runs chat slash commands against the channel being viewed. performCommand first checks that the
 * command has the arguments it needs, then dispatches by name to a private handler. Handlers that
 * take a name resolve it through a Realm instance that they open and close themselves. Server
 * changes go through SnitchClient, with results observed on the main thread. Handlers report back
 * through a Toast or by opening the messages screen of another channel.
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
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * command handler
 */
public class CommandHandler {

    /**
     * Command names are matched exactly, leading slash included, by the switch in performCommand.
     */
    public static final String ADD = "/add";
    public static final String KICK = "/kick";
    public static final String GOTO = "/goto";
    public static final String LEAVE = "/leave";
    public static final String ARCHIVE = "/archive";
    public static final String RENAME = "/rename";
    public static final String TOPIC = "/topic";

    public static final String ONLINE = "/online";
    public static final String AWAY = "/away";
    public static final String REMIND = "/remind";

    /**
     * Each entry pairs a command name with an argument hint and a string resource describing it.
     * Arrays.asList makes this list fixed-size.
     */
    public static final List<CommandDesp> COMMAND_LIST = Arrays.asList(
            new CommandDesp(ADD, "@user", R.string.command_desp_add),
            new CommandDesp(KICK, "@user", R.string.command_desp_kick),
            new CommandDesp(GOTO, "#channel(@user)", R.string.command_desp_goto),
            new CommandDesp(LEAVE, "", R.string.command_desp_leave),
            new CommandDesp(ARCHIVE, "", R.string.command_desp_archive),
            new CommandDesp(RENAME, "[text]", R.string.command_desp_rename),
            new CommandDesp(TOPIC, "[text]", R.string.command_desp_topic)
    );

    private static void performAdd(Context context, IVChannel vchannel, String username) {
        if (username.startsWith("@")) {
            String s = username.substring(1);

            Realm realm = TeamContext.current().realmInstance();
            Member target = MemberHelper.INSTANCE.getMemberByName(realm, s);
            if (target == null) {
                Toast.makeText(context, "Can't find the user", Toast.LENGTH_SHORT).show();
            } else {
                // The id is read while the Realm is still open, because a managed Member can't be
                // read after realm.close().
                String userId = target.getId();

                SnitchClient.current().inviteChannelMember(vchannel.getId(), userId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> Toast.makeText(context,
                                R.string.invited_successfully, Toast.LENGTH_SHORT).show(),
                                SimpleRetrofitErrorHandler::simpleHandler);
            }

            // Closed on both branches once the lookup is done, since the pending request needs
            // only the id strings.
            realm.close();
        } else {
            Toast.makeText(context, "Wrong params", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like performAdd but removes the named member from the channel, with the same "@" rule
     * and not-found Toast.
     */
    private static void performKick(Context context, IVChannel vchannel, String username) {
        if (username.startsWith("@")) {
            String s = username.substring(1);
            Realm realm = TeamContext.current().realmInstance();

            Member target = MemberHelper.INSTANCE.getMemberByName(realm, s);
            if (target == null) {
                Toast.makeText(context, "Can't find the user", Toast.LENGTH_SHORT).show();
            } else {
                String userId = target.getId();

                SnitchClient.current().kickoutFromChannel(vchannel.getId(), userId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> Toast.makeText(context,
                                R.string.remove_successfully, Toast.LENGTH_SHORT).show(),
                                SimpleRetrofitErrorHandler::simpleHandler);
            }

            realm.close();
        } else {
            Toast.makeText(context, "Wrong params", Toast.LENGTH_SHORT).show();
        }
    }

    private static void performGoto(Context context, IVChannel vchannel, String vchannelName) {
        String targetVid = null;

        if (vchannelName.startsWith("@")) {
            String username = vchannelName.substring(1);
            Realm realm = TeamContext.current().realmInstance();
            Member member = MemberHelper.INSTANCE.getMemberByName(realm, username);
            if (member != null) {
                targetVid = member.getVchannelId();
            }

            realm.close();
        } else if (vchannelName.startsWith("#")) {
            String channelName = vchannelName.substring(1);
            Realm realm = TeamContext.current().realmInstance();
            Channel channel = ChannelHelper.INSTANCE.getChannelByName(realm, channelName);
            if (channel != null) {
                targetVid = channel.getVchannelId();
            }
            realm.close();
        }

        // Naming the channel already shown does nothing, so navigation only happens for a
        // different target.
        if ((targetVid != null) && !TextUtils.equals(vchannel.getVchannelId(), targetVid)) {
            ActivityUtil.INSTANCE.startMessagesActivity(context, targetVid, null);
        }
    }

    /**
     * Needs no arguments; the request is sent and its outcome is not shown to the user.
     */
    private static void performLeave(IVChannel vchannel) {
        SnitchClient.current().leaveChannel(vchannel.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                }, throwable -> {

                });
    }

    /**
     * Like performLeave, needs no arguments and shows nothing when it completes.
     */
    private static void performArchive(IVChannel vchannel) {
        SnitchClient.current().archiveChannel(vchannel.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                }, throwable -> {

                });
    }

    /**
     * Sends a one-entry map keyed "name". performCommand passes only the first word, so "/rename
     * team a" sends "team".
     */
    private static void performRename(IVChannel vchannel, String newName) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", newName);

        SnitchClient.current().updateChannel(vchannel.getId(), params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                }, throwable -> {

                });
    }

    /**
     * Same update call as performRename but keyed "topic"; likewise only the first word of the
     * text is sent.
     */
    private static void performTopic(IVChannel vchannel, String newTopic) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic", newTopic);

        SnitchClient.current().updateChannel(vchannel.getId(), params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                }, throwable -> {

                });
    }

    /**
     * LEAVE and ARCHIVE pass with no arguments, and every other name needs at least one. That lets
     * the handlers call getArgs().get(0) safely, so "/kick" with no args returns false here.
     */
    private static boolean checkParamsValidWithName(Command command) {
        return command.getName().equals(LEAVE) || command.getName().equals(ARCHIVE)
                || ((command.getArgs() != null) && (command.getArgs().size() > 0));
    }

    /**
     * Returns false when the argument check fails or the name is unknown, and true once a handler
     * has started. True doesn't mean the server call succeeded, since those calls finish later.
     * For example, "/foo bar" passes the check, hits default and returns false.
     */
    public static boolean performCommand(Context context, IVChannel vchannel, Command command) {
        boolean correctCmd = true;

        if (checkParamsValidWithName(command)) {
            switch (command.getName()) {
                case ADD:
                    performAdd(context, vchannel, command.getArgs().get(0));
                    break;
                case KICK:
                    performKick(context, vchannel, command.getArgs().get(0));
                    break;
                case GOTO:
                    performGoto(context, vchannel, command.getArgs().get(0));
                    break;
                case LEAVE:
                    performLeave(vchannel);
                    break;
                case ARCHIVE:
                    performArchive(vchannel);
                    break;
                case RENAME:
                    performRename(vchannel, command.getArgs().get(0));
                    break;
                case TOPIC:
                    performTopic(vchannel, command.getArgs().get(0));
                    break;
                default:
                    correctCmd = false;
            }
        } else {
            correctCmd = false;
        }

        return correctCmd;
    }
}
