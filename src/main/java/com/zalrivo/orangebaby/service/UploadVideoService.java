/*
 * Runs video uploads to a VOD service in the background and is driven by broadcasts rather than by
 * binding. onStartCommand registers a non-exported receiver and creates the shared maps, so
 * broadcasts are only handled once the service has been started. An upload broadcast leads
 * initUploadVideo to post a progress notification, request upload credentials over HTTP, and then
 * start one VOD upload client per file path. Upload callbacks store per-path progress in memory
 * and in the cache, rebroadcast it under ACTION_UPLOAD_VIDEO_NOTIFICATION, and call
 * updateUploadProgress, which averages progress over all clients into a single notification.
 * Cancel broadcasts clear the clients' files and drop their map entries.
 */
package com.zalrivo.orangebaby.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.video.GetUploadAuthIn;
import com.zalrivo.orangebaby.model.video.GetUploadAuthOut;
import com.zalrivo.orangebaby.ui.activity.contributor.UploadVideoActivity;
import com.zalrivo.orangebaby.utils.CacheUploadVideoUtils;
import com.zalrivo.orangebaby.utils.FormatUtils;
import com.zalrivo.aframework.util.Logger;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * =========================
 * 类 名：UploadVideoService
 * 描 述：上传视频后台服务
 * =========================
 */
public class UploadVideoService extends Service {

    /**
     * One ID is shared by all uploads, so every upload updates or cancels the same combined
     * progress notification.
     */
    private static final int NOTIFICATION_ID = 1000;

    /**
     * 上传视频
     */
    public static final String ACTION_UPLOAD_VIDEO = "com.zalrivo.orangebaby.service.UPLOAD_VIDEO";

    /**
     * 取消上传
     */
    public static final String ACTION_CANCEL_UPLOAD_VIDEO = "com.zalrivo.orangebaby.service.ACTION_CANCEL_UPLOAD_VIDEO";

    /**
     * 取消全部上传
     */
    public static final String ACTION_CANCEL_ALL_UPLOAD_VIDEO = "com.zalrivo.orangebaby.service.ACTION_CANCEL_ALL_UPLOAD_VIDEO";

    /**
     * 上传视频中...
     */
    public static final String ACTION_UPLOAD_VIDEO_NOTIFICATION = "com.zalrivo.orangebaby.service.ACTION_UPLOAD_VIDEO_NOTIFICATION";

    private static final String TAG = "UploadVideoService";

    /**
     * 上传视频广播事件
     */
    private UploadVideoReceiver mUploadVideoReceiver;

    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;

    /**
     * Keyed by local video path. An entry is added only after the credentials arrive and the
     * client has been started. It stays after a successful upload, so finished uploads still count
     * in the average.
     */
    private HashMap<String, VODUploadClient> uploadClientList; //上传客户端
    /**
     * Holds a percent from 0 to 100 per video path. A path with a client but no entry yet adds 0
     * to the sum in updateUploadProgress.
     */
    private HashMap<String, Integer> uploadProgressList; //上传进度

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {

        // Binding is not supported; callers start the service and then communicate with it through
        // broadcasts.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check stops repeated start calls from registering the receiver twice.
        // RECEIVER_NOT_EXPORTED blocks broadcasts sent by other apps.
        if (mUploadVideoReceiver == null) {
            mUploadVideoReceiver = new UploadVideoReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UploadVideoService.ACTION_UPLOAD_VIDEO);
            intentFilter.addAction(UploadVideoService.ACTION_CANCEL_ALL_UPLOAD_VIDEO);
            intentFilter.addAction(UploadVideoService.ACTION_CANCEL_UPLOAD_VIDEO);
            ContextCompat.registerReceiver(this, mUploadVideoReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The maps are created only once, so a repeated start request does not lose uploads that
        // are already running.
        if (uploadClientList == null) {
            uploadClientList = new HashMap<>();
        }
        if (uploadProgressList == null) {
            uploadProgressList = new HashMap<>();
        }
        // A new builder replaces the old one on every start. initUploadVideo sets the title,
        // icons, channel and content intent on the builder again for each new upload.
        builder = new NotificationCompat.Builder(this, "default");

        Logger.e(TAG, "=======onStartCommand()");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mUploadVideoReceiver);
    }

    /**
     * 上传视频广播事件
     */
    class UploadVideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            Logger.e(TAG, "=======onReceive() action=" + action);


