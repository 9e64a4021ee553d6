/*
 * Manages the custom sticker screen. The sticker list is read from Realm through StickerHelper,
 * and an edit mode swaps two layouts and makes the adapter selectable. Deleting sends the chosen
 * ids to the server and, on a zero result code, removes them from Realm and reloads the list.
 * Adding starts the picker activity for a result; onActivityResult then compresses the returned
 * file on a worker thread, uploads it, registers the sticker with its URL and size, stores the
 * server's sticker in Realm and refreshes the list. getCustomStickerAdapter has to be called
 * before any listener runs, since they all use the adapter it creates, and close releases the
 * Realm opened at construction.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.content.Intent;
import android.databinding.Bindable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.utility.StickerHelper;
import com.dradarix.horcrux.databinding.StickerFragmentBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.ui.chat.sticker.CreateCustomStickerActivity;
import com.dradarix.horcrux.ui.adapter.CustomStickerAdapter;
import com.dradarix.horcrux.uploader.Uploader;
import com.dradarix.horcrux.uploader.UploaderInterface;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.utils.ImageUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import timber.log.Timber;

/**
 * 管理自定义表情界面相关绑定数据
 */
public class CustomStickerViewModel extends BearyViewModel<StickerFragmentBinding> {
    /**
     * Replaced on every getCustomStickerAdapter call, so the listeners act on the adapter created
     * most recently.
     */
    private CustomStickerAdapter adapter;
    /**
     * Opened when the view model is created and closed in close().
     */
    private Realm realm = TeamContext.current().realmInstance();
    /**
     * Normal and edit layouts; the edit and cancel listeners always set these two to opposite
     * values, one VISIBLE and one GONE.
     */
    private int firstLayoutVisibility = View.VISIBLE;
    private int secondLayoutVisibility = View.GONE;
    /**
     * Matches only results from the launch in getAddStickerOnClickListener.
     */
    private static final int CREATE_REQUEST_CODE = 9;
    /**
     * Intent extra key that CreateCustomStickerViewModel also writes when it returns the chosen
     * file.
     */
    static final String FILE_PATH = "filePath";

