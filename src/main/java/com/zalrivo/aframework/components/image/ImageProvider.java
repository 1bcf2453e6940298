/*
 * Base for providers that obtain an image from an activity and upload it. A subclass starts a
 * picker in takeImage. Its onResult then turns the returned intent into a file path and runs
 * UploadAsyncTask. That task shows an optional progress dialog and calls onStart, compresses the
 * file with Luban and uploads it through YoniClient in the background, and finally calls onSuccess
 * or onFail. The context field is shared by the subclass and by the task's dialog and toast.
 */
package com.zalrivo.aframework.components.image;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.aframework.yoni.bean.UploadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

public abstract class ImageProvider {
    protected Activity context;

    protected boolean showProgress=true;

    public ImageProvider(FragmentActivity context){
        this.context=context;
    }

    public ImageProvider(FragmentActivity context, boolean showProgress){
        this.context=context;
        this.showProgress=showProgress;
    }

    public abstract void takeImage(ImageOptions options);
    public abstract void takeImage(Activity context, ImageOptions options);

    public abstract void onResult(Intent intent, final UploadCallback callback);

    public interface UploadCallback {
        void onStart();
        void onFail();
        void onSuccess(List<Image> images);
    }

    public static abstract class ImageOptions {

    }

    /**
     * Inner rather than static, so each instance is tied to an ImageProvider; only the upload task
     * creates instances here, and it never sets filePath.
     */
    public class Image{
        public String id;
        public String url;
        public String originalName;
        public String name;
        public String filePath;
    }

    protected class UploadAsyncTask extends AsyncTask<String, Void, UploadResult> {
        ProgressDialog progressDialog;
        /**
         * Copied from the constructor argument, this shadows the provider's field of the same
         * name, so each task decides about the dialog for itself.
         */
        private boolean showProgress=true;
        private UploadCallback callback;

        public UploadAsyncTask(boolean showProgress, UploadCallback callback){
            this.showProgress=showProgress;
            this.callback=callback;
        }

        @Override
        protected void onPreExecute() {

            if(showProgress) {
                progressDialog = new ProgressDialog(ImageProvider.this.context);
                progressDialog.setMessage("上传中...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            if(callback!=null){
                callback.onStart();
            }
        }

        @Override
        protected UploadResult doInBackground(String... fileList) {
            // Only the first path is used; any further arguments are ignored.
            String fileName = fileList[0];
            try{
                // 先用 Luban 压缩，再上传压缩后的图片
                List<File> compressedImgs= Luban.with(ImageProvider.this.context).load(fileName).get();

                return YoniClient.getInstance().upload(null,compressedImgs.get(0).getAbsolutePath(),"image/*");
            }catch (Exception e){
                Log.e(GeneralImageProvider.class.getName(),"上传文件失败",e);
                UploadResult uploadResult=new UploadResult();
                uploadResult.setCode(-1);

                return uploadResult;
            }
        }

        @Override
        protected void onPostExecute(UploadResult uploadResult) {

            if(showProgress) {
                progressDialog.dismiss();
            }

            // Code 0 means success and yields a one-element image list. Every other code,
            // including the -1 set above, calls onFail and shows a toast.
            if(uploadResult.getCode()==0){
                Map<String,String> map=new HashMap<String,String>();
                map.put("id",uploadResult.getFile().getId());
                map.put("url",uploadResult.getFile().getUrl());
                map.put("originalName", uploadResult.getFile().getOriginalName());
                map.put("name", uploadResult.getFile().getName());

                List<Image> images=new ArrayList<Image>();
                Image img=new Image();
                img.id=uploadResult.getFile().getId();
                img.url=uploadResult.getFile().getUrl();
                img.originalName=uploadResult.getFile().getOriginalName();
                img.name=uploadResult.getFile().getName();
                images.add(img);

                if(callback!=null){
                    callback.onSuccess(images);
                }
            }else{

                if(callback!=null){
                    callback.onFail();
                }

                Toast.makeText(ImageProvider.this.context,"上传失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
