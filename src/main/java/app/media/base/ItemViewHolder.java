/*
 * Wraps a list row's view and remembers findViewById results by view ID. The chainable setters
 * below each resolve their target through findView, so rebinding a row does not search the view
 * tree again.
 */
package app.media.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项通用视图
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    // 视图缓存集合
    public SparseArray<View> viewCache;
    public View rootView;

    public ItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.viewCache = new SparseArray<>();
    }

    /**
     * 通过ID查找视图，并缓存查找结果
     * @param viewId 视图的ID
     * @param <V> 视图的泛型
     * @return 返回找到的视图实例
     */
    public <V extends View> V findView(int viewId) {
        // SparseArray.get returns null both for an absent key and for a stored null. An ID missing
        // from the row is therefore searched again on every call instead of being cached.
        View view = viewCache.get(viewId);
        if (view == null) {
            view = this.rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // This cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }


    /**
     * 为指定ID的ImageView设置图片资源
     * @param resId 视图的ID
     * @return 当前ViewHolder
     */
    public ItemViewHolder setImageResource(int resId, int icon) {
        ImageView imageView = findView(resId);
        imageView.setImageResource(icon);
        return this;
    }

    /**
     * 为指定ID的视图设置点击监听器
     * @param resId 视图的ID
     * @return 当前ViewHolder
     */
    public ItemViewHolder setOnClickListener(int resId, View.OnClickListener l) {
        View view = findView(resId);
        view.setOnClickListener(l);
        return this;
    }

    public ItemViewHolder setVisible(int resId, boolean visible) {
        View view = findView(resId);
        // GONE, not INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }




}
