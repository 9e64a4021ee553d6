/*
 * Shows a read-only preview of a local text file. The constructor reads the file path and file id
 * from the launching intent, looks the file record up in the team Realm, and shows a toast and
 * finishes the activity if the record is missing. Otherwise it takes the title from the record and
 * reads the text at once, so title and content are set before the view binds them. The toolbar's
 * open action passes the same path to FileOpener, and close releases the Realm opened when the
 * object was created.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.databinding.Bindable;
import android.support.annotation.MenuRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.BearyFile;
import com.dradarix.horcrux.data.utility.FileHelper;
import com.dradarix.horcrux.databinding.ActivityTextPreviewBinding;
import com.dradarix.horcrux.utility.FileOpener;
import com.glaforge.i18n.io.CharsetToolkit;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import timber.log.Timber;

public class TextPreviewViewModel extends BearyViewModel<ActivityTextPreviewBinding> {

    /**
     * A limit in characters, checked before each append, so content can pass it by up to
     * BUFFER_SIZE - 1: with 8000 read, a read of 1000 brings it to 9000 and the next read stops
     * the loop.
     */
    private static final int MAX_SIZE = 8 * 1024;
    private static final int BUFFER_SIZE = 1024;

    /**
     * Opened during field initialisation, before the constructor body runs, and kept until close,
     * including when the constructor returns early.
     */
    private Realm realm = TeamContext.current().realmInstance();
    private String title;
    private String content;
    private String filePath;
    private BearyFile file;

    public TextPreviewViewModel(Activity activity, ActivityTextPreviewBinding binding) {
        super(activity, binding);
        filePath = activity.getIntent().getStringExtra("file_path");
        String fileId = activity.getIntent().getStringExtra("file_id");
        file = FileHelper.INSTANCE.getFileById(realm, fileId);
        // The early return skips preLoadFile, so title and content stay null.
        if (file == null) {
            Toast.makeText(activity, R.string.file_not_exist, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }

        title = file.getTitle();
        preLoadFile();
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Bindable
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return view -> activity.onBackPressed();
    }

    @MenuRes
    public int getMenuId() {
        return R.menu.menu_text_preview;
    }

    public Toolbar.OnMenuItemClickListener getOnMenuItemClickListener() {
        return item -> {
            boolean handled = false;

            switch (item.getItemId()) {
                case R.id.action_open:
                    // file here is the Realm record; only its name comes from it, while the bytes
                    // are opened from filePath.
                    FileOpener.openFile(activity, new File(filePath), file.getName());
                    handled = true;
                    break;
            }

            return handled;
        };
    }

    private void preLoadFile() {
        try {
            // This local File shadows the field file, which is why the title below is read through
            // this.file.
            File file = new File(filePath);
            // The encoding is guessed from the file's leading bytes, with GBK as the fallback
            // charset.
            Charset encoding = CharsetToolkit.guessEncoding(file, 4096, Charset.forName("GBK"));
            char[] buffer = new char[BUFFER_SIZE];
            FileInputStream fis = new FileInputStream(filePath);
            BufferedReader in = new BufferedReader(new InputStreamReader(fis, encoding));
            StringBuilder sb = new StringBuilder();
            int sum = 0;
            int len;

            try {
                while ((len = in.read(buffer)) > 0) {
                    // more text remains beyond the limit: show only a part
                    if (sum >= MAX_SIZE) {
                        setTitle(activity.getString(R.string.part_of, this.file.getTitle()));
                        break;
                    }
                    String item = new String(buffer, 0, len);
                    sb.append(item);
                    sum += len;
                }
            } finally {
                // Closing in finally releases the reader even if a read throws; the exception then
                // skips setContent and content stays null.
                in.close();
            }

            setContent(sb.toString());
        } catch (IOException e) {
            // An unreadable file is only logged, leaving the preview empty.
            Timber.e(e);
        }
    }

    @Override
    public void close() {
        super.close();
        if (realm != null) {
            // Nulling the field makes a second close a no-op.
            realm.close();
            realm = null;
        }
    }
}
