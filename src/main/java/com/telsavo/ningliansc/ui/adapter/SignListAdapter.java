/*
 * Shows a list of text options with at most one highlighted, and holds the selected index.
 * setSelection stores a position and rebinds every row. Binding gives the selected row one
 * gradient background and white text, and every other row another background and color. A tap only
 * reports the position to the listener, so the host must call setSelection to move the highlight.
 * The class also nests StoresBannerAdapter, which loads banner pages from URL strings with Glide.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telsavo.ningliansc.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

public class SignListAdapter extends RecyclerView.Adapter<SignListAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mDatas;
    private OnItemClickListener ItemClickListener;
    /**
     * -1 means nothing is selected, since no position equals it.
     */
    private int selected = -1;

    public SignListAdapter(Context mContext, List<String> mData) {
        this.mDatas = mData;
        this.mContext = mContext;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previous selection loses its highlight as
     * well. An out-of-range value leaves every row unhighlighted.
     */
    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jby_sign_sle_lsit, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        viewHolder.tvText.setText(mDatas.get(position));
        // Both branches set the background and text color. A recycled holder would otherwise keep
        // the styling of the row it showed before.
        if (selected == position) {
            viewHolder.tvText.setBackgroundResource(R.drawable.background_gradient_btn5_6dp);
            // Context.getColor(int) resolves the resource to a color value, and it needs API level
            // 23 or higher.
            viewHolder.tvText.setTextColor(mContext.getColor(R.color.white));
        } else {
            viewHolder.tvText.setBackgroundResource(R.drawable.background_gradient_btn6_6dp);
            viewHolder.tvText.setTextColor(mContext.getColor(R.color.color_6B3D1C));
        }
        // The tap does not change selected by itself. The host has to call setSelection with the
        // reported position.
        viewHolder.tvText.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {

                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        public ViewHolder(View view) {
            super(view);
            tvText = view.findViewById(R.id.tvText);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * A static nested banner adapter, unrelated to the list above. Each page's data is an image
     * URL.
     */
    public static class StoresBannerAdapter extends BaseBannerAdapter<String> {
        @Override
        protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
            ImageView imageView = holder.findViewById(R.id.banner_image);

            // Default RequestOptions add no transformation or placeholder, so Glide loads the URL
            // as is into banner_image.
            RequestOptions options = new RequestOptions();
            Glide.with(imageView).load(data).apply(options).into(imageView);
        }

        @Override
        public int getLayoutId(int viewType) {
            // Every page uses item_banner_layout whatever the viewType.
            return R.layout.item_banner_layout;
        }
    }
}
