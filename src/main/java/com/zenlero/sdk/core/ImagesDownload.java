package com.zenlero.sdk.core;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImagesDownload extends AsyncTask<String, String, String> {

    Context context;
    String[] paths;
    int currentIndex = 0;
    String fileName;

    public ImagesDownload(Context context, String[] paths) {
        this.context = context;
        this.paths = paths;

        for (int i = 0; i < this.paths.length; i++) {
            VLog.d("#adsdk#", (i + 1) + ":  " + this.paths[i]);
        }
    }

    @Override
    protected String doInBackground(String... pArray) {
        // Loops over pArray, but file names and URLs are read from paths, so both arrays are
        // expected to line up.
        while (currentIndex < pArray.length) {
            HttpURLConnection conn = null;
            InputStream input = null;
            OutputStream output = null;
            String value = null;
            try {
                int fileLength;
                VLog.d("Current:  " + currentIndex + "\tRows: " + pArray.length);
                fileName = getFileName(this.paths[currentIndex]);
                File f = new File(zenlero_file.getButtonPath(context) + "/" + fileName);
                if (f.exists()) {
                    VLog.d("fname[" + fileName + "] 파일이 존재하므로 다운로드 무시");
                    // Returns from the whole task, not just this item, so any URLs after an
                    // already downloaded file are skipped.
                    return null;
                }
                value = this.paths[currentIndex];
                URL url = new URL(value);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(zenlero_constant.NETWORK_CONNECTION_TIMEOUT);
                conn.setReadTimeout(zenlero_constant.NETWORK_READ_TIMEOUT);
                conn.setUseCaches(false);
                conn.connect();

                fileLength = conn.getContentLength();

                // Always true here because the existing-file case returned earlier; it only makes
                // sure the button directory exists before writing.
                if (!f.exists()) {
                    File tFile = new File(zenlero_file.getButtonPath(context));
                    if (!tFile.exists()) tFile.mkdirs();
                }

                VLog.d("f.length()[" + f.length() + "], fileLength[" + fileLength + "]");

                // The size check can only match when the file exists and the server reports the
                // same length; a length of -1 (unknown) never matches a real file.
                if (f.length() == fileLength) {
                    VLog.d("fname[" + fileName + "]의 크기가 동일하기 때문에 다운로드 하지 않음");
                } else {
                    // InputStream 가져오기: 연결된 상태로 들어옴...
                    input = new BufferedInputStream(url.openStream(), fileLength + 1);
                    // File로 내보낼 OutputStream
                    output = new FileOutputStream(zenlero_file.getButtonPath(context) + "/" + fileName);
                    byte[] data = new byte[fileLength + 1];
                    while (true) {
                        int n = input.read(data);
                        if (n == -1) {
                            // 읽고 쓸 데이터가 없으므로 탈출.
                            break;
                        }
                        // 실제 File로 내보내기
                        output.write(data, 0, n);
                    }
                }
                // Advanced only after a successful download or a skip, so an exception retries the
                // same index, with no limit on retries.
                currentIndex++;

            } catch (final Exception e) {
                // the index is not advanced, so the same file is tried again
                VLog.e("Exception : " + e.getMessage() + value);
                e.printStackTrace();
            } finally {
                // finally 구문은 항상 실행
                try {
                    // Cleanup runs on each pass, so every connection and stream is closed before
                    // the next index is tried.
                    if (conn != null) conn.disconnect();
                    if (output != null) {
                        output.flush(); // 혹시모를 flush, 안해도 닫을 때 하는 듯...
                        output.close(); // 적어도 파일을 닫음
                    }
                    if (input != null) input.close();
                } catch (Exception ignore) {
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String unused) {
        VLog.d("unused: " + unused);
    }

    public String getFileName(String url) {
        // With no slash, lastIndexOf returns -1 and the whole URL becomes the file name; for
        // "a/b/c.png" the name is "c.png".
        int Start = url.lastIndexOf("/");
        int End = url.length();

        String path = url.substring(Start + 1, End);

        VLog.d("Start:" + Start + "\t\tEnd:" + End + "\t\tName:" + path);

        return path;
    }
}
