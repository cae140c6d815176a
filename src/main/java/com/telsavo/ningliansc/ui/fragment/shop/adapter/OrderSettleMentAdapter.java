/*
 * Fills each order settlement row from a cart line: product image, name, specification, unit
 * price, freight, quantity and a points amount labelled JBY. Taps on the ll_shop_de view are
 * registered as child clicks, so the host's child-click listener receives them.
 */
package com.telsavo.ningliansc.ui.fragment.shop.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ui.fragment.shop.bean.GoodsDetailOneBean;
import com.telsavo.ningliansc.util.ImageUtils;

import java.util.List;

public class OrderSettleMentAdapter extends BaseQuickAdapter<GoodsDetailOneBean.DataData.CartsData, BaseViewHolder> {

    public OrderSettleMentAdapter(int layoutResId, List<GoodsDetailOneBean.DataData.CartsData> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.ll_shop_de);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailOneBean.DataData.CartsData item) {
        ImageView imageView = helper.getView(R.id.order_iv);
        TextView order_jbyis = helper.getView(R.id.order_jby);
        TextView orderYf = helper.getView(R.id.orderYf);
        TextView order_set_name = helper.getView(R.id.order_set_name);
        TextView specName = helper.getView(R.id.specName);
        TextView order_price = helper.getView(R.id.order_price);
        TextView order_number = helper.getView(R.id.order_number);
        specName.setText(item.getSpecifications());
        // The picture URL is loaded into the image view with the adapter's context.
        ImageUtils.showImage(getContext(), imageView, item.getPicUrl());
        order_set_name.setText(item.getGoodsName());
        // Values are joined as returned, with no number formatting: a freight of 5 shows "运费￥ 5".
        orderYf.setText("运费￥ " + item.getYf());
        order_price.setText("￥ " + item.getRetailPrice());
        order_number.setText("X " + item.getAmount());

        // Points follow a plus sign, so 20 shows " + 20JBY".
        order_jbyis.setText(" + " + item.getPoints() + "JBY");
    }
}
