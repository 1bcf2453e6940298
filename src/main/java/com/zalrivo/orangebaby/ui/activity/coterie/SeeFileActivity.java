/*
 * Shows one document passed in by the intent extras "url" and "name", downloads it into the app's
 * external "file" directory unless a file with that name is already there, and opens it with
 * another app when the button is tapped. initView reads the extras and picks a type badge.
 * loadData then uses the stored name and url to decide whether to download. The DownloadUtil
 * callbacks report progress and the result. The progress bar's visibility doubles as the
 * download-in-progress flag: it is shown only while a download runs, and onClick refuses to open
 * the file while it is visible.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.CallOtherOpenFile;
import com.zalrivo.orangebaby.utils.DownloadUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.utils.UtilMethod;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * @Description: 查看文件
 */
public class SeeFileActivity extends BaseTitleActivity implements View.OnClickListener, DownloadUtil.OnDownloadListener {

    private TextView mPdfItemRvFileTv, mDocItemRvFileTv, mXlsItemRvFileTv, mNameItemRvFileTv;
    /**
     * Both are read from the intent in initView; loadData and onClick later use them to build the
     * local path.
     */
    private String url, name;
    private ProgressBar mSeeFileProgressBar;
    /**
     * Set in loadData only when the external files directory is available.
     */
    private String absolutePath;
    /**
     * The downloaded file, set only by onDownloadSuccess; it stays null when the file already
     * existed, so onClick falls back to absolutePath plus name.
     */
    private File file;

    @Override
    protected void initView() {
        mPdfItemRvFileTv = findViewById(R.id.tv_pdf_item_rv_file);
        mDocItemRvFileTv = findViewById(R.id.tv_doc_item_rv_file);
        mXlsItemRvFileTv = findViewById(R.id.tv_xls_item_rv_file);

        mNameItemRvFileTv = findViewById(R.id.tv_name_item_rv_file);
        findViewById(R.id.btn_open).setOnClickListener(this);
        mSeeFileProgressBar = findViewById(R.id.progressBar_seeFile);
        // Starts the permission request; initView carries on without waiting for the user's
        // answer.
        rxPermissions();
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            name = intent.getStringExtra("name");

            mNameItemRvFileTv.setText(name);
            // Suffixes are checked in order; for example "x/report.docx" fails ".pdf" and ".doc",
            // then matches ".docx" and shows the doc badge with "DOCX". The pdf badge keeps the
            // text from its layout.
            if (url.endsWith(".pdf")) {
                mPdfItemRvFileTv.setVisibility(View.VISIBLE);
                mDocItemRvFileTv.setVisibility(View.GONE);
                mXlsItemRvFileTv.setVisibility(View.GONE);

            } else if (url.endsWith(".doc")) {
                mPdfItemRvFileTv.setVisibility(View.GONE);
                mDocItemRvFileTv.setVisibility(View.VISIBLE);
                mXlsItemRvFileTv.setVisibility(View.GONE);
                mDocItemRvFileTv.setText(String.valueOf("DOC"));
            } else if (url.endsWith(".docx")) {
                mPdfItemRvFileTv.setVisibility(View.GONE);
                mDocItemRvFileTv.setVisibility(View.VISIBLE);
                mXlsItemRvFileTv.setVisibility(View.GONE);
                mDocItemRvFileTv.setText(String.valueOf("DOCX"));
            } else if (url.endsWith(".xls")) {
                mPdfItemRvFileTv.setVisibility(View.GONE);
                mDocItemRvFileTv.setVisibility(View.GONE);
                mXlsItemRvFileTv.setVisibility(View.VISIBLE);
                mXlsItemRvFileTv.setText(String.valueOf("XLS"));
            } else if (url.endsWith(".xlsx")) {
                mPdfItemRvFileTv.setVisibility(View.GONE);
                mDocItemRvFileTv.setVisibility(View.GONE);
                mXlsItemRvFileTv.setVisibility(View.VISIBLE);
                mXlsItemRvFileTv.setText(String.valueOf("XLSX"));
            } else {
                mPdfItemRvFileTv.setVisibility(View.GONE);
                mDocItemRvFileTv.setVisibility(View.VISIBLE);
                mXlsItemRvFileTv.setVisibility(View.GONE);
                // Any other extension shows in the doc badge with its dot. For example, "a/b.txt"
                // shows ".TXT"; a name without an extension shows nothing.
                mDocItemRvFileTv.setText(url.lastIndexOf(".") > url.lastIndexOf("/") ? url.substring(url.lastIndexOf(".")).toUpperCase() : "");
            }
        }
    }

    @Override
    protected void loadData() {
        // getExternalFilesDir returns null when shared storage is unavailable, and then nothing is
        // downloaded.
        File sdDir_demo = getExternalFilesDir("file");
        if (sdDir_demo != null) {
            String path = sdDir_demo.getAbsolutePath();
            absolutePath = path + "/" + File.separator;
            // An existing file with the same name is reused as it is, so a changed file at the
            // same url is not fetched again.
            boolean file_exists = UtilMethod.getInstance().fileIsExists(absolutePath + name);
            if (!file_exists) {
                // onDownloading values are set against a maximum of 100, so the bar reads them as
                // percentages.
                mSeeFileProgressBar.setMax(100);
                mSeeFileProgressBar.setVisibility(View.VISIBLE);
                DownloadUtil.get().download(url, absolutePath, name, this);
            } else {
                mSeeFileProgressBar.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_see_file;
    }

    @Override
    public String setTitle() {
        return "查看文件";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_open) {
            // A visible bar means a download is still running; success and failure both hide it,
            // which lets the open go ahead.
            if (mSeeFileProgressBar.getVisibility() == View.VISIBLE) {
                ToastUtils.getInstance().showToast("文件正在下载");
            } else {
                CallOtherOpenFile callOtherOpenFile = new CallOtherOpenFile();
                if (file != null) {
                    callOtherOpenFile.openFile(this, file);
                } else {
                    // Reached when no download succeeded in this activity, such as when the file
                    // was already on disk.
                    callOtherOpenFile.openFile(this, new File(absolutePath, name));
                }
            }

        }

    }

    @Override
    public void onDownloadSuccess(File file) {

        // Kept so that onClick opens exactly the file the downloader reports.
        this.file = file;
        mSeeFileProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDownloading(int progress) {
        mSeeFileProgressBar.setProgress(progress);

    }

    @Override
    public void onDownloadFailed(Exception e) {
        // A failure only logs and hides the bar, so onClick then tries the local path.
        Logger.e(e, e.getMessage());
        mSeeFileProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * @Description: 开启文件读写权限
     */
    @Override
    public void rxPermissions() {
        // Requests all three permissions together. onNext receives one Boolean that is true only
        // if every one was granted, and it is not acted on here; errors are only logged.
        RxPermissions rxPermissions = new RxPermissions(SeeFileActivity.this);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
