/*
 * Lets the user pick a top-level coterie category and up to three of its sub-categories, attach up
 * to three uploaded certificate images and a reason, then forwards all of it, plus the charge and
 * amount it received, to CoterieEditActivity. Tapping a category fetches its sub-categories and
 * opens a bottom popup whose confirm button turns the checked items into the comma-joined
 * subCategoryId. Picked images are uploaded, and the returned URLs go into certificateImages,
 * which ends in an add-image tile while fewer than three images exist. createSocial runs only once
 * categoryId and a confirmed subCategoryId are both set.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvPopTypeAdapter;
import com.zalrivo.orangebaby.adapter.RvTypeAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.CustomYoniClient;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.coterie.CoterieCategoryModel;
import com.zalrivo.orangebaby.model.coterie.GetCoterieClassOut;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.ui.base.MyBaseActivity;
import com.zalrivo.orangebaby.utils.ActivityCollector;
import com.zalrivo.orangebaby.utils.DensityUtils;
import com.zalrivo.orangebaby.utils.ScreenUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.ConfirmDialog;
import com.zalrivo.orangebaby.widget.SpaceItemDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for choosing a coterie's category, sub-categories and proof images. It registers with
 * ActivityCollector in initView and unregisters in onDestroy.
 */
@SuppressLint("InflateParams")
public class CoterieCategoryNewActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Asset path of the add-image tile. Its "file" prefix is what the image grid's click handler
     * tests to tell the tile from an uploaded URL.
     */
    private static final String ICON_ADD_CERTIFICATE_IMAGE = "file:///android_asset/images/icon_add_image.png";
    /**
     * Tags the picker launch so onActivityResult handles only its own result.
     */
    private static final int REQUEST_SELECT_IMAGE_CODE = 188;
    /**
     * Top-level categories shown in mRecyclerView. This list is filled in place because
     * mCategoryAdapter was built around this same instance.
     */
    private List<CoterieCategoryModel> mTypeList;
    private TextView mTextViewNext;
    private RvTypeAdapter mCategoryAdapter;
    private RecyclerView mRecyclerView;
    private RelativeLayout mTopContainerRl;
    private PopupWindow popupWindow;
    /**
     * Comma-joined IDs of the confirmed sub-categories, such as "5,9". It is empty until the
     * popup's confirm button succeeds and is reset to empty whenever a category is tapped.
     */
    private String subCategoryId;
    /**
     * ID of the most recently tapped top-level category. It stays null until a tap, which
     * createSocial rejects.
     */
    private String categoryId;
    private EditText mApplyReasonEt;
    private RecyclerView mCertificateImagesRv;
    /**
     * Uploaded image URLs in order, followed by the add tile while there are fewer than three. It
     * never holds more than three URLs.
     */
    private List<String> certificateImages;
    private BaseAdapter<String> certificateImagesAdapter;
    //充值金额
    private BigDecimal amount;
    //充值能量
    private int charge;
    //圈子
    private CoterieInfoModel coterie;
    //圈子ID
    private String coterieId;

    /**
     * Sub-categories checked so far, capped at three. It survives closing and reopening the popup
     * for the same category, so earlier ticks are shown again, and it is cleared when a different
     * category is tapped.
     */
    private List<CoterieCategoryModel> selectedSubCategoryList = new ArrayList<>();

    @Override
    protected void addViewLayout() {
        // A translucent status bar lets the layout draw under it, which is why initView pads the
        // top container by the status bar height.
        StatusBarCompat.setTranslucent(getWindow(), true);
        StatusBarCompat.setLightStatusBar(getWindow(), false);
    }

    @Override
    protected void initView() {
        // add this activity into list
        ActivityCollector.addCreate(this);

        Intent intent = getIntent();
        // -1 when the caller did not pass a charge. It is forwarded unchanged to the next screen,
        // as is amount, which is null if absent.
        charge = intent.getIntExtra("charge", -1);
        amount = (BigDecimal) intent.getSerializableExtra("amount");

        LinearLayout linearLayoutBack = findViewById(R.id.ll_topbar);
        mRecyclerView = findViewById(R.id.rv_social_type);
        mTextViewNext = findViewById(R.id.tv_next_social_rule);
        mTopContainerRl = findViewById(R.id.rl_top_container);
        mApplyReasonEt = findViewById(R.id.et_apply_reason);
        mCertificateImagesRv = findViewById(R.id.rv_certificate_images);
        mCertificateImagesRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mCertificateImagesRv.setLayoutManager(new GridLayoutManager(this, 4));

        // The top bar keeps its layout height and is made taller by the status bar height, with
        // the same amount added as top padding, so its content sits just below the translucent
        // status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mTopContainerRl.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this, 1);
        RelativeLayout.LayoutParams paramsNew = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  statusBarHeight + params.height);
        mTopContainerRl.setLayoutParams(paramsNew);
        mTopContainerRl.setPadding(0, statusBarHeight, 0, 0);

        linearLayoutBack.setOnClickListener(this);
        mTextViewNext.setOnClickListener(this);
        subCategoryId = "";

        // The adapter is created before loadCategoryList runs, so the async result only needs to
        // fill mTypeList and notify.
        mTypeList = new ArrayList<>();
        mCategoryAdapter = new RvTypeAdapter(this, mTypeList);
        loadCategoryList();
        // Marks only the tapped category as checked, then fetches its sub-categories, which opens
        // the popup.
        mCategoryAdapter.setOnItemClickListener(positon -> {
            for (int i = 0; i < mTypeList.size(); i++) {
                mTypeList.get(i).setChecked(i == positon);
            }
            // Comparing against categoryId before loadSubCategoryList overwrites it keeps earlier
            // sub-category choices when the same category is tapped again.
            if (!(mTypeList.get(positon).getId().equals(categoryId))) {
                selectedSubCategoryList.clear();
            }
            GridLayoutManager gridLayoutManagerDefault = new GridLayoutManager(CoterieCategoryNewActivity.this, 3);
            mRecyclerView.setLayoutManager(gridLayoutManagerDefault);
            mRecyclerView.setAdapter(mCategoryAdapter);
            loadSubCategoryList(mTypeList.get(positon).getId());
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mCategoryAdapter);
        //证明材料
        certificateImages = new ArrayList<>();
        // The grid starts with only the add tile, so the first tap opens the picker.
        certificateImages.clear();
        certificateImages.add(ICON_ADD_CERTIFICATE_IMAGE);
        certificateImagesAdapter = new BaseAdapter<String>(context, R.layout.item_coterie_certificate_image, certificateImages) {
            @Override
            protected void bindViewHolder(BaseHolder holder, String s) {
                holder.setImage(CoterieCategoryNewActivity.this.context, R.id.iv_certificate_image, s);
            }
        };
        mCertificateImagesRv.setAdapter(certificateImagesAdapter);
        // The add tile opens the image picker. Any other tile asks for confirmation and, on the
        // confirming button (type 1), deletes that image.
        certificateImagesAdapter.setOnItemClickListener(position -> {
            if (certificateImages.get(position).startsWith("file")) {
                choosePicture();
            } else {
                ConfirmDialog dialogTip = new ConfirmDialog(context, type -> {
                    if (type == 1) {
                        // Removes by index, then brings back the add tile if it had been dropped
                        // at the three-image cap. For example, [a, b, c] minus b becomes [a, c,
                        // tile].
                        certificateImages.remove(position);
                        if (!certificateImages.contains(ICON_ADD_CERTIFICATE_IMAGE)) {
                            certificateImages.add(ICON_ADD_CERTIFICATE_IMAGE);
                        }
                        certificateImagesAdapter.notifyDataSetChanged();
                    }
                });
                dialogTip.setTitle("提示");
                dialogTip.setContent("确认删除图片么");
                dialogTip.setSureBtnText("删除");
                dialogTip.setCancleBtnText("取消");
                dialogTip.show();
            }
        });
        // Requests storage access on entry. When it is granted, the picker's cache directory is
        // emptied.
        rxPermission();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_topbar) {
            finish();
        } else if (i == R.id.tv_next_social_rule) {
            createSocial();
        }
    }

    //加载分类数据
    private void loadCategoryList() {
        // Default params with no ID fetch the top-level categories. loadSubCategoryList uses the
        // same call with an ID set.
        HttpManager.init(this).getCoterieCategory(new BaseParams(), new BaseObserver<GetCoterieClassOut>() {
            @Override
            protected void onHandleSuccess(GetCoterieClassOut out) {
                // A null or empty list leaves the grid empty without any message.
                if (out.getClassList() == null || out.getClassList().size() == 0) {
                    return;
                }
                mTypeList.addAll(out.getClassList());
                mCategoryAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                if (msg != null)
                    ToastUtils.getInstance().showToast(msg);

            }
        });
    }

    //加载子级分类
    private void loadSubCategoryList(String classId) {
        // The tapped category is recorded at once and any confirmed sub-category string is
        // cleared, so the user must confirm the popup again before createSocial can pass.
        categoryId = classId;
        subCategoryId = "";
        BaseParams baseParams = new BaseParams();
        baseParams.setId(classId);
        HttpManager.init(this).getCoterieCategory(baseParams, new BaseObserver<GetCoterieClassOut>() {
            @Override
            protected void onHandleSuccess(GetCoterieClassOut out) {
                if (out.getClassList() == null) {
                    return;
                }
                // Shows the popup on the UI thread. An empty list still opens it, and confirming
                // then only shows the choose-a-category prompt.
                runOnUiThread(() -> showPopwindow(out.getClassList()));
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                if (msg != null)
                    ToastUtils.getInstance().showToast(msg);
            }
        });
    }

    //弹出选择框
    final void showPopwindow(List<CoterieCategoryModel> subCategoryList) {
        // Restores each item's check mark from selectedSubCategoryList, so reopening the popup
        // shows earlier picks.
        for (int i = 0; i < subCategoryList.size(); i++) {
            subCategoryList.get(i).setChecked(selectedSubCategoryList.contains(subCategoryList.get(i)));
        }
        //加载布局
        View mMenuView = LayoutInflater.from(CoterieCategoryNewActivity.this).inflate(R.layout.layout_pop_type, null, false);
        RecyclerView recyclerView = mMenuView.findViewById(R.id.rv_item_rv_pop_type);
        RvPopTypeAdapter adapter = new RvPopTypeAdapter(this, subCategoryList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CoterieCategoryNewActivity.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        //添加间距
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(30, 3);
        recyclerView.addItemDecoration(itemDecoration);

        // Toggles one sub-category. Unchecking always works, while checking is refused with a
        // toast once three are already selected.
        adapter.setOnItemClickListener(position -> {
            CoterieCategoryModel categoryModel = subCategoryList.get(position);
            if (categoryModel.isChecked()) {
                subCategoryList.get(position).setChecked(false);
                selectedSubCategoryList.remove(categoryModel);
            }
            else {
                if (selectedSubCategoryList.size() >= 3) {
                    ToastUtils.getInstance().showToast("最多选择3项");
                    return;
                } else {
                    categoryModel.setChecked(true);
                    selectedSubCategoryList.add(categoryModel);
                }
            }
            adapter.notifyDataSetChanged();
        });
        mMenuView.findViewById(R.id.iv_close_pop_type).setOnClickListener(v -> popupWindow.dismiss());
        // Rebuilds subCategoryId from the checked items and syncs selectedSubCategoryList to them.
        // Nothing is kept if none is checked, and the popup then stays open.
        mMenuView.findViewById(R.id.btn_item_rv_pop_type).setOnClickListener(v -> {
            subCategoryId = "";
            for (int i =0; i < subCategoryList.size(); i++) {
                if (subCategoryList.get(i).isChecked() == true) {
                    // Each ID gets a leading comma. Checked IDs 5 and 9 give ",5,9", and removing
                    // only the first comma below gives "5,9".
                    subCategoryId += ("," + subCategoryList.get(i).getId());
                    if (!selectedSubCategoryList.contains(subCategoryList.get(i))) {
                        selectedSubCategoryList.add(subCategoryList.get(i));
                    }
                }
                else {
                    selectedSubCategoryList.remove(subCategoryList.get(i));
                }
            }
            if (TextUtils.isEmpty(subCategoryId)) {
                ToastUtils.getInstance().showToast("请选择分类");
                return;
            }
            subCategoryId = subCategoryId.replaceFirst(",", "");
            popupWindow.dismiss();
        });
        // The popup is 400dp tall, converted to pixels, full width and anchored to the bottom.
        // Focusable plus outside-touchable lets taps outside or the back key dismiss it.
        popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 400));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // Dims the activity while the popup is shown. The dismiss listener restores full opacity
        // however the popup closes.
        backgroundAlpha(CoterieCategoryNewActivity.this, 0.5f);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(() -> backgroundAlpha(CoterieCategoryNewActivity.this, 1f));
        popupWindow.showAtLocation(mMenuView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the given activity window's alpha. FLAG_DIM_BEHIND is added before the attributes are
     * applied.
     */
    public void backgroundAlpha(AppCompatActivity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open popup first. Otherwise it finishes the screen, and both cases
        // consume the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return false;
    }

    private void createSocial() {
        // Both checks must pass before moving on. A category that is tapped but whose popup is
        // never confirmed fails the second check.
        if (categoryId == null || categoryId.isEmpty()) {
            ToastUtils.getInstance().showToast("请选择圈子类型");
            return;
        }

        if (subCategoryId == null || subCategoryId.isEmpty()) {
            ToastUtils.getInstance().showToast("请选择圈子分类");
            return;
        }
        Intent intent = new Intent(CoterieCategoryNewActivity.this, CoterieEditActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("subCategoryId", subCategoryId);
        intent.putExtra("charge", charge);
        intent.putExtra("amount", amount);
        intent.putExtra("applyReason", mApplyReasonEt.getText().toString());

        // Counts exclude the add tile only while it is present. One image gives [a, tile], so img1
        // is sent. Two images give [a, b, tile], so img1 and img2 are sent. Three images give [a,
        // b, c] with no tile, so img3 is sent as well.
        if (certificateImages.size() > 1) {
            intent.putExtra("certificateImg1", certificateImages.get(0));
        }
        if (certificateImages.size() > 2) {
            intent.putExtra("certificateImg2", certificateImages.get(1));
            if (!certificateImages.contains(ICON_ADD_CERTIFICATE_IMAGE))
                intent.putExtra("certificateImg3", certificateImages.get(2));
        }
        startActivity(intent);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeCreate(this);
        super.onDestroy();
    }

    private void choosePicture() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)//多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .glideOverride(512, 512)// int glide 加载宽高
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .enableCrop(true)// 是否裁剪
                .freeStyleCropEnabled(false)//是否裁剪缩放
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .scaleEnabled(true)//裁剪是否可放大缩小图片
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .withAspectRatio(1, 1)// 裁剪宽高比
                .compress(true)// 是否压缩
                .rotateEnabled(true)//是否旋转图片
                .forResult(REQUEST_SELECT_IMAGE_CODE);//结果回调
    }

    /**
     * Only the first emitted result matters. Granted clears the picture selector's cache
     * directory; denied shows the storage-permission message.
     */
    private void rxPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(CoterieCategoryNewActivity.this, PictureMimeType.ofAll());
                        } else {
                            ToastUtils.getInstance().showToast(getString(R.string.picture_jurisdiction));
                        }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker runs in single mode with one image, so only the first returned item is used.
        // A crop or compress result path is preferred over the raw file path.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_IMAGE_CODE) {
            List<LocalMedia> image_select = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = image_select.get(0);
            if (media == null) return;
            //图片裁剪 压缩
            String path = media.isCompressed()?media.getCompressPath():media.isCut()?media.getCutPath():media.getRealPath();

            // The spinner blocks the screen during the upload and is dismissed on success or on
            // either failure path.
            final ProgressDialog Dialog = new ProgressDialog(this);
            Dialog.setMessage("图片上传中...");
            Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            Dialog.show();
            final String userId = UserStorageUtils.getInstance(this).getUserId();
            // Wraps the callback-based upload in an Observable on the io scheduler. A non-empty
            // URL is emitted to the main-thread subscriber, and an empty one becomes an error.
            Observable<String> observable = Observable.create(observableEmitter -> {
                CustomYoniClient.getInstance().uploadFile(CoterieCategoryNewActivity.this, "img", path, userId, "", new CustomYoniClient.ResultCallBack() {
                    @Override
                    public void onComplate(String fileName, String url) {
                        if (!TextUtils.isEmpty(url)) {
                            observableEmitter.onNext(url);
                        } else {
                            observableEmitter.onError(new Exception("图片上传失败"));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.getInstance().showToast("图片上传失败");
                        Dialog.dismiss();
                    }
                });
            });
            // Exits early if the activity has been destroyed before the upload finished, so the
            // list and dialog are left alone.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(path1 -> {
                if (isDestroyed()) {
                    return;
                }
                // Inserts the URL just before the add tile, which stays last. When this makes the
                // size greater than three, the list holds three URLs plus the tile, so the tile is
                // dropped. For example, [a, b, tile] becomes [a, b, c].
                certificateImages.add(certificateImages.size() - 1, path1);
                if (certificateImages.size() > 3) {
                    certificateImages.remove(ICON_ADD_CERTIFICATE_IMAGE);
                }
                certificateImagesAdapter.notifyDataSetChanged();
                Dialog.dismiss();
            }, throwable -> {
                if (isDestroyed()) {
                    return;
                }
                ToastUtils.getInstance().showToast("图片上传失败");
                Dialog.dismiss();
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coterie_type_new;
    }
}
