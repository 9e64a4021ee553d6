/*
 * Lets the user edit a robot's name, its target channel for non-outgoing robots or its trigger
 * word and outgoing URL for outgoing ones, and its avatar. The constructor opens the team Realm,
 * loads the robot named by the "robot_id" intent extra, creates an uploader and seeds the editable
 * fields from the stored robot. Text watchers keep one error string per field, and submit proceeds
 * only when all of them are empty. It then sends only the changed fields to
 * SnitchClient.updateRobot and stores the returned robot in Realm. A new avatar goes from the
 * photo picker result, through a storage permission request and pickPhoto, to a square crop. The
 * crop result is uploaded, and the resulting URL is sent with updateRobot.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.Bindable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.data.personal.model.Robot;
import com.dradarix.horcrux.data.utility.ChannelHelper;
import com.dradarix.horcrux.data.utility.MemberHelper;
import com.dradarix.horcrux.data.utility.RobotHelper;
import com.dradarix.horcrux.databinding.ActivityEditRobotInfoBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.ui.adapter.VChannelAvatarSpinnerAdapter;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.ui.util.TextWatcherHelper;
import com.dradarix.horcrux.uploader.Uploader;
import com.dradarix.horcrux.uploader.UploaderInterface;
import com.dradarix.horcrux.utility.Constants;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.utils.StringUtils;
import com.dradarix.nagini.views.BottomBar;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class EditRobotInfoViewModel extends BearyViewModel<ActivityEditRobotInfoBinding> {

    /**
     * These initializers run after the superclass constructor, so they depend on it having already
     * set activity.
     */
    private final String errorTooShort = activity.getString(R.string.too_short);
    private final String errorTooLong = activity.getString(R.string.too_long);
    private final String errorWrongChars = activity.getString(R.string.wrong_characters);
    private final String errorEmpty = activity.getString(R.string.empty_trigger_word);
    /**
     * Used when a trigger word is longer than 128 units; errorTooLong is the name limit.
     */
    private final String errorTooLonger = activity.getString(R.string.trigger_word_too_long);
    private final String errorUrl = activity.getString(R.string.please_enter_a_correct_URL);

    private UploaderInterface uploader;
    private Realm realm;

    public Robot robot;
    /**
     * Index into vchannels. It stays 0, which is the bot entry, until getChannelSpinnerAdapter
     * finds the robot's channel or the user picks one.
     */
    private int channelSpinnerSelection;

    private String robotName;
    private String triggerWord;
    private String outgoingUrl;

    private String robotNameError;
    private String triggerWordError;
    private String outgoingUrlError;

    private List<IVChannel> vchannels;

    public EditRobotInfoViewModel(Activity activity, ActivityEditRobotInfoBinding binding) {
        super(activity, binding);

        realm = TeamContext.current().realmInstance();
        // finish() does not stop construction, so return before the robot lookup and initXML
        // would run with a null realm.
        if (realm == null) {
            activity.finish();
            return;
        }

        String robotId = activity.getIntent().getStringExtra("robot_id");
        robot = RobotHelper.INSTANCE.getRobotById(realm, robotId);

        initUploader();
        initXML();
    }

    private void initUploader() {
        uploader = Uploader.Companion.createInstance(false)
                .setSnitch(SnitchClient.current());
    }

    private void initXML() {
        // Seeds the fields that submit compares against the stored robot. For non-outgoing robots,
        // triggerWord and outgoingUrl stay null.
        setRobotName(robot.getName());

        if (TextUtils.equals(robot.getType(), "outgoing")) {
            setTriggerWord(robot.getMeta().getTriggerWord());
            setOutgoingUrl(robot.getMeta().getOutgoingUrl());
        }
    }

    /**
     * Rebuilds vchannels on each call, with the bot at index 0 followed by the joined channels. It
     * points channelSpinnerSelection at the entry whose id matches the robot's channel. For
     * example, if the robot posts to the second joined channel, the selection becomes 2. With no
     * match, the previous selection is kept. Submit reads vchannels, so this must have run before
     * a non-outgoing robot is submitted.
     */
    public VChannelAvatarSpinnerAdapter getChannelSpinnerAdapter() {
        vchannels = new ArrayList<>();
        vchannels.add(MemberHelper.INSTANCE.getBearyBot(realm));
        vchannels.addAll(ChannelHelper.INSTANCE.getJoinedChannels(realm));
        VChannelAvatarSpinnerAdapter adapter = new VChannelAvatarSpinnerAdapter(activity, vchannels);
        for (int i = 0; i < vchannels.size(); i++) {
            if (TextUtils.equals(vchannels.get(i).getVchannelId(), robot.getVchannelId())) {
                channelSpinnerSelection = i;
                break;
            }
        }
        return adapter;
    }

    public AdapterView.OnItemSelectedListener getChannelSpinnerOnItemSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is recorded; the spinner already shows the choice, so no binding
                // notification is sent.
                if (channelSpinnerSelection != position) {
                    channelSpinnerSelection = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    public BottomBar.OnSubmitListener getOnSubmitListener() {
        return bar -> {
            // TextUtils.isEmpty treats null as empty, so fields the user never edited pass this
            // check. For example, typing the name "ab" sets errorTooShort, and submit then does
            // nothing, with no message.
            if (TextUtils.isEmpty(robotNameError)
                    && TextUtils.isEmpty(outgoingUrlError)
                    && TextUtils.isEmpty(triggerWordError)) {
                Map<String, Object> params = new HashMap<>();
                String newName = robotName;

                // Only changed values go into params. For example, a renamed robot left on its old
                // channel sends just {name}.
                if (!TextUtils.equals(newName, robot.getName())) {
                    params.put("name", newName);
                }

                if (!TextUtils.equals(robot.getType(), "outgoing")) {
                    // Non-outgoing robots compare the spinner's chosen channel against the stored
                    // one; outgoing robots compare the trigger word and URL instead.
                    String newVChannelId = vchannels.get(channelSpinnerSelection).getVchannelId();
                    if (!TextUtils.equals(newVChannelId, robot.getVchannelId())) {
                        params.put("vchannel_id", newVChannelId);
                    }
                } else {
                    if (!TextUtils.equals(triggerWord, robot.getMeta().getTriggerWord())) {
                        params.put("trigger_word", triggerWord);
                    }

                    if (!TextUtils.equals(outgoingUrl, robot.getMeta().getOutgoingUrl())) {
                        params.put("outgoing_url", outgoingUrl);
                    }
                }
                // With nothing changed, no request is made and only a toast is shown.
                if (params.size() == 0) {
                    Toast.makeText(activity, R.string.no_changes, Toast.LENGTH_SHORT).show();
                } else {
                    bar.showProgress();
                    SnitchClient.current().updateRobot(robot.getId(), params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                bar.hideProgress();
                                // A code of 0 counts as success; any other code just hides the
                                // progress indicator with no message.
                                if (response.code == 0) {
                                    Toast.makeText(activity, R.string.modify_successfully, Toast.LENGTH_SHORT).show();
                                    // Replaces the stored robot with the server's version of it.
                                    realm.executeTransaction(r -> {
                                        Robot robot = r.copyToRealmOrUpdate(response.result);
                                    });
                                }
                            }, throwable -> {
                                // Progress is hidden on failure too, so the bar does not stay
                                // busy.
                                bar.hideProgress();
                                SimpleRetrofitErrorHandler.simpleHandler(throwable);
                            });
                }
            }
        };
    }

    public void onActivityResult(Intent data, int requestCode) {
        switch (requestCode) {
            // image picked from the system photos
            case 3021:
                if (data != null) {
                    final Uri selectedImageUri = data.getData();
                    // The storage permission is requested before the picked image's file path is
                    // read; if it is denied, a toast is shown and nothing is cropped.
                    new RxPermissions(activity)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    this.pickPhoto(selectedImageUri);
                                } else {
                                    Toast.makeText(activity, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                break;
            case Crop.REQUEST_CROP:
                if (data != null) {
                    // The output is the "cropped" cache file that pickPhoto passes to Crop.
                    String croppedImagePath = Crop.getOutput(data).getPath();
                    Toast.makeText(activity, R.string.uploading, Toast.LENGTH_SHORT).show();

                    uploader.setFilePath(croppedImagePath)
                            .setOnUploaded(obj -> {
                                final String imageUrl = (String) obj;
                                Map<String, Object> params = new HashMap<>();
                                params.put("avatar_url", imageUrl);

                                SnitchClient.current().updateRobot(robot.getId(), params)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(response -> {
                                            if (response.code == 0) {
                                                Realm realm = TeamContext.current().realmInstance();
                                                // After the server accepts the new URL, it is
                                                // written to the robot. The avatarUrl notification
                                                // makes the binding call getAvatarUrl again and show
                                                // the new image.
                                                realm.executeTransaction(r -> robot.setAvatarUrl(imageUrl));
                                                notifyPropertyChanged(BR.avatarUrl);

                                                Toast.makeText(activity, R.string.update_successfully, Toast.LENGTH_SHORT).show();
                                            }
                                        }, SimpleRetrofitErrorHandler::simpleHandler);
                            })
                            .upload();
                }
                break;
        }
    }

    private void pickPhoto(Uri uri) {

        String[] filePathColumn = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME};

        // The query runs before the scheme is checked, so the cursor is closed at the end
        // whichever branch was taken.
        Cursor cursor = activity.getContentResolver().query(
                uri, filePathColumn, null, null, null);
        String filePath = null;
        if (uri.toString().startsWith("file")) {
            filePath = uri.toString().replaceFirst("file://", "");
        } else if (uri.toString().startsWith("content") && cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            }
        }
        if (filePath != null) {
            try {
                Crop crop = Crop.of(Uri.parse("file://" + filePath), Uri.fromFile(new File(activity.getCacheDir(), "cropped"))).asSquare();
                crop.start(activity);
            } catch (Exception e) {
                Timber.e(e);
                Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public View.OnClickListener getAvatarOnClickListener() {
        return view -> ActivityUtil.INSTANCE.callSystemPhotosForResult(activity);
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return view -> activity.onBackPressed();
    }

    public TextWatcherHelper getRobotNameTextChangedListener() {
        return new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Uses the length as measured by StringUtils.gbkLengthOf. A length of 2 or less is
                // too short and over 20 is too long; only lengths 3 to 20 reach the pattern check.
                int length = StringUtils.gbkLengthOf(s.toString());
                if (length <= 2) {
                    setRobotNameError(errorTooShort);
                } else if (length > 20) {
                    setRobotNameError(errorTooLong);
                } else if (!Constants.NAME_PATTERN.matcher(s).matches()) {
                    setRobotNameError(errorWrongChars);
                } else {
                    // An empty string, not null, marks the field as valid, and submit accepts it
                    // through TextUtils.isEmpty.
                    setRobotNameError("");
                }
            }
        };
    }

    public TextWatcherHelper getTriggerWordTextChangedListener() {
        return new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                int length = StringUtils.gbkLengthOf(string);

                // Emptiness is checked before length, so an empty trigger word always reports
                // errorEmpty.
                if (TextUtils.isEmpty(string)) {
                    setTriggerWordError(errorEmpty);
                } else if (length > 128) {
                    setTriggerWordError(errorTooLonger);
                } else {
                    setTriggerWordError("");
                }
            }
        };
    }

    public TextWatcherHelper getOutgoingUrlTextChangedListener() {
        return new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string.startsWith("https://")
                        || string.startsWith("http://")) {
                    setOutgoingUrlError("");
                } else {
                    setOutgoingUrlError(errorUrl);
                }
            }
        };
    }

    @Bindable
    public int getChannelSpinnerSelection() {
        return channelSpinnerSelection;
    }

    private void setChannelSpinnerSelection(int channelSpinnerSelection) {
        this.channelSpinnerSelection = channelSpinnerSelection;
        notifyPropertyChanged(BR.channelSpinnerSelection);
    }

    @Bindable
    public String getRobotNameError() {
        return robotNameError;
    }

    private void setRobotNameError(String robotNameError) {
        this.robotNameError = robotNameError;
        notifyPropertyChanged(BR.robotNameError);
    }

    @Bindable
    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    @Bindable
    public String getTriggerWord() {
        return triggerWord;
    }

    public void setTriggerWord(String triggerWord) {
        this.triggerWord = triggerWord;
    }

    @Bindable
    public String getOutgoingUrl() {
        return outgoingUrl;
    }

    public void setOutgoingUrl(String outgoingUrl) {
        this.outgoingUrl = outgoingUrl;
    }

    /**
     * Builds the avatar Uri from the robot's stored URL through AppUtils.resolveUrl each time the
     * binding reads it.
     */
    @Bindable
    public Uri getAvatarUrl() {
        return Uri.parse(AppUtils.resolveUrl(robot.getAvatarUrl()));
    }

    public int getAvatarWidth() {
        return (int) activity.getResources().getDimension(R.dimen.member_info_avatar_inner_diameter);
    }

    /**
     * The avatar is square: its height reuses the width read from the dimension resource.
     */
    public int getAvatarHeight() {
        return this.getAvatarWidth();
    }

    @Bindable
    public String getTriggerWordError() {
        return triggerWordError;
    }

    private void setTriggerWordError(String triggerWordError) {
        this.triggerWordError = triggerWordError;
        notifyPropertyChanged(BR.triggerWordError);
    }

    @Bindable
    public String getOutgoingUrlError() {
        return outgoingUrlError;
    }

    private void setOutgoingUrlError(String outgoingUrlError) {
        this.outgoingUrlError = outgoingUrlError;
        notifyPropertyChanged(BR.outgoingUrlError);
    }

    public boolean isOutgoing() {
        return "outgoing".equals(robot.getType());
    }

    /**
     * Closes the Realm opened in the constructor; it is skipped when TeamContext supplied none.
     */
    @Override
    public void close() {
        if (realm != null) {
            realm.close();
        }
    }
}
