/*
 * Binds media items into a selection grid, with an extra camera cell at position 0 when showCamera
 * is on and singleSelect is off. Count, view type, binding and click index all test isCameraShown,
 * so grid positions run one ahead of item indices while the camera cell is shown. Checkbox taps
 * read the shared DVMediaSelectActivity.selectedMedia map and ask the SelectionListener before
 * changing the check icon.
 */
package app.media.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobilebase.mediaselect.media.ui.activity.DVMediaSelectActivity;

import app.res.IconRes;
import app.res.IdRes;
import app.res.LayoutIds;
import app.res.MediaSelector;
import app.media.base.BaseItemAdapter;
import app.media.base.ItemViewHolder;
import app.media.config.MediaSelectConfig;
import app.media.model.MediaItem;
import app.media.util.MediaLoader;
import app.media.util.MediaTypeUtil;

import java.util.List;

/**
 * 媒体文件网格视图适配器
 */
public class MediaGridAdapter extends BaseItemAdapter<ItemViewHolder, MediaItem> {

    /** 当前配置 */
    public MediaSelectConfig config = MediaSelector.getInstance().getConfig();

    /** 选中状态监听器 */
    public SelectionListener listener;

    /**
     * 构造器
     */
    public MediaGridAdapter(Context context, List<MediaItem> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int position) {
        int layoutId;
        // The parameter receives the view type from getItemViewType, so 0 (the camera cell) gets
        // the take-photo layout and 1 gets the media layout.
        if (position == 0){
            layoutId = LayoutIds.item_dv_rv_first_take_photo;
        } else {
            layoutId = LayoutIds.item_dv_rv_media_list;
        }
        return layoutId;
    }

    @Override
    public ItemViewHolder createHolder(View view, int position) {
        return new ItemViewHolder(context, view);
    }

    @Override
    public void bindHolder(ItemViewHolder holder, int position) {
        // 设置条目点击事件
        if (itemClickListener != null) {
            // isItemClickEnabled returns false, so the base class neither sets nor clears row
            // listeners. This one is installed here whenever a click listener is registered.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the camera shown, grid position 0 reports -1 and position 3 reports
                    // item 2. Without it, positions pass through unchanged.
                    int index;

                    // 处理相机项位置
                    if (itemClickListener != null) {
                        // 如果显示相机且点击的是第一项
                        if (position == 0 && isCameraShown()) {
                            index = -1; // 相机项
                        } else if (isCameraShown()) {
                            index = position - 1; // 调整索引
                        } else {
                            index = position;
                        }
                        itemClickListener.onItemClick(holder, index);
                    }
                }
            });
        }

        boolean isCamera = isCameraShown();
        int actualPosition = position;

        // 处理相机项
        if (actualPosition == 0) {
            if (isCamera) {
                if (config.cameraIcon != 0) {
                    holder.setImageResource(IdRes.iv_takePhoto, config.cameraIcon);
                }
                // The camera cell maps to no entry in items, so media binding is skipped.
                return; // 相机项已处理完成
            }
        } else if (isCamera) {
            // For example, grid position 4 binds items.get(3) when the camera cell is shown.
            actualPosition--; // 调整索引
        }

        // 绑定媒体项数据
        bindMediaItem(holder, actualPosition);
    }

    @Override
    public int getItemCount() {
        int count = (items != null) ? items.size() : 0;
        // Five items with the camera shown give six rows; a null list gives zero rows, or one with
        // the camera.
        return isCameraShown() ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && isCameraShown()) {
            return 0;
        }
        return 1;
    }

    @Override
    public boolean isItemClickEnabled() {
        return false;
    }

    // 检查配置是否显示相机
    public final boolean isCameraShown() {
        return config.showCamera && !config.singleSelect;
    }

    // 设置选中状态监听器
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    // 绑定媒体项数据
    public final void bindMediaItem(final ItemViewHolder holder, final int position) {
        final MediaItem item = items.get(position);

        // 设置复选框点击事件
        holder.setOnClickListener(IdRes.line_checkBox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查文件大小限制
                if (item.size > config.maxFileSize && config.maxFileSize != 0) {
                    Toast.makeText(context, "文件大小超出支持范围", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 处理选中状态变化
                if (listener != null) {
                    ImageView checkView = (ImageView) holder.findView(IdRes.iv_check);
                    // The requested state is the opposite of whether the path is currently a key
                    // in DVMediaSelectActivity.selectedMedia.
                    boolean selected = !DVMediaSelectActivity.selectedMedia.containsKey(item.path);

                    // The adapter only reads selectedMedia and never writes it. If canSelect
                    // returns false, neither the listener nor the icon changes.
                    if (listener.canSelect(position, selected)) {
                        listener.onSelectionChanged(position, selected);

                        // 更新选中状态图标
                        int iconRes;
                        if (selected) {
                            // A non-zero configured icon wins; 0 falls back to the built-in
                            // resource.
                            iconRes = (config.checkedIcon != 0) ? config.checkedIcon : IconRes.icon_dv_checked;
                        } else {
                            iconRes = (config.uncheckedIcon != 0) ? config.uncheckedIcon : IconRes.icon_dv_unchecked;
                        }
                        checkView.setImageResource(iconRes);
                    }
                }
            }
        });

        // 设置视频信息
        if (MediaTypeUtil.isVideo(item.path)) {
            // Both overlays are set on every bind, shown here and hidden below, because a recycled
            // row may still carry them from a video.
            holder.setVisible(IdRes.iv_videoPlayIcon, true);
            holder.setVisible(IdRes.iv_videoDuration, true);
            TextView durationView = (TextView) holder.findView(IdRes.iv_videoDuration);
            Log.d("duration","info.duration:"+item.duration);
            // Items built with MediaItem.fromPath carry duration 0.
            durationView.setText(MediaLoader.formatDuration(item.duration));
        } else {
            holder.setVisible(IdRes.iv_videoPlayIcon, false);
            holder.setVisible(IdRes.iv_videoDuration, false);
        }

        // 加载图片
        if (TextUtils.isEmpty(item.thumbPath)) {
            // A null or empty thumbPath falls back to the file path.
            MediaSelector.getInstance().displayImage(context, item.path,
                (ImageView) holder.findView(IdRes.iv_photo));
        } else {
            MediaSelector.getInstance().displayImage(context, item.thumbPath,
                (ImageView) holder.findView(IdRes.iv_photo));
        }

        // 设置选中状态
        ImageView checkView = (ImageView) holder.findView(IdRes.iv_check);

        if (!config.singleSelect) {
            checkView.setVisibility(View.GONE);
        } else {
            int iconRes;
            // The icon is re-read from the map on every bind, so a recycled row never keeps
            // another item's icon.
            if (DVMediaSelectActivity.selectedMedia.containsKey(item.path)) {
                iconRes = (config.checkedIcon != 0) ? config.checkedIcon : IconRes.icon_dv_checked;
            } else {
                iconRes = (config.uncheckedIcon != 0) ? config.uncheckedIcon : IconRes.icon_dv_unchecked;
            }
            checkView.setImageResource(iconRes);
        }
    }

    // 选中状态监听器接口
    public interface SelectionListener {
        /**
         * Receives the item index with the camera offset removed, plus the requested state;
         * returning false cancels the toggle.
         */
        boolean canSelect(int position, boolean selected);
        /**
         * Called only after canSelect has approved the same position and state.
         */
        void onSelectionChanged(int position, boolean selected);
    }
}
