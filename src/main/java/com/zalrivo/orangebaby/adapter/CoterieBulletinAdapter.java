/*
 * Shows coterie bulletins in a RecyclerView, one row per element of the list held by the base
 * adapter. Each row is inflated from the bullet item layout, and ButterKnife wires its views in
 * the holder's constructor. Binding treats each element as a CoterieBulletinModel and sets the
 * unread dot and the title from it. Tapping a row opens a dialog with the bulletin's content,
 * built with the adapter's context.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.MyBaseAdapter;
import com.zalrivo.orangebaby.model.coterie.CoterieBulletinModel;
import com.zalrivo.orangebaby.widget.CoterieBulletDetailDialog;

import java.util.List;

public class CoterieBulletinAdapter<T> extends MyBaseAdapter {

    public CoterieBulletinAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_coterie_bullet, viewGroup, false);
        return new BulletInViewHolder(view);
    }

    /**
     * Each element is passed to the holder uncast, and the holder casts it to
     * CoterieBulletinModel, so the list must hold only that type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((BulletInViewHolder) viewHolder).bindingData(mList.get(i));
    }

    class BulletInViewHolder<T> extends RecyclerView.ViewHolder {
        @BindView(R.id.v_dot)
        View dotView;
        @BindView(R.id.tv_bullet_title)
        TextView bulletTitleTv;
        @BindView(R.id.v_split)
        View splitView;

        public BulletInViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bindingData(T t) {
            CoterieBulletinModel model = (CoterieBulletinModel) t;

            // Unread-marker dot becomes invisible (4) once the bulletin has been read
            dotView.setVisibility(model.getReadFlag() == 1 ? 4 : View.VISIBLE);
            bulletTitleTv.setText(model.getTitle());

            // The listener is replaced on every bind, so a recycled row opens the content of the
            // bulletin it shows now rather than an earlier one.
            itemView.setOnClickListener(v -> {
                // The dialog's button callback only dismisses the dialog.
                CoterieBulletDetailDialog dialog = new CoterieBulletDetailDialog(
                        getOuterAdapter().mContext, model.getContent(),
                        (dialog1, which) -> dialog1.dismiss());

                dialog.show();
            });
        }

        private CoterieBulletinAdapter getOuterAdapter() {
            return CoterieBulletinAdapter.this;
        }

    }
}
