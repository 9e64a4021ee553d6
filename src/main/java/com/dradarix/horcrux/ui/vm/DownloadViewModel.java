/*
 * Holds the state of a download dialog: an icon resource id, a progress value and a size text.
 * Only the progress is bindable and notifies on change, so the view follows progress updates as
 * they happen. Icon and size changes send no notification and appear only when the binding is next
 * evaluated.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.databinding.Bindable;

import com.dradarix.horcrux.databinding.DialogDownloadBinding;

public class DownloadViewModel extends BearyViewModel<DialogDownloadBinding> {

    private int downloadIcon;
    private int downloadProcess;
    private String downloadSize;

    DownloadViewModel(Activity activity, DialogDownloadBinding binding) {
        super(activity, binding);
    }

    public int getDownloadIcon() {
        return downloadIcon;
    }

    void setDownloadIcon(int downloadIcon) {
        this.downloadIcon = downloadIcon;
    }

    @Bindable
    public int getDownloadProcess() {
        return downloadProcess;
    }

    void setDownloadProcess(int downloadProcess) {
        this.downloadProcess = downloadProcess;
        notifyPropertyChanged(BR.downloadProcess);
    }

    @Bindable
    public String getDownloadSize() {
        return downloadSize;
    }

    void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }
}
