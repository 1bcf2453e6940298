/*
 * A full-screen dialog that shows a group bulletin text over a background supplied by the caller.
 * onCreate sets the text and wires the accept view, which passes this dialog and 0 to the listener
 * without closing it. show stretches the window, clears the decor padding and removes dimming.
 * setBackGround replaces the decor background with the given bitmap.
 */
package com.zalrivo.orangebaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;

/**
 * 小组公告详情dialog
 */
public class CoterieBulletDetailDialog extends Dialog {
    private DialogInterface.OnClickListener portalDialogListener;
    private String bulletContent;
    private Bitmap mBackground;

    public CoterieBulletDetailDialog(Context context, String bulletContent, DialogInterface.OnClickListener portalDialogListener) {
        super(context, R.style.MyDialog);
        this.bulletContent = bulletContent;
        this.portalDialogListener = portalDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coterie_bullet_detail_dialog);
        ((TextView) findViewById(R.id.tv_coterie_bullet_content)).setText(bulletContent);
        ((TextView) findViewById(R.id.tv_accept_protocol)).setOnClickListener(v ->
                portalDialogListener.onClick(this, 0));
        // The dialog can be closed both with the back key and by tapping outside it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // With the padding removed, the MATCH_PARENT content reaches the screen edges.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
            // A dim amount of 0 leaves the area behind undarkened, so only the window's own
            // background shows.
            getWindow().setDimAmount(0f);
        }
    }

    public void setBackGround(Bitmap bitmap) {
        try {
            // Null or recycled bitmaps, and the case with no window, are skipped and the current
            // background stays; mBackground is stored only when the bitmap is applied.
            if (bitmap != null && !bitmap.isRecycled() && getWindow() != null && getWindow().getDecorView() != null) {
                this.mBackground = bitmap;
                getWindow().getDecorView().setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
