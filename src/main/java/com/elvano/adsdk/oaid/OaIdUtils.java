/*
 * Two static helpers for the ad module's OAID code: sortParamMap builds a sorted parameter string,
 * and downloadFile with readFile move fetched text into the app's private files and back out.
 * downloadFile hands the request to YADHttp and reports through the DownloadListener, so the
 * caller learns the saved path only in a callback and can then load that path with readFile.
 */
package com.elvano.adsdk.oaid;

import android.content.Context;

import com.elvano.adsdk.util.AdLog;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Helpers of OaIdManager: the text its request sign covers, and the download of the OAID
 * certificate into the app's files.
 */
public class OaIdUtils {

    private static final String TAG = "SuperSDKAD_OaIdUtils";

    public interface DownloadListener {
        void onDownloadComplete(String filePath);

        void onDownloadFailed();
    }

    /**
     * The params as "name=value", sorted by name and joined with "&", e.g. "a=1&b=2".
     */
    public static String sortParamMap(Map<String, Object> map) {
        List<String> names = new ArrayList<>(map.keySet());
        // Natural String order is case-sensitive, so "B" sorts before "a".
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are appended as they are, not URL-encoded, and a null value becomes the text
            // "null".
            sb.append(name).append('=').append(map.get(name));
        }
        return sb.toString();
    }

    /**
     * Fetches url and saves its text under fileName in the app's files; the listener gets the
     * saved file's path, or onDownloadFailed.
     */
    public static void downloadFile(final Context context, String url, final String fileName, final DownloadListener listener) {
        new YADHttp().send(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                File file = new File(context.getFilesDir(), fileName);
                try {
                    // FileOutputStream truncates a file that is already there, so a new download
                    // replaces the old text.
                    OutputStream out = new FileOutputStream(file);
                    try {
                        out.write(result.getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    AdLog.e(TAG, "downloadFile: cannot save " + file + ": " + e.getMessage());
                    listener.onDownloadFailed();
                    // Returning here keeps a failed save from also reporting onDownloadComplete.
                    return;
                }
                listener.onDownloadComplete(file.getAbsolutePath());
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                super.onFailure(exception, msg);
                AdLog.e(TAG, "downloadFile: " + msg);
                listener.onDownloadFailed();
            }
        });
    }

    /**
     * The file's text, "" when it cannot be read.
     */
    public static String readFile(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                // The buffer is sized from the file's length at this moment; an empty file gives a
                // zero-length buffer, the loop never runs and the result is "".
                byte[] bytes = new byte[(int) new File(path).length()];
                int read = 0;
                // Reads until the buffer is full or read returns -1 at end of file; only the bytes
                // actually read are decoded below.
                for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) {
                    read += n;
                }
                return new String(bytes, 0, read, "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            AdLog.e(TAG, "readFile: " + e.getMessage());
            return "";
        }
    }
}