    public CustomStickerViewModel(Activity activity, StickerFragmentBinding binding) {
        super(activity, binding);
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    public RecyclerView.Adapter getCustomStickerAdapter() {
        adapter = new CustomStickerAdapter(StickerHelper.INSTANCE.getCustomStickers(realm));
        return adapter;
    }

    public View.OnClickListener getEditOnClickListener() {
        return v -> {
            setFirstLayoutVisibility(View.GONE);
            setSecondLayoutVisibility(View.VISIBLE);
            adapter.setEditable(true);
        };
    }

    public View.OnClickListener getCancelOnClickListener() {
        return v -> {
            setFirstLayoutVisibility(View.VISIBLE);
            setSecondLayoutVisibility(View.GONE);
            adapter.setEditable(false);
        };
    }

    public View.OnClickListener getDeleteOnClickListener() {
        return v -> {
            JsonArray sticker_ids = new JsonArray();

            // The request body has the form {"sticker_ids": [id1, id2, ...]}.
            for (String id : adapter.getChosen()) sticker_ids.add(id);
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("sticker_ids", sticker_ids);

            SnitchClient.current().deleteCustomStickers(jsonObject)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                        // A non-zero code shows nothing and leaves the local data as it is, and
                        // network errors go to the shared handler. The chosen ids are read again
                        // here, so local deletion uses the adapter's selection at the time of the
                        // response.
                        if (r.code == 0) {
                            for (String id : adapter.getChosen()) StickerHelper.INSTANCE.deleteCustomStickerById(realm, id);
                            adapter.updateData(StickerHelper.INSTANCE.getCustomStickers(realm));
                            Toast.makeText(activity, R.string.delete_successfully, Toast.LENGTH_LONG).show();
                        }
                    }, SimpleRetrofitErrorHandler::simpleHandler);
        };
    }

    public View.OnClickListener getAddStickerOnClickListener() {
        return v -> {
            Intent intent = new Intent(activity, CreateCustomStickerActivity.class);
            activity.startActivityForResult(intent, CREATE_REQUEST_CODE);
        };
    }

    public View.OnClickListener getSelectAllOnClickListener() {
        return v -> adapter.selectAll();
    }

    @Bindable
    public int getFirstLayoutVisibility() {
        return firstLayoutVisibility;
    }

    private void setFirstLayoutVisibility(int firstLayoutVisibility) {
        this.firstLayoutVisibility = firstLayoutVisibility;
        notifyPropertyChanged(BR.firstLayoutVisibility);
    }

    @Bindable
    public int getSecondLayoutVisibility() {
        return secondLayoutVisibility;
    }

    private void setSecondLayoutVisibility(int secondLayoutVisibility) {
        this.secondLayoutVisibility = secondLayoutVisibility;
        notifyPropertyChanged(BR.secondLayoutVisibility);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or from a cancelled picker, are ignored.
        if (CREATE_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            upload(data);
        }
    }

    /**
     * Compression runs on a background thread. If it runs out of memory, a toast is shown and
     * no upload is started.
     */
    private void upload(Intent data) {
        new Thread(() -> {
            String compressedFilePath = null;
            try {
                // OutOfMemoryError is an Error, not an Exception, so it has to be caught by name.
                compressedFilePath = ImageUtils.getCompressedImage(data.getStringExtra(FILE_PATH));
            } catch (OutOfMemoryError e) {
                Timber.e(e);
                activity.runOnUiThread(() -> Toast.makeText(activity, R.string.no_enough_memory, Toast.LENGTH_LONG).show());
                return;
            }

            // compressedFilePath is assigned twice and so cannot be captured by the lambdas below;
            // this final copy can.
            final String compressedPath = compressedFilePath;

            // Toasts and view inflation need the main thread, so the worker thread posts them
            // through runOnUiThread.
            activity.runOnUiThread(() -> {
                Toast addingToast = new Toast(activity);
                View addingToastView = LayoutInflater.from(activity).inflate(R.layout.view_adding_toast, null);
                addingToast.setView(addingToastView);
                addingToast.show();
            });

            UploaderInterface uploader = Uploader.Companion.createInstance(false)
                    .setSnitch(SnitchClient.current())
                    .setFilePath(compressedPath)
                    .setOnUploaded(fileUrl -> {
                        // The sticker is registered with the uploaded file's URL and the pixel
                        // size of the compressed file, not of the original.
                        String url = fileUrl.toString();
                        int width = ImageUtils.getImageSize(compressedPath).getWidth();
                        int height = ImageUtils.getImageSize(compressedPath).getHeight();

                        JsonObject json = new JsonObject();
                        json.addProperty("url", url);
                        json.addProperty("width", width);
                        json.addProperty("height", height);

                        SnitchClient.current().createCustomSticker(json)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(r -> {
                                    // observeOn moves the response to the main thread, where the
                                    // toast, the Realm write and the adapter refresh run.
                                    if (r.code == 0) {
                                        Toast addedToast = new Toast(activity);
                                        View addedToastView = LayoutInflater.from(activity).inflate(R.layout.view_added_toast, null);
                                        addedToast.setView(addedToastView);
                                        addedToast.show();
                                        // r.result is the sticker record returned by the server.
                                        // The list is then reloaded from Realm as a whole rather
                                        // than patched.
                                        StickerHelper.INSTANCE.addCustomSticker(realm, r.result);
                                        adapter.updateData(StickerHelper.INSTANCE.getCustomStickers(realm));
                                    }
                                }, SimpleRetrofitErrorHandler::simpleHandler);
                    });
            uploader.upload();
        }).start();
    }

    @Override
    public void close() {
        if (realm != null) realm.close();
    }
}
