/*
 * Backs the screen where the signed-in member edits their own profile: name, full name, position,
 * Skype and avatar. Four text watchers check each field and keep `patchSet` holding only the
 * fields that differ from the stored `Member`. Submitting sends that patch to the server and, on
 * success, copies it into the Realm object before finishing. Avatar changes take a separate path:
 * the picked image is resolved to a path, cropped square, uploaded, and its URL is saved through
 * its own server update. Back navigation asks for confirmation whenever `patchSet` is non-empty.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.databinding.Bindable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import dradarix.com.korealm_lib.KorealmUtilKt;

import com.avos.avoscloud.AVPersistenceUtils;
import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.databinding.ActivityEditUserProfileBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.ui.util.TextWatcherHelper;
import com.dradarix.horcrux.uploader.Uploader;
import com.dradarix.horcrux.uploader.UploaderInterface;
import com.dradarix.horcrux.utility.Constants;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.utils.StringUtils;
import com.dradarix.nagini.views.BottomBar;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class EditUserProfileViewModel extends BearyViewModel<ActivityEditUserProfileBinding> {
    /**
     * Keys shared by the text watchers, which fill `patchSet` with them, and by `onSaveDone`,
     * which maps each key back to a `Member` setter; they are also the field names sent to the
     * server.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_FULL_NAME = "full_name";
    private static final String KEY_POSITION = "position";
    private static final String KEY_SKYPE = "skype";

    private String userName;
    private String fullName;
    private String position;
    private String skype;
    private String nameInputError;
    private String fullNameInputError;
    private String positionInputError;
    private String skypeInputError;

    /**
     * The slots follow the order name, full name, position, Skype; `getError` rebuilds this array
     * from the current fields before reading it.
     */
    public String[] inputErrors = {nameInputError, fullNameInputError, positionInputError, skypeInputError};
    private String errorTooShort;
    private String errorTooLong;
    private String errorWrongChars;
    private String errorFullNameTooLong;
    private String errorTooLongPosition;
    private String errorInvalidSkype;

    private Member target;
    /**
     * Holds only fields whose edited text differs from the stored member value, so an empty map
     * means nothing to save and nothing to confirm on back.
     */
    private Map<String, Object> patchSet = new HashMap<>();
    private Realm realm;
    private UploaderInterface uploader;

    public EditUserProfileViewModel(Activity activity, ActivityEditUserProfileBinding binding) {
        super(activity, binding);
        // The current member is read from the team context and must still be a valid Realm object;
        // otherwise the activity is finished and the constructor returns before copying fields,
        // loading error strings or creating the uploader.
        realm = TeamContext.current().realmInstance();
        target = TeamContext.current().getSelf();
        if (!KorealmUtilKt.checkValid(target)) {
            activity.finish();
            return;
        }
        userName = target.getName();
        fullName = target.getFullName();
        position = target.getPosition();
        skype = target.getSkype();
        Resources resources = activity.getResources();
        errorTooShort = resources.getString(R.string.too_short);
        errorTooLong = resources.getString(R.string.too_long);
        errorWrongChars = resources.getString(R.string.wrong_characters);
        errorFullNameTooLong = resources.getString(R.string.full_name_too_long);
        errorTooLongPosition = resources.getString(R.string.position_too_long);
        errorInvalidSkype = resources.getString(R.string.invalid_skype);
        initUploader();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    @Bindable
    public String getNameInputError() {
        return nameInputError;
    }

    @Bindable
    public String getFullNameInputError() {
        return fullNameInputError;
    }

    @Bindable
    public String getPositionInputError() {
        return positionInputError;
    }

    @Bindable
    public String getSkypeInputError() {
        return skypeInputError;
    }

    private String getAvatarUrl() {
        return target != null ? target.getAvatarUrl() : "";
    }

    /**
     * Avatar URL with image size parameters appended
     *
     * @return url
     */
    public String getAvatarUrlForDisplay() {
        // Appends a query with height and width both set to the avatar inner diameter, cast to int
        // and so truncated (for example 96.7 px becomes 96); with no target the base URL is the
        // empty string.
        return String.format(Locale.US, "%s?imageView2/1/h/%d/w/%d", getAvatarUrl(),
                (int) activity.getResources().getDimension(R.dimen.member_info_avatar_inner_diameter),
                (int) activity.getResources().getDimension(R.dimen.member_info_avatar_inner_diameter));
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return view -> activity.onBackPressed();
    }

    public View.OnClickListener getAvatarOnClickListener() {
        return view -> ActivityUtil.INSTANCE.callSystemPhotosForResult(activity);
    }

    public TextWatcher getNameTextWatcher() {
        return new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                // The checks run in order and only the first failure is kept: a measured length of
                // 1 gives too short, 21 gives too long, and a length of 2–20 that fails
                // `NAME_PATTERN` gives wrong characters.
                int length = StringUtils.gbkLengthOf(s.toString());
                if (length < 2) {
                    nameInputError = errorTooShort;
                } else if (length > 20) {
                    nameInputError = errorTooLong;
                } else if (!Constants.NAME_PATTERN.matcher(s).matches()) {
                    nameInputError = errorWrongChars;
                } else {
                    nameInputError = null;
                }
                // A null stored name counts as "", so clearing a field whose stored value is null
                // removes the key rather than sending an empty change.
                String targetName = target.getName() == null ? "" : target.getName();
                if (TextUtils.equals(targetName, s)) {
                    patchSet.remove(KEY_NAME);
                } else {
                    // The `Editable` itself is stored as the value; `onSaveDone` turns it into a
                    // string with `toString`.
                    patchSet.put(KEY_NAME, s);
                }
                // The error getters are `@Bindable`, so this notification is what makes the layout
                // show or clear the message.
                notifyPropertyChanged(BR.nameInputError);
            }
        };
    }

    public TextWatcher getFullNameTextWatcher() {
        return new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = StringUtils.gbkLengthOf(s.toString());
                // Full name has only an upper bound of 50 measured characters, so an empty full
                // name is accepted.
                if (length > 50) {
                    fullNameInputError = errorFullNameTooLong;
                } else {
                    fullNameInputError = null;
                }
                String targetFullName = target.getFullName() == null ? "" : target.getFullName();
                if (TextUtils.equals(targetFullName, s)) {
                    patchSet.remove(KEY_FULL_NAME);
                } else {
                    patchSet.put(KEY_FULL_NAME, s);
                }
                notifyPropertyChanged(BR.fullNameInputError);
            }
        };
    }

    public TextWatcher getPositionTextWatcher() {
        return new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = StringUtils.gbkLengthOf(s.toString());
                // Position is limited to 100 measured characters, and an empty value is allowed.
                if (length > 100) {
                    positionInputError = errorTooLongPosition;
                } else {
                    positionInputError = null;
                }
                String targetPosition = target.getPosition() == null ? "" : target.getPosition();
                if (TextUtils.equals(targetPosition, s)) {
                    patchSet.remove(KEY_POSITION);
                } else {
                    patchSet.put(KEY_POSITION, s);
                }
                notifyPropertyChanged(BR.positionInputError);
            }
        };
    }

    public TextWatcher getSkypeTextWatcher() {
        return new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty Skype value is always valid; only non-empty text is checked against
                // `SKYPE_PATTERN`.
                if (!TextUtils.isEmpty(s) && !Constants.SKYPE_PATTERN.matcher(s).matches()) {
                    skypeInputError = errorInvalidSkype;
                } else {
                    skypeInputError = null;
                }
                String targetSkype = target.getSkype() == null ? "" : target.getSkype();
                if (TextUtils.equals(targetSkype, s)) {
                    patchSet.remove(KEY_SKYPE);
                } else {
                    patchSet.put(KEY_SKYPE, s);
                }
                notifyPropertyChanged(BR.skypeInputError);
            }
        };
    }

    public BottomBar.OnSubmitListener getOnSubmitListener() {
        return bottomBar -> {
            // If any field still has an error, submit does nothing and the inline error stays
            // visible; with no changes it simply finishes.
            if (getError() == null) {
                if (patchSet.size() == 0) {
                    activity.finish();
                } else {
                    bottomBar.showProgress();
                    // The whole patch goes in one update call, and the result is handled on the
                    // main thread because it touches views and Realm.
                    SnitchClient.current()
                            .updateCurrentUser(patchSet)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    response -> {
                                        bottomBar.hideProgress();
                                        // The Realm copy is updated only after the server has
                                        // accepted the patch.
                                        onSaveDone();
                                    },
                                    error -> {
                                        bottomBar.hideProgress();
                                        SimpleRetrofitErrorHandler.simpleHandler(error);
                                    });
                }
            }
        };
    }

    /**
     * Returns true when it has shown the discard dialog, so the caller should skip its default
     * back handling; returns false when there are no unsaved edits.
     */
    public boolean onBackPressed() {
        if (patchSet != null && !patchSet.isEmpty()) {
            // Both buttons dismiss the dialog, but only the positive "give up" button finishes the
            // activity; the negative one keeps the user editing.
            DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.finish();
                }
            };
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.back_confirm)
                    .setMessage(R.string.profile_confirm_message)
                    .setPositiveButton(R.string.give_up_save, onClickListener)
                    .setNegativeButton(R.string.back_to_edit, onClickListener)
                    .show();
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // A result with a data URI is handled only after write-storage permission is
                // granted; denial shows a toast and nothing else.
                case 3021:
                    if (data != null && data.getData() != null) {
                        Uri imageUri = data.getData();
                        new RxPermissions(activity)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(granted -> {
                                    if (granted) {
                                        pickPhoto(imageUri);
                                    } else {
                                        Toast.makeText(activity, R.string.permissions_not_granted,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                    break;
                case Crop.REQUEST_CROP:
                    if (data != null) {
                        // The cropped file path is uploaded, and the avatar URL the uploader
                        // returns is then saved through a separate server update.
                        String path = Crop.getOutput(data).getPath();
                        Toast.makeText(activity, R.string.uploading, Toast.LENGTH_SHORT).show();
                        uploader.setFilePath(path)
                                .setOnUploaded(obj -> {
                                    String avatarUrl = (String) obj;
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("avatar_url", avatarUrl);
                                    SnitchClient.current()
                                            .updateCurrentUser(params)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(response -> {
                                                        // The Realm avatar is changed only on response code
                                                        // 0, and `notifyChange` refreshes every binding so
                                                        // the new avatar URL is displayed.
                                                        if (response.code == 0) {
                                                            Realm realm = TeamContext.current().realmInstance();
                                                            realm.executeTransaction(r -> target.setAvatarUrl(avatarUrl));
                                                            notifyChange();
                                                            Toast.makeText(activity, R.string.update_successfully, Toast.LENGTH_SHORT).show();
                                                        }
                                                    },
                                                    SimpleRetrofitErrorHandler::simpleHandler);
                                });
                        try {
                            // Upload failures thrown here are only logged, and the user sees just
                            // the earlier "uploading" toast.
                            uploader.upload();
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                    break;
            }
        }
    }

    private void initUploader() {
        uploader = Uploader.Companion.createInstance(false)
                .setSnitch(SnitchClient.current());
    }

    /**
     * Reads the current error fields rather than the array made at construction time, returning
     * the first non-null one in the order name, full name, position, Skype, or null if every field
     * is valid.
     */
    private String getError() {
        // Refresh with the current validation results before checking
        inputErrors = new String[]{nameInputError, fullNameInputError, positionInputError, skypeInputError};
        for (String error: inputErrors) {
            if (error != null) {
                return error;
            }
        }
        return null;
    }

    private void onSaveDone() {
        if (patchSet != null && patchSet.size() > 0) {
            // Writes happen inside a Realm transaction so the managed `target` can be modified;
            // the lambda's `realm` parameter shadows the field.
            realm.executeTransaction(realm -> {
                for (Map.Entry<String, Object> entry : patchSet.entrySet()) {
                    String value = entry.getValue().toString();
                    // Keys without a matching case are skipped; every key the watchers add has
                    // one.
                    switch (entry.getKey()) {
                        case KEY_NAME:
                            target.setName(value);
                            break;
                        case KEY_FULL_NAME:
                            target.setFullName(value);
                            break;
                        case KEY_POSITION:
                            target.setPosition(value);
                            break;
                        case KEY_SKYPE:
                            target.setSkype(value);
                            break;
                    }
                }
            });
        }
        Toast.makeText(activity, R.string.update_successfully, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * Get image path and call crop library to crop the photo to be uploaded
     *
     * @param uri the selected image
     */
    private void pickPhoto(Uri uri) {
        // `DATA` is read as a file-system path; `DISPLAY_NAME` is also requested but not used
        // below.
        String[] filePathColumn = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
        String imagePath = null;
        // A file URI only has its scheme stripped; a content URI is resolved through the first
        // cursor row. Any other case leaves the path null, and no crop is started.
        if (uri.toString().startsWith("file")) {
            imagePath = uri.toString().replaceFirst("file://", "");
        } else if (uri.toString().startsWith("content") && cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imagePath = cursor.getString(columnIndex);
            cursor.close();
        }
        if (imagePath != null) {
            try {
                // The image is cropped square into a fixed "cropped" file in the cache directory,
                // so each crop overwrites the previous one; the result arrives in
                // `onActivityResult` under `Crop.REQUEST_CROP`.
                Crop.of(Uri.parse("file://" + imagePath),
                        Uri.fromFile(new File(AVPersistenceUtils.getCacheDir(), "cropped")))
                        .asSquare()
                        .start(activity);
            } catch (Exception e) {
                Timber.e(e);
                Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
