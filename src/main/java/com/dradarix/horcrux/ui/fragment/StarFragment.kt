/*
 * Shows the current team's starred messages and files as cards in a list bound to Realm query
 * results, with a filter menu, pull-to-refresh and paging on scroll. onCreateView sets everything
 * up: the adapter reads stars from the fragment's Realm and looks up each star's target message or
 * file to build its card. Network calls fetch pages of stars and store them, with their embedded
 * targets, through short-lived Realm instances, and the list follows through the results the
 * adapter is bound to. Setting filterType swaps the adapter's query and the header text. The
 * fragment's Realm and views live from onCreateView until onDestroyView detaches the adapter and
 * closes the Realm.
 */
package com.dradarix.horcrux.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.Star
import com.dradarix.horcrux.data.utility.FileHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.StarHelper
import com.dradarix.horcrux.net.nimbus.NimbusConverter
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.util.CardMessageViewFactory
import com.dradarix.horcrux.ui.util.PullUpScrollListener
import com.dradarix.horcrux.ui.view.DummyView
import com.dradarix.horcrux.ui.view.LoadMoreView
import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmBaseAdapter

public class StarFragment : Fragment() {
    private var headerView: View? = null
    private var listAdapter: RealmBaseAdapter<Star>? = null
    private var starListView: ListView? = null
    private var fam: FloatingActionMenu? = null
    private var fabs: MutableList<FloatingActionButton>? = null

    private lateinit var teamContext: TeamContext
    private lateinit var realm: Realm
    /**
     * Replaced by a fresh instance in every onCreateView, which adds it as the list footer. Its
     * state gates paging: state 1 is set while a page loads, and a pull-up starts a load only in
     * state 0.
     */
    private var loadMoreView = LoadMoreView(Config.getApplicationContext())

    /**
     * To change this data set, set filterType instead
     */

    public enum class FilterType {
        ALL,
        MESSAGE,
        FILE
    }

    /**
     * Assigning the current value does nothing; a new value re-queries the adapter data and
     * refreshes the header in that order.
     */
    var filterType: FilterType = FilterType.ALL
        set(type: FilterType) {
            if (field != type) {
                field = type
                updateRealmResultsAccordingToType()
                updateViewAccordingToType()
            }
        }

    /**
     * The adapter's data is swapped for the query that matches the filter; ALL uses the
     * non-channel stars. Before the adapter exists this is a no-op.
     */
    private fun updateRealmResultsAccordingToType() {
        listAdapter?.updateData(
                when (filterType) {
                    FilterType.MESSAGE -> StarHelper.getMsgStars(realm)
                    FilterType.FILE -> StarHelper.getFileStars(realm)
                    FilterType.ALL -> StarHelper.getNonChannelStars(realm)
                }
        )
    }

