/*
 * Shows a paged list of files stored in a local Realm, filtered by owner (all or mine) and file
 * type. Each owner/type combination has an integer key. loadData asks SnitchAPI for the next page,
 * using as offset the count of local files newer than that key's start date. onSuccess saves the
 * page to Realm, records the created date of its last file under the key, and re-queries Realm
 * into the adapter through updateRealmResultsAccordingToType. Changing a filter fetches a page
 * only when its key has no recorded date. Callbacks check realm, which onDestroyView sets to null,
 * so responses that arrive after the view is gone are dropped.
 */
package com.dradarix.horcrux.ui.fragment;

import android.app.Fragment;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.FileManager;
import com.dradarix.horcrux.data.SessionManager;
import com.dradarix.horcrux.data.model.BearyFile;
import com.dradarix.horcrux.snitch.SnitchAPI;
import com.dradarix.horcrux.snitch.SnitchResponseModel;
import com.dradarix.horcrux.ui.adapter.FileAdapter;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.ui.util.PullUpScrollListener;
import com.dradarix.horcrux.ui.view.LoadMoreView;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.RealmHelper;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FilesFragment extends Fragment {

    public enum FileType {ALL, IMAGE, TEXT, DOCUMENT, AUDIO, VIDEO, OTHERS}

    public enum OwnerType { ALL, MINE }

    /**
     * The fragment keeps one instance and mutates it through the setters, so the key it returns
     * follows the latest filter choice.
     */
    public class FilterType {
        private OwnerType ownerType;
        private FileType fileType;

        public FilterType() {
            this(OwnerType.ALL, FileType.ALL);
        }

        FilterType(OwnerType owner, FileType type) {
            ownerType = owner;
            fileType = type;
        }

        // Unique key per owner/file type combination
        Integer getHashKey() {
            // The key is the owner ordinal times ten plus the type ordinal, and seven file types
            // keep the second part below ten. For example, MINE with IMAGE gives 1*10+1 = 11. A
            // null owner counts as 0, so it shares keys with ALL.
            return (ownerType == null ? 0 : ownerType.ordinal()) * 10 + fileType.ordinal();
        }

        private OwnerType getOwnerType() {
            return ownerType;
        }

        void setOwnerType(OwnerType ownerType) {
            this.ownerType = ownerType;
        }

        FileType getFileType() {
            return fileType;
        }

        void setFileType(FileType fileType) {
            this.fileType = fileType;
        }
    }

    private ListView fileListView;
    private View noFileView;
    private LoadMoreView footerView;
    private FileAdapter fileAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Cleared when a page has fewer than 20 files and set again on every filter change. It is read
     * only by the empty-list observer, which decides whether to hide the footer.
     */
    private boolean hasMore = false;
    /**
     * Holds, per filter key, the created date of the last file in the most recent page fetched for
     * that filter. It is both the lower bound for local queries and the marker that a filter was
     * loaded.
     */
    private SparseArray<Date> startDates = new SparseArray<>();
    private Realm realm;
    private FloatingActionMenu fam;
    private List<com.github.clans.fab.FloatingActionButton> fabs;
    /**
     * Owner starts null until setOwnerType is called; until then it is treated as ALL.
     */
    private FilterType currentFilterType = new FilterType(null, FileType.ALL);

    /**
     * Runs on the main thread. It first checks realm, so a response that arrives after
     * onDestroyView does nothing.
     */
    private Action1<SnitchResponseModel.FilesResponse> onSuccess = filesResponse -> {
        if (realm != null) {
            List<BearyFile> files = filesResponse.result;
            // A page of 20 counts as full and may have more after it. For example, 20 files set
            // footer state 0 and hasMore, while 7 files set state 2 and clear hasMore.
            if (files.size() < 20) {
                footerView.setState(2);
                hasMore = false;
            } else {
                footerView.setState(0);
                hasMore = true;
            }
            // An empty page leaves the stored start date as it was, so the adapter query range
            // does not move.
            if (files.size() > 0) {
                FileManager.getInstance().setFiles(realm, files);
                Date startDate = files.get(files.size() - 1).getCreated();
                startDates.put(currentFilterType.getHashKey(), startDate);
            }
            updateRealmResultsAccordingToType();
            // The observer also handles the empty case, but this covers a reload whose result is
            // still empty.
            if (fileAdapter.getCount() == 0) noFileView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Putting the footer back to state 0 re-enables pull-up loading, which only fires in that
     * state, so the user can retry.
     */
    private Action1<Throwable> onError = throwable -> {
        if (realm != null) {
            SimpleRetrofitErrorHandler.simpleHandler(throwable);
            footerView.setState(0);
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    Runnable loadData = () -> {
        Map<String, Object> params = new HashMap<>();
        if (currentFilterType.getOwnerType() == OwnerType.MINE) {
            params.put("user_id", SessionManager.getInstance().getSession().user.id);
        }
        if (currentFilterType.getFileType() != FileType.ALL) {
            params.put("file_type", convertFileType(currentFilterType.getFileType()));
        }

        // A filter with no recorded page falls back to the current time, so the first offset
        // counts only local files newer than now.
        Date startDate = getStartDate();
        // The server offset is the count of local files newer than the start date that match the
        // same owner and type filters as the request.
        String type = convertFileType(currentFilterType.getFileType());
        // The "mine" query gives null without a current team, which counts as no local files.
        List<?> local = currentFilterType.getOwnerType() == OwnerType.MINE
                ? FileManager.getInstance().getMyFilesAfterDate(realm, startDate, type)
                : FileManager.getInstance().getFilesAfterDate(realm, startDate, type);
        params.put("start", local == null ? 0 : local.size());

        // Pull-up only loads at footer state 0, so state 1 blocks a second request until onSuccess
        // or onError resets it.
        footerView.setState(1);
        swipeRefreshLayout.setRefreshing(true);

        SnitchAPI.getInstance().fetchFiles(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    };

    private Date getStartDate() {
        Integer key = currentFilterType.getHashKey();
        Date start = startDates.get(key);
        if (start == null) {
            start = new Date(System.currentTimeMillis());
        }
        return start;
    }

    /**
     * ALL has no case and maps to null. loadData sends file_type only for other types, while the
     * local queries receive the null.
     */
    private String convertFileType(FileType t) {
        String type = null;
        switch (t) {
            case IMAGE: type = "image"; break;
            case DOCUMENT: type = "document"; break;
            case TEXT: type = "text"; break;
            case VIDEO: type = "video"; break;
            case AUDIO: type = "audio"; break;
            case OTHERS: type = "other"; break;
        }
        return type;
    }

    private void updateRealmResultsAccordingToType() {
        if (fileAdapter != null) {
            String type = convertFileType(currentFilterType.getFileType());
            // The map is read directly here, not through getStartDate, so a filter with no
            // recorded page passes a null date instead of the current time.
            Date startDate = startDates.get(currentFilterType.getHashKey());
            switch (currentFilterType.getOwnerType() == null
                    ? OwnerType.ALL : currentFilterType.getOwnerType()) {
                case ALL: fileAdapter.updateData(
                        FileManager.getInstance().getFilesAfterDate(realm, startDate, type)); break;
                case MINE:  fileAdapter.updateData(
                        FileManager.getInstance().getMyFilesAfterDate(realm, startDate, type)); break;
                default: break;
            }
        }
    }

    public OwnerType getOwnerType() {
        return currentFilterType.getOwnerType();
    }

    /**
     * Does nothing unless the owner actually changes. It uses footerView, so it relies on
     * onCreateView having run. A filter seen before reuses its stored date and re-queries Realm,
     * and only a new key triggers a network load.
     */
    public void setOwnerType(OwnerType type) {
        if (type != currentFilterType.getOwnerType()) {
            hasMore = true;
            footerView.setState(0);
            currentFilterType.setOwnerType(type);
            if (startDates.get(currentFilterType.getHashKey()) == null) {
                loadData.run();
            } else {
                updateRealmResultsAccordingToType();
            }
        }
    }

    public FileType getFileType() {
        return currentFilterType.getFileType();
    }

    /**
     * Works like setOwnerType but for the file type. It is called from the type buttons, whose tag
     * is the FileType ordinal.
     */
    public void setFileTypeFilterType(FileType type) {
        if (type != currentFilterType.getFileType()) {
            hasMore = true;
            footerView.setState(0);
            currentFilterType.setFileType(type);
            if (startDates.get(currentFilterType.getHashKey()) == null) {
                loadData.run();
            } else {
                updateRealmResultsAccordingToType();
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_files, container, false);
        // This Realm instance serves every query in the fragment and is closed in onDestroyView.
        realm = RealmHelper.getRealmInstance(Config.getApplicationContext());
        noFileView = view.findViewById(R.id.no_file);

        fileListView = (ListView) view.findViewById(R.id.file_list);

        footerView = new LoadMoreView(Config.getApplicationContext());
        fileListView.addFooterView(footerView);

        Date current = new Date(System.currentTimeMillis());
        // The first list comes from the two-argument query at the current time, before any filter
        // or page has set a start date.
        fileAdapter = new FileAdapter(getActivity(), FileManager.getInstance().getFilesAfterDate(realm, current));
        fileListView.setAdapter(fileAdapter);
        fileListView.setOnItemClickListener((parent, itemView, position, id) -> {
            // The footer was added, so ListView wraps the adapter, and the footer row reports
            // AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER (-2). Such rows are skipped so they are
            // never cast to BearyFile.
            if (fileListView.getAdapter().getItemViewType(position) != -2) {
                BearyFile file = (BearyFile) fileListView.getAdapter().getItem(position);
                ActivityUtil.startFileInfoActivity(getActivity(), file.getId());
            }
        });

        fileListView.setOnScrollListener(new PullUpScrollListener() {
            @Override
            public void onPullUp() {
                // Footer state 0 is the only state that allows a load, which keeps one request in
                // flight at a time.
                if (footerView.getState() == 0 &&
                        getStartDate() != null) {
                    loadData.run();
                }
            }
        });

        // Runs on every adapter data change. With no rows and no more pages it shows the empty
        // view and drops the footer. Otherwise it hides the empty view and adds the footer back if
        // it was removed, so it is never added twice.
        fileAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (fileAdapter.getCount() == 0 && !hasMore) {
                    noFileView.setVisibility(View.VISIBLE);
                    fileListView.removeFooterView(footerView);
                } else {
                    noFileView.setVisibility(View.GONE);
                    if (fileListView.getFooterViewsCount() == 0) {
                        fileListView.addFooterView(footerView);
                    }
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        // Refresh calls fetchFiles with no filter parameters and merges the result into Realm. It
        // leaves startDates, hasMore and the footer state as they were, so the list changes only
        // through the Realm query the adapter already holds.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            SnitchAPI.getInstance().fetchFiles()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            filesResponse -> {
                                if (realm != null) {
                                    FileManager.getInstance().addOrUpdateFiles(realm, filesResponse.result);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            },
                            throwable -> {
                                if (realm != null) {
                                    // onError also puts the footer back to state 0, and it skips
                                    // work itself if realm is gone.
                                    onError.call(throwable);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                    );
        });

        fam = (FloatingActionMenu) view.findViewById(R.id.fam);
        fam.setIconAnimated(false);
        fam.setClosedOnTouchOutside(true);

        fabs = new ArrayList<>();

        // The order of these ids matches the FileType declaration order, so index i is the button
        // for FileType.values()[i].
        int[] fabIds = new int[] {R.id.fab_type_all, R.id.fab_type_image, R.id.fab_type_text,
                R.id.fab_type_doc, R.id.fab_type_audio, R.id.fab_type_video, R.id.fab_type_others};

        for (int i = 0; i < fabIds.length; i++) {
            FloatingActionButton fab =
                    (com.github.clans.fab.FloatingActionButton) view.findViewById(fabIds[i]);
            // The button for the active type starts disabled, which at creation is ALL at index 0.
            if (currentFilterType.getFileType().ordinal() == i) fab.setEnabled(false);
            fab.setTag(i);
            fabs.add(fab);
        }

        for (FloatingActionButton fab : fabs) {
            // The tag holds the button's index. After the filter changes, only the chosen button
            // is disabled, and the menu closes without animation.
            fab.setOnClickListener(v -> {
                int index = (int) v.getTag();
                setFileTypeFilterType(FileType.values()[index]);
                for (int j = 0; j < fabs.size(); j++) {
                    fabs.get(j).setEnabled(index != j);
                }
                fam.close(false);
            });
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter data is cleared before the Realm closes, so the adapter keeps no results
        // tied to a closed instance.
        if (fileAdapter != null) fileAdapter.updateData(null);
        if (realm != null) {
            realm.close();
            // Setting realm to null makes the realm checks in pending callbacks skip their work.
            realm = null;
        }
    }

}
