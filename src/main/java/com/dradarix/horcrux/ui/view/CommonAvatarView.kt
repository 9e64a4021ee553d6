/*
 * Shows a circular avatar, with an optional status badge in the corner, for an IVChannel. The
 * constructor inflates the child layout and reads the XML attributes into fields. onFinishInflate
 * then binds the child views, applies circular rounding, sizes the badge and installs the click
 * handler. Assigning avatarIVChannel moves a Realm change listener from the old Member to the new
 * one and redraws at once, and the listener redraws on later changes. The badge drawable is picked
 * from the member's role, online state and do-not-disturb settings, and is cached per resource id.
 */
package com.dradarix.horcrux.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.DND
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.VChannel
import com.dradarix.horcrux.utility.Config
import com.dradarix.nagini.utils.DateUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import io.realm.ObjectChangeSet
import io.realm.RealmObjectChangeListener

class CommonAvatarView : RelativeLayout {

    private var mAvatarSdv: SimpleDraweeView? = null
    private var mStateIv: ImageView? = null

    /**
     * A single lazily created instance, so the same object is passed to addChangeListener and
     * removeChangeListener. A null change set counts as not deleted, and inactive members are not
     * redrawn.
     */
    private val avatarChangeListener: RealmObjectChangeListener<Member> by lazy {
        object : RealmObjectChangeListener<Member> {
            override fun onChange(result: Member, changeSet: ObjectChangeSet?) {
                if (changeSet?.isDeleted != true) {
                    if (result.isInactive) return
                    updateAvatar(result)
                }
            }
        }
    }
    /**
     * Only Member values are observed, while other channel types are drawn once. Setting null
     * detaches the listener and hides the badge but leaves the last image shown.
     */
    var avatarIVChannel: IVChannel? = null
        set(value) {
            if (field != null) {
                (field as? Member)?.removeChangeListener(avatarChangeListener)
            }
            field = value
            if (field != null) {
                (field as? Member)?.addChangeListener(avatarChangeListener)
            }
            updateAvatar(field)
        }

    /**
     * The avatar is requested at mAvatarSize pixels. Non-member channels always hide the badge,
     * whatever stateViewVisible says.
     */
    internal fun updateAvatar(value: IVChannel?) {
        if (value != null) {
            val uri = VChannel.getAvatarUriWithNumberSize(value, mAvatarSize)
            setAvatarUri(uri)
        }
        if (value is Member) {
            mStateIv?.setImageDrawable(getStateDrawable(value))
            if (this.stateViewVisible) {
                mStateIv?.visibility = View.VISIBLE
            } else {
                mStateIv?.visibility = View.GONE
            }
        } else {
            mStateIv?.visibility = View.GONE
        }
    }

    interface OnClickAvatarListener {
        fun click()
    }

    /**
     * This changes only visibility, not the badge drawable. When it is set from XML, mStateIv is
     * still null, so resetStateImageView applies the stored value later.
     */
    var stateViewVisible = false
        set(value) {
            field = value
            if (value) {
                mStateIv?.visibility = View.VISIBLE
            } else {
                mStateIv?.visibility = View.GONE
            }
        }

    @DrawableRes private var mDefaultPlaceHolderResource: Int

