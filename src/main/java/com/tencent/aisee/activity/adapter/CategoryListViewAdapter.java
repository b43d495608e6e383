/*
 * Adapts a list of Category objects to a ListView, where each row shows the category's level name,
 * an optional description and a trailing icon. Leaf categories (no children) get a checkmark icon,
 * and categories with children get a right arrow. The arrow is always shown, but a checkmark only
 * appears on the row whose position equals checked. Views are recycled through a
 * CategoryViewHolder stored in each row's tag. setChecked only stores the index, so the caller
 * must trigger a refresh for visible rows to change.
 */
package com.tencent.aisee.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.aisee.R;
import com.tencent.aisee.network.model.Category;
import com.tencent.aisee.proguard.Utils;

import java.util.List;

public class CategoryListViewAdapter extends BaseAdapter {

    public List<Category> datas;
    public Context context;
    /**
     * Position of the selected row; the initial -1 matches no position, so no leaf row shows its
     * checkmark until a position is set.
     */
    public int checked = -1;

    public CategoryListViewAdapter(Context context, List<Category> datas) {
        this.context = context;
        this.datas = datas;
    }


    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old icon state
     * until the list is refreshed.
     */
    public void setChecked(int checked) {
        this.checked = checked;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Category getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed and are not
        // stable.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //view使用 ViewHolder管理
        CategoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_category, null);
            holder = new CategoryViewHolder();
            holder.iv_title = (TextView) convertView.findViewById(R.id.tv_category_title);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.tv_desc = (TextView)convertView.findViewById(R.id.tv_category_desc);
            // Caching the holder in the tag lets recycled rows skip the findViewById lookups on
            // later binds.
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        Category bean = getItem(position);
        // A null entry returns the view as inflated or as last bound, without rebinding it.
        if (bean == null) {
            return convertView;
        }
        //填充数据
        holder.iv_title.setText(bean.getLevelName());
        // An empty or missing child list picks the checkmark, otherwise the arrow; for example, a
        // category with two children gets the arrow.
        holder.iv_check.setImageResource(Utils.isListEmpty(bean.getChildren()) ? R.mipmap.ic_aisee_checked : R.mipmap.ic_arrow_right);
        //没有子分类且未选中时隐藏勾选图标
        if (checked == position || !Utils.isListEmpty(bean.getChildren())) {
            holder.iv_check.setVisibility(View.VISIBLE);
        }else{
            holder.iv_check.setVisibility(View.GONE);
        }

        // Visibility is set on both branches because a recycled row may still carry the previous
        // row's description.
        if(TextUtils.isEmpty(bean.getLevelDesc())){
            holder.tv_desc.setVisibility(View.GONE);
        }else{
            holder.tv_desc.setText(bean.getLevelDesc());
            holder.tv_desc.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    //定义一个viewHolder类，用来存储显示数据
    public static class CategoryViewHolder {
        public TextView iv_title;
        public  ImageView iv_check;
        public TextView tv_desc;
    }

}
