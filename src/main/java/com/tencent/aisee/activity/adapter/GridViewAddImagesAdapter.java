/*
 * Shows a grid of picked media files, each described by a map with the keys path, mediaType,
 * uploadstatus and progress, followed by an extra "add" cell while the count is below maxImages.
 * getCount reserves that extra slot, and getView draws data cells with a thumbnail, a delete
 * button and an upload-status overlay, or draws the add button for positions past the data. A
 * delete click is refused while checkMediaUploading reports an upload in progress. Otherwise it
 * removes the entry from datas in place, notifies onDeleteActionListener and refreshes the grid.
 * The list reference comes from the caller, so deletions change the caller's list too.
 */
package com.tencent.aisee.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.aisee.R;
import com.tencent.aisee.proguard.ImageLoader;
import com.tencent.aisee.proguard.ToastUtil;

import app.logging.impl.MobileLogger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridViewAddImagesAdapter extends BaseAdapter {
    public  final static String TAG = GridViewAddImagesAdapter.class.getSimpleName();
    /**
     * Once datas reaches this size, getCount drops the add cell.
     */
    public int maxImages = 9;
    public LayoutInflater inflater; // 视图容器
    /**
     * Every map must hold a non-null "uploadstatus", because checkMediaUploading reads it outside
     * any try block.
     */
    public List<Map<String, Object>> datas;
    public Context context;

    /**
     * Optional; when null, a delete still removes the entry and refreshes the grid.
     */
    public OnDeleteActionListener onDeleteActionListener;

    public interface OnDeleteActionListener{
        void onDelete(int position, final Map<String, Object> data);
    }

    public void setOnDeleteActionListener(OnDeleteActionListener onDeleteActionListener) {
        this.onDeleteActionListener = onDeleteActionListener;
    }

    public GridViewAddImagesAdapter(List<Map<String, Object>> datas, Context context) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a new list reference before refreshing, so later deletes act on this list.
     */
    public void notifyDataSetChanged(List<Map<String, Object>> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    //是否还有图片/视频正在上传中
    public boolean checkMediaUploading() { // 0 代表上传完成 1 上传中 2 上传失败
        // Any status other than "0" or "2" counts as uploading, and the loop returns true at the
        // first such entry; an empty list returns false.
        int num = datas.size();
        for (int i = 0; i < num; i++) {
            String uploadStatus = datas.get(i).get("uploadstatus").toString();
            if (!uploadStatus.equals("0") && !uploadStatus.equals("2"))
                return true;
        }
        return  false;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    /**
     * Example with maxImages = 9: 3 items give 4 cells, 9 or more items give exactly datas.size()
     * cells, and a null list gives 1 add cell.
     */
    public int getCount() {
        int count = 1;
        if (datas != null) {
            count = datas.size() + 1;
        }
        if (datas != null && datas.size() >= maxImages) {
            return datas.size();
        }

        return count;
    }

    public Map<String, Object> getItem(int arg0) {
        // Out-of-range positions, including the add cell's index, return a fresh empty map rather
        // than throwing; for example, with 3 items getItem(3) is empty.
        if(datas.size() <= 0 || arg0 >= (datas.size()))
            return  new HashMap<>();
        else
            return datas.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final GridImageViewHolder holder;
        if (convertView == null) {
            // Passing parent with false applies the grid's layout params without attaching the
            // view, which the adapter's caller does.
            convertView = inflater.inflate(R.layout.item_grid_add_pic, parent, false);
            holder = new GridImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridImageViewHolder) convertView.getTag();
        }
        // A missing key or a loader failure is printed, and the cell is returned with whatever had
        // been bound up to that point.
        try {
            // Positions at or beyond the data size are the add cell.
            if (datas != null && position < datas.size()) {
                final File file = new File(datas.get(position).get("path").toString());
                final String mediaType = datas.get(position).get("mediaType").toString();
                final String uploadStatus = datas.get(position).get("uploadstatus").toString();
                final String progress = datas.get(position).get("progress").toString();
                //添加图片
                ImageLoader.loadImage(context, file, holder.addPicView);
                // These are reset each time because a recycled add cell has its delete button
                // hidden.
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.maskView.setVisibility(View.GONE);
                // For example, status "1" with progress 40 shows the loading icon and the text
                // "40%".
                switch (uploadStatus) { // 0 代表上传完成 1 上传中 2 上传失败
                    case "0":
                        holder.progressView.setVisibility(View.GONE);
                        // A completed video gets a play icon overlay, while a completed image
                        // shows no overlay.
                        if(!mediaType.equals("video"))
                            holder.statusView.setVisibility(View.GONE);
                        else {
                            holder.statusView.setVisibility(View.VISIBLE);
                            holder.statusView.setImageResource(R.mipmap.icon_dv_video_play);
                        }
                        break;
                    case "1":
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.statusView.setImageResource(R.mipmap.ic_aisee_img_loading);
                        holder.progressView.setVisibility(View.VISIBLE);
                        holder.progressView.setText(progress + "%");
                        break;
                    case "2":
                        holder.progressView.setVisibility(View.GONE);
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.statusView.setImageResource(R.mipmap.ic_aisee_retry);
                        break;
                }

                // The click handler captures the position from this bind, so it can be stale if
                // the list shrank before the click.
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refuses the delete while any file is still uploading.
                        if(checkMediaUploading()){
                            ToastUtil.show(context, "请等待其他文件上传完毕");
                            return;
                        }
                        MobileLogger.debugTag(TAG, "itemDelete position is " + position);
                        // Guards against the stale captured position pointing past the current
                        // list.
                        if(position >= datas.size()) {
                            MobileLogger.infoTag(TAG, "position is " + position + " overdue,data size is " + datas.size());
                            return;
                        }
                        Map<String, Object> data = datas.get(position);
                        // The entry is removed before the listener runs, so the listener sees the
                        // list without it and receives the removed map separately.
                        datas.remove(position);
                        if(onDeleteActionListener != null)
                            onDeleteActionListener.onDelete(position, data);

                        // Rebinding shifts later items down one position and gives their handlers
                        // fresh positions.
                        notifyDataSetChanged();
                    }
                });
            } else {
                //添加图片
                ImageLoader.loadImage(context, R.mipmap.img_add, holder.addPicView);
                // Only the add cell sets center crop scaling here.
                holder.addPicView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.deleteView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public static class GridImageViewHolder {
        public ImageView addPicView;
        public ImageView deleteView;
        public View maskView;
        public ImageView statusView;
        public TextView progressView;


        /**
         * The view lookups run once per inflated view, and the holder is then reused through the
         * tag.
         */
        public GridImageViewHolder(View convertView) {
            addPicView = convertView.findViewById(R.id.iv_add_pic);
            deleteView = convertView.findViewById(R.id.iv_delete);
            maskView = convertView.findViewById(R.id.v_mask);
            statusView = convertView.findViewById(R.id.iv_status);
            progressView = convertView.findViewById(R.id.progress_status);
        }
    }

}
