/*
 * Looks up data-binding layouts in both directions and keeps no state. getLayoutId turns a
 * root-view tag such as "layout/activity_home_0" into a layout id. The two getDataBinder overloads
 * turn a layout id plus inflated root views into a newly constructed ViewDataBinding subclass. The
 * single-view overload first tries the five layouts whose bindings take a View array, wrapping the
 * lone root, and then the layouts whose bindings take one View; both paths reject a root whose tag
 * is missing or names another layout. The array overload accepts only those same five layouts and
 * checks no tag. Unknown ids give null and unknown or null tags give 0, so callers must test for
 * both results.
 */
package android.databinding;

import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.base.databinding.HorcruxBaseActivityMultiImagePreviewBinding;
import com.dradarix.horcrux.base.databinding.HorcruxBaseActivityShareReceiverBinding;
import com.dradarix.horcrux.base.databinding.ActivityVChannelPickerBinding;
import com.dradarix.horcrux.base.databinding.HorcruxBaseActivityWebviewBinding;
import com.dradarix.horcrux.base.databinding.HorcruxBaseItemCommonChannelBinding;
import com.dradarix.horcrux.base.databinding.HorcruxBaseItemCommonMemberBinding;
import com.dradarix.horcrux.base.databinding.HorcruxBaseItemShareAccountBinding;
import com.dradarix.horcrux.base.databinding.HorcruxBaseItemShareVchannelBinding;
import com.dradarix.horcrux.databinding.AboutBinding;
import com.dradarix.horcrux.databinding.AnnouncementDetailBinding;
import com.dradarix.horcrux.databinding.ActivityChangePasswordBinding;
import com.dradarix.horcrux.databinding.ChannelInfoBinding;
import com.dradarix.horcrux.databinding.ChannelProfileBinding;
import com.dradarix.horcrux.databinding.NotificationSettingsBinding;
import com.dradarix.horcrux.databinding.ProfileEditBinding;
import com.dradarix.horcrux.databinding.CreateChannelBinding;
import com.dradarix.horcrux.databinding.ChannelSettingsBinding;
import com.dradarix.horcrux.databinding.CustomStickerBinding;
import com.dradarix.horcrux.databinding.StickerFragmentBinding;
import com.dradarix.horcrux.databinding.DebugFragmentBinding;
import com.dradarix.horcrux.databinding.DndFragmentBinding;
import com.dradarix.horcrux.databinding.AnnouncementFragmentBinding;
import com.dradarix.horcrux.databinding.EditProfileBinding;
import com.dradarix.horcrux.databinding.FeedbackBinding;
import com.dradarix.horcrux.databinding.FileDetailBinding;
import com.dradarix.horcrux.databinding.FileToolbarBinding;
import com.dradarix.horcrux.databinding.ActivityForgotPasswordBinding;
import com.dradarix.horcrux.databinding.ForwardMessagesBinding;
import com.dradarix.horcrux.databinding.ActivityGeneralSettingsBinding;
import com.dradarix.horcrux.databinding.MainBinding;
import com.dradarix.horcrux.databinding.ActivityImagePreviewToSendBinding;
import com.dradarix.horcrux.databinding.ChannelPickerBinding;
import com.dradarix.horcrux.databinding.MemberProfileBinding;
import com.dradarix.horcrux.databinding.AppToolbarBinding;
import com.dradarix.horcrux.databinding.ChatBinding;
import com.dradarix.horcrux.databinding.PreferencesBinding;
import com.dradarix.horcrux.databinding.MultiImagePreviewBinding;
import com.dradarix.horcrux.databinding.SettingBinding;
import com.dradarix.horcrux.databinding.SearchFilterBinding;
import com.dradarix.horcrux.databinding.MineProfileBinding;
import com.dradarix.horcrux.databinding.PhotosBinding;
import com.dradarix.horcrux.databinding.ActivityPreferencesSettingBinding;
import com.dradarix.horcrux.databinding.RequestSubdomainBinding;
import com.dradarix.horcrux.databinding.ResetPasswordBinding;
import com.dradarix.horcrux.databinding.IdentityVerifiedBinding;
import com.dradarix.horcrux.databinding.ProfileBinding;
import com.dradarix.horcrux.databinding.ShareBinding;
import com.dradarix.horcrux.databinding.AppBarBinding;
import com.dradarix.horcrux.databinding.SubdomainBinding;
import com.dradarix.horcrux.databinding.TeamsBinding;
import com.dradarix.horcrux.databinding.TextSizeSettingBinding;
import com.dradarix.horcrux.databinding.VerifyCodeBinding;
import com.dradarix.horcrux.databinding.VideoChatMeetingBinding;
import com.dradarix.horcrux.databinding.VideoChatRecordBinding;
import com.dradarix.horcrux.databinding.WebViewBinding;
import com.dradarix.horcrux.databinding.ChannelItemBinding;
import com.dradarix.horcrux.databinding.ContactItemBinding;
import com.dradarix.horcrux.databinding.AnnouncementItemBinding;
import com.dradarix.horcrux.databinding.VideoChatBinding;
import com.dradarix.horcrux.databinding.ContactsBinding;
import com.dradarix.horcrux.databinding.FragmentEmailOrAccountSignBinding;
import com.dradarix.horcrux.databinding.VideoChatInviteBinding;
import com.dradarix.horcrux.databinding.FragmentLdapSignBinding;
import com.dradarix.horcrux.databinding.MineBinding;
import com.dradarix.horcrux.databinding.ConversationBinding;
import com.dradarix.horcrux.databinding.FragmentNormalSignBinding;
import com.dradarix.horcrux.databinding.DepartmentSearchBinding;
import com.dradarix.horcrux.databinding.SearchResultBinding;
import com.dradarix.horcrux.databinding.SearchItemBinding;
import com.dradarix.horcrux.databinding.AvatarItemBinding;
import com.dradarix.horcrux.databinding.FileCardBinding;
import com.dradarix.horcrux.databinding.ItemCommonFileCardContainerBinding;
import com.dradarix.horcrux.databinding.MemberItemBinding;
import com.dradarix.horcrux.databinding.CommonMsgCardBinding;
import com.dradarix.horcrux.databinding.NavigationItemBinding;
import com.dradarix.horcrux.databinding.MemberNameBinding;
import com.dradarix.horcrux.databinding.ReactionItemBinding;
import com.dradarix.horcrux.databinding.MessageItemBinding;
import com.dradarix.horcrux.databinding.NavigationBinding;
import com.dradarix.horcrux.databinding.TitleBinding;
import com.dradarix.horcrux.databinding.SubtitleBinding;
import com.dradarix.horcrux.databinding.TeamInfoBinding;
import com.dradarix.horcrux.databinding.OrgTeamLogoBinding;
import com.dradarix.horcrux.databinding.FrameBinding;
import com.dradarix.horcrux.databinding.NimbusStatusBinding;
import com.dradarix.horcrux.databinding.ListTitleItemBinding;
import com.dradarix.horcrux.databinding.IncomingAttachmentMessageBinding;
import com.dradarix.horcrux.databinding.OutgoingAttachmentMessageBinding;
import com.dradarix.horcrux.databinding.ChatMsgReactionBinding;
import com.dradarix.horcrux.databinding.ChatMsgReactionsBinding;
import com.dradarix.horcrux.databinding.MessageBubbleForwardBinding;
import com.dradarix.horcrux.databinding.MessageBubbleFileBinding;
import com.dradarix.horcrux.databinding.MessageBubbleBinding;
import com.dradarix.horcrux.databinding.MessageAvatarBinding;
import com.dradarix.horcrux.databinding.BaseMessageBinding;
import com.dradarix.horcrux.databinding.FileMessageBinding;
import com.dradarix.horcrux.databinding.MessageCardBinding;
import com.dradarix.horcrux.databinding.ForwardTextBubbleBinding;
import com.dradarix.horcrux.databinding.ForwardImageBubbleBinding;
import com.dradarix.horcrux.databinding.StatusLabelBinding;
import com.dradarix.horcrux.databinding.IncomingFileCommentMessageBinding;
import com.dradarix.horcrux.databinding.OutgoingFileCommentMessageBinding;
import com.dradarix.horcrux.databinding.IncomingFileMessageBinding;
import com.dradarix.horcrux.databinding.OutgoingFileMessageBinding;
import com.dradarix.horcrux.databinding.IncomingImageMessageBinding;
import com.dradarix.horcrux.databinding.OutgoingImageMessageBinding;
import com.dradarix.horcrux.databinding.IncomingMeetingMessageBinding;
import com.dradarix.horcrux.databinding.MessageViewOutgoingMeetingBinding;
import com.dradarix.horcrux.databinding.MessageMetaIncomingBinding;
import com.dradarix.horcrux.databinding.MessageMetaOutgoingBinding;
import com.dradarix.horcrux.databinding.MessageViewIncomingBinding;
import com.dradarix.horcrux.databinding.MessageViewOutgoingBinding;
import com.dradarix.horcrux.databinding.IncomingStickerMessageBinding;
import com.dradarix.horcrux.databinding.OutgoingStickerMessageBinding;
import com.dradarix.horcrux.databinding.PictureSelectBinding;
import com.dradarix.horcrux.databinding.RecentMessageItemBinding;
import com.dradarix.horcrux.databinding.ImageMessageBinding;
import com.dradarix.horcrux.databinding.ConversationListBinding;
import com.dradarix.horcrux.databinding.CustomStickerAlertBinding;
import com.dradarix.horcrux.databinding.StickerItemBinding;
import com.dradarix.horcrux.databinding.DrawerAccountItemBinding;
import com.dradarix.horcrux.databinding.CardMessageBinding;
import com.dradarix.horcrux.databinding.TabItemBinding;
import com.dradarix.horcrux.databinding.JoinCardBinding;
import com.dradarix.horcrux.databinding.ViewJoinRequestBinding;
import com.dradarix.horcrux.databinding.ViewMessageInputWrapperBinding;
import com.dradarix.horcrux.databinding.NewSessionChannelItemBinding;
import com.dradarix.horcrux.databinding.ViewShareAccountItemBinding;
import com.dradarix.horcrux.databinding.ViewShareVchannelItemBinding;

