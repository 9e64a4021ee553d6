/*
 * Searches chat data in two ways: messages and files through the remote pensieve service, and
 * members, channels and departments in the local Realm. SearchResultMapper turns each remote JSON
 * item into a stored message or file row, and it adds a count header on the first page. With
 * searchType all, the message and file requests are zipped and joined, messages first. The append
 * methods add a header with the full match count, then the rows, to a list the caller owns.
 * buildAdvancedFilters adds the from, to and date filter rows and may rewrite the "to" entry of
 * the map it is given.
 */
package com.dradarix.horcrux.ui.chat.search

import android.content.Context
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.net.snitch.SnitchResponseModel.SearchResultResponse
import com.dradarix.horcrux.ui.contacts.organization.DepartmentHelper
import util.log.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import org.json.JSONObject
import unnamed.BearyFileConverter
import unnamed.ChannelFieldKeys
import unnamed.ChannelJsonKeys
import unnamed.MsgRealmMapper
import unnamed.UserFieldKeys
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

object ChatSearchEngine {

    /**
     * Number of rows kept per section when searching all types, and the default cap of limitList.
     */
    private const val DEFAULT_LIMIT = 5

    /**
     * Exposes DEFAULT_LIMIT to callers outside this object.
     */
    fun getLimit(): Int {
        return DEFAULT_LIMIT
    }

    /**
     * Matches active members of type "normal", or "hubot" when isHubot is set. A member matches
     * when its name or fullName contains the keywords ignoring case, or when its pinyins contain
     * them with Realm's default case-sensitive match. Results are sorted by type descending, then
     * by role ascending.
     */
    private fun queryMembers(realm: Realm,
                                    keywords: String,
                                    isHubot: Boolean = false): RealmResults<Member> {
        return realm.where(Member::class.java)
                .equalTo(UserFieldKeys.isInactive, false)
                .equalTo(UserFieldKeys.type, if (isHubot) "hubot" else "normal")
                .beginGroup()
                .contains(UserFieldKeys.name, keywords, Case.INSENSITIVE)
                .or()
                .contains(UserFieldKeys.fullName, keywords, Case.INSENSITIVE)
                .or()
                .contains(UserFieldKeys.pinyins, keywords)
                .endGroup()
                .sort(UserFieldKeys.type, Sort.DESCENDING, UserFieldKeys.role, Sort.ASCENDING)
                .findAll()
    }

    /**
     * Joins both channel kinds into one list: all Channel matches first, then all SessionChannel
     * matches, each kept in its own indexSymbol order. The combined list is not re-sorted or
     * de-duplicated.
     */
    private fun queryAllChannels(realm: Realm,
                                 keywords: String): ArrayList<IVChannel> {

        val mutableChannels = queryChannels(realm, keywords)
        val sessionChannels = querySessionChannels(realm, keywords)

        return ArrayList<IVChannel>(mutableChannels).apply { addAll(sessionChannels) }
    }

    /**
     * Active Channel rows whose name or pinyins contain the keywords, ignoring case, sorted by
     * indexSymbol.
     */
    private fun queryChannels(realm: Realm,
                                     keywords: String): RealmResults<Channel> {
        return realm.where(Channel::class.java)
                .equalTo(ChannelFieldKeys.isInactive, false)
                .beginGroup()
                .contains(ChannelFieldKeys.name, keywords, Case.INSENSITIVE)
                .or()
                .contains(ChannelFieldKeys.pinyins, keywords, Case.INSENSITIVE)
                .endGroup()
                .sort(ChannelFieldKeys.indexSymbol)
                .findAll()
    }

    /**
     * Uses the same match as queryChannels on SessionChannel rows, and keeps only those with
     * isMemberOf set.
     */
    private fun querySessionChannels(realm: Realm,
                                            keywords: String): RealmResults<SessionChannel> {
        return realm.where(SessionChannel::class.java)
                .equalTo(ChannelJsonKeys.isMemberOf, true)
                .equalTo(ChannelJsonKeys.isInactive, false)
                .beginGroup()
                .contains(ChannelJsonKeys.name, keywords, Case.INSENSITIVE)
                .or()
                .contains(ChannelJsonKeys.pinyins, keywords, Case.INSENSITIVE)
                .endGroup()
                .sort(ChannelJsonKeys.indexSymbol)
                .findAll()
    }

