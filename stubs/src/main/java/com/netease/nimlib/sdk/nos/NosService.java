// Stand-in for the NIM SDK's file storage: uploads the file to the replacement backend, which answers the URL it serves it at.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.BackendCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NosService {
    public static final String UPLOAD_URL = "http://api.example/nos/upload";

    public AbortableFuture<String> upload(File file, String mimeType) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mimeType), file))
                .build();
        return BackendCall.post(UPLOAD_URL, body, new BackendCall.Reply<String>() {
            @Override
            public String convert(Object info) {
                return info == null ? null : String.valueOf(info);
            }
        });
    }
}
