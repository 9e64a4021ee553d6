/*
 * Backs a data-bound profile screen: it shows a Realm `Member`'s fields as display strings and
 * icons, and sends edit clicks to `IntentLauncher` screens. A Realm change listener, registered at
 * construction, calls `notifyChange` on each update so the bound getters are read again. It
 * finishes the activity when the member is deleted, until `removeChangeListeners` detaches it. The
 * host activity forwards `onActivityResult` here. A picked image (request 3021) is turned into a
 * file path and cropped square once storage permission is granted. The crop result is then
 * uploaded, and its URL is saved on the current user as `avatar_url`.
 */
package com.dradarix.horcrux.ui.mine.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.databinding.BaseObservable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import com.avos.avoscloud.AVPersistenceUtils
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.uploader.Uploader
import com.dradarix.horcrux.uploader.FluentUploader
import com.dradarix.horcrux.utility.requestPermissions
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.soundcloud.android.crop.Crop
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.realm.RealmObjectChangeListener
import java.io.File

class ProfileViewModel(private val activity: Activity, private val member: Member, private val teamContext: TeamContext) : BaseObservable() {
    /**
     * The member itself is exposed as an `IVChannel`, and only this class can replace it.
     */
    var channel: IVChannel = member
        private set

    // Visitors and members of teams using account-based SSO may edit their profile
    private val accountUser: Boolean

    private val avatarUploader: FluentUploader

    init {
        // Visitors always get `true`. Other members get `true` only when the team's SSO type is
        // exactly "account"; a null team or null sso makes the comparison `false`.
        accountUser = if (!member.isVisitor) {
            teamContext.team?.sso?.type == "account"
        } else true
        // One uploader is built per view model, and each crop result reconfigures it through
        // `withFilePath` and `withSuccessListener` before `upload()`.
        avatarUploader = Uploader.create(false, teamContext.domain, teamContext.team?.storageInfo).forPensieve(teamContext.snitchClient.pensieve)
        member.addChangeListener(RealmObjectChangeListener<Member> { _, changeSet ->
            if (changeSet == null) return@RealmObjectChangeListener
            if (changeSet.isDeleted) activity.finish()
            else notifyChange()
        })
    }

    fun removeChangeListeners() {
        member.removeAllChangeListeners()
    }

    /**
     * The getters ignore the backing field and read `member` on every call, so a binding refreshed
     * by `notifyChange` sees current Realm values. The `""` initializer is never returned.
     */
    var fullName: String = ""
        get() = member.fullName ?: ""
        private set

    var name: String = ""
        get() = member.name ?: ""
        private set

    /**
     * Position and skype fall back to the localized "none" string, while the other text fields
     * fall back to an empty string.
     */
    var position: String = ""
        get() = member.position ?: activity.getString(R.string.none)
        private set

    var mobile: String = ""
        get() = member.mobile ?: ""
        private set

    val mobileVerifiedIcon: Int?
        get() = if (member.mobileVerified) R.drawable.ic_information_verified else R.drawable.ic_information_unverified

    var email: String = ""
        get() = member.email ?: ""
        private set

    val emailVerifiedIcon: Int?
        get() = if (member.emailVerified) R.drawable.ic_information_verified else R.drawable.ic_information_unverified

    var skype: String = ""
        get() = member.skype ?: activity.getString(R.string.none)
        private set

    var bio: String = ""
        get() = member.bio ?: ""
        private set

    /**
     * Admin is checked before owner, so a member for whom both flags are true gets the admin icon.
     */
    val identityIcon: Int?
        get() = if (member.isAdmin)
            R.drawable.ic_identity_admin
        else if (member.isOwner)
            R.drawable.ic_identity_super_admin
        else null


    var roleText: String = ""
        get() {
            var role = ""
            // Only normal members get a role label, with owner checked before admin here.
            // Otherwise `role` stays empty and the result is a leading space followed by the
            // joined-time text.
            if (member.isNormalMember) {
                if (member.isOwner)
                    role = activity.getString(R.string.super_admin)
                else if (member.isAdmin)
                    role = activity.getString(R.string.admin)
                else
                    role = activity.getString(R.string.normal)
            }

            role += " " + member.getMemberJoinedTimeStr(activity)

            return role
        }
        private set

    val onBackClick: View.OnClickListener = View.OnClickListener { activity.finish() }

