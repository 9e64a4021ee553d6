/*
 * Resolves data binding lookups for the app's layouts: it turns a layout resource id plus one root
 * view, or an array of root views, into a ViewDataBinding; it turns a layout tag string into a
 * layout resource id; and it turns a binding field id into its name. Both getDataBinder overloads
 * and getLayoutId first ask a DataBinderMapperImpl that is created on first use and kept in a
 * field, and they fall back to their own switch only when it returns null or 0. getLayoutId finds
 * a tag by switching on its hash code and confirming with equals, while convertBrIdToString
 * indexes a fixed name table held in a nested class. No method needs another to have been called
 * first, because others() builds the delegate whenever it is still missing.
 */
package android.databinding;

import com.dradarix.horcrux.R;

/**
 * Package-private, so only code in android.databinding can create or call it. Apart from the
 * lazily made delegate, an instance holds no state, so one instance can answer any number of
 * lookups. Each case in its own switches calls a constructor or a static bind method afresh.
 */
class DataBinderMapper
{
    /**
     * A static final int set from a literal is a compile-time constant, so code in other classes
     * that reads it gets the value 19 copied in when that code is compiled. Changing it here means
     * those readers must be recompiled to see the new value.
     */
    final static int TARGET_MIN_SDK = 19;
    /**
     * Does no work. The delegate mapper is not created here but by the first lookup that calls
     * others(), so making a mapper stays cheap even if it is never queried.
     */
    public DataBinderMapper()
    {
    }

    /** The mapper of the layouts whose bindings the newer classes make; it is asked first. */
    private DataBinderMapperImpl others;

    /**
     * Returns the delegate, creating it on the first call and handing back that same instance on
     * every later call on this mapper, so it is built once per mapper rather than once per lookup.
     * Each of the three delegating lookups reaches the field only through here, which is why the
     * field can start out null.
     */
    private DataBinderMapperImpl others() {
        // The field is null only until the first call, and nothing in this class clears it
        // afterwards, so this branch builds the delegate once and later calls skip it.
        if (others == null) {
            // Built with its no-argument constructor; from here on every delegating lookup on this
            // mapper talks to this one instance.
            others = new DataBinderMapperImpl();
        }
        return others;
    }

