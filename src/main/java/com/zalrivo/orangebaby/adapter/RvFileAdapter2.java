/*
 * Shows a read-only list of files attached to a published topic, reusing the publish-file row
 * layout with the size and remove controls hidden. Binding picks a type badge from the lower-cased
 * path's extension and writes a type code onto the item. For unlisted extensions it shows the
 * extension itself as the badge text. A row tap goes to the OnFileClickListener if one is set;
 * otherwise seeFile opens SeeFileActivity, but only while isMember is true. setMember and
 * setOnFileClickListener change behaviour for taps made after the call, without rebinding.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.adapter.base.BaseMulAdapter;
import com.zalrivo.orangebaby.model.natives.LocalFile;
import com.zalrivo.orangebaby.ui.activity.coterie.SeeFileActivity;

import java.util.List;

public class RvFileAdapter2 extends BaseMulAdapter<LocalFile> {

    private Context context;
    /**
     * Gates seeFile: when false, the default tap action does nothing.
     */
    private boolean isMember;

    public RvFileAdapter2(Context context, List<LocalFile> data, boolean isMember) {
        super(context, R.layout.item_rv_file_publish_topic, data);
        this.context = context;
        this.isMember = isMember;
    }

    /**
     * Optional; when set it replaces the default seeFile action entirely, including the membership
     * check.
     */
    private OnFileClickListener onFileClickListener;

    public void setOnFileClickListener(OnFileClickListener onFileClickListener) {
        this.onFileClickListener = onFileClickListener;
    }

    public void setMember(boolean isMember) {
        this.isMember = isMember;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, LocalFile data, int position) {
        TextView pdf = holder.getView(R.id.tv_pdf_item_rv_file);
        TextView doc = holder.getView(R.id.tv_doc_item_rv_file);
        TextView xls = holder.getView(R.id.tv_xls_item_rv_file);
        TextView txt = holder.getView(R.id.tv_txt_item_rv_file);
        String path = data.getPath();
        // Lower-casing makes the match case-insensitive, so "/x/Report.PDF" takes the pdf branch.
        String lowerCasePath = path.toLowerCase();
        if (lowerCasePath.endsWith(".pdf")) {
            pdf.setVisibility(View.VISIBLE);
            doc.setVisibility(View.GONE);
            xls.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
            data.setMimeType(1);
        } else if (lowerCasePath.endsWith(".doc")) {
            pdf.setVisibility(View.GONE);
            doc.setVisibility(View.VISIBLE);
            xls.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
            doc.setText(String.valueOf("DOC"));
            data.setMimeType(2);
        } else if (lowerCasePath.endsWith(".docx")) {
            pdf.setVisibility(View.GONE);
            doc.setVisibility(View.VISIBLE);
            xls.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
            doc.setText(String.valueOf("DOCX"));
            data.setMimeType(2);
        } else if (lowerCasePath.endsWith(".xls")) {
            pdf.setVisibility(View.GONE);
            doc.setVisibility(View.GONE);
            xls.setVisibility(View.VISIBLE);
            txt.setVisibility(View.GONE);
            xls.setText(String.valueOf("XLS"));
            data.setMimeType(3);
        } else if (lowerCasePath.endsWith(".xlsx")) {
            pdf.setVisibility(View.GONE);
            doc.setVisibility(View.GONE);
            xls.setVisibility(View.VISIBLE);
            txt.setVisibility(View.GONE);
            xls.setText(String.valueOf("XLSX"));
            data.setMimeType(3);
        } else {
            pdf.setVisibility(View.GONE);
            doc.setVisibility(View.GONE);
            xls.setVisibility(View.GONE);
            txt.setVisibility(View.VISIBLE);
            // 无扩展名时显示为空
            int dotIndex = lowerCasePath.lastIndexOf(".");
            // The dot only counts if it comes after the last slash, i.e. lies in the file name.
            // Example "/x/plan.ppt": dot 7 > slash 2 gives ".ppt", shown as ".PPT" with the
            // leading dot kept. For "/a.b/file" the dot (2) is before the slash (4), so the text
            // is empty. With no dot at all, -1 is never greater than lastIndexOf("/") (at least
            // -1), so it is also empty.
            String type = dotIndex > lowerCasePath.lastIndexOf("/") ? lowerCasePath.substring(dotIndex) : "";
            txt.setText(type.toUpperCase());
            data.setMimeType(4);
        }

        TextView tvName = holder.getView(R.id.tv_name_item_rv_file);
        tvName.setText(data.getName());

        TextView tvSize = holder.getView(R.id.tv_size_item_rv_file);
        // Size and remove controls are hidden because this list is display-only.
        tvSize.setVisibility(View.GONE);

        ImageView iv = holder.getView(R.id.iv_remove_item_rv_file);
        iv.setVisibility(View.GONE);

        LinearLayout llContent = holder.getView(R.id.ll_content_item_rv_file);
        // The listener is read at tap time, so one set after binding still takes effect.
        llContent.setOnClickListener(v -> {
            if (onFileClickListener != null) {
                onFileClickListener.clickFile(data);
            } else {
                seeFile(data);
            }
        });
    }

    /**
     * Passes the item's path as "url" and its name as "name" to the viewer screen. When isMember
     * is false the call silently does nothing.
     */
    public void seeFile(LocalFile data) {
        if (isMember) {
            Intent intent = new Intent(context, SeeFileActivity.class);
            intent.putExtra("url", data.getPath());
            intent.putExtra("name", data.getName());
            context.startActivity(intent);
        }
    }

    public interface OnFileClickListener {
        void clickFile(LocalFile data);
    }

}
