/*
 * Downloads a new APK to a temporary file on external storage and shows progress on the home
 * screen, then hands the file to the system installer. start() either reports a storage error or
 * launches a Download thread. That thread resumes from a byte offset kept by PrefAccess and
 * retries failed attempts with growing pauses. It posts progress and the final Install step back
 * through home.post. The temporary file field is shared between the download and the install step.
 */
package com.branelia.fruit.uc.thread;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.access.PrefAccess;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.Home;
import com.branelia.fruit.uc.ui.alert.UpdateTips;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateVersion {

    private static final String url = Config.downloadUrl;

    private static final String website = Config.getController().getResources()
            .getString(R.string.website);

    private Home home;

    private File tmp;

    /**
     * Reuses the home UI registered under "home", opening it if needed, so progress and menus have
     * a screen to appear on; a null temporary file later means external storage was unavailable.
     */
    public UpdateVersion() {
        home = (Home) Config.getGameUI("home");
        if (home == null) {
            home = new Home();
            home.doOpen();
        } else if (!home.isInit()) {
            home.doOpen();
        }
        tmp = Config.getController().getFileAccess().getSdCardFile("vk_fruit_tmp.apk");
    }

    public void start() {
        // With no file to write to, the storage error message is shown with the website filled in,
        // and the user goes back to the menu instead of downloading.
        if (tmp == null) {
            new UpdateTips(Config.getController().getResources()
                    .getString(R.string.sdcard_error_msg).replace("[website]", website + "")).show();
            home.showMenu();
        } else {
            home.showProgress();
            home.setLoadingText("下载新版本...");
            new Thread(new Download()).start();
        }
    }

    private class Download implements Runnable {

        /**
         * Streams and connection are fields so the catch block in run can close whichever of them
         * were opened.
         */
        RandomAccessFile out;

        InputStream in;

        HttpURLConnection conn;

        /**
         * total is the server's content length; cur is the byte offset reached, starting from the
         * saved value so a broken download resumes.
         */
        int total = 0, cur = 0;

        Download() {
            cur = PrefAccess.getPercent();
        }

        /**
         * Posts the percentage to the UI thread; for example, cur 512000 of total 2048000 shows
         * 25.
         */
        public void notice() {
            home.post(new Runnable() {

                @Override
                public void run() {
                    home.setPercent(cur * 100 / total);
                }

            });
        }

        /**
         * Uses a separate connection only to read the Content-Length header, which is -1 when
         * unknown; run treats zero or less as a failure.
         */
        private int getSize() throws IOException {
            HttpURLConnection sizeConn = (HttpURLConnection) (new URL(url).openConnection());
            int tempSize = sizeConn.getContentLength();
            sizeConn.disconnect();
            return tempSize;
        }

        public void run() {
            // Attempt counter: failures 1 to 4 sleep 1, 2, 3 and 4 seconds, and the fifth failure
            // gives up, so there are at most five attempts.
            int i = 1;
            while (true) {
                try {
                    total = getSize();
                    if (total <= 0) {
                        throw new IOException("content length error");
                    }
                    conn = (HttpURLConnection) (new URL(url).openConnection());
                    conn.setRequestMethod("GET");
                    // resume from the last saved position
                    conn.setRequestProperty("RANGE", "bytes=" + cur + "-");
                    in = conn.getInputStream();
                    out = new RandomAccessFile(tmp, "rw");
                    // Writing resumes at cur, overwriting any bytes received after the last saved
                    // offset.
                    out.seek(cur);
                    int l = -1, time = 0;
                    byte[] buf = new byte[0x1000];
                    while ((l = in.read(buf)) != -1) {
                        out.write(buf, 0, l);
                        cur += l;
                        // Saves the offset and updates progress every 25 reads, so at most 25 ×
                        // 4096 = 102400 bytes arrive between saves.
                        if ((++time) % 25 == 0) {
                            PrefAccess.savePercent(cur);
                            notice();
                        }
                    }
                    // Fixes the file length to the advertised size before closing.
                    out.setLength(total);
                    out.close();
                    in.close();
                    cur = total;
                    conn.disconnect();
                    notice();
                    // Resets the saved offset so the next update starts from zero, then runs the
                    // installer on the UI thread.
                    PrefAccess.savePercent(0);
                    home.post(new Install());
                    break;
                } catch (IOException e) {
                    Log.e("UpdateVersion", e.getMessage(), e);
                    // Cleanup errors are ignored so the retry logic still runs; cur is not reset,
                    // so the next attempt resumes from where this one stopped.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException ee2) {
                    }
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException ee3) {
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (i != 5) {
                        try {
                            Thread.sleep(1000 * i);
                        } catch (InterruptedException e1) {
                        }
                        i++;
                    } else {
                        // After the last attempt, the error dialog and the menu are shown from the
                        // UI thread.
                        home.post(new Runnable() {

                            @Override
                            public void run() {
                                new UpdateTips(Config.getController().getResources()
                                        .getString(R.string.update_error_msg) + website).show();
                                home.showMenu();
                            }
                        });
                        break;
                    }
                }
            }
        }
    }

    private class Install implements Runnable {

        @Override
        public void run() {
            // Opens the downloaded file with the package-archive MIME type so the system offers to
            // install it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(tmp), "application/vnd.android.package-archive");
            Config.getController().getMainActivity().startActivity(intent);
        }
    }
}
