/*
 * A screen for publishing a supply post. The user picks a plate from a list loaded from the
 * server, enters a title and content, and attaches images. Each image is compressed, uploaded, and
 * its returned URL appended to listImgs, which the grid adapter shows directly. On submit, the
 * URLs are joined with ",," and sent with the title, content and chosen plateId. On success a
 * local SupplyUserAppView is posted on the default EventBus and the screen closes. The plate
 * picker depends on plateString and getClassListOut, which are filled in httpRequest's callback,
 * so it does nothing until that data has arrived.
 */
package ui.supply;

import adapter.SubmitImg2Adapter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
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
import model.SupplyPlateView;
import model.SupplyUserAppView;

import org.greenrobot.eventbus.EventBus;

import utils.CommonToastUtils;

import widget.CustomNumberPicker;

/**
 * 发布供需Activity
 */

public class ReleaseSupplyActivity extends BaseTitleActivity {


    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.tv_plate)
    TextView tvPlate;
    @BindView(R.id.ll_plate)
    LinearLayout llPlate;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Shares the listImgs instance, so changing the list and then calling notifyDataSetChanged is
     * enough to redraw the grid.
     */
    private SubmitImg2Adapter submitImgAdapter;
    /**
     * URLs of images already uploaded, in grid order. Entries are appended after each upload,
     * removed by index when preview reports a deletion, and joined into the photos string on
     * submit.
     */
    ArrayList<ThumbViewInfo> listImgs;
    /**
     * Null until the plate list arrives. Index i holds the name of plate i in getClassListOut's
     * list, which is what lets the picker value map to an id.
     */
    private String[] plateString;   //板块名称数组
    private GetSupplyPlateOut getClassListOut;

    /**
     * The local file of the most recently selected image, before compression.
     */
    private File mFile;

    @Override
    public int bindLayout() {
        return R.layout.ac_release_supply;
    }

    @Override
    public String setTitle() {
        return "发布";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        listImgs = new ArrayList<>();
        submitImgAdapter = new SubmitImg2Adapter(this, listImgs);
        submitImgAdapter.setOnItemClickListener(new SubmitImg2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the list size is treated as the trailing add cell: with two
                // images, position 2 opens the selector and positions 0 and 1 open the preview.
                if (position == listImgs.size()) {
                    RxPermissions rxPermissions = new RxPermissions(ReleaseSupplyActivity.this);
                    // RxPermissions emits true only when every requested permission is granted, so
                    // a partial grant never opens the selector.
                    rxPermissions.request(PermissionUtils.cameraAndImages()).subscribe(granted -> {
                        if (granted) {
                            ImageSelector.open(ReleaseSupplyActivity.this, MyApplication.imageConfig);
                        }
                    });
                } else {
                    PhotoActivity.startActivity(ReleaseSupplyActivity.this, listImgs, position,true);
                }
            }
        });
        mRv.setLayoutManager(new GridLayoutManager(this,3));
        mRv.setAdapter(submitImgAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request code of 100 with RESULT_OK is handled as an image selection.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> pathList = data.getStringArrayListExtra("select_result");



                // Only the first selected path is used, so each round trip adds at most one image.
                String s = pathList.get(0);
                mFile = new File(s);

                ProgressDialog progressDialog = new ProgressDialog(ReleaseSupplyActivity.this);
                progressDialog.setMessage("图片上传中...");
                progressDialog.show();
                // 压缩图片
                File newFile = CompressHelper.getDefault(ReleaseSupplyActivity.this).compressToFile(mFile);
                // 使用Observable上传图片
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        //上传图片
                        CustomYoniClient.getInstance().uploadFile(newFile.toString(), "img", new CustomYoniClient.ResultCallBack() {
                            @Override
                            public void onComplate(String tag, String result) {
                                ImgModel model = JSON.parseObject(result, ImgModel.class);
                                // A missing model or URL goes through the failure path, so nothing
                                // is emitted and the list stays unchanged.
                                if (model == null || model.getUrl() == null) {
                                    onFailure(null);
                                    return;
                                }
                                String imgUrl = model.getUrl();
                                // Because of observeOn below, the Consumer receives this URL on
                                // the main thread, where it may touch the adapter.
                                e.onNext(imgUrl);
                            }
                            @Override
                            public void onFailure(String result) {
                                // Failure only shows a toast and dismisses the dialog; no item is
                                // emitted.
                                CommonToastUtils.toast("上传失败");
                                progressDialog.dismiss();
                            }
                        });
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                listImgs.add(new ThumbViewInfo(s));
                                submitImgAdapter.notifyDataSetChanged();
                                progressDialog.dismiss();
                            }
                        });

            }
        }


        // 预览页返回被删除图片的位置
        if (resultCode == 100) {
            int tag = data.getIntExtra("tag", 0);
            listImgs.remove(tag);
            submitImgAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {

        new SupplyHandle(this).supplyPlate(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                getClassListOut = (GetSupplyPlateOut) nr.getResult();


                // The names array is sized to the plate list and filled in the same order, so the
                // picker can use one index for both.
                plateString = new String[getClassListOut.getSupplyPlateList().size()];

                for (int i = 0; i < getClassListOut.getSupplyPlateList().size(); i++) {
                    plateString[i]=  getClassListOut.getSupplyPlateList().get(i).getName();
                }




            }
        });


    }

    /**
     * Stays -1 until the picker's confirm button sets it, together with tvPlate's text.
     */
    private int plateId=-1;
    /**
     * Rebuilt on each submit and read again in the success callback to decide whether the posted
     * view carries photos.
     */
    String imgurl="";
    @OnClick({R.id.tv_login, R.id.ll_plate})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.tv_login:

                // The plate and title must be non-empty; the content may be empty.
                if (tvPlate.getText().toString().isEmpty()) {
                    CommonToastUtils.toast("请先填写完整内容");
                } else if (etTitle.getText().toString().isEmpty()) {
                    CommonToastUtils.toast("请先填写完整内容");
                } else {

                    imgurl = "";
                    // Two URLs a and b give "a,,b,,", and trimming the last two characters leaves
                    // "a,,b". With no images the string stays "".
                    for (int i = 0; i < listImgs.size(); i++) {
                        imgurl += listImgs.get(i).getUrl() + ",,";

                    }
                    if (!imgurl.isEmpty()){
                        imgurl=imgurl.substring(0,imgurl.length()-2);
                    }


                    AddSupplyIn addSupplyIn = new AddSupplyIn();
                    addSupplyIn.setTitle(etTitle.getText().toString());
                    addSupplyIn.setContent(etContent.getText().toString());
                    addSupplyIn.setPhotos(imgurl);
                    addSupplyIn.setPlateId(plateId + "");

                    // On success, a view object mirroring the new post is built from the form
                    // fields, the server-assigned id and the current user's profile in GlobalData.
                    new SupplyHandle(this).AddSupplyAction(addSupplyIn, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            AddSupplyOut addSupplyOut = (AddSupplyOut) nr.getResult();



                            SupplyUserAppView supplyUserAppView = new SupplyUserAppView();
                            supplyUserAppView.setPlateId(plateId + "");
                            supplyUserAppView.setTitle(etTitle.getText().toString());
                            supplyUserAppView.setContent(etContent.getText().toString());
                            // The creation time is the device clock at the moment of the reply,
                            // not a value returned by the server.
                            supplyUserAppView.setCreateTime(new Date());
                            // A fresh post starts with zero replies, zero views and label 0.
                            supplyUserAppView.setReplyCount(0);
                            supplyUserAppView.setLookCount(0);
                            supplyUserAppView.setLabel(0);
                            supplyUserAppView.setId(addSupplyOut.getId());
                            supplyUserAppView.setHeadimg(GlobalData.userInfo.getHeadimg());
                            supplyUserAppView.setNickname(GlobalData.userInfo.getNickname());
                            supplyUserAppView.setIsVip(GlobalData.userInfo.getIsVip());


                            // Photos are set only when at least one image was attached, leaving
                            // the field unset otherwise.
                            if (!imgurl.equals("")){
                                supplyUserAppView.setPhotos(imgurl);
                            }



                            // Posted before finish, so subscribers receive the new entry while
                            // this screen closes.
                            EventBus.getDefault().post(supplyUserAppView);
                            CommonToastUtils.toast("发布成功");
                            ReleaseSupplyActivity.this.finish();
                        }
                    });


                }
                break;
            case R.id.ll_plate:
                // A tap before the plate list has loaded is ignored, because building the picker
                // needs plateString.
                if (plateString == null) {
                    break;
                }
                getSelect();
                break;
        }
    }

    private void getSelect() {
        View layout = getLayoutInflater().inflate(R.layout.roll_selector, null);

        final CustomNumberPicker mNp = (CustomNumberPicker) layout.findViewById(R.id.mNp);

        // The displayed values map picker values 0 to length-1 onto plate names.
        mNp.setDisplayedValues(plateString);
        //设置最大/小值
        mNp.setMaxValue(plateString.length - 1);
        mNp.setMinValue(0);
        //设置循环翻滚
        mNp.setWrapSelectorWheel(true);

        // Blocks keyboard editing of the picker's text, so a value can only be chosen by
        // scrolling.
        mNp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNp.setNumberPickerDividerColor(mNp);

        new AlertDialog.Builder(this)
                .setTitle("板块")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picker value indexes both plateString and the plate list, so value 2
                        // yields the third plate's name and id together.
                        tvPlate.setText(plateString[mNp.getValue()]);
                        plateId = getClassListOut.getSupplyPlateList().get(mNp.getValue()).getId();

                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

}
