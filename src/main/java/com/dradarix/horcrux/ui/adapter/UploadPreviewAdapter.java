/*
 * Binds a shared list of UploadData items to preview cells, each showing the image, a shadow that
 * shrinks as upload progress rises, and either a cancel icon or a failure icon. The adapter keeps
 * the caller's list and its click handlers remove items from it in place. Cancel stops the item's
 * uploader and removes the item. The failure icon opens a dialog that either resends through the
 * uploader or drops the item. Whenever the list becomes empty, the activity callback is told to
 * hide the uploading-photos area.
 */
package com.dradarix.horcrux.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.message.MessagesActivity;
import com.dradarix.horcrux.uploader.UploaderInterface;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.base.image.DelegatingImageLoader;

import java.util.List;

public class UploadPreviewAdapter extends RecyclerView.Adapter<UploadPreviewAdapter.UploadPreviewHolder> {

    /**
     * The caller's list itself: cells read their entry by adapter position, and the click handlers
     * remove entries from it directly.
     */
    private List<UploadData> selectedPhotos;
    private Context context;
    /**
     * Channel id passed to sendFileMsg when a failed upload is resent.
     */
    private String vchannelId;
    /**
     * Told to hide the uploading-photos area once cancel or delete removes the last item.
     */
    private MessagesActivity.UploadingPhotosInterface uploadingPhotosInterface;

    public UploadPreviewAdapter(List<UploadData> selectedPhotos, Context context, String vchannelId,
                                MessagesActivity.UploadingPhotosInterface uploadingPhotosInterface) {
        this.selectedPhotos = selectedPhotos;
        this.context = context;
        this.vchannelId = vchannelId;
        this.uploadingPhotosInterface = uploadingPhotosInterface;
    }

    @Override
    public UploadPreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_uploading_preview_item, parent, false);
        return new UploadPreviewHolder(v);
    }

    @Override
    public void onBindViewHolder(final UploadPreviewHolder holder, int position) {
        // Protects against a position past the end after the list has shrunk; an out-of-range
        // position leaves the recycled cell as it was.
        if (position >= 0 && position < selectedPhotos.size()) {
            UploadData item = selectedPhotos.get(position);
            holder.data = item;
            final Double percent = item.percent;

            DelegatingImageLoader.INSTANCE.loadImage(holder.imageView, item.path);

            // The shadow covers the part still to upload, with percent read as a fraction. With
            // percent 0.25 and a 200-pixel-tall image, height is (int)(200 * 0.75) = 150. At 1.0
            // the height is 0, and at 0.0 the shadow covers the whole image.
            int height = (int) (holder.imageView.getHeight() *
                    (1 - percent));
            int width = holder.imageView.getWidth();
            holder.shadowView.setLayoutParams(
                    new RelativeLayout.LayoutParams(width, height));

            // Only one of the two icons is visible, so a cell offers either cancel or the failure
            // dialog.
            if (item.failed) {
                holder.failUploadView.setVisibility(View.VISIBLE);
                holder.cancelUploadView.setVisibility(View.GONE);
            } else {
                holder.failUploadView.setVisibility(View.GONE);
                holder.cancelUploadView.setVisibility(View.VISIBLE);
            }

            // Reads holder.data at click time rather than the item bound here, so the handler acts
            // on whatever the holder was last bound to. The item's uploader must be set before
            // this is tapped.
            holder.cancelUploadView.setOnClickListener(v -> {
                holder.data.uploader.cancel();
                selectedPhotos.remove(holder.data);
                // Removal shifts later positions, so every cell is rebound.
                notifyDataSetChanged();

                if (getItemCount() == 0) {
                    uploadingPhotosInterface.setUploadingPhotosVisibility(View.GONE);
                }
            });

            holder.failUploadView.setOnClickListener(v -> {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.failed_message_popup_window);
                dialog.show();

                Button btnResend = (Button) dialog.findViewById(R.id.btn_resend);
                btnResend.setOnClickListener(v1 -> {
                    // Restarts the upload through the same uploader. Clearing failed and zeroing
                    // percent makes the refresh show the cancel icon and a full shadow again.
                    holder.data.uploader.sendFileMsg(vchannelId, null);
                    holder.data.failed = false;
                    holder.data.percent = 0.0;

                    notifyDataSetChanged();
                    dialog.dismiss();
                });

                Button btnDelete = (Button) dialog.findViewById(R.id.btn_delete);
                btnDelete.setOnClickListener(v12 -> {
                    // Removes the item from the shared list and refreshes; the empty check mirrors
                    // the cancel handler.
                    selectedPhotos.remove(holder.data);
                    notifyDataSetChanged();

                    if (getItemCount() == 0) {
                        uploadingPhotosInterface.setUploadingPhotosVisibility(View.GONE);
                    }
                    dialog.dismiss();
                });
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return selectedPhotos == null ? 0 : selectedPhotos.size();
    }

    /**
     * Per-photo upload state: path feeds the image loader, percent sizes the shadow, failed picks
     * the icon, and uploader serves cancel and resend. Neither constructor sets uploader.
     */
    public static class UploadData {
        public String path;
        public double percent;
        public UploaderInterface uploader;
        public boolean failed;

        UploadData(String path, double percent) {
            this.path = path;
            this.percent = percent;
            this.failed = false;
        }

        /**
         * New items start at 0.0, so their shadow covers the whole preview.
         */
        public UploadData(String path) {
            this(path, 0.0);
        }
    }

    /**
     * Base for Runnable upload tasks; subclasses supply run() and reach their item through
     * uploadData.
     */
    public static abstract class UploadRunnable implements Runnable {
        UploadData uploadData;

        protected UploadRunnable(UploadData uploadData) {
            this.uploadData = uploadData;
        }
    }


    /**
     * Caches the four views that binding reads and resizes, plus the item last bound to this cell.
     */
    class UploadPreviewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public UploadData data;
        ImageView cancelUploadView;
        ImageView failUploadView;
        View shadowView;

        UploadPreviewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.preview_image);
            shadowView = itemView.findViewById(R.id.progress_shadow);
            cancelUploadView = (ImageView) itemView.findViewById(R.id.upload_cancel);
            failUploadView = (ImageView) itemView.findViewById(R.id.upload_fail);
        }
    }
}
