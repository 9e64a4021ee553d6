/*
 * Drives a search screen. It reads the activity's search parameters, builds the result adapter
 * over a Realm from the team context, and feeds keyword changes into that adapter. Typed text
 * waits for a 500 ms debounce before it searches. Clearing the box, picking a keyword in the
 * adapter or returning from the filter screen search at once. Extra parameters are sent only with
 * the initial search and the filter-driven search, and the Realm opened in init stays open until
 * reset closes it.
 */
package com.dradarix.horcrux.ui.chat.search

import com.dradarix.horcrux.BR
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.SearchResultBinding
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.ui.util.SimpleTextWatcher
import timber.log.Timber
import io.realm.Realm
import io.reactivex.subjects.PublishSubject
import java.util.HashMap
import java.util.concurrent.TimeUnit

class SearchViewModel(activity: SearchActivity,
                      binding: SearchResultBinding,
                      fragment: SearchFragment, teamContext: TeamContext) : ActivityItemHolder<SearchResultBinding>(activity, binding) {

    val needSearchView: Boolean
    val searchType: Int

    val resultAdapter: SearchResultRecyclerAdapter

    /**
     * The adapter gets this same instance, so both depend on it staying open until reset.
     */
    private val realm: Realm
    /**
     * Null stands for an empty search box, because the watcher maps empty text to null.
     */
    private var keyword: String? = null
    /**
     * Holds "to" from the search params and "after"/"before" from the filter screen, and keeps
     * them across searches.
     */
    private val extraParams: HashMap<String, Any> = HashMap()

    /**
     * Receives the raw text of each change, and the subscription in init turns a burst of typing
     * into one search.
     */
    private val keywordSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Error handler for the debounced keyword stream, which only logs at debug level.
     */
    private object SearchErrorLogger : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        private fun logError(t: Throwable) {
            Timber.d(t)
        }
    }

    fun getKeywordWatcher(): TextWatcher {
        return object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Text equal to the stored keyword triggers nothing. Empty text never matches a
                // null keyword, because "" is not null.
                if (keyword == s.toString()) {
                    return
                }
                setKeyword(if (s.isEmpty()) null else s.toString())
                // Clearing the box searches with null right away. The empty string still reaches
                // the subject, so about 500 ms later the debounced path runs search(null,
                // searchType) again.
                if (null == keyword) {
                    resultAdapter.search(keyword, searchType)
                }
                keywordSubject.onNext(s.toString())
            }
        }
    }

    val backClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    fun getKeyword(): String? = keyword

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
        notifyPropertyChanged(BR.keyword)
    }

    /**
     * The adapter must exist before the keyword is set, the first search runs and the listeners
     * attach. The keyword is set first so the initial search uses params.keywords.
     */
    init {
        val params = activity.searchParams

        needSearchView = params.needSearchView
        searchType = params.searchType
        realm = teamContext.realmInstance()
        resultAdapter = SearchResultRecyclerAdapter(activity, fragment, teamContext, realm,
                params.showAdvancedFilter, params.needOnlineResult, params.needSearchView)


        setKeyword(params.keywords)
        val receiver = params.receiver
        if (receiver != null) {
            extraParams.put("to", receiver)
        }
        resultAdapter.search(keyword, searchType, extraParams)

        // On a "more" click, stores the current non-empty keyword in the current team's search
        // history, if a team context exists.
        resultAdapter.setMoreClickListener {
            val currentKeyword = this.keyword
            if (currentKeyword == null || currentKeyword.isEmpty()) return@setMoreClickListener

            val context = TeamContext.current() ?: return@setMoreClickListener
            context.storage?.addSearchHistory(activity, currentKeyword)
        }

        // A keyword chosen in the adapter skips the debounce. It updates the bound keyword,
        // searches immediately without extraParams and hides the keyboard.
        resultAdapter.setKeywordListener { keyword ->
            setKeyword(keyword)
            resultAdapter.search(this.keyword, searchType)
            hideKeyboard(binding.root)
        }

        // Searches on the main thread after 500 ms without new text. An empty string becomes a
        // null keyword, matching the watcher.
        keywordSubject.debounce(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(io.reactivex.functions.Consumer<String> {
            resultAdapter.search(if (it.isNullOrEmpty()) null else it, searchType)
        }, SearchErrorLogger)

        // With a search box, losing focus hides the keyboard. Without one, the toolbar shows the
        // title for the fixed search type.
        if (params.needSearchView) {
            binding.searchEdit.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus -> if (!hasFocus) hideKeyboard(binding.root) })
        } else {
            binding.toolbar.title = resultAdapter.getTypeTitle(activity, searchType)
        }
    }

    /**
     * Closes the Realm opened in init, which the adapter also holds, so neither may query it
     * afterwards.
     */
    override fun reset() {
        super.reset()
        realm.close()
    }

    /**
     * Merges the returned date range into extraParams, keeping an earlier "to", and reruns the
     * search. This runs only for request code 3 with RESULT_OK and non-null data.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            extraParams.put("after", data.getStringExtra("after"))
            extraParams.put("before", data.getStringExtra("before"))
            resultAdapter.search(keyword, searchType, extraParams)
        }
    }

    private fun hideKeyboard(view: View?) {
        try {
            // The as? cast gives null if the service is not an InputMethodManager, and the method
            // then returns.
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult to recognise the filter screen's result.
         */
        val FILTER_REQUEST_CODE = 3
    }
}
