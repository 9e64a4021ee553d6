/*
 * Uploader contract: the setters return the uploader so that the snitch, the file path and the
 * callbacks can be chained before upload or sendFileMsg is called.
 */
package com.dradarix.horcrux.uploader;

import com.dradarix.horcrux.net.snitch.PensieveInterface;

public interface UploaderInterface {
    UploaderInterface setSnitch(PensieveInterface snitch);

    void doAuth(OnAuth onAuth);

    UploaderInterface setFilePath(String filePath);

    boolean upload();

    boolean sendFileMsg(String vchannelId, String name);

    void cancel();

    UploaderInterface setOnUploaded(OnUploaded onUploaded);

    UploaderInterface setOnProgress(OnProgress onProgress);

    UploaderInterface setOnError(OnError onError);
}
