/*
 * RecyclerView adapter for the order settlement screen that always shows exactly one goods item.
 * The constructor wraps the item in a singleton list and registers ll_shop_de for child clicks.
 * convert fills in the image, name, chosen spec, price, summed freight and a fixed quantity of 1.
 */
package com.telsavo.ningliansc.ui.fragment.home;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.entity.GoodsDetailBean;
import com.telsavo.ningliansc.util.ImageUtils;
import com.telsavo.ningliansc.util.LogUtils;

import java.text.DecimalFormat;
import java.util.Collections;

public class OrderSettleMentDetAdapter extends BaseQuickAdapter<GoodsDetailBean.DataData, BaseViewHolder> {
    /**
     * Formats to two decimals, for example 12.5 becomes "12.50".
     */
    private static DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * The chosen spec text, compared against each product's trimmed specifications to pick the
     * price.
     */
    private String specName;

    public OrderSettleMentDetAdapter(int layoutResId, GoodsDetailBean.DataData dataData, String specName) {
        super(layoutResId, Collections.singletonList(dataData));
        addChildClickViewIds(R.id.ll_shop_de);
        this.specName = specName;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GoodsDetailBean.DataData dataData) {
        ImageView order_iv = baseViewHolder.getView(R.id.order_iv);
        TextView order_set_name = baseViewHolder.getView(R.id.order_set_name);//名字
        TextView orderYf = baseViewHolder.getView(R.id.orderYf);//运费
        TextView specName = baseViewHolder.getView(R.id.specName);//规格
        TextView order_price = baseViewHolder.getView(R.id.order_price);//价格
        TextView order_number = baseViewHolder.getView(R.id.order_number);//数量
        // When specName is empty, the spec view keeps its layout text.
        if (!this.specName.isEmpty()) {
            specName.setText(this.specName);
        }

        // With products present, the price comes from the product whose trimmed specifications
        // equal specName; if none matches, the price text is left unset.
        if (dataData.getGoodsProducts().size() > 0) {
            LogUtils.e("价格", "价格---");
            for (int s = 0; s < dataData.getGoodsProducts().size(); s++) {
                if (this.specName.equals(dataData.getGoodsProducts().get(s).getSpecifications().trim())) {
                    order_price.setText("￥" + dataData.getGoodsProducts().get(s).getRetailPrice());
                }
            }
        } else {
            // Without products, an empty points value shows only the retail price; otherwise
            // points are appended with the JBY suffix.
            if ("".equals(dataData.getPoints())) {
                order_price.setText("￥ " + dataData.getRetailPrice());
            } else {
                order_price.setText("￥ " + dataData.getRetailPrice() + " + "
                        + dataData.getPoints() + "JBY");
            }
        }

        ImageUtils.showImage(getContext(), order_iv, dataData.getPicUrl());
        order_set_name.setText(dataData.getName());
        // Freight adds up the parsed price of every logistics template and skips null prices; for
        // example "5" and "3.5" give 8.5, shown as "运费：￥ 8.50".
        double yF = 0.00;
        for (int j = 0; j < dataData.getLogisticsTemplates().size(); j++) {
            if (dataData.getLogisticsTemplates().get(j).getPrice() != null) {
                yF += Double.parseDouble(dataData.getLogisticsTemplates().get(j).getPrice());
            }
        }

        orderYf.setText("运费：￥ " + df.format(yF));
        // The quantity is fixed at 1 and is not read from dataData.
        order_number.setText("X 1");

    }
}
