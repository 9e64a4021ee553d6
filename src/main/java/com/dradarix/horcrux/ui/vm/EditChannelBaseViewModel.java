/*
 * Base view model for the channel editor screen. The constructor reads "vchannel_id" from the
 * launching intent and looks that channel up in the current team's Realm. If the channel is not
 * found, it finishes the activity; otherwise it loads the localized error messages that subclasses
 * use to validate input. Subclasses decide validity, submit handling and whether only the name
 * field is shown. The secret flag and the two error texts notify the binding whenever they are
 * set, and close releases the Realm obtained when the object was built.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.databinding.Bindable;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.data.utility.VChannel;
import com.dradarix.horcrux.data.utility.VChannelHelper;
import com.dradarix.horcrux.databinding.ActivityChannelEditorBinding;
import com.dradarix.nagini.views.BottomBar;

import io.realm.Realm;

public abstract class EditChannelBaseViewModel extends BearyViewModel<ActivityChannelEditorBinding> {

    protected String name;
    protected String topic;
    protected String nameInputError;
    protected String topicInputError;
    protected boolean secret;
    protected IVChannel target;

    String errorEmpty;
    String errorTooShort;
    String errorTooLong;
    String errorWrongCharacters;

    /**
     * Field initializers run after the superclass constructor returns and before the constructor
     * body, so this Realm already exists when the channel lookup below uses it.
     */
    protected Realm realm = TeamContext.current().realmInstance();

    EditChannelBaseViewModel(Activity activity, ActivityChannelEditorBinding binding) {
        super(activity, binding);

        String vchannelId = activity.getIntent().getStringExtra("vchannel_id");
        target = VChannelHelper.INSTANCE.fetch(realm, vchannelId);
        // If the channel is missing, finish() alone would not stop construction, so the early
        // return also skips loading the error strings, which then stay null.
        if (target == null || TeamContext.current() == null) {
            activity.finish();
            return;
        }
        errorEmpty = activity.getString(R.string.empty_name);
        errorTooLong = activity.getString(R.string.too_long);
        errorTooShort = activity.getString(R.string.too_short);
        errorWrongCharacters = activity.getString(R.string.wrong_characters);
    }

    public abstract boolean checkValid();

    public abstract BottomBar.OnSubmitListener getOnSubmitListener();

    public abstract boolean onlyShowName();

    /**
     * Unlike setSecret and the error setters, the name and topic setters fire no change
     * notification, so setting them from code does not refresh bound views.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Bindable
    public boolean isSecret() {
        return secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
        notifyPropertyChanged(BR.secret);
    }

    @Bindable
    public String getNameInputError() {
        return nameInputError;
    }

    public void setNameInputError(String nameInputError) {
        this.nameInputError = nameInputError;
        notifyPropertyChanged(BR.nameInputError);
    }

    @Bindable
    public String getTopicInputError() {
        return topicInputError;
    }

    public void setTopicInputError(String topicInputError) {
        this.topicInputError = topicInputError;
        notifyPropertyChanged(BR.topicInputError);
    }

    /**
     * Returns false when the constructor found no channel, rather than passing null to
     * VChannel.isGeneral.
     */
    public boolean isGeneral() {
        return target != null && VChannel.isGeneral(target);
    }

    public int getSwitcherVisibility() {
        return View.VISIBLE;
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return view -> activity.onBackPressed();
    }

    /**
     * The superclass is closed first; the Realm is closed only if one was obtained.
     */
    @Override
    public void close() {
        super.close();
        if (realm != null) {
            realm.close();
        }
    }
}
