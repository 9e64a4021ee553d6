/*
 * Adds three suggestion popups to a message input field: one for slash commands, one for @ member
 * mentions and one for # channel mentions. Each popup watches the text through attachFilter and
 * reads the part between a trigger character and the cursor as a query. It shows the matches, or
 * dismisses itself when there is no valid query or no match. A tapped suggestion replaces the
 * query text through insertMention or insertSpannableText. Call setPopupMaxShowItemCount before
 * setupMentionPopups, because the limit is read only while the popups are built.
 */
package com.dradarix.horcrux.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import com.dradarix.horcrux.R
import com.dradarix.horcrux.command.CommandEntry
import com.dradarix.horcrux.command.CommandHandler
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IChannel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.VChannel
import com.dradarix.horcrux.ui.chat.message.other.AtIChannelAdapter
import com.dradarix.horcrux.ui.chat.message.other.AtMemberAdapter
import com.dradarix.horcrux.ui.chat.message.other.CommandAdapter
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.DisplayUtils
import com.dradarix.nagini.utils.KeyboardUtils
import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults
import java.util.Locale

class MessageEditText : BearyEditText {
    private lateinit var atPopup: FilterPopupWindow
    private lateinit var sharpPopup: FilterPopupWindow
    private lateinit var cmdPopup: FilterPopupWindow
    /**
     * Stays 0 until setPopupMaxShowItemCount stores a positive value; the init methods pass it to
     * setMaxVisibleItems when they build each popup.
     */
    private var maxShowItemCount: Int = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Builds the command popup on its own; it is not created by setupMentionPopups, so callers
     * must invoke it separately.
     */
    fun initCmdPopup() {
        val cmdAdapter = CommandAdapter { _, command: CommandEntry ->

            if (selectionEnd > 0) {
                val allText = text.toString()
                val start = allText.lastIndexOf('/', startIndex = selectionEnd)
                setSelection(start, selectionEnd)
            }
            insertSpannableText(command.name)
            insertText(" ")
            // Keeps the soft keyboard up after a suggestion is tapped.
            KeyboardUtils.showKeyBoard(context, this)
        }
        // The adapter starts with the full command list before any filtering happens.
        cmdAdapter.setNewData(CommandHandler.COMMAND_LIST as List<Any>)

        val height = AppContextHolder.getDimension(R.dimen.at_and_sharp_popup_windows_height).toInt()
        val width = AppContextHolder.getDimension(R.dimen.at_and_sharp_popup_windows_width).toInt()
        cmdPopup = FilterPopupWindow(context, cmdAdapter, this, height, width)
        cmdPopup.attachFilter(this, object : FilterPopupWindow.OnFilterTextChangeListener {
            override fun onFilterTextChanged(msg: String) {

                val pos = selectionEnd
                val cursorStart = msg.lastIndexOf('/', pos)

                // Because && binds tighter than ||, the popup closes when the '/' is not the first
                // character, or when the cursor is inside the text and the character under it is
                // not whitespace. For example, "/he" with the cursor at 3 passes, and "a /he"
                // closes the popup.
                if (cursorStart != 0 || selectionEnd != msg.length && !Character.isWhitespace(msg[pos])) {
                    cmdPopup.dismiss()
                    return
                }

                // The query runs from the slash to the cursor with the slash included, and it is
                // matched with a plain, case-sensitive contains on each command name.
                val query = msg.substring(cursorStart, pos)
                val cmdList = if (query.isEmpty()) {
                    CommandHandler.COMMAND_LIST
                } else {
                    val filtered = mutableListOf<CommandEntry>()
                    for (command in CommandHandler.COMMAND_LIST) {
                        if (command.name.contains(query)) {
                            filtered.add(command)
                        }
                    }
                    filtered
                }
                cmdAdapter.setNewData(cmdList as List<Any>)
                if (cmdList.size > 0) {
                    cmdPopup.showBelowAnchor()
                    cmdPopup.updateHeight(cmdList.size)
                } else {
                    cmdPopup.dismiss()
                }
            }
        })
        // Row height is measured from the command item layout, while the mention popups set a
        // fixed dimension instead.
        cmdPopup.measureItemHeight(context, R.layout.view_command_item)
    }

