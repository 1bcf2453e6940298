/*
 * Lets the user write a supply post with a title, a body and images, and sends it for the plate
 * named by the "plateId" intent extra. Each picked image is compressed, uploaded, and its returned
 * URL is added to listImgs, which backs a three-column grid. On submit the title, the content and
 * the joined image URLs go to SupplyHandle.AddSupplyAction. When that call reports back, a
 * SupplyUserAppView is built on the device and posted on EventBus so an open list can show it, and
 * then the activity finishes.
 */
package ui.supply;

import adapter.SubmitImg2Adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.global.MyApplication;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.http.CustomYoniClient;
import com.zalrivo.orangebaby.R;
import com.nanchen.compresshelper.CompressHelper;
import com.zalrivo.orangebaby.widget.previewlibrary.PhotoActivity;
import com.zalrivo.orangebaby.widget.previewlibrary.ThumbViewInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalrivo.aframework.util.PermissionUtils;
import com.yancy.imageselector.ImageSelector;

import http.IHttpAPi;
import http.handler.SupplyHandle;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.AddSupplyIn;
import model.AddSupplyOut;
import model.GetSupplyPlateOut;
import model.ImgModel;
import model.SupplyUserAppView;

import org.greenrobot.eventbus.EventBus;

import utils.CommonToastUtils;

/**
 * 货源模块中：发布的界面
 */

