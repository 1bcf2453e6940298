package adapter;

import android.content.Context;

import com.zalrivo.orangebaby.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import model.BalanceConfigBean;
import utils.Tools;

/**
 * Coin top-up tiers (item_charge_icon): the coins a tier gives and what it costs (one coin per yuan).
 */
public class CoinAdapter extends CommonAdapter<BalanceConfigBean> {

    public CoinAdapter(Context context, int layoutId, List<BalanceConfigBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BalanceConfigBean bean, int position) {
        double amount = bean.getAmount() == null ? 0 : bean.getAmount();
        holder.setText(R.id.tv_coin_amount, Tools.parseDoubleTwo(amount) + "橙币");
        holder.setText(R.id.tv_coin_price, "¥" + Tools.parseDoubleTwo(amount));
    }
}