    /**
     * The back key closes an open @ or # popup and is consumed by returning true. Otherwise false
     * lets normal back handling go ahead.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (this::atPopup.isInitialized) {
                if (atPopup.isShowing) {
                    atPopup.dismiss()
                    return true
                }
            }
            if (this::sharpPopup.isInitialized) {
                if (sharpPopup.isShowing) {
                    sharpPopup.dismiss()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Must run before typing can open the @ and # popups. Until it runs, their lateinit fields
     * stay unset, and the isInitialized checks elsewhere guard against that.
     */
    fun setupMentionPopups(target: IVChannel, realm: Realm) {
        initAtPopup(MemberHelper.getNormalMembers(realm), target)
        initSharpPopup(ChannelHelper.getJoinedChannels(realm))
    }

    private fun initAtPopup(members: RealmResults<Member>?, vChannel: IVChannel) {
        // A null member list or a missing TeamContext returns early, which leaves atPopup
        // uninitialized.
        if (members == null) return

        val userContext = TeamContext.current() ?: return
        // Position 0 is the current conversation entry: the General channel inserts "@all " and
        // any other channel inserts "@group ". Tapping the General entry does nothing only when
        // the team limits it to admins and self explicitly reports that it is not admin or owner;
        // a null self or a null permission lets the tap through.
        val adapter = AtMemberAdapter(vChannel) { position, item: IVChannel ->

            // Only admin can mention in `#General`
            if (position == 0 && item is IChannel && VChannel.isGeneral(item)) {
                if (userContext.permission?.isOnlyAdminCanMentionInGeneral() == true) {
                    if (userContext.self?.isAdminOrOwner() == false) {
                        return@AtMemberAdapter
                    }
                }
            }

            val name = when {
                position == 0 && VChannel.isGeneral(item) -> "all"
                position == 0 && !VChannel.isGeneral(item) && item is IChannel -> "group"
                else -> item.name
            }
            val mentionName = String.format(Locale.getDefault(), "@%s ", name)

            insertMention(mentionName, true)
            atPopup.dismiss()
        }
        adapter.updateMembers(members.toMutableList<IVChannel>())

        val height = AppContextHolder.getDimension(R.dimen.at_and_sharp_popup_windows_height).toInt()
        val width = DisplayUtils.getScreenWidth(context)
        atPopup = FilterPopupWindow(context, adapter, this, height, width, false)
        atPopup.setItemHeight(AppContextHolder.getDimension(R.dimen.contact_item_popup_height).toInt())
        atPopup.setMaxVisibleItems(maxShowItemCount)
        atPopup.attachFilter(this, object : FilterPopupWindow.OnFilterTextChangeListener {
            override fun onFilterTextChanged(msg: String) {
                var query = extractMentionQuery(msg, '@')
                // Falls back to the full-width '＠' so that either at-sign opens the member search.
                if (query == null) query = extractMentionQuery(msg, '＠')

                if (query != null) {
                    // A case-insensitive match on name, full name or pinyins, sorted by
                    // indexSymbol, narrows the list that was passed in when the popup was built.
                    val queryMembers = members.where()
                            .contains("name", query, Case.INSENSITIVE).or()
                            .contains("fullName", query, Case.INSENSITIVE).or()
                            .contains("pinyins", query, Case.INSENSITIVE)
                            .sort("indexSymbol").findAll()

                    adapter.updateMembers(queryMembers.toMutableList<IVChannel>())
                    if (queryMembers.size > 0) {
                        // The member popup opens above the field and is sized for one row more
                        // than the match count, while the channel and command popups open below
                        // it.
                        atPopup.showAboveAnchor()
                        atPopup.updateHeight(queryMembers.size + 1)

                        KeyboardUtils.showKeyBoard(context, this@MessageEditText)
                        return
                    }
                }
                atPopup.dismiss()
            }
        })
    }