            // A path that already has a client is ignored. A path only enters the map after its
            // credentials request succeeds.
            if (UploadVideoService.ACTION_UPLOAD_VIDEO.equals(action)) {
                String videoPath = intent.getStringExtra("VIDEO_PATH");
                if (uploadClientList.containsKey(videoPath)) {
                    Logger.e(TAG, "重复添加视频");
                    return;
                }
                initUploadVideo(videoPath);

            } else if (UploadVideoService.ACTION_CANCEL_UPLOAD_VIDEO.equals(action)) {
                // clearFiles empties that client's file list. Dropping both map entries removes
                // the path from the notification average and lets it be uploaded again.
                String videoPath = intent.getStringExtra("VIDEO_PATH");
                VODUploadClient client = uploadClientList.get(videoPath);
                if (client != null) {
                    client.clearFiles();
                }
                uploadClientList.remove(videoPath);
                uploadProgressList.remove(videoPath);

            } else if (UploadVideoService.ACTION_CANCEL_ALL_UPLOAD_VIDEO.equals(action)) {
                // Every client's files are cleared before both maps are emptied.
                Iterator<String> it = uploadClientList.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    VODUploadClient uploader = uploadClientList.get(key);
                    uploader.clearFiles();
                }
                uploadClientList.clear();
                uploadProgressList.clear();
            }
        }
    }

    /**
     * 初始化上传视频
     */
    private void initUploadVideo(String videoPath) {
        try {
            // Only the file's name and length are read here; both go into the credentials request.
            File file = new File(videoPath);

            VodHttpClientConfig build = new VodHttpClientConfig.Builder()
                    .setMaxRetryCount(1)  //http接口请求重试次数
                    .setConnectionTimeout(15 * 1000) //网络连接整个过程的超时，单位是毫秒
                    .setSocketTimeout(15 * 1000) //单次http交互过程的网络IO超时，单位是毫秒
                    .build();

            Logger.e(TAG, "initUploadVideo videoPath: " + videoPath);

            Intent nfIntent = new Intent(this, UploadVideoActivity.class); // 点击后转向的界面(上传视频界面)
            // The upload screen reads VIDEO_PATH from its extras; the newest upload's path replaces the last.
            nfIntent.putExtra("VIDEO_PATH", videoPath);

            // FLAG_IMMUTABLE satisfies the rule, from Android 12 on, that every PendingIntent
            // declares whether it can be mutated.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            builder.setContentTitle("正在上传视频...") //设置通知栏标题
                    .setSmallIcon(R.mipmap.logo) //设置通知栏显示的icon
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo)) //设置通知栏大图标
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(false)
                    .setContentIntent(pendingIntent)
                    .setContentText("上传进度:" + 0 + "%").setProgress(100, 0, false);
            // Notification channels exist from Android 8.0 on. The package name serves as the
            // channel ID, and creating a channel again with the same ID does not make a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(this.getPackageName(), "发布视频", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(channel.getId());
            }

            // The notification is posted at 0% before the credentials are requested, so it shows
            // while that request is still pending.
            notificationManager.notify(NOTIFICATION_ID, builder.build());


            GetUploadAuthIn params = new GetUploadAuthIn();
            params.setFileName(file.getName());
            params.setFileSize(file.length());
            params.setTitle(file.getName());

            // Credentials are requested asynchronously. The upload client is created and stored
            // only in onHandleSuccess, so no other path adds this video to uploadClientList.
            HttpManager.init(this).getUploadAuth(params, new BaseObserver<GetUploadAuthOut>() {
                @Override
                protected void onHandleSuccess(GetUploadAuthOut data) {
                    String uploadAuth = data.getUploadAuth();
                    String uploadAddress = data.getUploadAddress();

                    final String resourceId = data.getResourceId();
                    final VODUploadClient uploader = new VODUploadClientImpl(getApplicationContext());
                    uploader.init(new VODUploadCallback() {
                        @Override
                        public void onUploadStarted(UploadFileInfo info) {
                            Logger.e(TAG, "onUploadStarted:" + info.getFilePath());
                            // The server's credentials and upload address are attached to the file
                            // when the SDK reports that its upload has started.
                            uploader.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
                        }

                        @Override
                        public void onUploadSucceed(UploadFileInfo info) {
                            super.onUploadSucceed(info);
                            Logger.e(TAG, "onUploadSucceed" + "videoId" + resourceId);

                            // Storing 100 while the client stays in uploadClientList lets
                            // updateUploadProgress detect when every upload has finished.
                            uploadProgressList.put(videoPath, 100);

                            Intent intent = new Intent(ACTION_UPLOAD_VIDEO_NOTIFICATION);
                            intent.putExtra("PROGRESS", 100);
                            intent.putExtra("VIDEO_PATH", videoPath);
                            intent.putExtra("VIDEO_ID", resourceId);
                            CacheUploadVideoUtils.setVideoUploadProgress(UploadVideoService.this, videoPath, 100);
                            CacheUploadVideoUtils.setVideoUploadId(UploadVideoService.this, videoPath, resourceId);
                            sendBroadcast(intent);

                            updateUploadProgress();
                        }

                        @Override
                        public void onUploadFailed(UploadFileInfo info, String code, String message) {
                            super.onUploadFailed(info, code, message);
                            Logger.e(TAG, "onUploadFailed" + "code" + code + "message" + message);
                            // A failure notifies listeners, drops both map entries and refreshes
                            // the notification.
                            Intent intent = new Intent(ACTION_UPLOAD_VIDEO_NOTIFICATION);
                            intent.putExtra("VIDEO_PATH", videoPath);
                            intent.putExtra("FAILED", true);
                            sendBroadcast(intent);

                            uploadClientList.remove(videoPath);
                            uploadProgressList.remove(videoPath);
                            updateUploadProgress();
                        }

                        @Override
                        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                            super.onUploadProgress(info, uploadedSize, totalSize);
                            Intent intent = new Intent(ACTION_UPLOAD_VIDEO_NOTIFICATION);
                            // This is a truncated integer percent. For example, 3,000,000 of
                            // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25. Multiplying
                            // before dividing keeps whole-percent precision, and the long
                            // arithmetic holds the product for large files.
                            int pg = (int) (uploadedSize * 100 / totalSize);
                            intent.putExtra("PROGRESS", pg);
                            intent.putExtra("VIDEO_PATH", videoPath);
                            sendBroadcast(intent);

                            uploadProgressList.put(videoPath, pg);
                            CacheUploadVideoUtils.setVideoUploadProgress(UploadVideoService.this, videoPath, pg);

                            updateUploadProgress();
                        }

                        @Override
                        public void onUploadRetry(String code, String message) {
                            super.onUploadRetry(code, message);
                        }

                        @Override
                        public void onUploadRetryResume() {
                            super.onUploadRetryResume();
                        }

                        // The original params are sent again to obtain fresh credentials, and the
                        // same client then resumes using only the new auth string.
                        @Override
                        public void onUploadTokenExpired() {
                            //上传凭证过期时重新获取并继续上传
                            HttpManager.init(UploadVideoService.this).getUploadAuth(params, new BaseObserver<GetUploadAuthOut>() {
                                @Override
                                protected void onHandleSuccess(GetUploadAuthOut data) {
                                    String uploadAuth = data.getUploadAuth();
                                    uploader.resumeWithAuth(uploadAuth);
                                }
                            });
                        }
                    });
                    //添加上传视频，需传入视频标题和描述
                    VodInfo vodInfo = new VodInfo();
                    // The VOD title comes from the current date, not from the file name used in
                    // the credentials request.
                    vodInfo.setTitle("video_" + FormatUtils.formatDateNumber(new Date()));
                    vodInfo.setDesc("");
                    vodInfo.setCateId(1);
                    // The file must be added before start(). The upload itself then triggers
                    // onUploadStarted, where the credentials are set.
                    uploader.addFile(videoPath, vodInfo);
                    //启动上传
                    uploader.start();

                    Logger.e(TAG, "uploader.init() " + resourceId);

                    // From this point the client is visible to cancel broadcasts and is counted by
                    // updateUploadProgress.
                    uploadClientList.put(videoPath, uploader);
                }
            });

        } catch (Exception e) {
            // Any exception raised while building the notification or the request is only printed,
            // and no upload is started for that path.
            e.printStackTrace();
        }
    }

    private void updateUploadProgress() {
        // The divisor is the number of clients, finished ones included, not the number of progress
        // entries.
        int size = uploadClientList.size();
        // With no clients left, any leftover progress is discarded and the shared notification is
        // removed.
        if (size == 0) {
            uploadProgressList.clear();
            notificationManager.cancel(NOTIFICATION_ID);
            return;
        }
        int total = 0;

        Iterator<Map.Entry<String, Integer>> it = uploadProgressList.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();

            total += entry.getValue();
        }

        // This is the average progress. For example, two uploads at 100 and 50 give a total of
        // 150, a size of 2 and a percent of 75.
        int percent = total / size;

        Logger.e(TAG, "updateUploadProgress" + percent);

        // This holds only when every client has reached 100. For example, two finished uploads
        // give 200 <= 200. The builder gets the finished text, but the notification is then
        // cancelled rather than posted.
        if (size * 100 <= total) {
            builder.setContentTitle("视频上传完毕") //设置通知栏标题
                    .setContentText("共上传" + size + "个视频")
                    .setAutoCancel(true)
                    .setProgress(100, 100, false);

            notificationManager.cancel(NOTIFICATION_ID);

        } else {
            // Otherwise the shared notification is posted again with the averaged percent.
            builder.setContentTitle("正在上传视频...") //设置通知栏标题
                    .setContentText("上传进度:" + percent + "%")
                    .setProgress(100, percent, false);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