    private fun updateViewAccordingToType() {
        // Until onCreateView has built the list, nothing happens. It relies on headerView being
        // set whenever starListView is, since both are assigned in onCreateView and cleared
        // together in onDestroyView.
        if (starListView != null && activity != null) {
            val header: View = headerView!!
            val textView = header.findViewById(R.id.text) as TextView
            textView.visibility = if (filterType == FilterType.ALL) View.GONE else View.VISIBLE
            when (filterType) {
                FilterType.MESSAGE -> textView.setText(R.string.show_messages_only)
                FilterType.FILE -> textView.setText(R.string.show_files_only)
                else -> textView.text = ""
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a current team there is nothing to show, so the activity is finished and no view
        // is returned. In that case realm and the adapter stay unset, which onDestroyView checks
        // for.
        val currentTeamContext = TeamContext.current()
        if (currentTeamContext != null) {
            teamContext = currentTeamContext
        } else {
            activity?.finish()
            return null
        }
        // This Realm is used by the adapter and click handling on the main thread and is closed in
        // onDestroyView.
        realm = teamContext.realmInstance()
        val rootView = inflater.inflate(R.layout.fragment_star, container, false)
        starListView = rootView.findViewById(R.id.star_list) as ListView
        listAdapter = object : RealmBaseAdapter<Star>(null) {
            // Positions that have already played the appear animation, so each row animates only
            // the first time it is shown for a given data set.
            private val animationStates = SparseBooleanArray()

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
                // A recycled placeholder is not passed to the card factory, so the factory builds
                // a fresh card instead of reusing a DummyView.
                var recycledView: View? = if (convertView is DummyView) null else convertView
                val star = getItem(position)
                return if (star == null) {
                    null
                } else {
                    val msg: Msg?
                    val file: BearyFile?
                    val view: View?
                    if (getItemViewType(position) == TYPE_MESSAGE) {
                        msg = MsgHelper.getMsgById(realm, star.targetId!!)
                        if (msg == null) {
                            // A star whose message is not stored locally shows a placeholder
                            // instead of a card.
                            convertView as? DummyView ?: DummyView(Config.getApplicationContext())
                        } else {
                            view = CardMessageViewFactory.instance.createMessageView(
                                    activity ?: return null, recycledView, starListView, msg)
                            if (!animationStates.get(position)) {
                                val animation = AnimationUtils.loadAnimation(activity, R.anim.list_item_appear)
                                val firstPosition: Int = (parent as ListView).firstVisiblePosition
                                // Rows are staggered by 50 ms per step below the first visible
                                // row. For example, position 7 with first visible position 4
                                // starts after 150 ms.
                                animation.startOffset = (50 * (position - firstPosition)).toLong()
                                view.startAnimation(animation)
                                animationStates.put(position, true)
                            }
                            view
                        }
                    } else {
                        file = FileHelper.getFileById(realm, star.targetId!!)
                        if (file == null) {
                            convertView as? DummyView ?: DummyView(Config.getApplicationContext())
                        } else {
                            view = CardMessageViewFactory.instance.createFileView(
                                    activity ?: return null, recycledView, starListView, file)
                            if (!animationStates.get(position)) {
                                val animation = AnimationUtils.loadAnimation(activity, R.anim.list_item_appear)
                                val firstPosition: Int = (parent as ListView).firstVisiblePosition
                                animation.startOffset = (50 * (position - firstPosition)).toLong()
                                view.startAnimation(animation)
                                animationStates.put(position, true)
                            }
                            view
                        }
                    }
                }
            }

            override fun getViewTypeCount(): Int {
                return TYPE_COUNT
            }

            override fun getItemViewType(position: Int): Int {
                val star = getItem(position)
                // Only a targetType of "file" counts as a file; any other value, or a missing
                // star, is treated as a message.
                return if (TextUtils.equals(star?.targetType, "file")) TYPE_FILE else TYPE_MESSAGE
            }

            // Besides the base notification, the list and the "no star" view are swapped so that
            // exactly one is visible: the empty view when the count is 0, the list otherwise.
            override fun notifyDataSetChanged() {
                super.notifyDataSetChanged()
                activity?.runOnUiThread {
                    val noStarView = rootView.findViewById<View>(R.id.no_star)
                    if (starListView != null && noStarView != null) {
                        if (getCount() == 0) {
                            starListView!!.visibility = View.GONE
                            noStarView.visibility = View.VISIBLE
                        } else {
                            starListView!!.visibility = View.VISIBLE
                            noStarView.visibility = View.GONE
                        }
                    }
                }
            }

            // Clearing the animation record lets rows of the new data set animate again.
            override fun updateData(data: OrderedRealmCollection<Star>?) {
                super.updateData(data)
                animationStates.clear()
            }
        }

        // Binds the adapter to the query for the current filter before the list receives it.
        updateRealmResultsAccordingToType()


        // The header is added only once per created view; onDestroyView clears headerView so the
        // next view gets its own.
        if (headerView == null) {
            headerView = inflater.inflate(R.layout.star_list_header, starListView, false)
            starListView!!.addHeaderView(headerView, null, false)
        }
        loadMoreView = LoadMoreView(Config.getApplicationContext())
        starListView!!.addFooterView(loadMoreView)
        starListView!!.adapter = listAdapter
        updateViewAccordingToType()
        // Positions come from the list's own adapter, which includes the header and footer. Those
        // rows report a view type matching neither constant, so clicks on them do nothing.
        starListView!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val adapter = starListView!!.adapter
                val type = adapter.getItemViewType(position)

                if (type == TYPE_FILE) {
                    val star = adapter.getItem(position) as Star
                    val file = FileHelper.getFileById(realm, star.targetId!!)

                    if (file != null) {
                        ActivityUtil.startFileInfoActivity(activity, file.id)
                    } else {
                        // A star whose target is no longer stored locally shows a toast instead of
                        // opening details.
                        Toast.makeText(activity, R.string.deleted, Toast.LENGTH_SHORT).show()
                    }
                } else if (type == TYPE_MESSAGE) {
                    val star = adapter.getItem(position) as Star
                    val msg = MsgHelper.getMsgById(realm, star.targetId!!)

                    if (msg != null) {
                        ActivityUtil.startMessageInfoActivity(activity, msg.id!!)
                    } else {
                        Toast.makeText(activity, R.string.deleted, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        firstForceLoadData()
        val swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh) as SwipeRefreshLayout

        // Refresh fetches the first page again and replaces stored stars via setStars. The Realm
        // writes run on the io thread in their own instance, closed by use, since Realm instances
        // are bound to their thread. The spinner stops on both success and error.
        swipeRefreshLayout.setOnRefreshListener {
            SnitchClient.current().getStars(0)
                    .map { response ->
                        teamContext.realmInstance().use {
                            StarHelper.setStars(it, response.result)
                            addOrUpdateStarData(it, response.result)
                        }
                    }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { swipeRefreshLayout.setRefreshing(false) },
                            { swipeRefreshLayout.setRefreshing(false); SimpleRetrofitErrorHandler.simpleHandler(it) })
        }

        fam = rootView.findViewById(R.id.fam) as FloatingActionMenu
        fam!!.setIconAnimated(false)
        fam!!.setClosedOnTouchOutside(true)
        fabs = ArrayList<FloatingActionButton>()
        val ids = intArrayOf(R.id.fab_all, R.id.fab_message, R.id.fab_file)
        // Button index i matches FilterType ordinal i, because ids follow the enum order ALL,
        // MESSAGE, FILE. The button for the active filter starts disabled and the tag carries the
        // index.
        for (i in ids.indices) {
            val fab = rootView.findViewById(ids[i]) as FloatingActionButton
            fab.isEnabled = (i != filterType.ordinal)
            fab.tag = i

            fabs!!.add(fab)
        }
        for (fab in fabs!!) {
            fab.setOnClickListener {
                val which = it.tag as Int

                for (i in fabs!!.indices) {
                    fabs!![i].isEnabled = (which != i)
                }

                // Going through the property setter reloads the data and header, or does nothing
                // if the same filter is chosen again.
                filterType = StarFragment.FilterType.values()[which]
                fam!!.close(true)
            }
        }
        starListView!!.setOnScrollListener(object : PullUpScrollListener() {
            override fun onPullUp() {
                super.onPullUp()

                if (loadMoreView.state == 0) {
                    loadData()
                }
            }
        })
        return rootView
    }

    /**
     * The first page is fetched and stored, replacing existing stars. A page of fewer than 20
     * results sets state 2, which keeps pull-ups from loading more; e.g. 12 results yield true and
     * state 2, while 20 results yield state 0.
     */
    private fun firstForceLoadData() {
        SnitchClient.current().getStars(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { response ->
                    teamContext.realmInstance().use {
                        StarHelper.setStars(it, response.result)
                        addOrUpdateStarData(it, response.result)
                    }
                    response.result.size < 20
                }
                .subscribe({ loadMoreEnable ->
                    loadMoreView.setState(if (loadMoreEnable) 2 else 0)
                }, {
                    SimpleRetrofitErrorHandler.simpleHandler(it)
                })

    }

    /**
     * State 1 is set first, so further pull-ups are ignored until this request ends.
     */
    private fun loadData() {
        loadMoreView.setState(1)

        // The next page starts at the number of stars already stored; e.g. with 40 stored the
        // request asks for start 40.
        val start = StarHelper.getStarCount(realm)
        SnitchClient.current().getStars(start)
                .map { response ->
                    teamContext.realmInstance().use {
                        // New stars are appended with addStars rather than replacing the stored
                        // set as the first load and refresh do.
                        StarHelper.addStars(it, response.result)
                        addOrUpdateStarData(it, response.result)
                    }
                    // if no items, load complete
                    response.result.size == 0
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadMoreEnable ->
                            if (loadMoreEnable) {
                                // An empty page sets state 2, stopping further paging; any
                                // non-empty page or an error returns to state 0, so the next
                                // pull-up can try again.
                                loadMoreView.setState(2)
                            } else {
                                loadMoreView.setState(0)
                            }
                        },
                        {
                            SimpleRetrofitErrorHandler.simpleHandler(it)
                            loadMoreView.setState(0)
                        })
    }

    /**
     * Stores the message or file embedded in each star so getView and click handling can find the
     * target locally. Stars without data, or with a targetType other than "file" or "message", are
     * skipped.
     */
    internal fun addOrUpdateStarData(realm: Realm, stars: List<Star>) {
        stars.forEach {
            if (it.data != null) {
                when (it.targetType) {
                    "file" -> FileHelper.addOrUpdateFile(realm, NimbusConverter.toFile(it.data!!))
                    "message" -> MsgHelper.addMsgForStar(realm, it.data!!)
                }
            }
        }
    }

    override fun onDestroyView() {
        // A null adapter means onCreateView returned early, before realm was assigned, so the
        // Realm and list are not touched.
        if (listAdapter == null) {
            super.onDestroyView()
            return
        }
        // Unbinding from the Realm results before closing the Realm below stops change updates to
        // a list that is being torn down.
        listAdapter!!.updateData(null)
        listAdapter = null
        starListView!!.adapter = null

        if (headerView != null) {
            starListView!!.removeHeaderView(headerView)
        }


        starListView = null
        headerView = null
        super.onDestroyView()
        realm.close()
    }

    /**
     * View type ids for the adapter; TYPE_COUNT of 2 lets the ListView keep separate recycled
     * views for message cards and file cards.
     */
    companion object {
        private val TYPE_MESSAGE = 0
        private val TYPE_FILE = 1
        private val TYPE_COUNT = TYPE_FILE + 1
    }
}
