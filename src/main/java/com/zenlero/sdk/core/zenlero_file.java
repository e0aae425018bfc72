package com.zenlero.sdk.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The SDK's files under the app's files directory: the device UUID, the frequency counters (one file
 * per ad, a line "yyyyMMdd=count" a day), the downloaded creatives, the button images and the
 * stored stack traces.
 */
class zenlero_file {
    private static final Set<String> DOWNLOADING = Collections.synchronizedSet(new HashSet<String>());

    final String _MEDIA_PATH_;
    private final Context mContext;
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyyMMdd");

    zenlero_file(Context context) {
        mContext = context;
        _MEDIA_PATH_ = root(context) + "/media";
    }

    private static String root(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/zenlero";
    }

    static String getButtonPath(Context context) {
        return root(context) + "/button";
    }

    static String getTracePath(Context context) {
        return root(context) + "/trace";
    }

    /** The local copy of a button image named by its path on the CDN, such as /button/click.png */
    File getButtonPath(String downPath) {
        return new File(root(mContext), downPath);
    }

    String readUUID() throws IOException {
        File file = new File(root(mContext), "uuid");
        if (!file.exists()) return null;
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }

    void writeUUID() throws IOException {
        File file = new File(root(mContext), "uuid");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(UUID.randomUUID().toString());
        writer.close();
    }

    private File freqFile(String type, String adsNo, String kind) {
        return new File(root(mContext) + "/freq", type + "_" + adsNo + "_" + kind);
    }

    private Map<String, Integer> readCounts(String type, String adsNo, String kind) throws IOException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        BufferedReader reader = new BufferedReader(new FileReader(freqFile(type, adsNo, kind)));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0) counts.put(line.substring(0, eq), Integer.parseInt(line.substring(eq + 1).trim()));
            }
        } finally {
            reader.close();
        }
        return counts;
    }

    /** Sets today's count of the ad. */
    void writeFreqFile(String type, String adsNo, String kind, String count) {
        try {
            Map<String, Integer> counts;
            try {
                counts = readCounts(type, adsNo, kind);
            } catch (IOException e) {
                counts = new LinkedHashMap<>();
            }
            counts.put(mDayFormat.format(new Date()), Integer.parseInt(count));
            File file = freqFile(type, adsNo, kind);
            file.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(file);
            for (Map.Entry<String, Integer> day : counts.entrySet()) {
                writer.write(day.getKey() + "=" + day.getValue() + "\n");
            }
            writer.close();
        } catch (Exception e) {
            VLog.e("[writeFreqFile] " + e);
        }
    }

    /** The ad's count over the days between the two dates (yyyyMMdd, either order, both included). */
    String readFreqFile(String type, String adsNo, String kind, String day1, String day2) throws IOException {
        int from = Math.min(Integer.parseInt(day1), Integer.parseInt(day2));
        int to = Math.max(Integer.parseInt(day1), Integer.parseInt(day2));
        int total = 0;
        for (Map.Entry<String, Integer> day : readCounts(type, adsNo, kind).entrySet()) {
            int date = Integer.parseInt(day.getKey());
            if (date >= from && date <= to) total += day.getValue();
        }
        return Integer.toString(total);
    }

    /** The ad's count over the last days (today included). */
    String readFreqFile1(String type, String adsNo, String kind, int days) throws IOException {
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DAY_OF_YEAR, -(days - 1));
        int from = Integer.parseInt(mDayFormat.format(first.getTime()));
        int total = 0;
        for (Map.Entry<String, Integer> day : readCounts(type, adsNo, kind).entrySet()) {
            if (Integer.parseInt(day.getKey()) >= from) total += day.getValue();
        }
        return Integer.toString(total);
    }

    String readTodayFreqFile(String type, String adsNo, String kind) throws IOException {
        Integer today = readCounts(type, adsNo, kind).get(mDayFormat.format(new Date()));
        return today == null ? "" : today.toString();
    }

    boolean checkDownaloading(String url) {
        return DOWNLOADING.contains(url);
    }

    /** Downloads the creative into the media folder on a worker thread; the file appears when complete. */
    void creativeDownload(final String url, final String fileName) {
        if (!DOWNLOADING.add(url)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(_MEDIA_PATH_);
                dir.mkdirs();
                File part = new File(dir, fileName + ".part");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(zenlero_constant.NETWORK_CONNECTION_TIMEOUT);
                    conn.setReadTimeout(zenlero_constant.NETWORK_READ_TIMEOUT);
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                    out.close();
                    in.close();
                    conn.disconnect();
                    if (!part.renameTo(new File(dir, fileName))) part.delete();
                } catch (Exception e) {
                    VLog.e("[creativeDownload] " + url + " : " + e);
                    part.delete();
                } finally {
                    DOWNLOADING.remove(url);
                }
            }
        }).start();
    }
}