    /**
     * Default of 11 dp in pixels, replaced by attribute index 3 when that attribute is given.
     */
    private var mStateViewSize: Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, Config.getApplicationContext().resources.displayMetrics).toInt()
    /**
     * Default of 40 dp in pixels, replaced by attribute index 0 when that attribute is given.
     */
    private var mAvatarSize: Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, Config.getApplicationContext().resources.displayMetrics).toInt()
    /**
     * Built once in the constructor and attached to the drawee in onFinishInflate.
     */
    private val mHierarchy: GenericDraweeHierarchy
    private var isImageClickable: Boolean = false

    var onClickAvatarListener: OnClickAvatarListener? = null

    /**
     * Holds one drawable per resource id for the life of the view, so repeated member updates do
     * not reload the badge.
     */
    private val mResDrawableMap = HashMap<Int, Drawable>()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mDefaultPlaceHolderResource = R.color.gray2
        inflate(context, R.layout.view_common_avatar, this)
        mHierarchy = GenericDraweeHierarchyBuilder.newInstance(context.resources).build()
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonAvatarView)
        with(ta) {
            (0 until indexCount).map { getIndex(it) }.forEach {
                when (it) {
                    0 -> {
                        mAvatarSize = getDimensionPixelSize(it,
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, this@CommonAvatarView.resources.displayMetrics).toInt())
                    }
                    1 -> {
                        mDefaultPlaceHolderResource = getResourceId(it, R.color.gray2)
                    }
                    2 -> {
                        isImageClickable = getBoolean(it, false)
                    }
                    3 -> {
                        this@CommonAvatarView.mStateViewSize = getDimensionPixelSize(it,
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, this@CommonAvatarView.resources.displayMetrics).toInt())
                    }
                    4 -> {
                        this@CommonAvatarView.stateViewVisible = getBoolean(it, false)
                    }
                }
            }
            // Returns the TypedArray to the system. It must not be read after this.
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs when this view is inflated from XML. The children already exist here because the
        // constructor inflated the layout into this view.
        mAvatarSdv = findViewById(R.id.common_avatar_sdv) as SimpleDraweeView
        mStateIv = findViewById(R.id.common_avatar_state_iv) as ImageView

        initAvatarImageView()
        resetStateImageView()

        // Clicks reach the listener only when the clickable attribute was true and a listener is
        // set.
        setOnClickListener {
            if (isImageClickable && null != onClickAvatarListener) {
                onClickAvatarListener?.click()
            }
        }
    }

    private fun initAvatarImageView() {
        mHierarchy.setRoundingParams(RoundingParams().setRoundAsCircle(true))
        mAvatarSdv?.hierarchy = mHierarchy
    }

    private fun resetStateImageView() {
        // Assumes the badge's layout params are RelativeLayout.LayoutParams. They are resized to a
        // square of mStateViewSize.
        val params = mStateIv?.layoutParams as RelativeLayout.LayoutParams
        params.width = mStateViewSize
        params.height = mStateViewSize
        mStateIv?.layoutParams = params
        mStateIv?.visibility = if (stateViewVisible) View.VISIBLE else View.GONE
    }

    private fun setAvatarUri(uri: Uri) {
        val request = ImageRequestBuilder.newBuilderWithSource(uri).build()
        // Passing the old controller lets Fresco reuse it instead of building a new one on every
        // update.
        val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(mAvatarSdv?.controller)
                .setImageRequest(request)
                .build()
        mAvatarSdv?.controller = controller
    }

    private fun getStateDrawable(member: Member): Drawable? {
        val isOnline = member.isOnline
        val isVisitor = TextUtils.equals(member.role, "visitor")
        member.isWebOnline()
        val dnd = member.dnd
        var isDnd = false
        if (null != dnd) {
            if (dnd.scheduleEnabled) {
                isDnd = isDndMode(dnd)
            }
            // Manual DND is checked after the schedule, so it forces snooze even outside the
            // scheduled hours.
            if (dnd.manualEnabled) {
                isDnd = true
            }
        }

        // Example: a visitor who is offline with manual DND on gets
        // ic_profile_offline_visitor_snooze.
        val resId =
                if (isVisitor) {
                    if (isOnline) {
                        if (isDnd) R.drawable.ic_profile_online_visitor_snooze
                        else R.drawable.ic_profile_online_visitor
                    } else {
                        if (isDnd) R.drawable.ic_profile_offline_visitor_snooze
                        else R.drawable.ic_profile_offline_visitor
                    }
                } else {
                    if (isOnline) {
                        if (isDnd) R.drawable.ic_profile_online_snooze
                        else R.drawable.ic_profile_online
                    } else {
                        if (isDnd) R.drawable.ic_profile_offline_snooze
                        else R.drawable.ic_profile_offline
                    }
                }
        return getDrawableById(resId)
    }

    private fun getDrawableById(resId: Int): Drawable? {
        // On a cache miss the drawable is loaded and stored. A null load is not cached and returns
        // null.
        mResDrawableMap[resId] ?: run {
            val drawable = ContextCompat.getDrawable(context, resId) ?: return null
            mResDrawableMap[resId] = drawable
        }
        return mResDrawableMap[resId]
    }

    private fun isDndMode(dnd: DND): Boolean {
        val dndStartTime = dnd.start
        val dndEndTime = dnd.end
        // A blank start or end time means the schedule never counts as active.
        if (dndStartTime.isNullOrBlank() || dndEndTime.isNullOrBlank()) {
            return false
        }

        return DateUtils.isInTheRangeOfDndSchedule(dndStartTime, dndEndTime)
    }
}
