package app.media.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用RecyclerView适配器基类
 */
public abstract class BaseItemAdapter<H extends ItemViewHolder, P> extends RecyclerView.Adapter {
    public ItemClickListener itemClickListener;
    public Context context;
    public List<P> items;

    /**
     * 构造器
     * @param context 上下文
     * @param items 数据集合
     */
    public BaseItemAdapter(Context context, List<P> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 子类需要实现的方法，用于获取不同的布局文件ID
     * @param viewType 视图类型
     * @return 布局文件ID
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 创建视图持有者
     * @param itemView 列表项视图
     * @param viewType 视图类型
     * @return 对应类型的ViewHolder
     */
    public abstract H createHolder(View itemView, int viewType);

    /**
     * 创建对应类型的ViewHolder
     * @param parent 父视图
     * @param viewType 视图类型
     * @return 对应类型的ViewHolder
     */
    public H createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // still passed so the root's layout params are resolved against it.
        return createHolder(LayoutInflater.from(context)
                .inflate(getLayoutId(viewType), parent, false), viewType);
    }

    /**
     * 设置点击监听器
     * @param itemClickListener 点击监听器
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * 子类实现，用于处理具体的视图数据绑定
     *
     * @param holder    ViewHolder
     * @param position  当前项位置
     */
    public abstract void bindHolder(H holder, final int position);

    /**
     * 子类实现，返回是否启用列表项点击事件
     * @return boolean
     */
    public abstract boolean isItemClickEnabled();

    /**
     * 初始化列表项点击事件
     *
     * @param holder   RecyclerView.ViewHolder
     * @param position 当前项位置
     */
    public void bindItemWithClick(final H holder, final int position) {
        // All three conditions must hold. Subclasses that disable this hook can install their own
        // listener in bindHolder.
        if (itemClickListener != null && isItemClickable(position) && isItemClickEnabled()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so clearing itemClickListener later stops clicks on
                    // views that are already bound.
                    ItemClickListener listener = itemClickListener;
                    if (listener != null) {
                        listener.onItemClick(holder, position);
                    }
                }
            });
        } else if (isItemClickEnabled()) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
        // Runs after the base listener is set, so a subclass can replace that listener in
        // bindHolder.
        bindHolder(holder, position);
    }

    /**
     * 子类可选，判断是否可以点击，默认返回true
     *
     * @param position 当前项位置
     * @return boolean
     */
    public boolean isItemClickable(int position) {
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast. Holders only come from createHolder, so they are always H.
        H h = (H) holder;
        bindItemWithClick(h, position);
    }

    /**
     * Item Click Listener
     */
    public interface ItemClickListener<H extends ItemViewHolder> {

        /**
         * click the item
         *
         * @param holder   RecyclerView.ViewHolder
         * @param position select (int) position
         */
        void onItemClick(H holder, int position);
    }
}
