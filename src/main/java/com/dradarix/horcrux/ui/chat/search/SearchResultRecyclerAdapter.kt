/*
 * Shows search results as a multi-type list. Local Realm matches for members, channels and
 * departments are built on each search, and for paged types a server query appends pages as they
 * arrive. search() resets paging, bumps a generation counter, picks the empty view (history,
 * no-result or loading) and replaces the data; server callbacks drop any response whose generation
 * is stale. Rows are bound by view type, and clicks open profiles, messages or files. Picking an
 * advanced filter value stores it in the shared extraParams and reruns the search.
 */
package com.dradarix.horcrux.ui.chat.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.filter.SpanHighlighter
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type
import com.dradarix.horcrux.ui.chat.message.card.MessageCardBinder
import com.dradarix.horcrux.ui.contacts.organization.DepartmentHelper
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.ui.view.BearyAvatarImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import util.log.Logger
import io.realm.Realm

/**
 * showMessages gates the advanced filter rows in message search, isPaged enables server queries
 * and load-more, and isExactMatch is passed unchanged to every server query.
 */
class SearchResultRecyclerAdapter(val activity: SearchActivity,
                                  val fragment: SearchFragment,
                                  private val teamContext: TeamContext,
                                  private val realm: Realm,
                                  private val showMessages: Boolean,
                                  private val isPaged: Boolean,
                                  private val isExactMatch: Boolean)
    : BaseQuickAdapter<Any, BaseViewHolder>(null) {

    /**
     * Invoked after a header "more" click and after member, channel or department row clicks, but
     * not after message or file clicks.
     */
    private var moreClickListener: (() -> Unit)? = null
    /**
     * Receives the text of a tapped history entry; while unset, history taps do nothing.
     */
    private var keywordListener: ((String) -> Unit)? = null

    /**
     * Must stay declared above historyView: createSearchHistoryView assigns it while historyView
     * is initialized, and an initializer placed later would overwrite that assignment with null.
     */
    private var historyAdapter: SearchHistoryRecyclerAdapter? = null
    // Created before searchType is assigned, so the initial history list uses the unset type
    private val historyView: View = createSearchHistoryView(activity)
    /**
     * This view and loadingView are swapped into emptyView; they show only while the list holds no
     * rows.
     */
    private val noResultView: View = createNoResultView(activity)
    private val loadingView: View = createLoadingView(activity)

    /**
     * Null means no active query, so the history list is shown instead of results.
     */
    private var keyword: String? = null

    /**
     * Counts server items appended since the last search() and serves as the skip offset for the
     * next page; while it is 0, load-more requests nothing.
     */
    private var loadedCount = 0
    /**
     * Incremented by every search() and captured by each server request. For example, a search for
     * "a" runs at generation 1 and a search for "ab" at generation 2; a late reply for "a" sees 1
     * != 2 and is ignored.
     */
    private var searchGeneration = 0
    private var searchType: Int = SearchFilter.allType()
    /**
     * Filter values accumulate here: search() merges into the map and nothing clears it, so a
     * picked filter persists across later searches.
     */
    private var extraParams: HashMap<String, Any> = HashMap()

    init {
        // The view type is the item's SearchFilter type, and a null item maps to 0.
        multiTypeDelegate = object : MultiTypeDelegate<Any>() {
            override fun getItemType(o: Any?): Int {
                return (o as SearchFilter?)?.type ?: 0
            }
        }
        // Each type id maps to a layout, and bindItem must cast to the matching item class for
        // every id registered here.
        multiTypeDelegate.registerItemType(SearchFilter.headerType(), R.layout.item_search_result_common_header)
        multiTypeDelegate.registerItemType(SearchFilter.advancedFilterType(), R.layout.item_advanced_filter)
        multiTypeDelegate.registerItemType(SearchFilter.memberType(), R.layout.item_search_result_member)
        multiTypeDelegate.registerItemType(SearchFilter.channelType(), R.layout.item_common_channel)
        multiTypeDelegate.registerItemType(SearchFilter.departmentType(), R.layout.item_common_department)
        multiTypeDelegate.registerItemType(SearchFilter.msgType(), R.layout.item_common_msg_card_container)
        multiTypeDelegate.registerItemType(SearchFilter.fileType(), R.layout.item_common_file_card_container)

        // Nothing has been searched yet, so the history view fills the empty list.
        emptyView = historyView

        if (isPaged) {
            // Fires only after at least one server page has arrived, and reuses the current
            // keyword, type, exact flag and filters with loadedCount as the skip.
            setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                if (loadedCount > 0) {
                    keyword?.let { keyword ->
                        searchFromServer(keyword, searchType, loadedCount, isExactMatch, extraParams)
                    }
                }
            }, recyclerView)
        } else {
            setEnableLoadMore(false)
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any?) {
        bindItem(holder, item as SearchFilter?)
    }


    /**
     * Counters are reset before buildResults because that call may start a server request that
     * reads loadedCount as 0 and captures the new generation.
     */
    fun search(keyword: String?, type: Int, extraParams: HashMap<String, Any>? = null) {
        loadedCount = 0
        searchGeneration++

        this.keyword = keyword
        this.searchType = type
        // A null map keeps earlier filters; a non-null one merges over them key by key.
        if (extraParams != null) {
            this.extraParams.putAll(extraParams)
        }
        // A null keyword brings back the history view and reloads the stored keywords for the
        // current type.
        if (keyword == null) {
            emptyView = historyView
            historyAdapter?.setNewData(loadSearchHistory())
        } else {
            emptyView = noResultView
        }

        // The cast from ArrayList<SearchFilter> to MutableList<Any> succeeds at runtime because of
        // generic erasure.
        setNewData(buildResults(keyword, searchType, this.extraParams) as MutableList<Any>)

        // Non-paged types end loading at once, so the footer never asks for another page.
        if (!SearchFilter.isPagedType(searchType)) {
            loadMoreEnd()
        }
    }

    /**
     * Local rows come in a fixed order: advanced filters, then members, channels and departments.
     * The all type collects all three. Server results arrive later through addData, so they always
     * follow the local rows.
     */
    private fun buildResults(keyword: String?, type: Int, extraParams: HashMap<String, Any>): ArrayList<SearchFilter> {
        val results = ArrayList<SearchFilter>()
        if (keyword == null) {
            return results
        }

        if (showMessages && type == SearchFilter.msgType()) {
            ChatSearchEngine.buildAdvancedFilters(teamContext, activity, realm, results, extraParams)
        }

        if (type == SearchFilter.memberType() || type == SearchFilter.allType()) {
            ChatSearchEngine.appendMemberResults(results, realm, keyword, type)
        }

        if (type == SearchFilter.channelType() || type == SearchFilter.allType()) {
            ChatSearchEngine.appendChannelResults(results, realm, keyword, type)
        }

        if (type == SearchFilter.departmentType() || type == SearchFilter.allType()) {
            ChatSearchEngine.appendDepartmentResults(results, realm, keyword, type)
        }

        // The server call returns immediately; its results are appended asynchronously.
        if (isPaged && SearchFilter.isPagedType(type)) {
            searchFromServer(keyword, type, loadedCount, isExactMatch, extraParams)
        }
        return results
    }

    private fun searchFromServer(keyword: String,
                                 type: Int,
                                 skip: Int,
                                 isExactMatch: Boolean,
                                 extraParams: Map<String, Any>) {
        // The loading view shows only if the list is still empty, for example when no local rows
        // matched.
        emptyView = loadingView
        notifyLoadMoreToLoading()
        val generation = searchGeneration
        ChatSearchEngine.search(teamContext, keyword, type, skip, isExactMatch, extraParams, {
            if (generation != searchGeneration) return@search
            // An empty page ends loading; the no-result view appears only when no rows are shown.
            if (it.isEmpty()) {
                emptyView = noResultView
                loadMoreEnd()
            } else {
                // With pages of 20, the first reply sets loadedCount to 20, so the next load-more
                // skips 20.
                loadedCount += it.size
                addData(it)
                // The all type shows a single server page; other types allow further pages.
                if (searchType == SearchFilter.allType()) {
                    loadMoreEnd()
                } else {
                    loadMoreComplete()
                }
            }
        }, {
            // Errors are logged even for stale requests, but only the current generation changes
            // the UI.
            Logger.logError(it)
            if (generation != searchGeneration) return@search
            emptyView = noResultView
            loadMoreFail()
        })
    }

    /**
     * Dispatches on the view type that the delegate derived from the item; an unregistered type
     * leaves the row unbound.
     */
    protected fun bindItem(helper: BaseViewHolder, item: SearchFilter?) {
        when (helper.itemViewType) {
            SearchFilter.advancedFilterType() -> bindFilter(helper, item as AdvancedFilterEntity)
            SearchFilter.headerType() -> bindHeader(helper, item as CommonHeaderItem)
            SearchFilter.memberType() -> bindMember(helper, item as SearchResultMemberItem)
            SearchFilter.channelType() -> bindChannel(helper, item as ChannelResultItem)
            SearchFilter.departmentType() -> bindDepartment(helper, item as DepartmentResultItem)
            SearchFilter.msgType() -> bindMessage(helper, item as SearchResultMsgItem)
            SearchFilter.fileType() -> bindFile(helper, item as SearchResultFileItem)
        }
    }

    /**
     * History appears only for the all type. When keywords exist, a header entry comes first,
     * followed by one entry per keyword in storage order.
     */
    private fun loadSearchHistory(): ArrayList<SearchHistoryEntity> {
        val entities = ArrayList<SearchHistoryEntity>()
        if (searchType != SearchFilter.allType()) {
            return entities
        }
        if (TeamContext.current() != null) {
            val keywords = TeamContext.current()?.storage?.getSearchHistory(activity)
            if (keywords != null && keywords.isNotEmpty()) {
                entities.add(SearchHistoryEntity(true, activity.resources.getString(R.string.search_history)))
                entities.addAll(
                        keywords.map { k -> SearchHistoryEntity(false, k) }
                )
            }
        }
        return entities
    }

    @SuppressLint("InflateParams")
    private fun createSearchHistoryView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_search_history, null, false)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_search_history)
        historyAdapter = SearchHistoryRecyclerAdapter(
                R.layout.item_search_history_content,
                R.layout.item_search_history_header,
                loadSearchHistory()
        )
        historyAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Position 0 holds the header entry that loadSearchHistory adds, so taps there are
                // ignored.
                if (position == 0) return
                keywordListener?.let {
                    val item = adapter.data[position] as SearchHistoryEntity
                    it(item.content)
                }
            }
        })
        // The delete callback removes the keyword from the current team's stored history and does
        // nothing when there is no current team.
        historyAdapter?.setListener { historyKeywords: String ->
            TeamContext.current()?.let { it.storage?.removeSearchHistory(context, historyKeywords) }
        }
        recycler.adapter = historyAdapter
        return view
    }

    @SuppressLint("InflateParams")
    private fun createLoadingView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.view_loading, null, false)
    }

    @SuppressLint("InflateParams")
    private fun createNoResultView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.view_search_no_result, null, false)
    }

    /**
     * In all-type mode, a header shows a "more" link when its count exceeds the engine limit, and
     * clicking the link reruns the search through the activity, restricted to that header's type.
     * In single-type mode, the type label is replaced by a total-count sentence. Advanced filter
     * headers show only their title.
     */
    private fun bindHeader(holder: BaseViewHolder, header: CommonHeaderItem) {
        val searchType = header.searchType
        holder.setText(R.id.tv_search_result_header_type, getTypeTitle(activity, searchType))

        if (header.searchType == SearchFilter.advancedFilterType()) {
            return
        }

        val count = header.resultCount
        if (this.searchType == SearchFilter.allType()) {
            if (count > ChatSearchEngine.getLimit()) {
                val more = String.format(activity.resources.getString(R.string.search_result_count),
                        count.toString())
                holder.setText(R.id.tv_search_result_header_count, more)
                holder.setVisible(R.id.tv_search_result_header_count, true)
                holder.getView<TextView>(R.id.tv_search_result_header_count).setOnClickListener({
                    activity.search(keyword, header.searchType)
                    moreClickListener?.invoke()
                })
            } else {
                holder.setVisible(R.id.tv_search_result_header_count, false)
            }
        } else {
            val resources = activity.resources
            // An empty, non-null keyword uses the all-results wording with only the count; message
            // search names the keyword; other types name the type.
            val text = if (keyword?.isEmpty() == true) {
                String.format(resources.getString(R.string.search_all_result), count)
            } else {
                if (this.searchType == SearchFilter.msgType()) {
                    String.format(resources.getString(R.string.search_msg_related_total_count),
                            count,
                            keyword)
                } else {
                    String.format(resources.getString(R.string.search_result_total_count),
                            count,
                            getTypeTitle(activity, header.searchType))
                }
            }
            holder.setText(R.id.tv_search_result_header_type, text)
            holder.setVisible(R.id.tv_search_result_header_count, false)
        }
    }

    /**
     * Unrecognized types map to no resource and yield an empty title.
     */
    fun getTypeTitle(context: Context, type: Int): String {
        val title = when (type) {
            SearchFilter.memberType() -> R.string.member
            SearchFilter.channelType() -> R.string.channel
            SearchFilter.departmentType() -> R.string.org_section_title_department
            SearchFilter.msgType() -> R.string.messages
            SearchFilter.fileType() -> R.string.files
            SearchFilter.advancedFilterType() -> R.string.advanced_filter
            else -> null
        }
        return if (title != null) {
            context.resources.getString(title)
        } else {
            ""
        }
    }

    /**
     * Without a value, the hint is shown in the gray color; a set value is shown in black.
     */
    private fun bindFilter(holder: BaseViewHolder, filter: AdvancedFilterEntity) {
        holder.setText(R.id.item_filter_key, filter.keyText)
        holder.setText(R.id.item_filter_value, filter.value ?: filter.valueHint)
        val valueTextColor = if (filter.value == null) R.color.gray13 else R.color.black11
        holder.setTextColor(R.id.item_filter_value, ContextCompat.getColor(activity, valueTextColor))

        holder.itemView.setOnClickListener {
            // A "date" filter opens the period picker, whose result returns to the fragment
            // through FILTER_REQUEST_CODE. "from" picks a sender among members and hubots. Every
            // other key picks a receiver among members and channels.
            if (filter.key == "date") {
                val intent = Intent(activity, PeriodDatePickerActivity::class.java)
                fragment.startActivityForResult(intent, SearchViewModel.FILTER_REQUEST_CODE)
            } else {
                val isMember = filter.key == "from"
                val placeholder = if (isMember) activity.resources.getString(R.string.select_sender)
                else activity.resources.getString(R.string.select_receiver)
                val types = mutableListOf<Type>(Type.NormalMembers)
                types.add(if (isMember) Type.Hubots else Type.Channels)
                IVChannelPickerActivity.ParamBuilder()
                        .title(placeholder)
                        .pickMode(PickMode.Single)
                        .queryTypes(types)
                        .startActivity(activity) {
                            // An empty selection stores an empty string for the key instead of
                            // removing it.
                            val id = if (it.isNotEmpty()) {
                                // For the "from" key the picked item's id is stored, and for other
                                // keys its vchannelId.
                                if (isMember) it[0].id else it[0].vchannelId
                            } else {
                                ""
                            }
                            extraParams.put(filter.key, id)
                            // Reruns the current keyword and type. The map passed is this same
                            // extraParams, so the merge in search() only keeps what was just put.
                            search(keyword, searchType, extraParams)
                        }
            }
        }
    }

    /**
     * With a remark, the name is the full name followed by the formatted remark; otherwise it is
     * the prior name. Only the first match of the keyword is highlighted.
     */
    private fun bindMember(holder: BaseViewHolder, item: SearchResultMemberItem) {
        val member = item.member
        holder.getView<BearyAvatarImageView>(R.id.item_avatar)?.setChannel(member, true)
        var memberNameText = ""
        if (member.remark != null) {
            memberNameText += member.fullName
            memberNameText += activity.getString(R.string.member_remark_format, member.remark)
        } else {
            memberNameText = member.priorName
        }
        holder.setText(R.id.item_prior_name, SpanHighlighter.highlightFirstMatch(memberNameText, keyword))

        holder.setText(R.id.item_secondary_name,
                String.format(activity.getString(R.string.at_name_format), member.secondaryName))
        // Shows the first department's name and adds a count text only when the member belongs to
        // more than one department.
        val departments = DepartmentHelper.getUserDepartmentModels(member.id, this.realm)
        if (departments.isNotEmpty()) {
            holder.setText(R.id.item_department_name, departments.first().departmentName)

            val count = DepartmentHelper.countUserDepartments(member.id, this.realm)
            if (count > 1) {
                holder.setText(R.id.item_department_count,
                        String.format(activity.getString(R.string.more_than_two_department_count_format, count)))
            } else {
                // Texts are cleared explicitly because holders are recycled and would otherwise
                // keep another member's values.
                holder.setText(R.id.item_department_count, "")
            }
        } else {
            holder.setText(R.id.item_department_name, "")
            holder.setText(R.id.item_department_count, "")
        }
        holder.itemView.setOnClickListener {
            IntentLauncher.openMemberProfile(activity, member.vchannelId)
            moreClickListener?.invoke()
        }
    }


    private fun bindChannel(holder: BaseViewHolder, item: ChannelResultItem) {
        val viewModel = ChannelViewModel(item.ivChannel)
        holder.setText(R.id.item_name, viewModel.name)
        holder.getView<BearyAvatarImageView>(R.id.item_avatar).setChannel(viewModel.channel, false)

        holder.itemView.setOnClickListener {
            IntentLauncher.openChannelProfile(activity, item.ivChannel.vchannelId)
            moreClickListener?.invoke()
        }
    }

    private fun bindDepartment(holder: BaseViewHolder, item: DepartmentResultItem) {
        holder.setText(R.id.item_name, item.department.departmentName)
                .setText(R.id.item_member_count, item.department.memberCount.toString())

        holder.itemView.setOnClickListener {
            IntentLauncher.openOrganizationDepartment(activity, item.department.departmentId)
            moreClickListener?.invoke()
        }
    }

    /**
     * Opening the message can throw; that case is logged and reported with a removed-message
     * toast.
     */
    private fun bindMessage(holder: BaseViewHolder, item: SearchResultMsgItem) {
        holder.itemView.let { itemView ->
            MessageCardBinder.showMentionMessage(itemView.context, itemView, item.msg, realm)
            itemView.setOnClickListener {
                try {
                    IntentLauncher.openMessages(itemView.context, item.msg.vchannelId, item.msg.key)
                } catch (e: Exception) {
                    Logger.logError(e)
                    Toast.makeText(itemView.context, R.string.removed_msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * File rows open file details without invoking moreClickListener.
     */
    private fun bindFile(holder: BaseViewHolder, item: SearchResultFileItem) {
        holder.itemView.let { itemView ->
            MessageCardBinder.bindFileCard(itemView.context, itemView, item.file, realm, false)
            itemView.setOnClickListener {
                IntentLauncher.openFileDetails(activity, item.file.id)
            }
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setMoreClickListener(listener: () -> Unit) {
        moreClickListener = listener
    }

    fun setKeywordListener(listener: ((String) -> Unit)) {
        keywordListener = listener
    }
}
