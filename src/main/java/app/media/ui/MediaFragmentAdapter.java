/*
 * Feeds a pager with one PhotoItemFragment per MediaItem, leaving fragment caching to
 * BaseFragmentStateAdapter.
 */
package app.media.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import app.media.base.BaseFragmentStateAdapter;
import app.media.model.MediaItem;
import d.n.g.b.b.viewer.fragment.PhotoItemFragment;

import java.util.List;

/**
 * 媒体文件片段适配器
 */

public class MediaFragmentAdapter extends BaseFragmentStateAdapter {

    public List<MediaItem> mediaItems;

    public MediaFragmentAdapter(Context ctx, FragmentManager fm, List<MediaItem> mediaItems) {
        super(ctx, fm);
        this.mediaItems = mediaItems;
    }

    // 片段数量
    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never requests a position from it.
        return mediaItems != null ? mediaItems.size() : 0;
    }

    @Override
    public Fragment createFragment(int position) {
        // Reached only on a cache miss, so each position's fragment is built once from the item at
        // that index.
        return PhotoItemFragment.newInstance(mediaItems.get(position));
    }
}
