package adapter;

import android.content.Context;

import java.util.List;

import model.SupplyUserAppView;

/**
 * Posts of the plates the user follows; rows look like HotAdapter's (item_hot).
 */
public class AttentionAdapter extends HotAdapter {

    public AttentionAdapter(Context context, int layoutId, List<SupplyUserAppView> datas) {
        super(context, layoutId, datas);
    }
}
