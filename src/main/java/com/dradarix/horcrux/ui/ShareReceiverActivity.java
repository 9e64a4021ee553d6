/*
 * onCreate checks two things in order: that a team is signed in, and that the intent yields items
 * to share. Only when both hold does it inflate the layout and give the items and the team context
 * to the share view model. Each failed check ends the activity before any layout is shown.
 */
package com.dradarix.horcrux.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.base.share.ShareInfoEntity;
import com.dradarix.horcrux.base.share.ShareIntentParser;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.databinding.ShareBinding;
import com.dradarix.horcrux.ui.share.ShareDialogViewModel;
import com.dradarix.horcrux.ui.signin.SubdomainActivity;
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;

import java.util.List;

/**
 * Receives text and files shared from other apps (SEND / SEND_MULTIPLE) and sends them into a
 * chosen channel of a chosen team. A signed-out user is sent to sign-in, and an intent that holds
 * nothing to share closes the screen.
 */
public class ShareReceiverActivity extends BearySwipeBackActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TeamContext teamContext = TeamContext.Companion.current();
        // A team without an access token counts as signed out, the same as no team at all.
        if (teamContext == null || teamContext.getAccessToken() == null) {
            SubdomainActivity.Companion.start(this, true, true, true, null);
            // Finishing here keeps this screen from staying under the sign-in flow.
            finish();
            return;
        }
        List<ShareInfoEntity> shareInfos = ShareIntentParser.INSTANCE.parseIntent(this, getIntent());
        // Checked before setContentView, so an empty share never shows the layout.
        if (shareInfos.isEmpty()) {
            Toast.makeText(this, R.string.cant_get_the_sharing_content, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ShareBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_share_receiver);
        // The items and the team context checked above are handed over together; the activity
        // keeps no reference to the view model.
        binding.setViewModel(new ShareDialogViewModel(this, binding, shareInfos, teamContext));
    }
}
