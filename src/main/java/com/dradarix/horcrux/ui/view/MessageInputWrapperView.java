/*
 * A message compose bar with a text field, a send button, a file button, and a picker panel. The
 * picker has tabs for emojis and three sticker lists. The constructor reads the send_by_enter
 * preference, inflates the layout through data binding, and loads the emoji and sticker lists once
 * from the team's Realm. Tab 0 shows emojis through EmojiAdapter, and tabs 1 to 3 share one
 * StickerAdapter. Sending passes the trimmed text to the listener and then clears the field. The
 * host wires the listeners and forwards back presses and touches to onBackPressed and
 * handleActionDown.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.data.personal.model.Sticker;
import com.dradarix.horcrux.data.utility.StickerHelper;
import com.dradarix.horcrux.databinding.ViewMessageInputWrapperBinding;
import com.dradarix.horcrux.filter.CustomEmojiFilter;
import com.dradarix.horcrux.ui.CustomStickerActivity;
import com.dradarix.horcrux.ui.datapicker.EmojiAdapter;
import com.dradarix.horcrux.ui.datapicker.StickerAdapter;
import com.dradarix.horcrux.ui.datapicker.TabsAdapter;
import com.dradarix.horcrux.ui.model.EmojiPicker;
import com.dradarix.horcrux.ui.util.TextWatcherHelper;
import com.dradarix.horcrux.utility.EmojiMap;
import com.dradarix.nagini.utils.KeyboardUtils;
import com.dradarix.nagini.utils.StringUtils;

import io.realm.Realm;

import java.util.List;

public class MessageInputWrapperView extends LinearLayout {

    /**
     * Read once in the constructor. When true, the send button is hidden and a newline typed just
     * before the cursor sends the message.
     */
    private boolean sendByEnter;

    private ImageButton sendBtn;
    private MessageEditText editText;
    private RelativeLayout pickerLayout;
    private RecyclerView pickerList;

    private TabsAdapter tabsAdapter;
    private EmojiAdapter emojiAdapter;
    private StickerAdapter stickerAdapter;

    private OnSendClickListener onSendClickListener;
    private OnFileInputClickListener onFileInputClickListener;

    /**
     * These lists are filled once in initView and are not refreshed when the picker is reopened.
     */
    private List<String> allEmojis;
    private List<Sticker> customStickers;
    private List<Sticker> bearyStickers;
    private List<Sticker> bearyGifStickers;

    public interface OnSendClickListener {
        void onClick(String text);
    }

    public interface OnFileInputClickListener {
        void onClick();
    }


    public MessageInputWrapperView(Context context) {
        this(context, null);
    }

    public MessageInputWrapperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageInputWrapperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        sendByEnter = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("send_by_enter", false);

        initView();
    }

    private void initView() {
        ViewMessageInputWrapperBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_message_input_wrapper,
                this,
                true);

        binding.btnFileInput.setOnClickListener(v -> {
            if (onFileInputClickListener != null) {
                onFileInputClickListener.onClick();
            }
        });

        editText = binding.messagesMsgEdit;
        sendBtn = binding.btnSend;
        // INVISIBLE keeps the button's layout space, and callOnClick in the text watcher still
        // runs its listener.
        sendBtn.setVisibility(sendByEnter ? View.INVISIBLE : View.VISIBLE);
        // Sets the starting enabled state, because the watcher below only reacts to later edits.
        sendBtn.setEnabled(editText.getText().length() > 0);

        // Hides the soft keyboard, shows the picker panel and selects tab 0, the emoji list.
        binding.btnEmojiInput.setOnClickListener(v -> {
            setKeyboardVisibility(GONE);
            pickerLayout.setVisibility(VISIBLE);
            setPickerPosition(0);
        });

        editText.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                if (sendByEnter) {
                    final int cursorPosition = editText.getSelectionStart();

                    // Example: for text "hi\n" with the cursor at 3, the character at index 2 is a
                    // newline. It is deleted, leaving "hi", and a send click follows.
                    if (cursorPosition > 0 &&
                            s.subSequence(cursorPosition - 1, cursorPosition).toString().equalsIgnoreCase("\n")) {
                        s.delete(cursorPosition - 1, cursorPosition);
                        sendBtn.callOnClick();
                        // The send click clears the field, so the enabled-state update below is
                        // skipped.
                        return;
                    }
                }

                // Changes the enabled state only when the text goes from empty to non-empty or
                // back.
                if (!sendBtn.isEnabled() && s.length() > 0) {
                    sendBtn.setEnabled(true);
                } else if (sendBtn.isEnabled() && s.length() == 0) {
                    sendBtn.setEnabled(false);
                }
            }
        });


        sendBtn.setOnClickListener(v -> {
            if (onSendClickListener != null) {
                // Only the trimmed text goes to the listener. The field is cleared even when no
                // listener is set.
                onSendClickListener.onClick(StringUtils.trim(editText.getText().toString()));
            }
            editText.setText("");
        });

        pickerList = binding.pickerList;
        // Passes touches to the sticker adapter only while stickers are shown. Returning false
        // lets the RecyclerView still scroll.
        pickerList.setOnTouchListener((v, event) -> {
            if (pickerList.getAdapter() instanceof StickerAdapter) {
                stickerAdapter.handleOnTouchEvent(event);
            }
            return false;
        });

        pickerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, any pending sticker popup is cancelled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && pickerList.getAdapter() instanceof StickerAdapter) {
                    ((StickerAdapter)pickerList.getAdapter()).cancelShowPopupWindow();
                }
            }
        });

        // setup picker
        pickerLayout = binding.pickerLayout;

        RecyclerView tabs = binding.tabs;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabs.setLayoutManager(linearLayoutManager);

        tabsAdapter = new TabsAdapter();
        // Tab clicks use the same switching logic as the emoji button.
        tabsAdapter.setOnTabsItemClickListener(this::setPickerPosition);
        tabs.setAdapter(tabsAdapter);

        binding.btnSetKb.setOnClickListener(v -> CustomStickerActivity.startCustomStickerActivity(getContext()));

        // Deletes one character on press, then repeats every key-repeat delay until release,
        // cancel or outside touch.
        binding.btnDeleteKb.setOnTouchListener(new OnTouchListener() {
            private Handler handler;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // A non-null handler means a press is already active, so an extra down
                        // event is consumed without starting a second repeat.
                        if (handler != null) return true;
                        handler = new Handler();
                        handler.postDelayed(repeatDeleteRunnable, ViewConfiguration.getKeyRepeatDelay());
                        doBackspace();
                        view.setPressed(true);
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        // There is no active press, so there is nothing to stop.
                        if (handler == null) return true;

                        // Stops the repeat. Clearing the handler lets the next ACTION_DOWN start a
                        // new one.
                        handler.removeCallbacks(repeatDeleteRunnable);
                        handler = null;

                        view.setPressed(false);
                        return false;
                }

                return false;
            }

            // Posts itself again each time, so it keeps deleting until removeCallbacks runs on
            // release.
            Runnable repeatDeleteRunnable = new Runnable() {
                @Override
                public void run() {
                    doBackspace();

                    handler.postDelayed(this, ViewConfiguration.getKeyRepeatDelay());
                }
            };
        });

        // The Realm is opened only for these reads and is closed right after them.
        Realm realm = TeamContext.current().realmInstance();
        // May load custom emojis first; see EmojiPicker.getAllEmojis.
        allEmojis = EmojiPicker.getAllEmojis();
        bearyStickers = StickerHelper.INSTANCE.getBearyStickers(realm);
        bearyGifStickers = StickerHelper.INSTANCE.getBearyGifStickers(realm);
        customStickers = StickerHelper.INSTANCE.getCustomStickers(realm);
        realm.close();

        emojiAdapter = new EmojiAdapter(getContext());
        // A picked emoji goes through CustomEmojiFilter before insertTextAsWhole adds it to the
        // field.
        emojiAdapter.setOnEmojiItemClickListener((emoji, original) ->
                editText.insertTextAsWhole(CustomEmojiFilter.getInstance()
                        .filter(editText, emoji, false)));

        stickerAdapter = new StickerAdapter(getContext());

        editText.initCmdPopup();
    }

    private void setPickerPosition(int position) {
        // same, ignore
        if (tabsAdapter.getSelectedPosition() == position) return;

        // A higher tab slides in from the right, and a lower one slides in from the left.
        if (tabsAdapter.getSelectedPosition() < position) {
            pickerRightSlip();
        } else {
            pickerLeftSlip();
        }

        // Tabs map as follows: 0 is emojis, 1 is custom stickers, 2 is beary stickers and 3 is
        // beary gif stickers. A position above 3 keeps whatever the sticker adapter held before.
        if (position == 0) {
            emojiAdapter.setData(allEmojis);
            pickerList.setAdapter(emojiAdapter);
        } else {
            if (1 == position) {
                stickerAdapter.setData(customStickers);
            } else if (2 == position) {
                stickerAdapter.setData(bearyStickers);
            } else if (3 == position) {
                stickerAdapter.setData(bearyGifStickers);
            }
            pickerList.setAdapter(stickerAdapter);
        }

        tabsAdapter.setSelectedPosition(position);
    }

    public void pickerLeftSlip() {
        // Starts half a width to the left and slides into place over 300 ms. A width of 1000
        // slides from -500 to 0.
        TranslateAnimation animation = new TranslateAnimation(-(pickerList.getWidth() / 2),
                0, 0, 0);
        animation.setFillAfter(false);
        animation.setDuration(300);
        pickerList.setAnimation(animation);
        pickerList.getAnimation().start();
    }

    public void pickerRightSlip() {
        // Starts one and a half widths to the right, so a width of 1000 slides from 1500 to 0.
        TranslateAnimation animation = new TranslateAnimation((int) (pickerList.getWidth() * 1.5),
                0, 0, 0);
        animation.setFillAfter(false);
        animation.setDuration(300);
        pickerList.setAnimation(animation);
        pickerList.getAnimation().start();
    }

    public void setAtAndSharpPopupData(IVChannel channelData, Realm realm) {
        editText.initAtAndSharpPopupIfNeed(channelData, realm);
    }

    public void setTextChangedListener(TextWatcherHelper textWatcherHelper) {
        editText.addTextChangedListener(textWatcherHelper);
    }

    private void doBackspace() {
        // Fakes a delete key press, so the edit text removes the character before the cursor
        // itself.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // send a haptic feedback
        editText.performHapticFeedback(3);
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public void setOnStickerItemClickListener(StickerAdapter.OnStickerItemClickListener onStickerItemClickListener) {
        stickerAdapter.setOnStickerItemClickListener(onStickerItemClickListener);
    }

    public void setDraft(String draft) {
        if (editText != null) {
            // The draft gets the same emoji conversion as picker input before it is shown.
            String replacedDraft = EmojiMap.INSTANCE.replaceCheatSheetEmojis(draft);
            editText.setText(CustomEmojiFilter.getInstance().filter(editText, replacedDraft, false));
        }
    }

    public String getText() {
        // Returns the raw, untrimmed text, or an empty string when there is no edit text.
        return (editText != null) ? editText.getText().toString() : "";
    }

    /**
     * Returns true only when it hid the picker, so the caller knows the back press was consumed.
     */
    public boolean onBackPressed() {
        boolean consumeKeyDown = false;

        if (pickerLayout.getVisibility() == VISIBLE) {
            pickerLayout.setVisibility(GONE);
            consumeKeyDown = true;
        }

        return consumeKeyDown;
    }

    public void setPickerVisibility(int visibility) {
        pickerLayout.setVisibility(visibility);
    }

    public int getPickerVisibility() {
        return pickerLayout.getVisibility();
    }

    /**
     * Only GONE and VISIBLE are handled. Any other value, such as INVISIBLE, does nothing.
     */
    public void setKeyboardVisibility(int visibility) {
        if (visibility == GONE) {
            KeyboardUtils.closeKeyBoard(getContext(), editText.getWindowToken());
        } else if (visibility == VISIBLE) {
            KeyboardUtils.showKeyBoard(getContext(), editText);
        }
    }

    public void handleActionDown() {
        // When dismissPopup returns true, only the popup closes. Otherwise the keyboard and the
        // picker are hidden too.
        if (!editText.dismissPopup()) {
            setKeyboardVisibility(GONE);
            setPickerVisibility(GONE);
        }
    }

    public void insertMention(String mentionText, boolean needAddAt) {
        editText.insertMention(mentionText, needAddAt);
        // Shows the keyboard after inserting, so the user can keep typing after the mention.
        setKeyboardVisibility(VISIBLE);
    }

    public void setOnFileInputClickListener(OnFileInputClickListener onFileInputClickListener) {
        this.onFileInputClickListener = onFileInputClickListener;
    }
}
