/*
 * Lists a file's comments from a Realm collection below a header row of file details, ending with
 * a row that holds a shared load-more view. Positions are offset: position 0 is the header,
 * comments follow, and once any comment exists the last position is the load-more row, so the
 * comment at position p is data item p - 1. The observer registered in the private constructor
 * turns the data's own change notices into full refreshes when the list becomes empty or stops
 * being empty, because the extra row changes the count by more than those notices say. Authors are
 * looked up in the given Realm by comment uid at bind time.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradarix.horcrux.utility.AppContextHolder;
import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.BearyFile;
import com.dradarix.horcrux.data.personal.model.FileComment;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.utility.MemberHelper;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.horcrux.ui.view.LoadMoreView;
import com.dradarix.horcrux.utility.Config;
import com.facebook.drawee.view.SimpleDraweeView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FileCommentsAdapter
        extends RealmRecyclerViewAdapter<FileComment, FileCommentsAdapter.FileViewHolder> {

    static class FileViewHolder extends RecyclerView.ViewHolder {

        FileViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The header source, the Realm used for author lookups and the one load-more view. Only the
     * public constructor sets these, and it must be the one used for the header, comment and
     * load-more rows to bind.
     */
    private BearyFile file;
    private LayoutInflater inflater;
    private Realm realm;
    private LoadMoreView loadMoreView;

    private static final int VIEW_TYPE_HEAD = 0;
    private static final int VIEW_TYPE_COMMENT = 1;
    private static final int VIEW_TYPE_LOAD_MORE = 2;

    private FileCommentsAdapter(@NonNull Context context,
                                @Nullable OrderedRealmCollection<FileComment> data,
                                boolean autoUpdate) {
        super(data, autoUpdate);
        inflater = LayoutInflater.from(context);
        // The load-more row comes with the first comment and goes with the last, which the data's
        // own insertions and removals do not tell the list.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // An insert count equal to the new size means the list was empty before. Inserting
                // 5 into none takes the list from 1 row to 7, not 6, so a plain insert notice
                // would miss the load-more row.
                if (getData().size() == itemCount) {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Removing the last comment drops the count from 3 to 1 and takes the load-more
                // row along with it, which the removal notice alone does not cover.
                if (getData().isEmpty()) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    public FileCommentsAdapter(@NonNull Context context,
                               @Nullable OrderedRealmCollection<FileComment> data,
                               boolean autoUpdate, BearyFile file, Realm realm,
                               LoadMoreView loadMoreView) {
        this(context, data, autoUpdate);
        this.file = file;
        this.realm = realm;
        this.loadMoreView = loadMoreView;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FileViewHolder holder = null;

        switch (viewType) {

            case VIEW_TYPE_HEAD:
                holder = new FileInfoViewHolder(inflater
                        .inflate(R.layout.layout_file_info, parent, false));
                break;

            case VIEW_TYPE_COMMENT:
                holder = new FileCommentsViewHolder(inflater
                        .inflate(R.layout.view_file_comments_item, parent, false));
                break;

            // The single load-more view is added to the inflated container here; a second holder
            // of this type, such as one a change animation makes, takes it from the first.
            case VIEW_TYPE_LOAD_MORE:
                // The row layout supplies a FrameLayout with id root_view, and the load-more view
                // is placed into it.
                View itemView = inflater.inflate(R.layout.layout_mention_item, parent, false);
                FrameLayout container = (FrameLayout) itemView.findViewById(R.id.root_view);
                if (loadMoreView.getParent() != null) {
                    ((ViewGroup) loadMoreView.getParent()).removeView(loadMoreView);
                }
                container.addView(loadMoreView);
                holder = new FileViewHolder(itemView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(FileCommentsAdapter.FileViewHolder h, int pos) {

        // A new formatter is made on each bind, in the device's locale, and serves both the header
        // date and the comment dates.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

        switch (getItemViewType(pos)) {

            case VIEW_TYPE_HEAD:
                FileInfoViewHolder fileH = (FileInfoViewHolder) h;
                fileH.fileDate.setText(sdf.format(file.getUpdated()));
                fileH.fileSize.setText(Formatter.formatFileSize(Config.getApplicationContext(),
                        file.getSize()));
                // An empty or null description hides the text view.
                if (TextUtils.isEmpty(file.getDescription())) {
                    fileH.fileInfo.setVisibility(View.GONE);

                } else {
                    fileH.fileInfo.setText(file.getDescription());
                }
                // Shows the number of comments, or 0 when there is no data collection.
                fileH.fileCount.setText(
                        AppContextHolder.INSTANCE.getApplicationContext().getString(
                                R.string.comments_count,
                                getData() == null ? 0 : getData().size()));
                break;

            case VIEW_TYPE_COMMENT:
                // Comments fill positions 1 to count - 2. With 3 comments the count is 5, so
                // positions 1 to 3 bind and anything past 3 is skipped.
                if (pos > getItemCount() - 2) {
                    break;
                }
                FileComment comment = getItem(pos - 1);
                if (comment != null) {
                    FileCommentsViewHolder holder = (FileCommentsViewHolder) h;

                    // The author's name and avatar come from the member whose id matches the
                    // comment's uid in this adapter's Realm.
                    Member author = MemberHelper.INSTANCE.getMemberById(realm,
                            comment.getUid());

                    AppUtils.setAvatarByUrl(holder.avatar, author.getAvatarUrl());
                    holder.date.setText(sdf.format(comment.getCreated()));
                    holder.name.setText(author.getName());
                    holder.text.setText(comment.getText());
                }
                break;

            case VIEW_TYPE_LOAD_MORE:
                break;
        }

    }

    /** Comments start below the header row. */
    @Override
    public int dataOffset() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, so with no comments the single row at position 0 is the
        // header and there is no load-more row. With comments, the last position is the load-more
        // row.
        return position == 0 ? VIEW_TYPE_HEAD :
                position == getItemCount() - 1 ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // 0 comments give 1 row (the header only); n comments give n + 2 rows: the header, n
        // comments and the load-more row.
        return super.getItemCount() == 0 ? 1 : super.getItemCount() + 2;
    }

    private static class FileInfoViewHolder extends FileViewHolder {

        private TextView fileDate;
        private TextView fileSize;
        private TextView fileInfo;
        private TextView fileCount;

        FileInfoViewHolder(View itemView) {
            super(itemView);
            fileDate = (TextView) itemView.findViewById(R.id.file_date);
            fileSize = (TextView) itemView.findViewById(R.id.file_size);
            fileInfo = (TextView) itemView.findViewById(R.id.file_info);
            fileCount = (TextView) itemView.findViewById(R.id.file_count);
        }

    }

    private static class FileCommentsViewHolder extends FileViewHolder {

        private TextView name;
        private TextView date;
        private TextView text;
        private SimpleDraweeView avatar;

        FileCommentsViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            date = (TextView) itemView.findViewById(R.id.date);
            text = (TextView) itemView.findViewById(R.id.text);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
        }

    }
}