    /**
     * Maps searchType to the resource name the service expects. Any other type throws here, while
     * the observable is built, and not through onError.
     */
    private fun searchSnitch(teamContext: TeamContext, params: HashMap<String, Any>,
                             searchType: Int, isSearchAll: Boolean,
                             startPage: Int, showInAllSearch: Boolean):
            Observable<ArrayList<SearchFilter>> {
        val resourceType = when (searchType) {
            SearchFilter.messageType -> "message"
            SearchFilter.fileType -> "file"
            else -> throw IllegalArgumentException("can only search message or file")
        }

        // SearchResultMapper converts the response: isSearchAll decides the trimming, and
        // showInAllSearch together with startPage decides whether a header is added.
        return teamContext
                .snitchClient.pensieve.search(resourceType, params)
                .map(SearchResultMapper(resourceType,
                        isSearchAll,
                        showInAllSearch,
                        startPage,
                        searchType,
                        teamContext))
    }

    /**
     * Holds the settings of one request so the mapping can use them when the response arrives.
     */
    private class SearchResultMapper(private val resourceType: String,
                             private val isSearchAll: Boolean,
                             private val showInAllSearch: Boolean,
                             private val startPage: Int,
                             private val searchType: Int,
                             private val teamContext: TeamContext) : Function<SearchResultResponse, ArrayList<SearchFilter>> {

        override fun apply(response: SearchResultResponse): ArrayList<SearchFilter> {
            return toItems(response)
        }

        /**
         * Returns an empty list for a null result or an empty item list. Any exception, including
         * a failed cast on a response of the wrong shape, is logged and swallowed. The mapped
         * items are added in one addAll, so a failure while mapping leaves at most the header in
         * the list.
         */
        fun toItems(response: SearchResultResponse): ArrayList<SearchFilter> {
            val result = ArrayList<SearchFilter>()
            if (response.result == null) {
                return result
            }

            try {
                // The items sit under the plural resource name, "messages" or "files".
                val resultList = response.result[resourceType + "s"] as List<Map<String, Any>>
                if (resultList.isEmpty()) {
                    return result
                }

                // The total comes from "<type>s_total" and is read through Double, so a value such
                // as 42.0 yields 42. A missing or non-numeric total gives null and falls back to
                // the item count.
                val totalResult = response.result[resourceType + "s_total"].toString().toDoubleOrNull()?.toInt() ?: resultList.size
                // With 12 items and isSearchAll set, only the first 5 are mapped, while the header
                // still reports the full total.
                val limitedList = if (isSearchAll) resultList.limitList(DEFAULT_LIMIT) else resultList
                // The header is added only on the first page, so later pages append rows without a
                // second header.
                if (showInAllSearch && startPage == 0) {
                    result.add(CommonHeaderItem(searchType, totalResult))
                }

                // The Realm is closed when use returns, so files are detached with copyFromRealm
                // to stay readable afterwards. Items for which the mappers return null are
                // dropped.
                teamContext.realmInstance().use { realm ->
                    result.addAll(limitedList.mapNotNull {
                        when (searchType) {
                            SearchFilter.messageType -> MsgRealmMapper.createMsg(realm, JSONObject(it), false)
                                    ?.let { message -> SearchResultMsgItem(message) }
                            SearchFilter.fileType -> BearyFileConverter.createOrUpdate(realm, JSONObject(it)) { _, file, _ ->
                                // strip the "§§" markers from the file title
                                file.title = file.title?.replace("§§", "")
                            }?.let { file -> SearchResultFileItem(realm.copyFromRealm(file)) }
                            else -> throw IllegalArgumentException("can not create entity for this searchType")
                        }
                    })
                }
            } catch (e: Exception) {
                Logger.error(e)
            }

            return result
        }
    }