    private fun initSharpPopup(channels: RealmResults<Channel>) {
        val adapter = AtIChannelAdapter { _, item ->
            val channelName = String.format(Locale.getDefault(), "#%s ", item.name)

            insertMention(channelName, true)
            sharpPopup.dismiss()
        }
        adapter.setNewData(channels as List<Any>)

        val height = AppContextHolder.getDimension(R.dimen.at_and_sharp_popup_windows_height).toInt()
        val width = AppContextHolder.getDimension(R.dimen.at_and_sharp_popup_windows_width).toInt()
        sharpPopup = FilterPopupWindow(context, adapter, this, height, width)
        sharpPopup.setItemHeight(AppContextHolder.getDimension(R.dimen.contact_item_popup_height).toInt())
        sharpPopup.setMaxVisibleItems(maxShowItemCount)
        sharpPopup.attachFilter(this, object : FilterPopupWindow.OnFilterTextChangeListener {
            override fun onFilterTextChanged(msg: String) {
                val query = extractMentionQuery(msg, '#')

                if (query != null) {
                    val queryChannel = channels.where()
                            .contains("name", query, Case.INSENSITIVE).or()
                            .contains("pinyins", query, Case.INSENSITIVE)
                            .sort("indexSymbol").findAll()

                    adapter.setNewData(queryChannel as List<Any>)
                    if (queryChannel.size > 0) {
                        sharpPopup.showBelowAnchor()
                        sharpPopup.updateHeight(queryChannel.size)

                        KeyboardUtils.showKeyBoard(context, this@MessageEditText)
                        return
                    }
                }
                sharpPopup.dismiss()
            }
        })
    }

    fun insertMention(mention: String, replace: Boolean) {
        val cursorIndex = selectionEnd
        if (replace && cursorIndex > 0) {
            val allText = text.toString()
            // The nearest '@' or '＠' before the cursor is used; with neither, 0 is used.
            val lastAtIndex = maxOf(allText.lastIndexOf("@", startIndex = cursorIndex - 1),
                    allText.lastIndexOf("＠", startIndex = cursorIndex - 1), 0)
            val lastSharpIndex = allText.lastIndexOf("#", startIndex = cursorIndex - 1)

            // Get last query's character index
            val index = when {
                lastAtIndex != -1 && lastSharpIndex != -1 -> if (lastAtIndex > lastSharpIndex) lastAtIndex else lastSharpIndex
                lastAtIndex == -1 -> lastSharpIndex
                else -> lastAtIndex
            }

            // lastIndexOf with startIndex cursorIndex - 1 searches backward from the character
            // just before the cursor.
            setSelection(index, cursorIndex)
        }
        insertSpannableText(mention)
        KeyboardUtils.showKeyBoard(context, this)
    }

    /**
     * Closes at most one popup, checking them in the order @, #, command. It returns true only if
     * it closed one, so a caller can treat the event as handled.
     */
    fun dismissShowingPopup(): Boolean {
        if (this::atPopup.isInitialized) {
            if (atPopup.isShowing) {
                atPopup.dismiss()
                return true
            }
        }
        if (this::sharpPopup.isInitialized) {
            if (sharpPopup.isShowing) {
                sharpPopup.dismiss()
                return true
            }
        }
        if (this::cmdPopup.isInitialized) {
            if (cmdPopup.isShowing) {
                cmdPopup.dismiss()
                return true
            }
        }
        return false
    }

    /**
     * Zero and negative values are ignored, so the previous limit stays.
     */
    fun setPopupMaxShowItemCount(maxShowItemCount: Int) {
        if (maxShowItemCount > 0) {
            this.maxShowItemCount = maxShowItemCount
        }
    }

    private fun extractMentionQuery(target: String, mention: Char): String? {
        val mentionIndex = target.lastIndexOf(mention, startIndex = selectionEnd - 1)
        if (mentionIndex >= 0) {
            val query = target.substring(mentionIndex + 1, selectionEnd)
            if (query.contains(" ") || query.contains("\n") || query.contains("@") || query.contains("#") || query.contains("＠") || !isValidMentionStart(
                            target,
                            mention,
                            mentionIndex)) {
                return null
            }
            return query
        }
        return null
    }

    /**
     * A trigger at index 0 is always valid. Otherwise the preceding character must not be a
     * letter, a digit, '#' or '@', so "a@b" does not count as a mention. The cursor must also sit
     * at the end of the text or just before a space.
     */
    private fun isValidMentionStart(target: String, mention: Char, index: Int): Boolean {
        if (index == 0 && mention == target[index]) {
            return true
        }

        val preChar = target[index - 1]
        if (Character.isLetterOrDigit(preChar) || '#' == preChar || '@' == preChar) {
            return false
        }
        if (selectionEnd < target.length) {
            return ' ' == target[selectionEnd]
        } else if (selectionEnd == target.length) {
            return true
        }

        return false
    }
}
