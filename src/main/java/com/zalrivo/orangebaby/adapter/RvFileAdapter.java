/*
 * Shows a list of attached local files for a topic being published. Each row gets a type badge
 * chosen from the file name's extension, plus its name and size. The remove icon deletes the row
 * from the shared list, and tapping the row hands the file to CallOtherOpenFile to open in another
 * app. The type code stored on each LocalFile during binding is set as a side effect, so it only
 * reflects the extension once the row has been bound.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.adapter.base.BaseMulAdapter;
import com.zalrivo.orangebaby.model.natives.LocalFile;
import com.zalrivo.orangebaby.utils.CallOtherOpenFile;

import java.io.File;
import java.util.List;

/**
 * 已发布话题 文件
 */
public class RvFileAdapter extends BaseMulAdapter<LocalFile> {

    /**
     * The same list object passed to the superclass constructor, so removing from it here removes
     * the row the base adapter shows.
     */
    private List<LocalFile> dataList;
    /**
     * Kept for the open-file call in the row click handler.
     */
    private Context context;

    public RvFileAdapter(Context context, List<LocalFile> data) {
        super(context, R.layout.item_rv_file_publish_topic, data);
        this.dataList = data;
        this.context = context;
    }

    /**
     * Replaces the list that the remove handler edits and redraws all rows.
     */
    public void setList(List<LocalFile> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * The extension check is case-sensitive. For example "Report.PDF" matches no branch, so
     * neither the badge visibility nor the type code is set for it.
     */
    @Override
    protected void bindViewHolder(BaseHolder holder, LocalFile data, int position) {
        TextView pdf = holder.getView(R.id.tv_pdf_item_rv_file);
        TextView doc = holder.getView(R.id.tv_doc_item_rv_file);
        TextView xls = holder.getView(R.id.tv_xls_item_rv_file);
        TextView txt = holder.getView(R.id.tv_txt_item_rv_file);
        // The match is on the display name, not the path.
        String name = data.getName();
        // Only the matching badge is made visible; the other three are hidden, so a recycled row
        // doesn't keep the previous file's badge.
        if (name.endsWith(".pdf")) {
            pdf.setVisibility(View.VISIBLE);
            doc.setVisibility(View.GONE);
            xls.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
            // Type codes written back onto the item: 1 for pdf, 2 for doc/docx, 3 for xls/xlsx, 4
            // for txt.
            data.setMimeType(1);
        } else if (name.endsWith(".doc")) {
            pdf.setVisibility(View.GONE);
            doc.setVisibility(View.VISIBLE);
            xls.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
            // The doc and xls badges are shared by two extensions each, so their label text is set
            // to tell them apart; pdf and txt keep the layout's text.
            doc.setText(String.valueOf("DOC"));
            data.setMimeType(2);
        } else if (name.endsWith(".docx")) {
            pdf.setVisibility(View.GONE);
            doc.setVisibility(View.VISIBLE);
            xls.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
            doc.setText(String.valueOf("DOCX"));
            data.setMimeType(2);
        } else if (name.endsWith(".xls")) {
            pdf.setVisibility(View.GONE);
            doc.setVisibility(View.GONE);
            xls.setVisibility(View.VISIBLE);
            txt.setVisibility(View.GONE);
            xls.setText(String.valueOf("XLS"));
            data.setMimeType(3);
        } else if (name.endsWith(".xlsx")) {
            pdf.setVisibility(View.GONE);
            doc.setVisibility(View.GONE);
            xls.setVisibility(View.VISIBLE);
            txt.setVisibility(View.GONE);
            xls.setText(String.valueOf("XLSX"));
            data.setMimeType(3);
        } else if (name.endsWith(".txt")) {
            pdf.setVisibility(View.GONE);
            doc.setVisibility(View.GONE);
            xls.setVisibility(View.GONE);
            txt.setVisibility(View.VISIBLE);
            data.setMimeType(4);
        }
        TextView tvName = holder.getView(R.id.tv_name_item_rv_file);
        tvName.setText(data.getName());

        TextView tvSize = holder.getView(R.id.tv_size_item_rv_file);
        tvSize.setText(data.getSize());

        ImageView iv = holder.getView(R.id.iv_remove_item_rv_file);
        // Removes the item at the position captured when this row was bound, then redraws the
        // whole list.
        iv.setOnClickListener(v -> {
            dataList.remove(position);
            notifyDataSetChanged();
        });

        LinearLayout llContent = holder.getView(R.id.ll_content_item_rv_file);
        // The file is resolved from the item's stored path and converted to an absolute File
        // before opening.
        llContent.setOnClickListener(v -> {
            /**
             * 使用其他应用打开文件
             */
            CallOtherOpenFile coof = new CallOtherOpenFile();
            // 传入Context对象和文件的File对象
            coof.openFile(context, new File(data.getPath()).getAbsoluteFile());
        });
    }
}