    /**
     * Forwards the result list to the onFinish callback.
     */
    private class SearchResultConsumer(private val onFinish: (result: List<SearchFilter>) -> Unit)
        : Consumer<List<SearchFilter>> {

        override fun accept(result: List<SearchFilter>) {
            onFinish(result)
        }
    }

    /**
     * Forwards any error from the request or the mapping to onError.
     */
    private class SearchErrorConsumer(private val onError: (e: Throwable) -> Unit) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            onError(e)
        }
    }

    /**
     * Used by zip in search: builds a new list with the messages first, then the files.
     */
    private object SearchResultMerger : BiFunction<List<SearchFilter>, List<SearchFilter>, ArrayList<SearchFilter>> {
        override fun apply(msgs: List<SearchFilter>, files: List<SearchFilter>): ArrayList<SearchFilter> {
            return ArrayList<SearchFilter>(msgs).apply { addAll(files) }
        }
    }

    /**
     * Starts a remote search and returns at once. It reports once, through onFinish or onError, on
     * the main thread.
     */
    fun search(teamContext: TeamContext,
                keyword: String,
                searchType: Int,
                startPage: Int,
                showInAllSearch: Boolean,
                filters: Map<String, Any>?,
                onFinish: (result: List<SearchFilter>) -> Unit,
                onError: (e: Throwable) -> Unit) {

        // An invalid type returns without calling either callback.
        if (!SearchFilter.isValidType(searchType)) {
            Logger.error("can only search message or file")
            return
        }

        // Filters are put after query and start, so a filter with either key overrides them. The
        // same map is passed to both requests in the all case.
        val params = HashMap<String, Any>()
        params["query"] = keyword
        params["start"] = startPage
        filters?.let { params.putAll(it) }

        // For all, zip emits only after both requests have emitted, each already trimmed to
        // DEFAULT_LIMIT. An error in either request goes to onError.
        val observable = if (searchType == SearchFilter.all) {
            val messageObservable = searchSnitch(teamContext, params, SearchFilter.messageType, true, startPage, showInAllSearch)
            val fileObservable = searchSnitch(teamContext, params, SearchFilter.fileType, true, startPage, showInAllSearch)

            Observable.zip(messageObservable, fileObservable, SearchResultMerger)
        } else {
            searchSnitch(teamContext, params, searchType, false, startPage, showInAllSearch)
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchResultConsumer(onFinish), SearchErrorConsumer(onError))
    }

    /**
     * Appends the advanced-filter header with a count of 0, then the from, to and date rows. Each
     * row carries the current display value, or null when that filter is unset or cannot be
     * resolved.
     */
    fun buildAdvancedFilters(teamContext: TeamContext, context: Context, realm: Realm,
                             data: ArrayList<SearchFilter>,
                             filters: HashMap<String, Any>?) {

        val res = context.resources

        // Advanced Search Filters

        data.add(CommonHeaderItem(SearchFilter.advancedHeader, 0))

        // From
        val fromTitle = res.getString(R.string.advanced_filter_from)
        val fromHint = res.getString(R.string.advanced_filter_from_hint)
        val fromId = filters?.get("from")?.toString()
        // The from value is looked up as a member id, and that member's displayName is shown.
        val fromMember = fromId?.let { MemberHelper.getMemberById(realm, it) }
        data.add(AdvancedFilterEntity("from", fromTitle, fromHint, fromMember?.displayName))

        // To
        val toTitle = res.getString(R.string.advanced_filter_to)
        val toHint = res.getString(R.string.advanced_filter_to_hint)
        val toId = filters?.get("to")
        var toDisplayName: String? = null
        // When the to channel equals teamContext.self and the from member is someone else,
        // filters["to"] is replaced in the caller's map with that member's vchannelId.
        if (filters != null && toId != null) {
            val fromIdAgain = filters["from"]
            val fromMemberAgain = fromIdAgain?.let { MemberHelper.getMemberById(realm, it.toString()) }
            val toChannel = VChannelHelper.fetch(realm, toId.toString())
            if (fromMemberAgain != null && toChannel != null &&
                    fromMemberAgain != teamContext.self && toChannel == teamContext.self) {
                // point the "to" filter at the sender's direct channel
                filters["to"] = fromMemberAgain.vchannelId
            }

            // The shown name comes from the channel fetched before any rewrite.
            toDisplayName = toChannel?.displayName
        }
        data.add(AdvancedFilterEntity("to", toTitle, toHint, toDisplayName))

        // Date
        val dateTitle = res.getString(R.string.advanced_filter_date)
        val dateHint = res.getString(R.string.advanced_filter_date_hint)
        val afterDate = filters?.get("after")?.toString()
        val beforeDate = filters?.get("before")?.toString()
        // Both bounds are needed; with only one of them, the date row shows null.
        val dateString = formatDateRange(afterDate, beforeDate)
        data.add(AdvancedFilterEntity("date", dateTitle, dateHint, dateString))
    }

    /**
     * Returns null unless both bounds are present and parse. The bounds are read as UTC, as
     * DatePickerViewModel writes them, and shown in the local time zone. For example, in UTC,
     * "2020-01-02T00:00:00.000Z" and "2020-01-05T00:00:00.000Z" give "2020/01/02 - 2020/01/05".
     */
    private fun formatDateRange(afterDate: String?, beforeDate: String?): String? {
        try {
            if (afterDate.isNullOrEmpty() || beforeDate.isNullOrEmpty()) {
                return null
            }

            var sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val afterDateTime = sdf.parse(afterDate)
            val beforeDateTime = sdf.parse(beforeDate)
            sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

            return "${sdf.format(afterDateTime)} - ${sdf.format(beforeDateTime)}"
        } catch (e: Exception) {
            Logger.error(e)
        }

        return null
    }

    /**
     * Adds nothing when no member matches. The header counts every match, while the rows are
     * trimmed to DEFAULT_LIMIT only when searchType is all; for example, 8 matches give a header
     * of 8 and 5 rows.
     */
    fun appendMemberResults(data: ArrayList<SearchFilter>, realm: Realm, keywords: String, searchType: Int) {
        val memberResults = queryMembers(realm, keywords)
        if (memberResults.isNotEmpty()) {
            data.add(CommonHeaderItem(SearchFilter.memberType, memberResults.size))
            val limitedResults = if (searchType == SearchFilter.all) memberResults.limitList() else memberResults
            data.addAll(limitedResults.map { SearchResultMemberItem(it) })
        }
    }

    /**
     * Counts and lists Channel and SessionChannel matches together, with the same header and
     * trimming rule as appendMemberResults.
     */
    fun appendChannelResults(data: ArrayList<SearchFilter>, realm: Realm, keywords: String, searchType: Int) {
        val channelResults = queryAllChannels(realm, keywords)
        if (channelResults.isNotEmpty()) {
            data.add(CommonHeaderItem(SearchFilter.channelType, channelResults.size))
            val limitedResults = if (searchType == SearchFilter.all) channelResults.limitList() else channelResults
            data.addAll(limitedResults.map { ChannelResultItem(it) })
        }
    }

    /**
     * Departments come from DepartmentHelper.searchDepartments, with the same header and trimming
     * rule.
     */
    fun appendDepartmentResults(data: ArrayList<SearchFilter>, realm: Realm, keywords: String, searchType: Int) {
        val departmentResults = DepartmentHelper.searchDepartments(keywords, realm)
        if (departmentResults.isNotEmpty()) {
            data.add(CommonHeaderItem(SearchFilter.departmentType, departmentResults.size))
            val limitedResults = if (searchType == SearchFilter.all) departmentResults.limitList() else departmentResults
            data.addAll(limitedResults.map { DepartmentResultItem(it) })
        }
    }

    /**
     * Returns a subList view of the first min(size, limit) items rather than a copy; 3 items give
     * all 3, and 12 give the first 5.
     */
    private fun <T> List<T>.limitList(limit: Int = DEFAULT_LIMIT) = subList(0, minOf(this.size, limit))
}
