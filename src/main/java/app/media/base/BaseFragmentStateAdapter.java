/*
 * Supplies ViewPager pages through FragmentStatePagerAdapter, creating each page's fragment once
 * with the subclass's createFragment and then reusing it from a cache keyed by position.
 */
package app.media.base;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * 基础的片段状态适配器，用于管理多个片段
 */
public abstract class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {
    // 缓存已创建的Fragment实例
    public SparseArray<Fragment> fragmentCache;

    // 构造函数
    public BaseFragmentStateAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.fragmentCache = new SparseArray<Fragment>();
    }

    // 抽象方法，子类需要实现具体的Fragment创建逻辑
    public abstract Fragment createFragment(int position);

    @Override
    public Fragment getItem(int position) {
        // 尝试从缓存中获取Fragment
        Fragment fragment = fragmentCache.get(position);
        // 缓存中无，创建新的Fragment并存入缓存
        if (fragment == null) {
            fragment = createFragment(position);
            // The cache is keyed by position and never cleared here. Once an index is filled,
            // getItem returns that same instance, even after the pager destroys and restores the
            // page.
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    /**
     * -1 equals PagerAdapter.POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages
     * where they are.
     */
    @Override
    public int getItemPosition(Object object) {
        return -1;
    }
}