    val onEditFullNameClick: View.OnClickListener = View.OnClickListener {
        if (!accountUser) return@OnClickListener
        IntentLauncher.openEditProfileInfo(activity, "edit_full_name")
    }

    val onEditUserNameClick: View.OnClickListener = View.OnClickListener {
        if (!accountUser) return@OnClickListener
        IntentLauncher.openEditProfileInfo(activity, "edit_user_name")
    }

    /**
     * Skype, bio and avatar edits are not gated by `accountUser`, unlike name, position, mobile
     * and email.
     */
    val onEditSkypeClick: View.OnClickListener = View.OnClickListener { IntentLauncher.openEditProfileInfo(activity, "edit_skpye") }

    val onEditPositionClick: View.OnClickListener = View.OnClickListener {
        if (!accountUser) return@OnClickListener
        IntentLauncher.openEditProfileInfo(activity, "edit_position")
    }

    val onPickAvatarClick: View.OnClickListener = View.OnClickListener { IntentLauncher.openImagePicker(activity) }

    val onEditMobileClick: View.OnClickListener = View.OnClickListener {
        if (!accountUser) return@OnClickListener
        IntentLauncher.openEditEmailOrMobile(activity, true)
    }

    val onEditBioClick: View.OnClickListener = View.OnClickListener { IntentLauncher.openEditProfileInfo(activity, "edit_bio") }

    val onEditEmailClick: View.OnClickListener = View.OnClickListener {
        if (!accountUser) return@OnClickListener
        IntentLauncher.openEditEmailOrMobile(activity, false)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null intent ends handling before the result code is checked, even for a crop result.
        if (data == null) return
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // image picked from the album
                3021 -> if (data.data != null) {
                    // Storage permission is requested before cropping. If it is denied, only a
                    // toast is shown and no crop starts.
                    val selectedImageUri = data.data
                    activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), { cropImage(selectedImageUri) }) { Toast.makeText(activity, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show() }
                }
                Crop.REQUEST_CROP -> {
                    // The crop output is the fixed "cropped" file in the cache directory set in
                    // `cropImage`, so each crop overwrites the previous one.
                    val resultUri = Crop.getOutput(data)
                    val resultPath = resultUri.path
                    Toast.makeText(activity, R.string.uploading, Toast.LENGTH_SHORT).show()

                    // The upload callback casts the returned file URL to `String` and sends it as
                    // the only field of the user update.
                    avatarUploader.withFilePath(resultPath).withSuccessListener { fileUrl ->
                        val userUpdate = HashMap<String, Any>()

                        userUpdate.put("avatar_url", fileUrl as String)

                        teamContext.snitchClient.pensieve.updateCurrentUser(userUpdate).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<SnitchResponseModel.Response> { response ->
                            if (response.code == 0)
                                Toast.makeText(activity, R.string.update_successfully, Toast.LENGTH_SHORT).show()
                        }, SimpleRetrofitErrorHandler::simpleHandler)
                    }

                    // A failure thrown while starting the upload is passed to Timber.d and no
                    // toast is shown, unlike a failure in cropImage.
                    try {
                        avatarUploader.upload()
                    } catch (e: Exception) {
                        timber.log.Timber.d(e)
                    }

                }
            }
        }
    }

    private fun cropImage(uri: Uri) {
        var imagePath: String? = null
        val filePathColumn = arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME)
        val cursor = activity.contentResolver.query(uri, filePathColumn, null, null, null)
        if (uri.toString().startsWith("file")) {
            imagePath = uri.toString().replaceFirst("file://".toRegex(), "")
        } else if (uri.toString().startsWith("content") && cursor != null && cursor.moveToFirst()) {
            // For content URIs the path comes from the DATA column of the first row returned by
            // the content resolver.
            val columnIndex = cursor.getColumnIndex(filePathColumn[0])
            imagePath = cursor.getString(columnIndex)
            cursor.close()
        }

        // Any other scheme, or a content query with no row, leaves the path null, and the method
        // returns without a crop or a toast.
        if (imagePath != null) {
            try {
                // The square crop is started from the activity, so its result comes back through
                // `onActivityResult` with `Crop.REQUEST_CROP`.
                Crop.of(Uri.parse("file://" + imagePath), Uri.fromFile(File(AVPersistenceUtils.getCacheDir(),
                        "cropped"))).asSquare().start(activity)
            } catch (e: Exception) {
                timber.log.Timber.d(e)
                Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show()
            }

        }
    }

}