    /**
     * Builds the binding for a layout inflated with one root view. A non-null answer from the
     * delegate wins. Otherwise the switch below picks the binding class for layoutId, and an id
     * that neither knows gives null rather than throwing. For example, with R.layout.activity_main
     * the delegate is asked first; if it returns null, the activity_main case calls
     * ActivityMainBinding.bind(view, bindingComponent) and that result is returned.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId)
    {
        // Asking the delegate before the local switch means that, for any id both know, the
        // delegate's binding is returned and the matching case below never runs. A mapping added
        // only to this switch therefore has no effect if the delegate already handles that id.
        android.databinding.ViewDataBinding localizedLayoutId = others().getDataBinder(bindingComponent, view, layoutId);
        // A null from the delegate is the signal to fall back to this class's own table. The same
        // variable then carries the switch result, so when no case matches it stays null.
        if (localizedLayoutId != null) {
            return localizedLayoutId;
        }

        // Case labels must be compile-time constants, so each R.layout field used here is a
        // constant int in this build, and two cases with the same value would fail to compile. An
        // id with no case, such as 0, leaves the variable at the null the delegate returned.
        switch(layoutId)
        {

            // Each case builds one specific binding class for its layout, and the class name need
            // not follow the layout name: activity_about gets AboutBinding. Changing which class a
            // layout maps to changes the runtime type callers receive, so any caller that casts
            // the result to the old class would then get a ClassCastException.
            case com.dradarix.horcrux.R.layout.activity_about:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.AboutBinding(bindingComponent, view);
                 // Every case ends with break. Without it, control would fall into the next case
                 // and replace the binding just made with an instance of the next layout's class.
                 break;

            case com.dradarix.horcrux.R.layout.activity_change_password:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ActivityChangePasswordBinding(bindingComponent, view);
                 break;

            // activity_channel_editor is paired with ChannelInfoBinding, while
            // activity_channel_info in the next case goes through ActivityChannelInfoBinding.bind.
            // The two similar layout names lead to different binding classes and different
            // construction styles.
            case com.dradarix.horcrux.R.layout.activity_channel_editor:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ChannelInfoBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_channel_info:
                 // The static bind calls take the view first and the component second, the reverse
                 // of the constructor calls. When moving a layout from one style to the other, the
                 // argument order has to change with it.
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityChannelInfoBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_channel_members:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityChannelMembersBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_channel_notification:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityChannelNotificationBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_choose_channel_members:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityChooseChannelMembersBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_choose_vchannel:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityChooseVchannelBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_convert_to_channel:
                 // activity_convert_to_channel is paired with CreateChannelBinding. The pairing is
                 // fixed here by layout id, so the binding class in use depends only on which
                 // layout id is passed in.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.CreateChannelBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_create_custom_sticker:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.CustomStickerBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_custom_sticker:
                 // activity_custom_sticker maps to StickerFragmentBinding, while
                 // activity_create_custom_sticker two cases earlier maps to CustomStickerBinding.
                 // When changing one of them, go by the layout id rather than the class name.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.StickerFragmentBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_debug_panel:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.DebugFragmentBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_dnd_mode:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.DndFragmentBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_edit_robot_info:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityEditRobotInfoBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_edit_user_profile:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityEditUserProfileBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_feedback:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.FeedbackBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_file_info:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityFileInfoBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_files:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityFilesBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_forgot_password:
                 // activity_forgot_password and activity_general_settings use constructors even
                 // though their binding names follow the Activity...Binding pattern that many bind
                 // cases also use. The naming pattern does not tell you which construction style a
                 // case uses.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ActivityForgotPasswordBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_general_settings:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ActivityGeneralSettingsBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_gif_image_preview:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityGifImagePreviewBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_image_preview_to_send:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ActivityImagePreviewToSendBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_invite:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityInviteBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_join_channel:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityJoinChannelBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_main:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityMainBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_member_info:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityMemberInfoBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_members:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityMembersBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_mention_list:
                 // activity_mention_list is paired with AppToolbarBinding, and activity_stars
                 // further down with AppBarBinding. These are separate classes tied to separate
                 // layout ids.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.AppToolbarBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_messages:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ChatBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_multi_image_preview:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MultiImagePreviewBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_new_channel:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityNewChannelBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_new_session_channel:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityNewSessionChannelBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_notification:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.SettingBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_photos:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.PhotosBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_request_subdomain:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.RequestSubdomainBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_reset_password:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ResetPasswordBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_retrieved_teams:
                 // activity_retrieved_teams builds IdentityVerifiedBinding, while
                 // view_retrieved_team_item near the end goes through
                 // ViewRetrievedTeamItemBinding.bind, so a screen layout and an item layout with
                 // related names get unrelated binding classes.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.IdentityVerifiedBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_robot_info:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityRobotInfoBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_search:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivitySearchBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_share_receiver:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ShareBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_signin:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivitySigninBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_simple_image_preview:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivitySimpleImagePreviewBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_stars:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.AppBarBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_subdomain:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.SubdomainBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_team_robots:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityTeamRobotsBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_text_preview:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityTextPreviewBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_verify_code:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.VerifyCodeBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.activity_video_channel:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ActivityVideoChannelBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.activity_webview:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.WebViewBinding(bindingComponent, view);
                 break;

            // From here the cases cover item, fragment, dialog and view layouts rather than
            // activity layouts. They are dispatched the same way, since the switch only compares
            // the int id.
            case com.dradarix.horcrux.R.layout.channel_item:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ChannelItemBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.choose_channel_item:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ChooseChannelItemBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.choose_member_item:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ChooseMemberItemBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.choose_vchannel_member_item:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ChooseVchannelMemberItemBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.contact_item:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ContactItemBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.create_custom_sticker_grid_item:
                 localizedLayoutId = com.dradarix.horcrux.databinding.CreateCustomStickerGridItemBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.dialog_download:
                 localizedLayoutId = com.dradarix.horcrux.databinding.DialogDownloadBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.fragment_invite_member:
                 localizedLayoutId = com.dradarix.horcrux.databinding.FragmentInviteMemberBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.fragment_invite_visitor:
                 localizedLayoutId = com.dradarix.horcrux.databinding.FragmentInviteVisitorBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.fragment_new_messages:
                 // fragment_new_messages builds ConversationBinding and fragment_organization
                 // builds DepartmentSearchBinding. Fragment layouts are looked up exactly like
                 // activity layouts, by id alone.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ConversationBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.fragment_organization:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.DepartmentSearchBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.item_department:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ItemDepartmentBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.item_hierarchy_nav:
                 // item_hierarchy_nav maps to NavigationItemBinding, and item_navigation a few
                 // cases later maps to NavigationBinding. The similar names belong to different
                 // layouts with different bindings.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.NavigationItemBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.item_member:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MemberNameBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.item_message_reaction:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ReactionItemBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.item_msg_attachment:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageItemBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.item_navigation:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.NavigationBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.item_no_member:
                 // item_no_member builds TitleBinding and item_section_title builds
                 // SubtitleBinding. As elsewhere, the layout id, not the class name, decides the
                 // result.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.TitleBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.item_section_title:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.SubtitleBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.item_team_info:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.OrgTeamLogoBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.layout_mention_item:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.FrameBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.layout_reconnect:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.NimbusStatusBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.list_title_item:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ListTitleItemBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.member_info:
                 localizedLayoutId = com.dradarix.horcrux.databinding.MemberInfoBinding.bind(view, bindingComponent);
                 break;

            // The incoming and outgoing variants of each message layout are separate ids and build
            // separate binding classes, so changing one direction's case leaves the other
            // untouched.
            case com.dradarix.horcrux.R.layout.message_view_attachment_incoming:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.IncomingAttachmentMessageBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_attachment_outgoing:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.OutgoingAttachmentMessageBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_base_incoming:
                 // This binding's constructor takes an array of root views, so the single view is
                 // wrapped in a one-element array. For this layout both overloads end in the same
                 // constructor: this one with {view}, the view-array overload with the caller's
                 // array.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ChatMsgReactionBinding(bindingComponent, new android.view.View[]{view});
                 break;

            case com.dradarix.horcrux.R.layout.message_view_base_outgoing:
                 // Wrapped the same way as the incoming case, because ChatMsgReactionsBinding also
                 // takes View[]. Here it receives a one-element array; in the other overload it
                 // receives the caller's full array.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ChatMsgReactionsBinding(bindingComponent, new android.view.View[]{view});
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_attachment:
                 // This layout also appears in the view-array overload, where only views[0] is
                 // passed. Here the single view goes to the same one-view constructor, so both
                 // overloads build this binding from one root.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageBubbleForwardBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_comment_file:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageBubbleFileBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_deleted_file:
                 // Like the base message layouts, this constructor takes View[], so the view is
                 // wrapped. The six layouts wrapped this way in this switch are the same six whose
                 // cases in the view-array overload pass the array unchanged.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageViewBubbleContentDeletedFileBinding(bindingComponent, new android.view.View[]{view});
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_file:
                 // message_view_bubble_content_file builds MessageBubbleBinding, and
                 // message_view_bubble_content_image in the next case builds FileMessageBinding.
                 // Look up the case rather than inferring the class from the layout name.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageBubbleBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_image:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.FileMessageBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_normal:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ForwardTextBubbleBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_reaction:
                 // The reaction bubble binding also takes View[], so it gets a one-element array
                 // here, matching the array it gets whole in the other overload.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding(bindingComponent, new android.view.View[]{view});
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_sticker:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ForwardImageBubbleBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_common_info:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.StatusLabelBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_file_comment_incoming:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.IncomingFileCommentMessageBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_file_comment_outgoing:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.OutgoingFileCommentMessageBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_file_deleted_incoming:
                 // The two deleted-file message layouts use static bind calls, while most of the
                 // message layouts around them use constructors. Each case keeps its own style,
                 // and the shape of the call cannot be copied blindly from a neighbouring case.
                 localizedLayoutId = com.dradarix.horcrux.databinding.MessageViewFileDeletedIncomingBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_file_deleted_outgoing:
                 localizedLayoutId = com.dradarix.horcrux.databinding.MessageViewFileDeletedOutgoingBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_file_incoming:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.IncomingFileMessageBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_file_outgoing:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.OutgoingFileMessageBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_image_incoming:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.IncomingImageMessageBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_image_outgoing:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.OutgoingImageMessageBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_meta_incoming:
                 // The meta incoming and outgoing bindings both take View[], so each gets a
                 // one-element array here and the caller's array in the view-array overload.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageMetaIncomingBinding(bindingComponent, new android.view.View[]{view});
                 break;

            case com.dradarix.horcrux.R.layout.message_view_meta_outgoing:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageMetaOutgoingBinding(bindingComponent, new android.view.View[]{view});
                 break;

            case com.dradarix.horcrux.R.layout.message_view_normal_incoming:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageViewIncomingBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_normal_outgoing:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageViewOutgoingBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_sticker_incoming:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.IncomingStickerMessageBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_sticker_outgoing:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.OutgoingStickerMessageBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.photo_grid_item:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.PictureSelectBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.recent_message_item:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.RecentMessageItemBinding(bindingComponent, view);
                 break;

            // view_attachment_image maps to ImageMessageBinding, while message_view_image_incoming
            // and message_view_image_outgoing map to IncomingImageMessageBinding and
            // OutgoingImageMessageBinding: three layout ids, three classes.
            case com.dradarix.horcrux.R.layout.view_attachment_image:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ImageMessageBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.view_custom_sticker_alert:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.CustomStickerAlertBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.view_custom_sticker_item:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.StickerItemBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.view_drawer_account_item:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.DrawerAccountItemBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.view_input_tab_item:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.TabItemBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.view_join_card:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.JoinCardBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.view_join_request:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ViewJoinRequestBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.view_message_input_wrapper:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ViewMessageInputWrapperBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.view_new_channel_item:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ViewNewChannelItemBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.view_new_session_channel_item:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.NewSessionChannelItemBinding(bindingComponent, view);
                 break;

            case com.dradarix.horcrux.R.layout.view_retrieved_team_item:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ViewRetrievedTeamItemBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.view_robot_card:
                 localizedLayoutId = com.dradarix.horcrux.databinding.ViewRobotCardBinding.bind(view, bindingComponent);
                 break;

            case com.dradarix.horcrux.R.layout.view_share_account_item:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ViewShareAccountItemBinding(bindingComponent, view);
                 break;

            // The last case. Any id that reaches the end of the switch without a match keeps the
            // null from the delegate.
            case com.dradarix.horcrux.R.layout.view_share_vchannel_item:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ViewShareVchannelItemBinding(bindingComponent, view);
                 break;
        }
        // Returns the delegate's null unchanged when no case matched, so null means neither mapper
        // knows the layout. A matched case assigns either a newly constructed binding or whatever
        // its bind call returned.
        return localizedLayoutId;
    }

    /**
     * Builds the binding for a layout whose inflation produced several root views. Only twelve
     * message layouts are handled locally: six pass the whole array to a View[] constructor, and
     * six pass views[0] to a one-view constructor. Any other id, including ones the single-view
     * method handles such as R.layout.activity_main, returns null here unless the delegate answers
     * it.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId)
    {
        // As in the single-view overload, the delegate is asked first and a non-null answer is
        // returned as is. These cases therefore matter only for ids the delegate does not map.
        android.databinding.ViewDataBinding localizedLayoutId = others().getDataBinder(bindingComponent, views, layoutId);
        if (localizedLayoutId != null) {
            return localizedLayoutId;
        }

        // The ids here are a subset of the single-view switch, and each builds the same binding
        // class it builds there, so the two overloads agree on the runtime type for a given
        // layout.
        switch(layoutId)
        {

            case com.dradarix.horcrux.R.layout.message_view_base_incoming:
                 // The caller's array is passed on whole, so this binding receives every root
                 // view. With a one-element array, this builds the same class from the same root
                 // as the single-view overload does for this layout.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ChatMsgReactionBinding(bindingComponent, views);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_base_outgoing:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ChatMsgReactionsBinding(bindingComponent, views);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_attachment:
                 // Only the first root is used for this layout, so views must have at least one
                 // element: an empty array throws ArrayIndexOutOfBoundsException, and any roots
                 // after the first are ignored. For example, with views = {a, b} the binding is
                 // built from a alone.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageBubbleForwardBinding(bindingComponent, views[0]);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_comment_file:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageBubbleFileBinding(bindingComponent, views[0]);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_deleted_file:
                 // Passed the full array, like the base and meta layouts. The layouts given the
                 // whole array here match the constructors that take View[] in the single-view
                 // switch.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageViewBubbleContentDeletedFileBinding(bindingComponent, views);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_file:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageBubbleBinding(bindingComponent, views[0]);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_image:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.FileMessageBinding(bindingComponent, views[0]);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_normal:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ForwardTextBubbleBinding(bindingComponent, views[0]);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_reaction:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding(bindingComponent, views);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_bubble_content_sticker:
                 // The last views[0] case; like the other five, it needs a non-empty array.
                 localizedLayoutId = new com.dradarix.horcrux.databinding.ForwardImageBubbleBinding(bindingComponent, views[0]);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_meta_incoming:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageMetaIncomingBinding(bindingComponent, views);
                 break;

            case com.dradarix.horcrux.R.layout.message_view_meta_outgoing:
                 localizedLayoutId = new com.dradarix.horcrux.databinding.MessageMetaOutgoingBinding(bindingComponent, views);
                 break;
        }
        // null when neither the delegate nor these twelve cases recognise layoutId.
        return localizedLayoutId;
    }

    /**
     * Finds the layout resource id for a tag string, returning 0 when the tag is null or unknown.
     * Matching is exact and case-sensitive through String.equals, and every local entry has the
     * form "layout/<layout name>_0". For example, "layout/activity_main_0" returns
     * R.layout.activity_main, while the same text ending in "_1" can match no local entry and
     * gives 0 unless the delegate knows it.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag returns here before others() runs, so this path neither creates nor asks
            // the delegate. The final return also gives 0, so a caller cannot tell a null tag from
            // an unknown one.
            return 0;
        }
        // The delegate is asked before the hash switch, so a tag it knows maps to its id even if a
        // case below lists the same tag.
        final int othersLayoutId = others().getLayoutId(tag);
        if (othersLayoutId != 0) {
            return othersLayoutId;
        }
        // String.hashCode is defined by the Java specification from the characters alone, so the
        // case constants below match the hashes of their tags on every run and device. The hash
        // only narrows the search to one case; the equals check inside that case decides.
        final int code = tag.hashCode();
        // Cases are listed in ascending hash order, which affects only how easy a value is to
        // find, not the result. Adding a tag means adding its hash as a new case. A tag whose hash
        // equaled an existing case would have to be tested inside that case, since duplicate
        // labels do not compile.
        switch(code) {
            // Each case confirms with equals because different strings can share a hash. A string
            // that hits this hash without being this tag reaches the break and then the final
            // return of 0.
            case -2102576440: {
                if(tag.equals("layout/activity_messages_0")) {
                    return R.layout.activity_messages;
                }
                // Leaving the switch after a failed equals loses no match: a string has one hash,
                // so it cannot equal the tag of any later case, whose hash differs.
                break;
            }
            case -2061271171: {
                if(tag.equals("layout/activity_photos_0")) {
                    return R.layout.activity_photos;
                }
                break;
            }
            case -2037118937: {
                if(tag.equals("layout/list_title_item_0")) {
                    return R.layout.list_title_item;
                }
                break;
            }
            case -1995314911: {
                if(tag.equals("layout/view_join_card_0")) {
                    return R.layout.view_join_card;
                }
                break;
            }
            case -1959420350: {
                if(tag.equals("layout/view_message_input_wrapper_0")) {
                    return R.layout.view_message_input_wrapper;
                }
                break;
            }
            case -1955295747: {
                if(tag.equals("layout/view_new_session_channel_item_0")) {
                    return R.layout.view_new_session_channel_item;
                }
                break;
            }
            // The string and its hash must stay in step with the layout name. Renaming a layout
            // without updating both the tag text and the case constant leaves the tag unmatched,
            // and the method returns 0 for it.
            case -1897463856: {
                if(tag.equals("layout/message_view_bubble_content_attachment_0")) {
                    return R.layout.message_view_bubble_content_attachment;
                }
                break;
            }
            case -1882255637: {
                if(tag.equals("layout/photo_grid_item_0")) {
                    return R.layout.photo_grid_item;
                }
                break;
            }
            case -1814724687: {
                if(tag.equals("layout/activity_team_robots_0")) {
                    return R.layout.activity_team_robots;
                }
                break;
            }
            case -1798830518: {
                if(tag.equals("layout/activity_subdomain_0")) {
                    return R.layout.activity_subdomain;
                }
                break;
            }
            case -1775248526: {
                if(tag.equals("layout/message_view_bubble_content_sticker_0")) {
                    return R.layout.message_view_bubble_content_sticker;
                }
                break;
            }
            case -1774265581: {
                if(tag.equals("layout/activity_about_0")) {
                    return R.layout.activity_about;
                }
                break;
            }
            case -1754007257: {
                if(tag.equals("layout/activity_notification_0")) {
                    return R.layout.activity_notification;
                }
                break;
            }
            case -1705800432: {
                if(tag.equals("layout/message_view_bubble_content_image_0")) {
                    return R.layout.message_view_bubble_content_image;
                }
                break;
            }
            case -1697258416: {
                if(tag.equals("layout/activity_change_password_0")) {
                    return R.layout.activity_change_password;
                }
                break;
            }
            case -1627572653: {
                if(tag.equals("layout/fragment_invite_visitor_0")) {
                    return R.layout.fragment_invite_visitor;
                }
                break;
            }
            case -1580540833: {
                if(tag.equals("layout/activity_members_0")) {
                    return R.layout.activity_members;
                }
                break;
            }
            case -1467824347: {
                if(tag.equals("layout/view_attachment_image_0")) {
                    return R.layout.view_attachment_image;
                }
                break;
            }
            case -1461032733: {
                if(tag.equals("layout/activity_channel_notification_0")) {
                    return R.layout.activity_channel_notification;
                }
                break;
            }
            case -1455968445: {
                if(tag.equals("layout/message_view_file_deleted_incoming_0")) {
                    return R.layout.message_view_file_deleted_incoming;
                }
                break;
            }
            case -1434558595: {
                if(tag.equals("layout/activity_files_0")) {
                    return R.layout.activity_files;
                }
                break;
            }
            case -1417414393: {
                if(tag.equals("layout/activity_reset_password_0")) {
                    return R.layout.activity_reset_password;
                }
                break;
            }
            case -1369599453: {
                if(tag.equals("layout/item_hierarchy_nav_0")) {
                    return R.layout.item_hierarchy_nav;
                }
                break;
            }
            case -1343908966: {
                if(tag.equals("layout/activity_request_subdomain_0")) {
                    return R.layout.activity_request_subdomain;
                }
                break;
            }
            case -1292160759: {
                if(tag.equals("layout/message_view_file_deleted_outgoing_0")) {
                    return R.layout.message_view_file_deleted_outgoing;
                }
                break;
            }
            case -1175667005: {
                if(tag.equals("layout/choose_channel_item_0")) {
                    return R.layout.choose_channel_item;
                }
                break;
            }
            case -1130358321: {
                if(tag.equals("layout/message_view_bubble_content_deleted_file_0")) {
                    return R.layout.message_view_bubble_content_deleted_file;
                }
                break;
            }
            case -1079312046: {
                if(tag.equals("layout/item_member_0")) {
                    return R.layout.item_member;
                }
                break;
            }
            case -1072672680: {
                if(tag.equals("layout/activity_create_custom_sticker_0")) {
                    return R.layout.activity_create_custom_sticker;
                }
                break;
            }
            case -1058724487: {
                if(tag.equals("layout/activity_member_info_0")) {
                    return R.layout.activity_member_info;
                }
                break;
            }
            case -1058322104: {
                if(tag.equals("layout/item_section_title_0")) {
                    return R.layout.item_section_title;
                }
                break;
            }
            case -1036228781: {
                if(tag.equals("layout/activity_simple_image_preview_0")) {
                    return R.layout.activity_simple_image_preview;
                }
                break;
            }
            case -1035445557: {
                if(tag.equals("layout/create_custom_sticker_grid_item_0")) {
                    return R.layout.create_custom_sticker_grid_item;
                }
                break;
            }
            case -879683656: {
                if(tag.equals("layout/message_view_image_incoming_0")) {
                    return R.layout.message_view_image_incoming;
                }
                break;
            }
            case -788631860: {
                if(tag.equals("layout/item_navigation_0")) {
                    return R.layout.item_navigation;
                }
                break;
            }
            case -748859254: {
                if(tag.equals("layout/item_department_0")) {
                    return R.layout.item_department;
                }
                break;
            }
            case -715875970: {
                if(tag.equals("layout/message_view_image_outgoing_0")) {
                    return R.layout.message_view_image_outgoing;
                }
                break;
            }
            case -562403478: {
                if(tag.equals("layout/activity_new_channel_0")) {
                    return R.layout.activity_new_channel;
                }
                break;
            }
            case -555251815: {
                if(tag.equals("layout/item_message_reaction_0")) {
                    return R.layout.item_message_reaction;
                }
                break;
            }
            case -537460155: {
                if(tag.equals("layout/channel_item_0")) {
                    return R.layout.channel_item;
                }
                break;
            }
            case -475061666: {
                if(tag.equals("layout/activity_signin_0")) {
                    return R.layout.activity_signin;
                }
                break;
            }
            case -443662601: {
                if(tag.equals("layout/activity_image_preview_to_send_0")) {
                    return R.layout.activity_image_preview_to_send;
                }
                break;
            }
            case -421832008: {
                if(tag.equals("layout/layout_reconnect_0")) {
                    return R.layout.layout_reconnect;
                }
                break;
            }
            case -420226534: {
                if(tag.equals("layout/item_team_info_0")) {
                    return R.layout.item_team_info;
                }
                break;
            }
            case -247730504: {
                if(tag.equals("layout/view_input_tab_item_0")) {
                    return R.layout.view_input_tab_item;
                }
                break;
            }
            case -237747185: {
                if(tag.equals("layout/activity_mention_list_0")) {
                    return R.layout.activity_mention_list;
                }
                break;
            }
            case -223052366: {
                if(tag.equals("layout/view_custom_sticker_alert_0")) {
                    return R.layout.view_custom_sticker_alert;
                }
                break;
            }
            case -172781432: {
                if(tag.equals("layout/contact_item_0")) {
                    return R.layout.contact_item;
                }
                break;
            }
            case -155606011: {
                if(tag.equals("layout/activity_invite_0")) {
                    return R.layout.activity_invite;
                }
                break;
            }
            case -150635599: {
                if(tag.equals("layout/activity_choose_channel_members_0")) {
                    return R.layout.activity_choose_channel_members;
                }
                break;
            }
            case -130758307: {
                if(tag.equals("layout/message_view_file_incoming_0")) {
                    return R.layout.message_view_file_incoming;
                }
                break;
            }
            case -78098154: {
                if(tag.equals("layout/message_view_attachment_incoming_0")) {
                    return R.layout.message_view_attachment_incoming;
                }
                break;
            }
            case -70269634: {
                if(tag.equals("layout/activity_edit_robot_info_0")) {
                    return R.layout.activity_edit_robot_info;
                }
                break;
            }
            case -63386650: {
                if(tag.equals("layout/fragment_new_messages_0")) {
                    return R.layout.fragment_new_messages;
                }
                break;
            }
            case -12836828: {
                if(tag.equals("layout/activity_dnd_mode_0")) {
                    return R.layout.activity_dnd_mode;
                }
                break;
            }
            case 33049379: {
                if(tag.equals("layout/message_view_file_outgoing_0")) {
                    return R.layout.message_view_file_outgoing;
                }
                break;
            }
            case 39769630: {
                if(tag.equals("layout/activity_debug_panel_0")) {
                    return R.layout.activity_debug_panel;
                }
                break;
            }
            case 68679575: {
                if(tag.equals("layout/fragment_invite_member_0")) {
                    return R.layout.fragment_invite_member;
                }
                break;
            }
            case 85709532: {
                if(tag.equals("layout/message_view_attachment_outgoing_0")) {
                    return R.layout.message_view_attachment_outgoing;
                }
                break;
            }
            case 101625572: {
                if(tag.equals("layout/activity_search_0")) {
                    return R.layout.activity_search;
                }
                break;
            }
            // The base, meta and bubble-content message tags are handled like every other tag.
            // getLayoutId returns their id no matter which getDataBinder overload later builds the
            // binding.
            case 124649704: {
                if(tag.equals("layout/message_view_base_incoming_0")) {
                    return R.layout.message_view_base_incoming;
                }
                break;
            }
            case 238844609: {
                if(tag.equals("layout/activity_feedback_0")) {
                    return R.layout.activity_feedback;
                }
                break;
            }
            case 248786527: {
                if(tag.equals("layout/activity_robot_info_0")) {
                    return R.layout.activity_robot_info;
                }
                break;
            }
            case 259815842: {
                if(tag.equals("layout/item_no_member_0")) {
                    return R.layout.item_no_member;
                }
                break;
            }
            case 288457390: {
                if(tag.equals("layout/message_view_base_outgoing_0")) {
                    return R.layout.message_view_base_outgoing;
                }
                break;
            }
            // Worked example: for "layout/activity_main_0", if the delegate returns 0, the hash
            // lands on this case label, the equals check passes, and R.layout.activity_main is
            // returned.
            case 423753077: {
                if(tag.equals("layout/activity_main_0")) {
                    return R.layout.activity_main;
                }
                break;
            }
            case 456561721: {
                if(tag.equals("layout/activity_verify_code_0")) {
                    return R.layout.activity_verify_code;
                }
                break;
            }
            case 566376139: {
                if(tag.equals("layout/activity_share_receiver_0")) {
                    return R.layout.activity_share_receiver;
                }
                break;
            }
            case 629963478: {
                if(tag.equals("layout/message_view_common_info_0")) {
                    return R.layout.message_view_common_info;
                }
                break;
            }
            case 644088336: {
                if(tag.equals("layout/activity_edit_user_profile_0")) {
                    return R.layout.activity_edit_user_profile;
                }
                break;
            }
            case 714754817: {
                if(tag.equals("layout/activity_new_session_channel_0")) {
                    return R.layout.activity_new_session_channel;
                }
                break;
            }
            case 763393764: {
                if(tag.equals("layout/activity_multi_image_preview_0")) {
                    return R.layout.activity_multi_image_preview;
                }
                break;
            }
            case 776794638: {
                if(tag.equals("layout/fragment_organization_0")) {
                    return R.layout.fragment_organization;
                }
                break;
            }
            case 796153574: {
                if(tag.equals("layout/activity_channel_info_0")) {
                    return R.layout.activity_channel_info;
                }
                break;
            }
            case 861967392: {
                if(tag.equals("layout/view_join_request_0")) {
                    return R.layout.view_join_request;
                }
                break;
            }
            case 948196843: {
                if(tag.equals("layout/dialog_download_0")) {
                    return R.layout.dialog_download;
                }
                break;
            }
            case 952940603: {
                if(tag.equals("layout/activity_choose_vchannel_0")) {
                    return R.layout.activity_choose_vchannel;
                }
                break;
            }
            case 978490676: {
                if(tag.equals("layout/view_new_channel_item_0")) {
                    return R.layout.view_new_channel_item;
                }
                break;
            }
            case 990849332: {
                if(tag.equals("layout/message_view_meta_incoming_0")) {
                    return R.layout.message_view_meta_incoming;
                }
                break;
            }
            case 1005604715: {
                if(tag.equals("layout/view_share_account_item_0")) {
                    return R.layout.view_share_account_item;
                }
                break;
            }
            case 1051050132: {
                if(tag.equals("layout/message_view_bubble_content_normal_0")) {
                    return R.layout.message_view_bubble_content_normal;
                }
                break;
            }
            case 1055187145: {
                if(tag.equals("layout/message_view_bubble_content_comment_file_0")) {
                    return R.layout.message_view_bubble_content_comment_file;
                }
                break;
            }
            case 1059694145: {
                if(tag.equals("layout/view_share_vchannel_item_0")) {
                    return R.layout.view_share_vchannel_item;
                }
                break;
            }
            case 1128656890: {
                if(tag.equals("layout/view_retrieved_team_item_0")) {
                    return R.layout.view_retrieved_team_item;
                }
                break;
            }
            case 1143354450: {
                if(tag.equals("layout/message_view_normal_incoming_0")) {
                    return R.layout.message_view_normal_incoming;
                }
                break;
            }
            case 1154657018: {
                if(tag.equals("layout/message_view_meta_outgoing_0")) {
                    return R.layout.message_view_meta_outgoing;
                }
                break;
            }
            case 1223038783: {
                if(tag.equals("layout/activity_webview_0")) {
                    return R.layout.activity_webview;
                }
                break;
            }
            case 1237660999: {
                if(tag.equals("layout/activity_convert_to_channel_0")) {
                    return R.layout.activity_convert_to_channel;
                }
                break;
            }
            case 1307162136: {
                if(tag.equals("layout/message_view_normal_outgoing_0")) {
                    return R.layout.message_view_normal_outgoing;
                }
                break;
            }
            case 1440484133: {
                if(tag.equals("layout/activity_retrieved_teams_0")) {
                    return R.layout.activity_retrieved_teams;
                }
                break;
            }
            case 1476146623: {
                if(tag.equals("layout/view_custom_sticker_item_0")) {
                    return R.layout.view_custom_sticker_item;
                }
                break;
            }
            case 1506514585: {
                if(tag.equals("layout/item_msg_attachment_0")) {
                    return R.layout.item_msg_attachment;
                }
                break;
            }
            case 1514440483: {
                if(tag.equals("layout/activity_channel_members_0")) {
                    return R.layout.activity_channel_members;
                }
                break;
            }
            case 1515399398: {
                if(tag.equals("layout/choose_member_item_0")) {
                    return R.layout.choose_member_item;
                }
                break;
            }
            case 1544099414: {
                if(tag.equals("layout/message_view_bubble_content_reaction_0")) {
                    return R.layout.message_view_bubble_content_reaction;
                }
                break;
            }
            case 1567385917: {
                if(tag.equals("layout/message_view_file_comment_incoming_0")) {
                    return R.layout.message_view_file_comment_incoming;
                }
                break;
            }
            case 1578978479: {
                if(tag.equals("layout/activity_gif_image_preview_0")) {
                    return R.layout.activity_gif_image_preview;
                }
                break;
            }
            case 1664056370: {
                if(tag.equals("layout/activity_text_preview_0")) {
                    return R.layout.activity_text_preview;
                }
                break;
            }
            case 1731193603: {
                if(tag.equals("layout/message_view_file_comment_outgoing_0")) {
                    return R.layout.message_view_file_comment_outgoing;
                }
                break;
            }
            case 1775435517: {
                if(tag.equals("layout/activity_forgot_password_0")) {
                    return R.layout.activity_forgot_password;
                }
                break;
            }
            case 1807571967: {
                if(tag.equals("layout/member_info_0")) {
                    return R.layout.member_info;
                }
                break;
            }
            case 1810671951: {
                if(tag.equals("layout/view_drawer_account_item_0")) {
                    return R.layout.view_drawer_account_item;
                }
                break;
            }
            case 1818203879: {
                if(tag.equals("layout/activity_stars_0")) {
                    return R.layout.activity_stars;
                }
                break;
            }
            case 1875241367: {
                if(tag.equals("layout/activity_file_info_0")) {
                    return R.layout.activity_file_info;
                }
                break;
            }
            case 1901794795: {
                if(tag.equals("layout/view_robot_card_0")) {
                    return R.layout.view_robot_card;
                }
                break;
            }
            case 1910026987: {
                if(tag.equals("layout/activity_custom_sticker_0")) {
                    return R.layout.activity_custom_sticker;
                }
                break;
            }
            case 1933928169: {
                if(tag.equals("layout/message_view_bubble_content_file_0")) {
                    return R.layout.message_view_bubble_content_file;
                }
                break;
            }
            case 1941785430: {
                if(tag.equals("layout/message_view_sticker_incoming_0")) {
                    return R.layout.message_view_sticker_incoming;
                }
                break;
            }
            case 1961488009: {
                if(tag.equals("layout/layout_mention_item_0")) {
                    return R.layout.layout_mention_item;
                }
                break;
            }
            case 1984212603: {
                if(tag.equals("layout/recent_message_item_0")) {
                    return R.layout.recent_message_item;
                }
                break;
            }
            case 2002373782: {
                if(tag.equals("layout/activity_general_settings_0")) {
                    return R.layout.activity_general_settings;
                }
                break;
            }
            case 2003876677: {
                if(tag.equals("layout/activity_video_channel_0")) {
                    return R.layout.activity_video_channel;
                }
                break;
            }
            case 2021828954: {
                if(tag.equals("layout/choose_vchannel_member_item_0")) {
                    return R.layout.choose_vchannel_member_item;
                }
                break;
            }
            case 2024045093: {
                if(tag.equals("layout/activity_channel_editor_0")) {
                    return R.layout.activity_channel_editor;
                }
                break;
            }
            case 2040541802: {
                if(tag.equals("layout/activity_join_channel_0")) {
                    return R.layout.activity_join_channel;
                }
                break;
            }
            case 2105593116: {
                if(tag.equals("layout/message_view_sticker_outgoing_0")) {
                    return R.layout.message_view_sticker_outgoing;
                }
                break;
            }
        }
        // Reached when the hash matches no case, or when it matches a case whose equals check
        // fails.
        return 0;
    }

    /**
     * Maps a binding field id to its name by using the id as a position in sKeys. Ids below 0 or
     * at or past the array length return null instead of throwing. For example, id 0 gives "_all",
     * id 1 gives "accountShouldFocused", and with 170 entries, id 170 returns null.
     */
    String convertBrIdToString(int id) {
        // Both bounds are needed, because a negative index or one equal to or past the length
        // would each throw ArrayIndexOutOfBoundsException if used directly. The check reads the
        // array length at call time, so appending names widens the valid range with no change
        // here.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // Every entry is a non-null string literal, so an id that passes the check always yields a
        // name; null comes only from the range check above.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Because the table sits in a nested class, the JVM initializes that class and builds the
     * array only when convertBrIdToString first reads sKeys, not when DataBinderMapper itself is
     * loaded. The array is static, so all mappers share one copy.
     */
    private static class InnerBrLookup {
        /**
         * The position of each name is its id, so the order here must match the ids used
         * elsewhere. Inserting or removing an entry shifts every id after it. Entry 0 is "_all",
         * the next 118 names are kept in sorted order, and the names only the newer bindings use
         * follow them, sorted too (com.dradarix.horcrux.BR holds the same ids).
         */
        static String[] sKeys = new String[] {
            "_all"
            ,"accountShouldFocused"
            ,"accountText"
            ,"accountUri"
            ,"adapter"
            ,"albumAdapter"
            ,"animationEnd"
            ,"appbarLayoutExpanded"
            ,"atMe"
            ,"atMeNotification"
            ,"avatar"
            ,"avatarUrl"
            ,"bgColor"
            ,"bottomBarEnabled"
            ,"channelSpinnerSelection"
            ,"channelTyping"
            ,"code"
            ,"comment"
            ,"compressed"
            ,"confirmPasswordInputError"
            ,"content"
            ,"controller"
            ,"countDown"
            ,"current"
            ,"departmentName"
            ,"departmentRole"
            ,"domain"
            ,"downloadProcess"
            ,"downloadSize"
            ,"emailOrPhoneInputError"
            ,"endTime"
            ,"expiredInSevenDaysSwitcherChecked"
            ,"filePreviewOnClickListener"
            ,"fileSize"
            ,"fileTitle"
            ,"fileType"
            ,"firstLayoutVisibility"
            ,"focused"
            ,"fullNameInputError"
            ,"globalSettings"
            ,"headerDrawableId"
            ,"hideChatBtn"
            ,"icon"
            ,"inviteUrl"
            ,"inviteUrlLayoutVisibility"
            ,"inviteUrlSwitcherChecked"
            ,"isFirst"
            ,"isLast"
            ,"isSelf"
            ,"isVisitor"
            ,"isVisitorTarget"
            ,"manualEnabled"
            ,"member"
            ,"memberCount"
            ,"mobileNotificationMute"
            ,"name"
            ,"nameInputError"
            ,"navAdapter"
            ,"needHideDivider"
            ,"nimbus"
            ,"notification"
            ,"notificationSummary"
            ,"onlineMarkRes"
            ,"original"
            ,"outgoingUrl"
            ,"outgoingUrlError"
            ,"ownerType"
            ,"passwordInputError"
            ,"photoState"
            ,"positionInputError"
            ,"previewType"
            ,"progress"
            ,"reaction"
            ,"refreshing"
            ,"reminderLayoutVisibility"
            ,"request"
            ,"robot"
            ,"robotName"
            ,"robotNameError"
            ,"robotNotification"
            ,"robotStatus"
            ,"scheduleEnabled"
            ,"secondLayoutVisibility"
            ,"secret"
            ,"selected"
            ,"selectedCount"
            ,"selectedMembersCount"
            ,"shadowHeight"
            ,"sharedButtonEnabled"
            ,"sharedText"
            ,"showNotificationEmail"
            ,"skypeInputError"
            ,"startTime"
            ,"statusDrawable"
            ,"statusText"
            ,"switchItemTitle"
            ,"tagify"
            ,"target"
            ,"team"
            ,"teamLogoUrl"
            ,"teamName"
            ,"teamUrl"
            ,"textError"
            ,"textLength"
            ,"tips"
            ,"title"
            ,"toolbarColor"
            ,"topic"
            ,"topicInputError"
            ,"triggerWord"
            ,"triggerWordError"
            ,"typing"
            ,"urlExpiredInfo"
            ,"vchannelShouldFocused"
            ,"vchannelText"
            ,"vchannelUri"
            ,"vibration"
            ,"visitorInfo"
            ,"vm"
            ,"accountName"
            ,"accountPickerShown"
            ,"actionBarVisibility"
            ,"busy"
            ,"channelName"
            ,"checkedId"
            ,"compact"
            ,"confirmPasswordError"
            ,"connected"
            ,"currentSelected"
            ,"depth"
            ,"displayName"
            ,"domainSuffix"
            ,"endDate"
            ,"error"
            ,"errorMessage"
            ,"fontSize"
            ,"galleryCompressed"
            ,"highlighted"
            ,"inputText"
            ,"itemTitle"
            ,"joinRequest"
            ,"keyword"
            ,"label"
            ,"loaded"
            ,"loading"
            ,"logoTitle"
            ,"logoUrl"
            ,"membersSelectedCount"
            ,"model"
            ,"navigationAdapter"
            ,"passwordError"
            ,"presenter"
            ,"previewFontSize"
            ,"private"
            ,"reactionItem"
            ,"ready"
            ,"remainingMinutes"
            ,"reminderVisibility"
            ,"root"
            ,"selectBarVisibility"
            ,"showStatus"
            ,"startDate"
            ,"status"
            ,"subtitle"
            ,"teamSelected"
            ,"usagePercent"
            ,"usedMinutes"
            ,"vChannelPickerShown"
            ,"viewModel"
            ,"yearMonthLabel"
        };
    }
}
