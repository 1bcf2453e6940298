package com.zalrivo.orangebaby.widget;

import android.content.Context;

import com.zalrivo.orangebaby.model.coterie.CoterieCommentModel;
import com.zalrivo.orangebaby.model.coterie.SubscribeInfoModel;

/**
 * The paid-topic dialog of SubscribePaymentDialog for a coterie topic (CoterieCommentModel).
 */
public class CoteriePaymentDialog extends SubscribePaymentDialog {

    public CoteriePaymentDialog(Context context, CoterieCommentModel topicData) {
        super(context, toSubscribeInfo(topicData));
    }

    /**
     * Only the fields the dialog shows: attachment kind, files and price.
     */
    private static SubscribeInfoModel toSubscribeInfo(CoterieCommentModel topicData) {
        SubscribeInfoModel model = new SubscribeInfoModel();
        model.setFileType(topicData.getFileType() == null ? 0 : topicData.getFileType());
        model.setFiles(topicData.getFiles());
        model.setPayAmount(topicData.getPayAmount());
        return model;
    }
}