/**
 * Maps layout resource ids and root-view tags to the binding class built for each layout. Every
 * layout handled here has a tag of the form "layout/<name>_0" on its root view, and both lookups
 * below must list the same set of layouts.
 */
class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Takes no state; every lookup works only from its arguments.
     */
    public DataBinderMapperImpl() {
    }

    /**
     * Builds the binding for a layout inflated with a single root view. The root's tag must equal
     * "layout/<name>_0" for the given layout: a null tag throws RuntimeException, and any other
     * tag throws IllegalArgumentException whose message includes the tag received. Returns null
     * when layoutId is not listed in either switch.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Bindings of these layouts are built from an array of root views
        switch (layoutId) {
            // The local tag is declared in this first case and reused by every later case of the
            // same switch. Java scopes a case-local declaration over the rest of the switch block,
            // so this case has to stay first or the later assignments will not compile.
            case R.layout.message_view_base_incoming:
                // getTag returns Object, so the check compares against the String literal with
                // equals; a tag of any other type fails as a mismatch, not as a cast error.
                Object tag = view.getTag();
                // The null case is split off because the equals check below would only be false
                // for null, which would report "Received: null" as an IllegalArgumentException;
                // here a missing tag surfaces as a plain RuntimeException instead.
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_base_incoming_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_base_incoming is invalid. Received: " + tag);
                // Wraps the single root in a one-element array so this binding gets the same
                // constructor that the View[] overload uses.
                return new ChatMsgReactionBinding(bindingComponent, new View[]{view});
            // Same tag check and array wrapping as the case above; each of these five layouts also
            // appears in the View[] overload.
            case R.layout.message_view_base_outgoing:
                // Assigns the tag variable declared in the first case rather than declaring it
                // again. A root tagged "layout/message_view_base_incoming_0" that reaches this
                // case fails the check below, even though that tag is valid for its own layout.
                tag = view.getTag();
                // The same two-step test as the first case: no tag throws RuntimeException, and a
                // tag naming any other layout throws IllegalArgumentException carrying that tag.
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_base_outgoing_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_base_outgoing is invalid. Received: " + tag);
                // The lone root becomes element 0 of a one-element array, which is the same shape
                // the View[] overload passes for this layout, so both entry points hand
                // ChatMsgReactionsBinding an array.
                return new ChatMsgReactionsBinding(bindingComponent, new View[]{view});
            // Ids are compared as ints, and the case order has no link to the id values; two
            // labels with the same value would stop the switch from compiling.
            case R.layout.message_view_bubble_content_forward_header:
                // The tag is read at call time, so whatever tag the view carries at that moment is
                // what gets compared, not the tag it had when it was inflated.
                tag = view.getTag();
                // A root tagged "layout/message_view_bubble_content_forward_footer_0" throws
                // IllegalArgumentException here. That footer layout belongs to the single-view
                // switch below, not to this array group, even though the header does.
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_bubble_content_forward_header_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_bubble_content_forward_header is invalid. Received: " + tag);
                // The class name does not follow the layout name here. The pairing is the
                // contract, so keep it when renaming either side.
                return new BaseMessageBinding(bindingComponent, new View[]{view});
            // Each case returns or throws, so control never falls through into the next case even
            // though no break statement is written.
            case R.layout.message_view_meta_incoming:
                // Reading into the shared local keeps the null test and the string comparison on
                // the same object for this case.
                tag = view.getTag();
                // The incoming and outgoing meta layouts are separate ids with separate tags; a
                // root tagged for the outgoing one and sent with this id throws
                // IllegalArgumentException.
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_meta_incoming_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_meta_incoming is invalid. Received: " + tag);
                // Only a root that passed the exact tag comparison reaches this constructor, so a
                // view from any other layout never gets a MessageMetaIncomingBinding from this
                // path.
                return new MessageMetaIncomingBinding(bindingComponent, new View[]{view});
            // Last case of the array group; every id not matched by these five labels leaves this
            // switch without any tag check and moves on to the second switch.
            case R.layout.message_view_meta_outgoing:
                // A matching id with a wrong tag throws here and never reaches the second switch,
                // because the throw leaves the method before this switch ends.
                tag = view.getTag();
                // Example: tag "layout/message_view_meta_outgoing_0" with this id passes both
                // tests and returns a MessageMetaOutgoingBinding wrapping a one-element array.
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_meta_outgoing_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_meta_outgoing is invalid. Received: " + tag);
                // Last array-built layout; any layout not listed here falls through to the
                // single-view switch below.
                return new MessageMetaOutgoingBinding(bindingComponent, new View[]{view});
        }
        // This second switch is its own block, so tag is declared again in its first case. These
        // layouts take the root view directly instead of an array.
        switch (layoutId) {
            // Declaring case for tag in this switch; keep it first for the same scoping reason as
            // above.
            case R.layout.activity_about:
                // Reads the tag once into a local so that the null test and the string comparison
                // both see the same object.
                Object tag = view.getTag();
                // Every case in this switch repeats this null test before the equals test, so a
                // view inflated without a tag always fails with RuntimeException, whichever id is
                // passed.
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_about_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
                // The tag check above guarantees the view was inflated from activity_about before
                // the binding reads its children.
                return new AboutBinding(bindingComponent, view);
            case R.layout.activity_announcement:
                // Each case reads the tag again instead of reusing an earlier read, because only
                // one case runs per call.
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_announcement_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_announcement is invalid. Received: " + tag);
                // activity_announcement yields AnnouncementDetailBinding; the tag
                // "layout/activity_announcement_0" must also appear word for word in getLayoutId
                // for the reverse lookup to agree.
                return new AnnouncementDetailBinding(bindingComponent, view);
            case R.layout.activity_change_password:
                // A tag of "layout/activity_change_password" without the trailing "_0" is not
                // equal to the literal below, so it fails the check.
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_change_password_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
                // Several layouts map to classes with unrelated names, such as ChannelInfoBinding
                // in the next case. Each case must construct exactly the class generated for
                // its layout.
                return new ActivityChangePasswordBinding(bindingComponent, view);
            case R.layout.activity_channel_editor:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_channel_editor_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_channel_editor is invalid. Received: " + tag);
                // The class built for activity_channel_editor is ChannelInfoBinding, while
                // activity_channel_info_new builds ChannelProfileBinding in the next case; the two
                // pairings must stay distinct.
                return new ChannelInfoBinding(bindingComponent, view);
            case R.layout.activity_channel_info_new:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_channel_info_new_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_channel_info_new is invalid. Received: " + tag);
                // A root carrying "layout/activity_channel_editor_0" and sent here with this id
                // throws IllegalArgumentException, since the two channel layouts differ in their
                // tag text.
                return new ChannelProfileBinding(bindingComponent, view);
            case R.layout.activity_channel_notification_setting:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_channel_notification_setting_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_channel_notification_setting is invalid. Received: " + tag);
                // Each successful call constructs a new NotificationSettingsBinding and nothing is
                // cached, so binding the same root twice yields two separate objects.
                return new NotificationSettingsBinding(bindingComponent, view);
            case R.layout.activity_common_edit_basic_info:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_common_edit_basic_info_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_common_edit_basic_info is invalid. Received: " + tag);
                // ProfileEditBinding is built for activity_common_edit_basic_info; the id and the
                // tag checked just above must both name that layout for this line to run.
                return new ProfileEditBinding(bindingComponent, view);
            case R.layout.activity_convert_to_channel:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_convert_to_channel_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_convert_to_channel is invalid. Received: " + tag);
                // activity_convert_to_channel builds CreateChannelBinding, while
                // activity_create_channel builds ChannelSettingsBinding in the next case. Both
                // returns have the same declared type, so only these lines keep the two apart.
                return new CreateChannelBinding(bindingComponent, view);
            case R.layout.activity_create_channel:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_create_channel_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_create_channel is invalid. Received: " + tag);
                // The tag compared here is "layout/activity_create_channel_0"; a root from
                // activity_convert_to_channel fails it, and its own tag appears in the exception
                // message.
                return new ChannelSettingsBinding(bindingComponent, view);
            case R.layout.activity_create_custom_sticker:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_create_custom_sticker_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_create_custom_sticker is invalid. Received: " + tag);
                // activity_create_custom_sticker and activity_custom_sticker are separate ids: the
                // first builds CustomStickerBinding here, the second StickerFragmentBinding in the
                // next case.
                return new CustomStickerBinding(bindingComponent, view);
            case R.layout.activity_custom_sticker:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_custom_sticker_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_custom_sticker is invalid. Received: " + tag);
                // Reached only when the tag equals "layout/activity_custom_sticker_0" exactly;
                // "layout/activity_create_custom_sticker_0" is a different string and throws
                // first.
                return new StickerFragmentBinding(bindingComponent, view);
            case R.layout.activity_debug_panel:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_debug_panel_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_debug_panel is invalid. Received: " + tag);
                // activity_debug_panel pairs with DebugFragmentBinding. Renaming the layout means
                // changing the case label, the tag literal here and the tag case in getLayoutId
                // together.
                return new DebugFragmentBinding(bindingComponent, view);
            case R.layout.activity_dnd_mode:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_dnd_mode_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_dnd_mode is invalid. Received: " + tag);
                // bindingComponent is passed through unchanged, and this method never reads or
                // tests it.
                return new DndFragmentBinding(bindingComponent, view);
            case R.layout.activity_edit_announcement:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_edit_announcement_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_edit_announcement is invalid. Received: " + tag);
                // activity_edit_announcement builds AnnouncementFragmentBinding, a different class
                // from the AnnouncementDetailBinding used for activity_announcement.
                return new AnnouncementFragmentBinding(bindingComponent, view);
            case R.layout.activity_edit_email_or_mobile:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_edit_email_or_mobile_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_edit_email_or_mobile is invalid. Received: " + tag);
                // EditProfileBinding here and ProfileEditBinding earlier are different classes for
                // different layouts; with such close names a swap is easy to miss.
                return new EditProfileBinding(bindingComponent, view);
            case R.layout.activity_feedback:
                // The failure message is built by string concatenation, so a tag that is not a
                // String shows up through its toString.
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_feedback_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
                return new FeedbackBinding(bindingComponent, view);
            case R.layout.activity_file_details:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_file_details_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_file_details is invalid. Received: " + tag);
                // FileDetailBinding serves activity_file_details; the plural "details" in the tag
                // literal must match the layout name, since the comparison goes character for
                // character.
                return new FileDetailBinding(bindingComponent, view);
            case R.layout.activity_files_new:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_files_new_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_files_new is invalid. Received: " + tag);
                // activity_files_new builds FileToolbarBinding; like every case here it returns
                // directly, which is why no break statements are needed.
                return new FileToolbarBinding(bindingComponent, view);
            case R.layout.activity_forgot_password:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_forgot_password_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
                // Example: tag "layout/activity_forgot_password_0" with this id returns a new
                // ActivityForgotPasswordBinding, and tag "layout/activity_reset_password_0"
                // throws.
                return new ActivityForgotPasswordBinding(bindingComponent, view);
            case R.layout.activity_forward_message:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_forward_message_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_forward_message is invalid. Received: " + tag);
                // activity_forward_message builds ForwardMessagesBinding; the tag literal keeps
                // the singular "message" of the layout name, not the plural of the class name.
                return new ForwardMessagesBinding(bindingComponent, view);
            case R.layout.activity_general_settings:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_general_settings_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_general_settings is invalid. Received: " + tag);
                // activity_general_settings and activity_preferences_setting are separate ids with
                // separate classes; their tag literals differ in both the word and its plural
                // form.
                return new ActivityGeneralSettingsBinding(bindingComponent, view);
            case R.layout.activity_home:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_home_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                // activity_home builds MainBinding; this pair is the example in getLayoutId's
                // documentation, so the two places must stay in step.
                return new MainBinding(bindingComponent, view);
            case R.layout.activity_image_preview_to_send:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_image_preview_to_send_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_image_preview_to_send is invalid. Received: " + tag);
                // Reached only after the tag equals "layout/activity_image_preview_to_send_0"; any
                // other tag, including one for another image preview layout, throws first.
                return new ActivityImagePreviewToSendBinding(bindingComponent, view);
            case R.layout.activity_ivchannel_picker:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_ivchannel_picker_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_ivchannel_picker is invalid. Received: " + tag);
                // activity_ivchannel_picker builds ChannelPickerBinding, while the base-package
                // vchannel picker further down builds ActivityVChannelPickerBinding; the two ids
                // cannot stand in for each other.
                return new ChannelPickerBinding(bindingComponent, view);
            case R.layout.activity_member_info_new:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_member_info_new_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_member_info_new is invalid. Received: " + tag);
                // activity_member_info_new builds MemberProfileBinding; a root tagged for
                // activity_channel_info_new fails here, even though both names end in "_info_new".
                return new MemberProfileBinding(bindingComponent, view);
            case R.layout.activity_mention_list:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_mention_list_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_mention_list is invalid. Received: " + tag);
                // activity_mention_list builds AppToolbarBinding; the class name gives no hint of
                // the layout, so this return line is the only place that records the pairing.
                return new AppToolbarBinding(bindingComponent, view);
            case R.layout.activity_messages:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_messages_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_messages is invalid. Received: " + tag);
                // activity_messages builds ChatBinding, while fragment_chatting further down
                // builds VideoChatBinding, so the "chat" class names do not follow the layout
                // names.
                return new ChatBinding(bindingComponent, view);
            case R.layout.activity_mobile_or_email_visibility_setting:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_mobile_or_email_visibility_setting_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_mobile_or_email_visibility_setting is invalid. Received: " + tag);
                // PreferencesBinding is built for the visibility-setting layout; the long tag
                // literal above must match that layout name in full, including "mobile_or_email".
                return new PreferencesBinding(bindingComponent, view);
            case R.layout.activity_multi_image_preview:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_multi_image_preview_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_multi_image_preview is invalid. Received: " + tag);
                // activity_multi_image_preview builds MultiImagePreviewBinding; a similarly named
                // base-package layout further down maps to a different class with its own tag.
                return new MultiImagePreviewBinding(bindingComponent, view);
            case R.layout.activity_notification:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_notification_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
                // activity_notification builds SettingBinding, not NotificationSettingsBinding,
                // which belongs to activity_channel_notification_setting.
                return new SettingBinding(bindingComponent, view);
            case R.layout.activity_period_date_picker:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_period_date_picker_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_period_date_picker is invalid. Received: " + tag);
                // activity_period_date_picker builds SearchFilterBinding; the exception text names
                // the layout, which points to this case when a tag check fails.
                return new SearchFilterBinding(bindingComponent, view);
            case R.layout.activity_personal_profile:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_personal_profile_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_personal_profile is invalid. Received: " + tag);
                // activity_personal_profile builds MineProfileBinding, a different class from the
                // MineBinding that fragment_mine builds further down.
                return new MineProfileBinding(bindingComponent, view);
            case R.layout.activity_photos:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_photos_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_photos is invalid. Received: " + tag);
                // Example: a root tagged "layout/activity_photos_0" with this id returns a new
                // PhotosBinding; with tag "layout/photo_grid_item_0" it throws
                // IllegalArgumentException instead.
                return new PhotosBinding(bindingComponent, view);
            case R.layout.activity_preferences_setting:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_preferences_setting_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_preferences_setting is invalid. Received: " + tag);
                // activity_preferences_setting keeps its class name close to the layout name,
                // unlike PreferencesBinding, which serves the visibility-setting layout.
                return new ActivityPreferencesSettingBinding(bindingComponent, view);
            case R.layout.activity_request_subdomain:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_request_subdomain_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_request_subdomain is invalid. Received: " + tag);
                // activity_request_subdomain and activity_subdomain are separate ids: the first
                // builds RequestSubdomainBinding, the second SubdomainBinding a few cases down.
                return new RequestSubdomainBinding(bindingComponent, view);
            case R.layout.activity_reset_password:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_reset_password_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
                // activity_reset_password builds ResetPasswordBinding; an id and tag naming
                // activity_change_password take a different case and class.
                return new ResetPasswordBinding(bindingComponent, view);
            case R.layout.activity_retrieved_teams:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_retrieved_teams_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_retrieved_teams is invalid. Received: " + tag);
                // activity_retrieved_teams builds IdentityVerifiedBinding, while activity_team
                // builds TeamsBinding, so the team layouts map to unrelated class names.
                return new IdentityVerifiedBinding(bindingComponent, view);
            case R.layout.activity_robot_profile:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_robot_profile_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_robot_profile is invalid. Received: " + tag);
                // activity_robot_profile builds ProfileBinding, while activity_personal_profile
                // builds MineProfileBinding, so each profile layout needs its own case.
                return new ProfileBinding(bindingComponent, view);
            case R.layout.activity_stars:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_stars_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_stars is invalid. Received: " + tag);
                // activity_stars builds AppBarBinding; the view passed in is the same root whose
                // tag was just checked.
                return new AppBarBinding(bindingComponent, view);
            case R.layout.activity_subdomain:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_subdomain_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_subdomain is invalid. Received: " + tag);
                // Reached only for tag "layout/activity_subdomain_0"; the longer
                // "layout/activity_request_subdomain_0" is a different string and fails the
                // comparison above.
                return new SubdomainBinding(bindingComponent, view);
            case R.layout.activity_team:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_team_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_team is invalid. Received: " + tag);
                // activity_team builds TeamsBinding; item_team and item_team_info further down are
                // separate ids with their own classes.
                return new TeamsBinding(bindingComponent, view);
            case R.layout.activity_text_size:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_text_size_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_text_size is invalid. Received: " + tag);
                // activity_text_size builds TextSizeSettingBinding; the shorter layout name still
                // needs the full "layout/" prefix and "_0" suffix in its tag.
                return new TextSizeSettingBinding(bindingComponent, view);
            case R.layout.activity_verify_code:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_verify_code_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_verify_code is invalid. Received: " + tag);
                // Example: tag "layout/activity_verify_code_0" with this id returns a new
                // VerifyCodeBinding; a null tag throws RuntimeException before any comparison.
                return new VerifyCodeBinding(bindingComponent, view);
            case R.layout.channel_item:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/channel_item_0".equals(tag))
                    throw new IllegalArgumentException("The tag for channel_item is invalid. Received: " + tag);
                // channel_item builds ChannelItemBinding; item_common_channel and the base-package
                // common channel item are separate layouts with their own cases.
                return new ChannelItemBinding(bindingComponent, view);
            case R.layout.contact_item:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/contact_item_0".equals(tag))
                    throw new IllegalArgumentException("The tag for contact_item is invalid. Received: " + tag);
                // contact_item builds ContactItemBinding; list rows like this one are bound from
                // one root each, never through the array overload.
                return new ContactItemBinding(bindingComponent, view);
            case R.layout.dialog_announcement:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/dialog_announcement_0".equals(tag))
                    throw new IllegalArgumentException("The tag for dialog_announcement is invalid. Received: " + tag);
                // dialog_announcement builds AnnouncementItemBinding, so the three announcement
                // layouts each map to a different class here.
                return new AnnouncementItemBinding(bindingComponent, view);
            case R.layout.fragment_chatting:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/fragment_chatting_0".equals(tag))
                    throw new IllegalArgumentException("The tag for fragment_chatting is invalid. Received: " + tag);
                // fragment_chatting builds VideoChatBinding, while fragment_in_call a few cases
                // down builds VideoChatInviteBinding.
                return new VideoChatBinding(bindingComponent, view);
            case R.layout.fragment_contacts:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/fragment_contacts_0".equals(tag))
                    throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
                // fragment_contacts builds ContactsBinding; its tag "layout/fragment_contacts_0"
                // differs from contact_item's tag in both prefix and plural form.
                return new ContactsBinding(bindingComponent, view);
            case R.layout.fragment_email_or_account_sign:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/fragment_email_or_account_sign_0".equals(tag))
                    throw new IllegalArgumentException("The tag for fragment_email_or_account_sign is invalid. Received: " + tag);
                // fragment_email_or_account_sign, fragment_ldap_sign and fragment_normal_sign each
                // have their own id, tag and class; a tag from one sign-in layout fails the
                // others.
                return new FragmentEmailOrAccountSignBinding(bindingComponent, view);
            case R.layout.fragment_in_call:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/fragment_in_call_0".equals(tag))
                    throw new IllegalArgumentException("The tag for fragment_in_call is invalid. Received: " + tag);
                // fragment_in_call builds VideoChatInviteBinding; the class name does not follow
                // the layout name, so only this line records the pairing.
                return new VideoChatInviteBinding(bindingComponent, view);
            case R.layout.fragment_ldap_sign:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/fragment_ldap_sign_0".equals(tag))
                    throw new IllegalArgumentException("The tag for fragment_ldap_sign is invalid. Received: " + tag);
                // Reached only when the tag equals "layout/fragment_ldap_sign_0"; the two other
                // sign-in tags throw IllegalArgumentException at the check above.
                return new FragmentLdapSignBinding(bindingComponent, view);
            case R.layout.fragment_mine:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/fragment_mine_0".equals(tag))
                    throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                // fragment_mine builds MineBinding, while activity_personal_profile uses
                // MineProfileBinding, a different class.
                return new MineBinding(bindingComponent, view);
            case R.layout.fragment_new_messages:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/fragment_new_messages_0".equals(tag))
                    throw new IllegalArgumentException("The tag for fragment_new_messages is invalid. Received: " + tag);
                // fragment_new_messages builds ConversationBinding, while view_conversation_list
                // near the end builds ConversationListBinding.
                return new ConversationBinding(bindingComponent, view);
            case R.layout.fragment_normal_sign:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/fragment_normal_sign_0".equals(tag))
                    throw new IllegalArgumentException("The tag for fragment_normal_sign is invalid. Received: " + tag);
                // fragment_normal_sign builds FragmentNormalSignBinding; its class name follows
                // the layout name, unlike many cases around it.
                return new FragmentNormalSignBinding(bindingComponent, view);
            case R.layout.fragment_organization:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/fragment_organization_0".equals(tag))
                    throw new IllegalArgumentException("The tag for fragment_organization is invalid. Received: " + tag);
                // fragment_organization builds DepartmentSearchBinding, while
                // item_common_department builds AvatarItemBinding, so the department layouts also
                // differ in class.
                return new DepartmentSearchBinding(bindingComponent, view);
            case R.layout.fragment_search:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/fragment_search_0".equals(tag))
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                // fragment_search builds SearchResultBinding, while item_common_channel builds
                // SearchItemBinding further down.
                return new SearchResultBinding(bindingComponent, view);
            // Layouts named horcrux_base_* map to classes in the base databinding package and are
            // resolved through this module's R, so their case labels rely on those R.layout fields
            // being compile-time constants.
            case R.layout.horcrux_base_activity_multi_image_preview:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/horcrux_base_activity_multi_image_preview_0".equals(tag))
                    throw new IllegalArgumentException("The tag for horcrux_base_activity_multi_image_preview is invalid. Received: " + tag);
                // Returns a class imported from the base databinding package; the tag literal
                // still begins with "layout/" and ends with "_0" like every other case.
                return new HorcruxBaseActivityMultiImagePreviewBinding(bindingComponent, view);
            case R.layout.horcrux_base_activity_share_receiver:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/horcrux_base_activity_share_receiver_0".equals(tag))
                    throw new IllegalArgumentException("The tag for horcrux_base_activity_share_receiver is invalid. Received: " + tag);
                // The base share-receiver layout and activity_share_receiver near the end are
                // distinct ids, each with its own tag string and binding class.
                return new HorcruxBaseActivityShareReceiverBinding(bindingComponent, view);
            case R.layout.horcrux_base_activity_vchannel_picker:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/horcrux_base_activity_vchannel_picker_0".equals(tag))
                    throw new IllegalArgumentException("The tag for horcrux_base_activity_vchannel_picker is invalid. Received: " + tag);
                // The base vchannel picker builds ActivityVChannelPickerBinding, whose name,
                // unlike its neighbours, does not carry the layout's base prefix.
                return new ActivityVChannelPickerBinding(bindingComponent, view);
            case R.layout.horcrux_base_activity_webview:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/horcrux_base_activity_webview_0".equals(tag))
                    throw new IllegalArgumentException("The tag for horcrux_base_activity_webview is invalid. Received: " + tag);
                // The base webview layout and activity_webview at the end are separate ids, and
                // each rejects the other's tag.
                return new HorcruxBaseActivityWebviewBinding(bindingComponent, view);
            case R.layout.horcrux_base_item_common_channel:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/horcrux_base_item_common_channel_0".equals(tag))
                    throw new IllegalArgumentException("The tag for horcrux_base_item_common_channel is invalid. Received: " + tag);
                // The base common-channel item has its own tag, so a root inflated from
                // item_common_channel fails here even though both names end the same way.
                return new HorcruxBaseItemCommonChannelBinding(bindingComponent, view);
            case R.layout.horcrux_base_item_common_member:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/horcrux_base_item_common_member_0".equals(tag))
                    throw new IllegalArgumentException("The tag for horcrux_base_item_common_member is invalid. Received: " + tag);
                // The base common-member item and item_common_member are separate ids; the tag
                // prefix before "item_common_member" tells them apart.
                return new HorcruxBaseItemCommonMemberBinding(bindingComponent, view);
            case R.layout.horcrux_base_item_share_account:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/horcrux_base_item_share_account_0".equals(tag))
                    throw new IllegalArgumentException("The tag for horcrux_base_item_share_account is invalid. Received: " + tag);
                // The base share-account item and view_share_account_item further down are
                // distinct layouts with distinct classes and tags.
                return new HorcruxBaseItemShareAccountBinding(bindingComponent, view);
            case R.layout.horcrux_base_item_share_vchannel:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/horcrux_base_item_share_vchannel_0".equals(tag))
                    throw new IllegalArgumentException("The tag for horcrux_base_item_share_vchannel is invalid. Received: " + tag);
                // The base share-vchannel item and view_share_vchannel_item near the end are
                // separate ids; neither accepts the other's tag.
                return new HorcruxBaseItemShareVchannelBinding(bindingComponent, view);
            case R.layout.item_common_channel:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_common_channel_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_common_channel is invalid. Received: " + tag);
                // item_common_channel builds SearchItemBinding; the base-package common channel
                // item builds its own class, so the two tags must not be confused.
                return new SearchItemBinding(bindingComponent, view);
            case R.layout.item_common_department:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_common_department_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_common_department is invalid. Received: " + tag);
                // item_common_department builds AvatarItemBinding; the pairing is fixed only by
                // this return line.
                return new AvatarItemBinding(bindingComponent, view);
            case R.layout.item_common_file_card:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_common_file_card_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_common_file_card is invalid. Received: " + tag);
                // item_common_file_card and item_common_file_card_container are separate ids; the
                // tag check tells them apart by the "_container" part before "_0".
                return new FileCardBinding(bindingComponent, view);
            case R.layout.item_common_file_card_container:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_common_file_card_container_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_common_file_card_container is invalid. Received: " + tag);
                // Reached only when the tag ends in "_container_0"; a root from
                // item_common_file_card throws at the check above.
                return new ItemCommonFileCardContainerBinding(bindingComponent, view);
            case R.layout.item_common_member:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_common_member_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_common_member is invalid. Received: " + tag);
                // item_common_member builds MemberItemBinding, while item_member further down
                // builds MemberNameBinding.
                return new MemberItemBinding(bindingComponent, view);
            case R.layout.item_common_msg_card_container:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_common_msg_card_container_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_common_msg_card_container is invalid. Received: " + tag);
                // item_common_msg_card_container builds CommonMsgCardBinding; the class name drops
                // "container", but the tag literal keeps it.
                return new CommonMsgCardBinding(bindingComponent, view);
            case R.layout.item_hierarchy_nav:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_hierarchy_nav_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_hierarchy_nav is invalid. Received: " + tag);
                // item_hierarchy_nav builds NavigationItemBinding, while item_navigation builds
                // NavigationBinding; the item and navigation parts of the names cross between
                // layouts and classes.
                return new NavigationItemBinding(bindingComponent, view);
            case R.layout.item_member:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_member_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_member is invalid. Received: " + tag);
                // Example: tag "layout/item_member_0" with this id returns a new
                // MemberNameBinding; tag "layout/item_common_member_0" throws
                // IllegalArgumentException here.
                return new MemberNameBinding(bindingComponent, view);
            case R.layout.item_message_reaction:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_message_reaction_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_message_reaction is invalid. Received: " + tag);
                // item_message_reaction builds ReactionItemBinding, while the reaction-named
                // classes in the first switch belong to the base message layouts.
                return new ReactionItemBinding(bindingComponent, view);
            case R.layout.item_msg_attachment:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_msg_attachment_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_msg_attachment is invalid. Received: " + tag);
                // item_msg_attachment builds MessageItemBinding; the attachment message layouts
                // further down use separate incoming and outgoing classes.
                return new MessageItemBinding(bindingComponent, view);
            case R.layout.item_navigation:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_navigation_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_navigation is invalid. Received: " + tag);
                // item_navigation builds NavigationBinding; its tag "layout/item_navigation_0"
                // differs from item_hierarchy_nav's tag, so each reaches only its own case.
                return new NavigationBinding(bindingComponent, view);
            case R.layout.item_no_member:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_no_member_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_no_member is invalid. Received: " + tag);
                // item_no_member builds TitleBinding, and item_section_title builds
                // SubtitleBinding next, so the title classes do not follow the layout names.
                return new TitleBinding(bindingComponent, view);
            case R.layout.item_section_title:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_section_title_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_section_title is invalid. Received: " + tag);
                // Reached only for tag "layout/item_section_title_0"; list_title_item further down
                // is a different layout with a different tag.
                return new SubtitleBinding(bindingComponent, view);
            case R.layout.item_team:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_team_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_team is invalid. Received: " + tag);
                // item_team builds TeamInfoBinding, yet item_team_info builds OrgTeamLogoBinding
                // in the next case, so the class names look shifted by one layout.
                return new TeamInfoBinding(bindingComponent, view);
            case R.layout.item_team_info:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/item_team_info_0".equals(tag))
                    throw new IllegalArgumentException("The tag for item_team_info is invalid. Received: " + tag);
                // Reached only for tag "layout/item_team_info_0"; tag "layout/item_team_0" is
                // shorter and fails the equals test above.
                return new OrgTeamLogoBinding(bindingComponent, view);
            case R.layout.layout_mention_item:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/layout_mention_item_0".equals(tag))
                    throw new IllegalArgumentException("The tag for layout_mention_item is invalid. Received: " + tag);
                // layout_mention_item builds FrameBinding; the class name carries nothing of the
                // layout name.
                return new FrameBinding(bindingComponent, view);
            case R.layout.layout_reconnect:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/layout_reconnect_0".equals(tag))
                    throw new IllegalArgumentException("The tag for layout_reconnect is invalid. Received: " + tag);
                // layout_reconnect builds NimbusStatusBinding; renaming either side means updating
                // this return and the matching tag case in getLayoutId.
                return new NimbusStatusBinding(bindingComponent, view);
            case R.layout.list_title_item:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/list_title_item_0".equals(tag))
                    throw new IllegalArgumentException("The tag for list_title_item is invalid. Received: " + tag);
                // list_title_item builds ListTitleItemBinding; its tag starts with "layout/list",
                // not "layout/item", so it does not collide with the item_* tags.
                return new ListTitleItemBinding(bindingComponent, view);
            case R.layout.message_view_attachment_incoming:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_attachment_incoming_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_attachment_incoming is invalid. Received: " + tag);
                // The incoming attachment layout builds IncomingAttachmentMessageBinding; unlike
                // the base incoming layout, it is bound from a single root, not an array.
                return new IncomingAttachmentMessageBinding(bindingComponent, view);
            case R.layout.message_view_attachment_outgoing:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_attachment_outgoing_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_attachment_outgoing is invalid. Received: " + tag);
                // The outgoing attachment layout builds OutgoingAttachmentMessageBinding; a root
                // tagged for the incoming variant throws here.
                return new OutgoingAttachmentMessageBinding(bindingComponent, view);
            case R.layout.message_view_bubble_content_attachment:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_bubble_content_attachment_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_bubble_content_attachment is invalid. Received: " + tag);
                // The attachment bubble content builds MessageBubbleForwardBinding; the forward
                // header bubble, by contrast, is array-built in the first switch.
                return new MessageBubbleForwardBinding(bindingComponent, view);
            case R.layout.message_view_bubble_content_comment_file:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_bubble_content_comment_file_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_bubble_content_comment_file is invalid. Received: " + tag);
                // The comment-file bubble content builds MessageBubbleFileBinding; its tag
                // contains "comment_file", which sets it apart from the plain file bubble next.
                return new MessageBubbleFileBinding(bindingComponent, view);
            case R.layout.message_view_bubble_content_file:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_bubble_content_file_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_bubble_content_file is invalid. Received: " + tag);
                // The plain file bubble builds MessageBubbleBinding; the tag
                // "layout/message_view_bubble_content_file_0" does not match the comment-file tag.
                return new MessageBubbleBinding(bindingComponent, view);
            case R.layout.message_view_bubble_content_forward_footer:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_bubble_content_forward_footer_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_bubble_content_forward_footer is invalid. Received: " + tag);
                // The forward footer bubble builds MessageAvatarBinding and takes one root, while
                // the forward header takes an array in the first switch.
                return new MessageAvatarBinding(bindingComponent, view);
            case R.layout.message_view_bubble_content_image:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_bubble_content_image_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_bubble_content_image is invalid. Received: " + tag);
                // The image bubble content builds FileMessageBinding, not an image-named class;
                // only this line keeps the pairing.
                return new FileMessageBinding(bindingComponent, view);
            case R.layout.message_view_bubble_content_meeting:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_bubble_content_meeting_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_bubble_content_meeting is invalid. Received: " + tag);
                // The meeting bubble content builds MessageCardBinding; the meeting message
                // layouts further down use their own incoming and outgoing classes.
                return new MessageCardBinding(bindingComponent, view);
            case R.layout.message_view_bubble_content_normal:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_bubble_content_normal_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_bubble_content_normal is invalid. Received: " + tag);
                // The normal bubble content builds ForwardTextBubbleBinding; its tag ends in
                // "content_normal_0", which no other case shares.
                return new ForwardTextBubbleBinding(bindingComponent, view);
            case R.layout.message_view_bubble_content_sticker:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_bubble_content_sticker_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_bubble_content_sticker is invalid. Received: " + tag);
                // The sticker bubble content builds ForwardImageBubbleBinding, separate from the
                // sticker message layouts and their classes.
                return new ForwardImageBubbleBinding(bindingComponent, view);
            case R.layout.message_view_common_info:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_common_info_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_common_info is invalid. Received: " + tag);
                // message_view_common_info builds StatusLabelBinding; this layout is bound from a
                // single root.
                return new StatusLabelBinding(bindingComponent, view);
            case R.layout.message_view_file_comment_incoming:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_file_comment_incoming_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_file_comment_incoming is invalid. Received: " + tag);
                // The incoming file-comment layout builds IncomingFileCommentMessageBinding; its
                // tag carries "incoming", so outgoing roots fail here.
                return new IncomingFileCommentMessageBinding(bindingComponent, view);
            case R.layout.message_view_file_comment_outgoing:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_file_comment_outgoing_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_file_comment_outgoing is invalid. Received: " + tag);
                // Example: tag "layout/message_view_file_comment_outgoing_0" with this id returns
                // a new OutgoingFileCommentMessageBinding; the incoming tag throws.
                return new OutgoingFileCommentMessageBinding(bindingComponent, view);
            case R.layout.message_view_file_incoming:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_file_incoming_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_file_incoming is invalid. Received: " + tag);
                // The incoming file layout builds IncomingFileMessageBinding; the file-comment
                // tags are longer and fail this exact comparison.
                return new IncomingFileMessageBinding(bindingComponent, view);
            case R.layout.message_view_file_outgoing:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_file_outgoing_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_file_outgoing is invalid. Received: " + tag);
                // The outgoing file layout builds OutgoingFileMessageBinding; each incoming and
                // outgoing pair needs its own case, since the tags differ.
                return new OutgoingFileMessageBinding(bindingComponent, view);
            case R.layout.message_view_image_incoming:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_image_incoming_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_image_incoming is invalid. Received: " + tag);
                // The incoming image layout builds IncomingImageMessageBinding; its tag differs
                // from view_attachment_image's tag, so the two never share a case.
                return new IncomingImageMessageBinding(bindingComponent, view);
            case R.layout.message_view_image_outgoing:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_image_outgoing_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_image_outgoing is invalid. Received: " + tag);
                // The outgoing image layout builds OutgoingImageMessageBinding once the tag equals
                // its own "_0" literal.
                return new OutgoingImageMessageBinding(bindingComponent, view);
            case R.layout.message_view_meeting_incoming:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_meeting_incoming_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_meeting_incoming is invalid. Received: " + tag);
                // The incoming meeting layout builds IncomingMeetingMessageBinding; the outgoing
                // meeting layout has a class named in a different pattern.
                return new IncomingMeetingMessageBinding(bindingComponent, view);
            case R.layout.message_view_meeting_outgoing:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_meeting_outgoing_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_meeting_outgoing is invalid. Received: " + tag);
                // The outgoing meeting layout builds MessageViewOutgoingMeetingBinding; the
                // asymmetry with its incoming partner means each class name must be checked on its
                // own.
                return new MessageViewOutgoingMeetingBinding(bindingComponent, view);
            case R.layout.message_view_normal_incoming:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_normal_incoming_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_normal_incoming is invalid. Received: " + tag);
                // The incoming normal layout builds MessageViewIncomingBinding, single-view, while
                // the base incoming layout is array-built in the first switch.
                return new MessageViewIncomingBinding(bindingComponent, view);
            case R.layout.message_view_normal_outgoing:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_normal_outgoing_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_normal_outgoing is invalid. Received: " + tag);
                // The outgoing normal layout builds MessageViewOutgoingBinding; a root tagged for
                // the base outgoing layout throws here.
                return new MessageViewOutgoingBinding(bindingComponent, view);
            case R.layout.message_view_sticker_incoming:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_sticker_incoming_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_sticker_incoming is invalid. Received: " + tag);
                // The incoming sticker layout builds IncomingStickerMessageBinding; the sticker
                // bubble content earlier is a different id and tag.
                return new IncomingStickerMessageBinding(bindingComponent, view);
            case R.layout.message_view_sticker_outgoing:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/message_view_sticker_outgoing_0".equals(tag))
                    throw new IllegalArgumentException("The tag for message_view_sticker_outgoing is invalid. Received: " + tag);
                // The outgoing sticker layout builds OutgoingStickerMessageBinding, the last of
                // the incoming and outgoing message pairs.
                return new OutgoingStickerMessageBinding(bindingComponent, view);
            case R.layout.photo_grid_item:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/photo_grid_item_0".equals(tag))
                    throw new IllegalArgumentException("The tag for photo_grid_item is invalid. Received: " + tag);
                // photo_grid_item builds PictureSelectBinding; activity_photos is a different id
                // whose tag fails here.
                return new PictureSelectBinding(bindingComponent, view);
            case R.layout.recent_message_item:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/recent_message_item_0".equals(tag))
                    throw new IllegalArgumentException("The tag for recent_message_item is invalid. Received: " + tag);
                // recent_message_item builds RecentMessageItemBinding; each adapter row bound this
                // way gets a fresh binding per call.
                return new RecentMessageItemBinding(bindingComponent, view);
            case R.layout.view_attachment_image:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_attachment_image_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_attachment_image is invalid. Received: " + tag);
                // view_attachment_image builds ImageMessageBinding; its tag is unrelated to the
                // image message layouts' tags.
                return new ImageMessageBinding(bindingComponent, view);
            case R.layout.view_conversation_list:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_conversation_list_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_conversation_list is invalid. Received: " + tag);
                // view_conversation_list builds ConversationListBinding, distinct from the
                // ConversationBinding built for fragment_new_messages.
                return new ConversationListBinding(bindingComponent, view);
            case R.layout.view_custom_sticker_alert:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_custom_sticker_alert_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_custom_sticker_alert is invalid. Received: " + tag);
                // The custom sticker alert builds CustomStickerAlertBinding, while the custom
                // sticker item builds StickerItemBinding next.
                return new CustomStickerAlertBinding(bindingComponent, view);
            case R.layout.view_custom_sticker_item:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_custom_sticker_item_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_custom_sticker_item is invalid. Received: " + tag);
                // Example: tag "layout/view_custom_sticker_item_0" with this id returns a new
                // StickerItemBinding; the alert's tag throws IllegalArgumentException here.
                return new StickerItemBinding(bindingComponent, view);
            case R.layout.view_drawer_account_item:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_drawer_account_item_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_drawer_account_item is invalid. Received: " + tag);
                // view_drawer_account_item builds DrawerAccountItemBinding once the tag check has
                // passed.
                return new DrawerAccountItemBinding(bindingComponent, view);
            case R.layout.view_forward_file:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_forward_file_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_forward_file is invalid. Received: " + tag);
                // view_forward_file builds CardMessageBinding; the class name does not follow the
                // layout, so only this line records the pairing.
                return new CardMessageBinding(bindingComponent, view);
            case R.layout.view_input_tab_item:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_input_tab_item_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_input_tab_item is invalid. Received: " + tag);
                // view_input_tab_item builds TabItemBinding; its tag must keep "input" in it to
                // match the layout name.
                return new TabItemBinding(bindingComponent, view);
            case R.layout.view_join_card:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_join_card_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_join_card is invalid. Received: " + tag);
                // view_join_card and view_join_request are separate ids: the first builds
                // JoinCardBinding here, the second ViewJoinRequestBinding next.
                return new JoinCardBinding(bindingComponent, view);
            case R.layout.view_join_request:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_join_request_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_join_request is invalid. Received: " + tag);
                // Reached only for tag "layout/view_join_request_0"; a root from view_join_card
                // throws at the check above.
                return new ViewJoinRequestBinding(bindingComponent, view);
            case R.layout.view_message_input_wrapper:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_message_input_wrapper_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_message_input_wrapper is invalid. Received: " + tag);
                // view_message_input_wrapper builds ViewMessageInputWrapperBinding; the tag check
                // compares the full layout name.
                return new ViewMessageInputWrapperBinding(bindingComponent, view);
            case R.layout.view_new_session_channel_item:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_new_session_channel_item_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_new_session_channel_item is invalid. Received: " + tag);
                // view_new_session_channel_item builds NewSessionChannelItemBinding; its class
                // name drops the leading "view" of the layout name.
                return new NewSessionChannelItemBinding(bindingComponent, view);
            case R.layout.view_share_account_item:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_share_account_item_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_share_account_item is invalid. Received: " + tag);
                // view_share_account_item builds ViewShareAccountItemBinding, separate from the
                // base-package share-account item and its class.
                return new ViewShareAccountItemBinding(bindingComponent, view);
            case R.layout.view_share_vchannel_item:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/view_share_vchannel_item_0".equals(tag))
                    throw new IllegalArgumentException("The tag for view_share_vchannel_item is invalid. Received: " + tag);
                // view_share_vchannel_item builds ViewShareVchannelItemBinding; the base
                // share-vchannel tag is a different string and fails here.
                return new ViewShareVchannelItemBinding(bindingComponent, view);
            // The last four layouts are listed out of alphabetical order. Position does not matter
            // to the switch, but each one still needs a matching tag case in getLayoutId.
            case R.layout.activity_share_receiver:
                // Same tag read as every other case; being placed after the view_* cases does not
                // change how the switch picks it.
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_share_receiver_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_share_receiver is invalid. Received: " + tag);
                // activity_share_receiver builds ShareBinding, a different class from the one the
                // base share-receiver layout builds.
                return new ShareBinding(bindingComponent, view);
            case R.layout.activity_video_chat_entry:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_video_chat_entry_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_video_chat_entry is invalid. Received: " + tag);
                // activity_video_chat_entry builds VideoChatMeetingBinding; its tag spells
                // "video_chat" with an underscore, unlike the "videochat" in the next layout.
                return new VideoChatMeetingBinding(bindingComponent, view);
            case R.layout.activity_videochat_record:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_videochat_record_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_videochat_record is invalid. Received: " + tag);
                // activity_videochat_record builds VideoChatRecordBinding; a tag spelled
                // "video_chat_record" would fail, since "videochat" has no underscore here.
                return new VideoChatRecordBinding(bindingComponent, view);
            case R.layout.activity_webview:
                tag = view.getTag();
                if (tag == null)
                    throw new RuntimeException("view must have a tag");
                else if (!"layout/activity_webview_0".equals(tag))
                    throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                // activity_webview builds WebViewBinding, while the base webview layout earlier
                // builds its own class.
                return new WebViewBinding(bindingComponent, view);
        }
        // Unknown layout ids yield null instead of an exception, so callers must handle a missing
        // binding.
        return null;
    }

    /**
     * Builds the binding for a layout with several root views. Only the five layouts below are
     * accepted; the array is passed through unchecked, with no tag check, so an empty or
     * mismatched array is left to the binding's constructor. Any other id returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Must list the same five layouts as the first switch of the single-view overload.
        // Otherwise a layout would bind from one root but not from an array, or the reverse.
        switch (layoutId) {
            // Hands the caller's array straight to the constructor; this method reads none of its
            // elements and does not test the array for null or length.
            case R.layout.message_view_base_incoming:
                // Unlike the single-view path, no tag is read, so views from any source reach
                // ChatMsgReactionBinding for this id.
                return new ChatMsgReactionBinding(bindingComponent, views);
            case R.layout.message_view_base_outgoing:
                // The outgoing base layout builds ChatMsgReactionsBinding, the same class the
                // single-view overload builds after wrapping one root.
                return new ChatMsgReactionsBinding(bindingComponent, views);
            case R.layout.message_view_bubble_content_forward_header:
                // The forward header builds BaseMessageBinding from the given array; the forward
                // footer is not listed here and returns null from this overload.
                return new BaseMessageBinding(bindingComponent, views);
            case R.layout.message_view_meta_incoming:
                // Example: an array with two roots and this id returns a new
                // MessageMetaIncomingBinding, and the same array with activity_home's id returns
                // null.
                return new MessageMetaIncomingBinding(bindingComponent, views);
            case R.layout.message_view_meta_outgoing:
                // The last array-built layout; each label here must have a matching case in the
                // first switch of the single-view overload.
                return new MessageMetaOutgoingBinding(bindingComponent, views);
        }
        // Returns null for layouts that are not built from an array, including every layout in the
        // single-view-only switch.
        return null;
    }

    /**
     * Reverse lookup from a root-view tag to its layout id. Example: "layout/activity_home_0"
     * gives R.layout.activity_home.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag is checked first because switching on a null String throws
        // NullPointerException.
        if (tag == null) {
            // 0 is never a valid Android resource id, so it marks "no layout" for callers.
            return 0;
        }
        // Matching is exact and case-sensitive. A tag without the "_0" suffix, or with different
        // spelling, returns 0.
        switch (tag) {
            // Java's switch on String compares hash codes and then calls equals, so a lookup costs
            // one hash and a few string comparisons however many cases there are.
            case "layout/activity_about_0":
                return R.layout.activity_about;
            // The tag for activity_announcement returns the same id that getDataBinder switches
            // on, so the tag-to-id-to-binding round trip stays consistent.
            case "layout/activity_announcement_0":
                return R.layout.activity_announcement;
            // This literal must match the tag literal in getDataBinder character for character; if
            // the two drifted, getDataBinder would reject tags this method accepts.
            case "layout/activity_change_password_0":
                return R.layout.activity_change_password;
            // "layout/activity_channel_editor_0" gives activity_channel_editor, whose binding in
            // getDataBinder is ChannelInfoBinding.
            case "layout/activity_channel_editor_0":
                return R.layout.activity_channel_editor;
            // The tags for activity_channel_info_new and activity_member_info_new share a suffix
            // but are separate labels, because the whole string must match.
            case "layout/activity_channel_info_new_0":
                return R.layout.activity_channel_info_new;
            // Returns the id of the channel notification setting layout; activity_notification has
            // its own tag further down.
            case "layout/activity_channel_notification_setting_0":
                return R.layout.activity_channel_notification_setting;
            // Maps the basic-info edit tag to its id; getDataBinder then builds ProfileEditBinding
            // for that id.
            case "layout/activity_common_edit_basic_info_0":
                return R.layout.activity_common_edit_basic_info;
            // activity_convert_to_channel and activity_create_channel are separate labels, so
            // neither tag resolves to the other's id.
            case "layout/activity_convert_to_channel_0":
                return R.layout.activity_convert_to_channel;
            // Example: "layout/activity_create_channel_0" returns activity_create_channel's id,
            // and "layout/activity_create_channel" without "_0" falls to the final return 0.
            case "layout/activity_create_channel_0":
                return R.layout.activity_create_channel;
            // activity_create_custom_sticker has its own label; the shorter custom-sticker tag
            // matches only the next case.
            case "layout/activity_create_custom_sticker_0":
                return R.layout.activity_create_custom_sticker;
            // Returns the id of activity_custom_sticker, which getDataBinder pairs with
            // StickerFragmentBinding.
            case "layout/activity_custom_sticker_0":
                return R.layout.activity_custom_sticker;
            // Maps the debug panel tag; changing its layout name means editing this label, its
            // return and the getDataBinder case together.
            case "layout/activity_debug_panel_0":
                return R.layout.activity_debug_panel;
            // Returns the id of activity_dnd_mode; the tag's "dnd" part must keep the layout
            // name's letter case.
            case "layout/activity_dnd_mode_0":
                return R.layout.activity_dnd_mode;
            // The announcement edit tag resolves here, distinct from the plain
            // activity_announcement tag earlier.
            case "layout/activity_edit_announcement_0":
                return R.layout.activity_edit_announcement;
            // The long email-or-mobile tag must be spelled exactly as in getDataBinder for both
            // lookups to agree.
            case "layout/activity_edit_email_or_mobile_0":
                return R.layout.activity_edit_email_or_mobile;
            // Returns activity_feedback's id; as with every case, no other tag can reach this
            // return.
            case "layout/activity_feedback_0":
                return R.layout.activity_feedback;
            // "layout/activity_file_details_0" resolves here, while
            // "layout/activity_file_detail_0" without the final "s" returns 0.
            case "layout/activity_file_details_0":
                return R.layout.activity_file_details;
            // Returns activity_files_new's id, which getDataBinder pairs with FileToolbarBinding.
            case "layout/activity_files_new_0":
                return R.layout.activity_files_new;
            // The forgot-password tag and the reset-password tag further down are separate labels
            // with separate ids.
            case "layout/activity_forgot_password_0":
                return R.layout.activity_forgot_password;
            // Returns activity_forward_message's id; the tag uses the singular "message".
            case "layout/activity_forward_message_0":
                return R.layout.activity_forward_message;
            // activity_general_settings resolves here; activity_preferences_setting has its own
            // label with a singular "setting".
            case "layout/activity_general_settings_0":
                return R.layout.activity_general_settings;
            // This pair is the documented example: "layout/activity_home_0" returns
            // activity_home's id.
            case "layout/activity_home_0":
                return R.layout.activity_home;
            // Returns the image-preview-to-send id; the multi-image preview tags below resolve to
            // other ids.
            case "layout/activity_image_preview_to_send_0":
                return R.layout.activity_image_preview_to_send;
            // The ivchannel picker tag resolves here; the base-package vchannel picker has its own
            // label further down.
            case "layout/activity_ivchannel_picker_0":
                return R.layout.activity_ivchannel_picker;
            // Returns activity_member_info_new's id, not to be confused with the channel info
            // layout's id.
            case "layout/activity_member_info_new_0":
                return R.layout.activity_member_info_new;
            // Maps the mention-list tag; the mention item layout has a different tag further down.
            case "layout/activity_mention_list_0":
                return R.layout.activity_mention_list;
            // Returns activity_messages' id, which getDataBinder pairs with ChatBinding.
            case "layout/activity_messages_0":
                return R.layout.activity_messages;
            // The visibility-setting tag is the longest label here; it must match the
            // getDataBinder literal in full.
            case "layout/activity_mobile_or_email_visibility_setting_0":
                return R.layout.activity_mobile_or_email_visibility_setting;
            // activity_multi_image_preview resolves here; the base-package multi-image preview tag
            // has its own label.
            case "layout/activity_multi_image_preview_0":
                return R.layout.activity_multi_image_preview;
            // Returns activity_notification's id, a different id from the channel notification
            // setting layout.
            case "layout/activity_notification_0":
                return R.layout.activity_notification;
            // Maps the period date picker tag to its id; getDataBinder builds SearchFilterBinding
            // for it.
            case "layout/activity_period_date_picker_0":
                return R.layout.activity_period_date_picker;
            // Returns activity_personal_profile's id; the robot profile tag further down resolves
            // elsewhere.
            case "layout/activity_personal_profile_0":
                return R.layout.activity_personal_profile;
            // "layout/activity_photos_0" resolves here; photo_grid_item's tag is a separate label
            // further down.
            case "layout/activity_photos_0":
                return R.layout.activity_photos;
            // activity_preferences_setting resolves here, distinct from the visibility-setting
            // layout.
            case "layout/activity_preferences_setting_0":
                return R.layout.activity_preferences_setting;
            // The request-subdomain tag and the plain subdomain tag are separate labels; neither
            // string is treated as a prefix of the other.
            case "layout/activity_request_subdomain_0":
                return R.layout.activity_request_subdomain;
            // Returns activity_reset_password's id.
            case "layout/activity_reset_password_0":
                return R.layout.activity_reset_password;
            // Maps the retrieved-teams tag; getDataBinder builds IdentityVerifiedBinding for that
            // id.
            case "layout/activity_retrieved_teams_0":
                return R.layout.activity_retrieved_teams;
            // Returns activity_robot_profile's id, which getDataBinder pairs with ProfileBinding.
            case "layout/activity_robot_profile_0":
                return R.layout.activity_robot_profile;
            // Returns activity_stars' id, which getDataBinder pairs with AppBarBinding.
            case "layout/activity_stars_0":
                return R.layout.activity_stars;
            // "layout/activity_subdomain_0" resolves here and only here.
            case "layout/activity_subdomain_0":
                return R.layout.activity_subdomain;
            // activity_team resolves here; the item_team and item_team_info tags resolve to other
            // ids.
            case "layout/activity_team_0":
                return R.layout.activity_team;
            // Returns activity_text_size's id.
            case "layout/activity_text_size_0":
                return R.layout.activity_text_size;
            // The verify-code tag resolves here; getDataBinder pairs the id with
            // VerifyCodeBinding.
            case "layout/activity_verify_code_0":
                return R.layout.activity_verify_code;
            // channel_item's tag has no "activity" or "item_common" prefix, so it cannot collide
            // with the other channel tags.
            case "layout/channel_item_0":
                return R.layout.channel_item;
            // Returns contact_item's id; fragment_contacts has its own label.
            case "layout/contact_item_0":
                return R.layout.contact_item;
            // The dialog announcement tag resolves to its own id, the third announcement layout in
            // this table.
            case "layout/dialog_announcement_0":
                return R.layout.dialog_announcement;
            // Returns fragment_chatting's id, which getDataBinder pairs with VideoChatBinding.
            case "layout/fragment_chatting_0":
                return R.layout.fragment_chatting;
            // "layout/fragment_contacts_0" resolves here, separate from contact_item.
            case "layout/fragment_contacts_0":
                return R.layout.fragment_contacts;
            // The email-or-account sign-in tag resolves here; the ldap and normal sign-in tags
            // have their own labels.
            case "layout/fragment_email_or_account_sign_0":
                return R.layout.fragment_email_or_account_sign;
            // Returns fragment_in_call's id, which getDataBinder pairs with
            // VideoChatInviteBinding.
            case "layout/fragment_in_call_0":
                return R.layout.fragment_in_call;
            // Returns fragment_ldap_sign's id; the tag's "ldap" must stay lower case to match.
            case "layout/fragment_ldap_sign_0":
                return R.layout.fragment_ldap_sign;
            // Returns fragment_mine's id, which getDataBinder pairs with MineBinding.
            case "layout/fragment_mine_0":
                return R.layout.fragment_mine;
            // Maps the new-messages fragment tag; getDataBinder builds ConversationBinding for it.
            case "layout/fragment_new_messages_0":
                return R.layout.fragment_new_messages;
            // Returns fragment_normal_sign's id.
            case "layout/fragment_normal_sign_0":
                return R.layout.fragment_normal_sign;
            // The organization fragment tag resolves here; getDataBinder pairs it with
            // DepartmentSearchBinding.
            case "layout/fragment_organization_0":
                return R.layout.fragment_organization;
            // Returns fragment_search's id, which getDataBinder pairs with SearchResultBinding.
            case "layout/fragment_search_0":
                return R.layout.fragment_search;
            // The base-package layouts resolve through the same table as the app's own layouts;
            // nothing in the tag text marks them apart except the layout name.
            case "layout/horcrux_base_activity_multi_image_preview_0":
                return R.layout.horcrux_base_activity_multi_image_preview;
            // The base share-receiver tag is separate from "layout/activity_share_receiver_0" near
            // the end.
            case "layout/horcrux_base_activity_share_receiver_0":
                return R.layout.horcrux_base_activity_share_receiver;
            // The base vchannel picker tag resolves here, distinct from the ivchannel picker tag
            // earlier.
            case "layout/horcrux_base_activity_vchannel_picker_0":
                return R.layout.horcrux_base_activity_vchannel_picker;
            // The base webview tag resolves here; "layout/activity_webview_0" has its own label at
            // the end.
            case "layout/horcrux_base_activity_webview_0":
                return R.layout.horcrux_base_activity_webview;
            // The base common-channel item resolves here, separate from item_common_channel's
            // label.
            case "layout/horcrux_base_item_common_channel_0":
                return R.layout.horcrux_base_item_common_channel;
            // The base common-member item resolves here, separate from item_common_member's label.
            case "layout/horcrux_base_item_common_member_0":
                return R.layout.horcrux_base_item_common_member;
            // The base share-account item resolves here, separate from view_share_account_item's
            // label.
            case "layout/horcrux_base_item_share_account_0":
                return R.layout.horcrux_base_item_share_account;
            // The base share-vchannel item resolves here, separate from view_share_vchannel_item's
            // label.
            case "layout/horcrux_base_item_share_vchannel_0":
                return R.layout.horcrux_base_item_share_vchannel;
            // "layout/item_common_channel_0" resolves here; getDataBinder pairs the id with
            // SearchItemBinding.
            case "layout/item_common_channel_0":
                return R.layout.item_common_channel;
            // Returns item_common_department's id, which getDataBinder pairs with
            // AvatarItemBinding.
            case "layout/item_common_department_0":
                return R.layout.item_common_department;
            // item_common_file_card resolves here, and the container variant needs the longer tag
            // in the next case.
            case "layout/item_common_file_card_0":
                return R.layout.item_common_file_card;
            // Example: "layout/item_common_file_card_container_0" returns the container's id,
            // never the plain file card's id.
            case "layout/item_common_file_card_container_0":
                return R.layout.item_common_file_card_container;
            // Returns item_common_member's id, which getDataBinder pairs with MemberItemBinding.
            case "layout/item_common_member_0":
                return R.layout.item_common_member;
            // The message-card container tag resolves here; its tag keeps the "container" part
            // that the class name drops.
            case "layout/item_common_msg_card_container_0":
                return R.layout.item_common_msg_card_container;
            // Returns item_hierarchy_nav's id, which getDataBinder pairs with
            // NavigationItemBinding.
            case "layout/item_hierarchy_nav_0":
                return R.layout.item_hierarchy_nav;
            // "layout/item_member_0" resolves here; it is not a suffix match for the
            // item_common_member tag.
            case "layout/item_member_0":
                return R.layout.item_member;
            // Returns item_message_reaction's id.
            case "layout/item_message_reaction_0":
                return R.layout.item_message_reaction;
            // The message attachment item tag resolves here; getDataBinder pairs it with
            // MessageItemBinding.
            case "layout/item_msg_attachment_0":
                return R.layout.item_msg_attachment;
            // Returns item_navigation's id, which getDataBinder pairs with NavigationBinding.
            case "layout/item_navigation_0":
                return R.layout.item_navigation;
            // Returns item_no_member's id, which getDataBinder pairs with TitleBinding.
            case "layout/item_no_member_0":
                return R.layout.item_no_member;
            // The section title tag resolves here; list_title_item has a separate label.
            case "layout/item_section_title_0":
                return R.layout.item_section_title;
            // "layout/item_team_0" resolves here, and "layout/item_team_info_0" is a separate
            // label in the next case.
            case "layout/item_team_0":
                return R.layout.item_team;
            // Returns item_team_info's id, which getDataBinder pairs with OrgTeamLogoBinding.
            case "layout/item_team_info_0":
                return R.layout.item_team_info;
            // Maps the mention item tag; getDataBinder builds FrameBinding for this id.
            case "layout/layout_mention_item_0":
                return R.layout.layout_mention_item;
            // Returns layout_reconnect's id; the tag begins "layout/layout_" because the layout
            // name itself starts with "layout".
            case "layout/layout_reconnect_0":
                return R.layout.layout_reconnect;
            // Returns list_title_item's id.
            case "layout/list_title_item_0":
                return R.layout.list_title_item;
            // The incoming attachment message tag resolves here; getDataBinder binds it from a
            // single root.
            case "layout/message_view_attachment_incoming_0":
                return R.layout.message_view_attachment_incoming;
            // The outgoing attachment message tag resolves here.
            case "layout/message_view_attachment_outgoing_0":
                return R.layout.message_view_attachment_outgoing;
            // The five array-built layouts are included here too, so their tags resolve like any
            // other layout.
            case "layout/message_view_base_incoming_0":
                // Returns the base incoming layout's id; a caller then binds it through either
                // getDataBinder overload.
                return R.layout.message_view_base_incoming;
            // The base outgoing tag resolves like any single-view tag, even though its binding
            // takes an array.
            case "layout/message_view_base_outgoing_0":
                return R.layout.message_view_base_outgoing;
            // The attachment bubble content tag resolves here; getDataBinder pairs it with
            // MessageBubbleForwardBinding.
            case "layout/message_view_bubble_content_attachment_0":
                return R.layout.message_view_bubble_content_attachment;
            // The comment-file bubble tag is longer than the plain file bubble tag, and each has
            // its own label.
            case "layout/message_view_bubble_content_comment_file_0":
                return R.layout.message_view_bubble_content_comment_file;
            // Returns the plain file bubble's id, which getDataBinder pairs with
            // MessageBubbleBinding.
            case "layout/message_view_bubble_content_file_0":
                return R.layout.message_view_bubble_content_file;
            // The forward footer tag resolves here; that id is single-view only in getDataBinder.
            case "layout/message_view_bubble_content_forward_footer_0":
                return R.layout.message_view_bubble_content_forward_footer;
            // The forward header tag resolves here; that id is array-built in getDataBinder.
            case "layout/message_view_bubble_content_forward_header_0":
                return R.layout.message_view_bubble_content_forward_header;
            // Returns the image bubble's id, which getDataBinder pairs with FileMessageBinding.
            case "layout/message_view_bubble_content_image_0":
                return R.layout.message_view_bubble_content_image;
            // Returns the meeting bubble's id, which getDataBinder pairs with MessageCardBinding.
            case "layout/message_view_bubble_content_meeting_0":
                return R.layout.message_view_bubble_content_meeting;
            // The normal bubble tag resolves here; getDataBinder pairs it with
            // ForwardTextBubbleBinding.
            case "layout/message_view_bubble_content_normal_0":
                return R.layout.message_view_bubble_content_normal;
            // The sticker bubble tag resolves here; getDataBinder pairs it with
            // ForwardImageBubbleBinding.
            case "layout/message_view_bubble_content_sticker_0":
                return R.layout.message_view_bubble_content_sticker;
            // Returns message_view_common_info's id, which getDataBinder pairs with
            // StatusLabelBinding.
            case "layout/message_view_common_info_0":
                return R.layout.message_view_common_info;
            // The incoming file-comment tag resolves here, separate from the plain incoming file
            // tag.
            case "layout/message_view_file_comment_incoming_0":
                return R.layout.message_view_file_comment_incoming;
            // The outgoing file-comment tag resolves here.
            case "layout/message_view_file_comment_outgoing_0":
                return R.layout.message_view_file_comment_outgoing;
            // "layout/message_view_file_incoming_0" resolves here; the file-comment tags never
            // reach this label.
            case "layout/message_view_file_incoming_0":
                return R.layout.message_view_file_incoming;
            // Returns the outgoing file layout's id.
            case "layout/message_view_file_outgoing_0":
                return R.layout.message_view_file_outgoing;
            // Returns the incoming image layout's id.
            case "layout/message_view_image_incoming_0":
                return R.layout.message_view_image_incoming;
            // Returns the outgoing image layout's id.
            case "layout/message_view_image_outgoing_0":
                return R.layout.message_view_image_outgoing;
            // The incoming meeting tag resolves here; getDataBinder pairs it with
            // IncomingMeetingMessageBinding.
            case "layout/message_view_meeting_incoming_0":
                return R.layout.message_view_meeting_incoming;
            // The outgoing meeting tag resolves here; getDataBinder pairs it with
            // MessageViewOutgoingMeetingBinding.
            case "layout/message_view_meeting_outgoing_0":
                return R.layout.message_view_meeting_outgoing;
            // The incoming meta tag resolves here; that id is one of the five array-built layouts
            // in getDataBinder.
            case "layout/message_view_meta_incoming_0":
                return R.layout.message_view_meta_incoming;
            // The outgoing meta tag resolves here; that id is also array-built in getDataBinder.
            case "layout/message_view_meta_outgoing_0":
                return R.layout.message_view_meta_outgoing;
            // Returns the incoming normal layout's id, which is single-view in getDataBinder.
            case "layout/message_view_normal_incoming_0":
                return R.layout.message_view_normal_incoming;
            // Returns the outgoing normal layout's id.
            case "layout/message_view_normal_outgoing_0":
                return R.layout.message_view_normal_outgoing;
            // The incoming sticker tag resolves here.
            case "layout/message_view_sticker_incoming_0":
                return R.layout.message_view_sticker_incoming;
            // The outgoing sticker tag resolves here.
            case "layout/message_view_sticker_outgoing_0":
                return R.layout.message_view_sticker_outgoing;
            // "layout/photo_grid_item_0" resolves here; getDataBinder pairs the id with
            // PictureSelectBinding.
            case "layout/photo_grid_item_0":
                return R.layout.photo_grid_item;
            // Returns recent_message_item's id.
            case "layout/recent_message_item_0":
                return R.layout.recent_message_item;
            // The attachment image view tag resolves here; getDataBinder pairs it with
            // ImageMessageBinding.
            case "layout/view_attachment_image_0":
                return R.layout.view_attachment_image;
            // Returns view_conversation_list's id, which getDataBinder pairs with
            // ConversationListBinding.
            case "layout/view_conversation_list_0":
                return R.layout.view_conversation_list;
            // The custom sticker alert tag resolves here, separate from the custom sticker item
            // tag.
            case "layout/view_custom_sticker_alert_0":
                return R.layout.view_custom_sticker_alert;
            // Returns view_custom_sticker_item's id.
            case "layout/view_custom_sticker_item_0":
                return R.layout.view_custom_sticker_item;
            // Returns view_drawer_account_item's id.
            case "layout/view_drawer_account_item_0":
                return R.layout.view_drawer_account_item;
            // The forward file view tag resolves here; getDataBinder pairs it with
            // CardMessageBinding.
            case "layout/view_forward_file_0":
                return R.layout.view_forward_file;
            // Returns view_input_tab_item's id.
            case "layout/view_input_tab_item_0":
                return R.layout.view_input_tab_item;
            // "layout/view_join_card_0" resolves here, and the join request tag has the next
            // label.
            case "layout/view_join_card_0":
                return R.layout.view_join_card;
            // Returns view_join_request's id.
            case "layout/view_join_request_0":
                return R.layout.view_join_request;
            // Returns view_message_input_wrapper's id.
            case "layout/view_message_input_wrapper_0":
                return R.layout.view_message_input_wrapper;
            // Returns view_new_session_channel_item's id.
            case "layout/view_new_session_channel_item_0":
                return R.layout.view_new_session_channel_item;
            // The share account item tag resolves here, separate from the base-package
            // share-account tag.
            case "layout/view_share_account_item_0":
                return R.layout.view_share_account_item;
            // The share vchannel item tag resolves here.
            case "layout/view_share_vchannel_item_0":
                return R.layout.view_share_vchannel_item;
            // Placed after the view_* tags, yet matched like any other label; order in a String
            // switch does not affect which case runs.
            case "layout/activity_share_receiver_0":
                return R.layout.activity_share_receiver;
            // "layout/activity_video_chat_entry_0" resolves here; the underscore in "video_chat"
            // must be present.
            case "layout/activity_video_chat_entry_0":
                return R.layout.activity_video_chat_entry;
            // "layout/activity_videochat_record_0" resolves here; spelled with "video_chat" it
            // would return 0.
            case "layout/activity_videochat_record_0":
                return R.layout.activity_videochat_record;
            // The last label; every tag added to getDataBinder needs a case like this one, or the
            // reverse lookup returns 0 for it.
            case "layout/activity_webview_0":
                return R.layout.activity_webview;
        }
        // An unlisted tag gives the same 0 as a null tag.
        return 0;
    }
}
