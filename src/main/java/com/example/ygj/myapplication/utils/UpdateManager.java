/*
 * Runs an in-app update: Update shows the offer, its positive button leads through
 * PermissionClickListener to requestPermission, and once the storage permission is held
 * showDownloadDialog opens a progress dialog and starts DownloadRunnable on a new thread. The
 * download thread writes the apk to a fixed file under the app's external downloads directory and
 * reports through UpdateHandler messages, sharing the progress, mProgress and cancelUpdate fields
 * with the handler and the listeners. installApk closes the progress dialog and hands the file to
 * the package installer; apkFile is set only in showDownloadDialog, so installApk needs a download
 * to have started.
 */
package com.example.ygj.myapplication.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：提示框 → 申请存储权限 → 下载进度框 → 安装。
 * The activity must hand a grant of PERMISSION_REQUEST_CODE back to showDownloadDialog.
 */
public class UpdateManager {
    /**
     * Request code passed to requestPermissions; the activity matches the result's code against it
     * before calling showDownloadDialog.
     */
    private static final int PERMISSION_REQUEST_CODE = 0xc5;
    /**
     * A fixed name, so each download truncates and overwrites the file the previous one left.
     */
    private static final String APK_NAME = "update.apk";

    private Activity activity;
    private String link;
    private String information;
    private String title;
    /**
     * When true the offer has no "以后再说" button and neither back nor an outside touch closes it.
     */
    private boolean mandatory;

    // 下载进度，UpdateHandler用它刷新进度条
    int progress;
    ProgressBar mProgress;
    // 取消下载
    boolean cancelUpdate = false;

    /**
     * Kept so installApk can close the progress dialog; null until showDownloadDialog has run.
     */
    private AlertDialog downloadDialog;
    private UpdateHandler handler;
    private File apkFile;

    public UpdateManager(Activity activity, String link, String information, String title, boolean mandatory) {
        this.activity = activity;
        this.link = link;
        this.information = information;
        this.title = title;
        this.mandatory = mandatory;
        this.handler = new UpdateHandler(this);
    }

    /**
     * 显示更新提示框；强制更新时不能取消。
     */
    public void Update() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(information);
        builder.setPositiveButton("立即更新", new PermissionClickListener(this));
        if (mandatory) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", new CancelClickListener(this));
        }
        builder.create().show();
    }

    /**
     * Downloads at once when the storage permission is held; otherwise asks for it, and the
     * activity's permission result opens the download.
     */
    void requestPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            showDownloadDialog();
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 显示下载进度框并开始下载。
     */
    public void showDownloadDialog() {
        // Reset before every download: a cancelled earlier run leaves cancelUpdate true, which
        // would end the new loop before its first read.
        cancelUpdate = false;
        progress = 0;
        mProgress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("正在更新");
        builder.setView(mProgress);
        builder.setNegativeButton("取消", new CancelClickListener(this));
        builder.setCancelable(false);
        downloadDialog = builder.create();
        downloadDialog.show();

        apkFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        // The dialog and its bar exist before the thread starts, so the first progress message
        // finds mProgress in place.
        new Thread(new DownloadRunnable()).start();
    }

    /**
     * 安装下载好的apk。
     */
    void installApk() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type routes the intent to the system installer.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Writes link to apkFile, sending what 1 each time the percentage changes and what 2 when the
     * whole file is in. Cancelling stops the loop and sends nothing more.
     */
    private class DownloadRunnable implements Runnable {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) (new URL(link)).openConnection();
                conn.setConnectTimeout(10000);
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(apkFile);

                int count = 0;
                byte[] buffer = new byte[1024];
                while (!cancelUpdate) {
                    int numRead = is.read(buffer);
                    // read returns -1 at end of stream; only then does the loop send what 2.
                    if (numRead <= 0) {
                        handler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buffer, 0, numRead);
                    count += numRead;
                    // An unknown length (-1) leaves the bar where it is.
                    if (length > 0 && (int) ((long) count * 100 / length) != progress) {
                        // The long cast keeps count * 100 from overflowing past about 21 MB; for a
                        // 65536-byte file, 1024 bytes give 102400 / 65536 = 1 percent and 2048
                        // give 3. A message goes out only when the whole percent changes, so at
                        // most about 100 per download.
                        progress = (int) ((long) count * 100 / length);
                        handler.sendEmptyMessage(1);
                    }
                }
                fos.close();
                is.close();
            } catch (IOException e) {
                // An IOException lands here, only prints its trace, and the handler hears nothing
                // more.
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
