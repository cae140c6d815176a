/*
 * Drives a picker grid of selected media, followed by an add tile. While the media count is below
 * selectMax the item count is that count plus one, and the position equal to the list size is the
 * add tile, which calls the onAddPicClickListener. Every other position binds a LocalMedia: it
 * picks the cropped, compressed or original path, loads it with Glide and wires the delete, click
 * and long-click handlers. The delete method and a row's delete icon both notify RecyclerView,
 * while setList and remove change the data without notifying, so their callers must refresh the
 * view.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.util.LogUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Maximum number of media items, 9 by default; once the list reaches it the add tile no longer
     * appears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }


    /**
     * Removes the item at a position, then notifies twice: the removal animates the row and the
     * range change rebinds the rows that moved up. NO_POSITION and out-of-range positions are
     * ignored.
     */
    public void delete(int position) {
        try {
            if (position != RecyclerView.NO_POSITION && list.size() > position) {
                list.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, list.size());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Replaces the backing list by reference and sends no notification, so the caller must refresh
     * the view afterwards.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * Returns the live list itself, or a new empty list when the field is null.
     */
    public List<LocalMedia> getData() {
        return list == null ? new ArrayList<>() : list;
    }


    /**
     * Unlike delete, this sends no notification, so the caller must notify RecyclerView to keep
     * the rows in step with the data.
     */
    public void remove(int position) {
        if (list != null && position < list.size()) {
            list.remove(position);
        }

    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 items give 4 rows, with the add tile at position 3; 9 items
        // give 9 rows and no add tile.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 创建ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;
        TextView tvDuration;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * 判断是否是添加图片的位置
     *
     * @param position
     * @return
     */
    private boolean isShowAddItem(int position) {
        // The add tile sits just past the last media item, so with an empty list position 0 is the
        // add tile.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //未达到上限，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.icon_problems);
            holder.mImg.setOnClickListener(view -> mOnAddPicClickListener.onAddPicClick());
            // INVISIBLE hides the delete icon but keeps its space in the layout.
            holder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvDel.setOnClickListener(view -> {
                // The position is read when the icon is tapped, because earlier deletions shift
                // the rows after this one was bound; NO_POSITION or an index past the end is
                // ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION && list.size() > adapterPosition) {

                    list.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                    notifyItemRangeChanged(adapterPosition, list.size());

                }
            });
            LocalMedia media = list.get(position);
            // A null item or empty path ends binding here, after the delete icon is already wired,
            // so the row can still be deleted but no image is loaded for it.
            if (media == null
                    || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int chooseModel = media.getChooseModel();
            String path;
            // Path choice: cropped but not compressed gives the crop path; compressed gives the
            // compress path, since the second condition reduces to isCompressed; otherwise the
            // original path is used.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // These lines only log the paths. The compressed size is logged in KiB using integer
            // division, e.g. 1500 bytes logs as 1k.
            LogUtils.i(TAG, "原图地址::" + media.getPath());

            if (media.isCut()) {
                LogUtils.i(TAG, "裁剪地址::" + media.getCutPath());
            }
            if (media.isCompressed()) {
                LogUtils.i(TAG, "压缩地址::" + media.getCompressPath());
                LogUtils.i(TAG, "压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k");
            }

            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                LogUtils.i(TAG, "Android Q特有地址::" + media.getAndroidQToPath());
            }

            if (media.isOriginal()) {
                LogUtils.i(TAG, "是否开启原图功能::" + true);
                LogUtils.i(TAG, "开启原图功能后地址::" + media.getOriginalPath());
            }

            long duration = media.getDuration();
            // The duration label shows for video mime types and, just below, is also forced
            // visible for audio; for all other media it is hidden.
            holder.tvDuration.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio,
                        0, 0, 0);
            } else {
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video,
                        0, 0, 0);
            }
            holder.tvDuration.setText(DateUtils.formatDurationTime(duration));
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.mImg.setImageResource(R.drawable.picture_audio_placeholder);
            } else {

                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.picture_color_e)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // A content URI is parsed into a Uri only when loading the original; cropped or
                // compressed outputs are passed to Glide as plain path strings.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .apply(options)
                        .into(holder.mImg);
            }

            // itemView 的点击事件
            if (mItemClickListener != null) {
                // The listeners are attached only if they were set before this bind, and each
                // reads the position when tapped so it stays current after removals.
                holder.itemView.setOnClickListener(view -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(view, adapterPosition);
                });
            }

            if (mItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(view -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemLongClickListener.onItemLongClick(holder, adapterPosition, view);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                });
            }
        }
    }

    /**
     * 设置添加图片点击事件
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
    }
}