public class ModelReleaseSupplyActivity extends BaseTitleActivity {
    /**
     * Works as the submit button: ButterKnife routes its click to onViewClicked.
     */
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.mRv)
    RecyclerView mRv;

    @Override
    public int bindLayout() {
        return R.layout.ac_model_release_supply;
    }

    @Override
    public String setTitle() {
        return "发布";
    }

    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * The grid shows one cell per entry in listImgs plus an extra cell at index listImgs.size(),
     * which onItemClick treats as the add button.
     */
    private SubmitImg2Adapter submitImgAdapter;
    private String[] plateString;
    /**
     * Read from the "plateId" extra in initData, and sent both with the request and in the posted
     * event.
     */
    private String plateId;
    private GetSupplyPlateOut getClassListOut;
    /**
     * Rebuilt from listImgs on every submit and read again in the success callback, so the event
     * carries the same photo string that was sent.
     */
    private String imgurl="";

    /**
     * Holds the uploaded image URLs in grid order. Uploads append to it, and a deletion result
     * removes the entry at its index.
     */
    ArrayList<ThumbViewInfo> listImgs;//图片组


    @Override
    protected void initData() {
        plateId=getIntent().getStringExtra("plateId");
        listImgs = new ArrayList<>();
        //设置图片数据

        submitImgAdapter = new SubmitImg2Adapter(ModelReleaseSupplyActivity.this, listImgs);
        submitImgAdapter.setOnItemClickListener(new SubmitImg2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A position equal to the list size is the trailing add cell, so it asks for
                // permission and opens the picker. Any lower position is an existing image and
                // opens the full-size preview at that index.
                if (position == listImgs.size()) {

                    RxPermissions rxPermissions = new RxPermissions(ModelReleaseSupplyActivity.this);
                    rxPermissions.request(PermissionUtils.cameraAndImages()
                    ).subscribe(granted -> {
                        // If permission is refused nothing happens, and tapping the add cell asks
                        // again.
                        if (granted) {
// 已经获取权限
                            ImageSelector.open(ModelReleaseSupplyActivity.this, MyApplication.imageConfig);   //开启图片选择器
                        }
                    });
                } else {
                    //查看大图
                    PhotoActivity.startActivity(ModelReleaseSupplyActivity.this, listImgs, position, true);
                }
            }
        });
        mRv.setLayoutManager(new GridLayoutManager(this, 3));

        mRv.setAdapter(submitImgAdapter);
    }


    File mFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is handled as the picker's result. Only the first selected path is
        // used, so each pick adds at most one image.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");  //拿到选中的图片路径
            String s = pathList.get(0);
            mFile = new File(s);
            ProgressDialog progressDialog = new ProgressDialog(ModelReleaseSupplyActivity.this);
            progressDialog.setMessage("图片上传中...");
            progressDialog.show();
            // Compression runs on the main thread before the Observable is built, and only the
            // compressed copy is uploaded.
            File newFile = CompressHelper.getDefault(this).compressToFile(mFile);
            // The upload callback is wrapped in an Observable so the request starts on an io
            // thread and the URL reaches accept on the main thread. The stream only emits a single
            // URL on success and never completes.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    CustomYoniClient.getInstance().uploadFile(newFile.toString(), "img", new CustomYoniClient.ResultCallBack() {
                        @Override
                        public void onComplate(String response, String obj) {
                            ImgModel imgModel = JSON.parseObject(obj, ImgModel.class);
                            // A response with no parsable URL is handled like a failed upload: a
                            // toast is shown, the dialog is dismissed and nothing is emitted, so
                            // the grid stays unchanged.
                            if (imgModel == null || imgModel.getUrl() == null) {
                                onFailure(null);
                                return;
                            }
                            String imgUrl = imgModel.getUrl();
                            e.onNext(imgUrl);
                        }

                        @Override
                        public void onFailure(String msg) {
                            CommonToastUtils.toast("上传失败");
                            progressDialog.dismiss();
                        }
                    });
                }
            })
                    .subscribeOn(Schedulers.io())//指定在子线程执行
                    .observeOn(AndroidSchedulers.mainThread())//指定在主线程接收结果
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String url) throws Exception {
                            // Appending the URL adds one thumbnail and moves the add cell one slot
                            // further.
                            listImgs.add(new ThumbViewInfo(url));
                            submitImgAdapter.notifyDataSetChanged();           //更新视图适配器
                            progressDialog.dismiss();

                        }
                    });
        }
        // Here the result code is checked, not the request code. A value of 100 carries the index
        // of the image to drop under "tag", with 0 as the default.
        if (resultCode == 100) {
            int position = data.getIntExtra("tag", 0);//取出删除的
            listImgs.remove(position);
            submitImgAdapter.notifyDataSetChanged();  //更新视图适配器
        }
    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate, so the @BindView fields are null until this line
        // has run.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the title is checked. The content may be empty and images are optional.
            case R.id.tv_login:
                //封装请求
                if (!etTitle.getText().toString().isEmpty()) {
                     // URLs are joined with ",," and the trailing separator is cut off. For
                     // example, "a" and "b" give "a,,b,," and then "a,,b". With no images the
                     // string stays empty.
                     imgurl = "";
                     for (int i = 0; i < listImgs.size(); i++) {
                        imgurl = imgurl + listImgs.get(i).getUrl() + ",,";
                    }
                    if (!imgurl.isEmpty()) {
                        imgurl = imgurl.substring(0, imgurl.length() - 2);
                    }
                    AddSupplyIn addSupplyIn = new AddSupplyIn();
                    addSupplyIn.setTitle(etTitle.getText().toString());
                    addSupplyIn.setContent(etContent.getText().toString());
                    addSupplyIn.setPhotos(imgurl);
                    // The concatenation turns plateId into a String for the request.
                    addSupplyIn.setPlateId(""+plateId);
                    new SupplyHandle(this).AddSupplyAction(addSupplyIn, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            // The result is cast to AddSupplyOut only to get the id the server
                            // gave the new post.
                            AddSupplyOut addSupplyOut= (AddSupplyOut) nr.getResult();
                            //构建新发布的信息，通知列表
                            SupplyUserAppView supplyUserAppView=new SupplyUserAppView();
                            supplyUserAppView.setPlateId(""+plateId);
                            supplyUserAppView.setTitle(etTitle.getText().toString());
                            supplyUserAppView.setContent(etContent.getText().toString());
                            supplyUserAppView.setCreateTime(new Date());
                            supplyUserAppView.setReplyCount(0);
                            supplyUserAppView.setLookCount(0);
                            supplyUserAppView.setLabel(0);
                            supplyUserAppView.setId(addSupplyOut.getId());
                            // Author avatar and nickname come from the user data held in
                            // GlobalData.userInfo.
                            supplyUserAppView.setHeadimg(GlobalData.userInfo.getHeadimg());
                            supplyUserAppView.setNickname(GlobalData.userInfo.getNickname());
                            // With no images, photos is left unset on the event object.
                            if(!imgurl.equals("")){
                                supplyUserAppView.setPhotos(imgurl);
                            }
                            // Posting on EventBus lets a registered subscriber, such as
                            // PlateNameActivity.onMainEvent, insert the item before this screen
                            // closes.
                            EventBus.getDefault().post(supplyUserAppView);
                            CommonToastUtils.toast("发布成功");
                            finish();
                        }
                    });
                } else {
                    CommonToastUtils.toast("请先填写完整内容");
                }
                break;
        }
    }
}
