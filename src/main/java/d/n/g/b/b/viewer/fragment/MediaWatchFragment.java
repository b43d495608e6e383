/*
 * Full-screen pager over a media list passed in the arguments, with a "current/total" label and a
 * check toggle for the current item. onCreateView calls initViews and then loadMedia, which reads
 * the "mediaInfos" list and "firstPosition" and sets the adapter. Checked state is read from
 * DVMediaSelectActivity.selectedMedia by item path. Tapping the check row asks
 * selectionCallback.canSelect, then reports onItemCheckChanged and redraws the icon. The
 * configured icons are used unless they are 0, in which case the defaults apply.
 */
package d.n.g.b.b.viewer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.res.IconRes;
import app.res.IdRes;
import app.res.LayoutIds;
import app.res.MediaSelector;
import d.n.g.b.b.callback.SelectionCallback;
import app.media.config.MediaSelectConfig;
import app.media.model.MediaItem;
import app.media.ui.MediaFragmentAdapter;
import com.tencent.mobilebase.mediaselect.media.ui.activity.DVMediaSelectActivity;
import com.tencent.mobilebase.mediaselect.media.view.HackyViewPager;

import java.util.List;

public class MediaWatchFragment extends Fragment implements View.OnClickListener{

    public static MediaWatchFragment newInstance() {
        MediaWatchFragment fragment = new MediaWatchFragment();
        return fragment;
    }


    public FragmentActivity activity;
    public MediaSelectConfig options;

    public View rootView;

    public HackyViewPager viewPager;
    public TextView pageTip;
    public List<MediaItem> mediaList;

    public LinearLayout checkBoxLine;
    public ImageView checkIcon;

    public SelectionCallback selectionCallback;

    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public void setSelectionCallback(SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    /**
     * Always uses the default unchecked icon, not the configured one.
     */
    public void resetCheckIcon() {
        int checkDrawable = IconRes.icon_dv_unchecked;
        checkIcon.setImageResource(checkDrawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = getActivity();
        }
        if (options == null) {
            options = MediaSelector.getInstance().getConfig();
        }
        // The root view survives view re-creation, but initViews and loadMedia run every time.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_dv_watch_media, null);
        }

        initViews();
        loadMedia();
        return rootView;
    }

    public final void initViews() {
        viewPager = findView(IdRes.vp_content);
        pageTip = findView(IdRes.tv_pageTip);

        checkBoxLine = findView(IdRes.line_checkBox);
        checkIcon = findView(IdRes.iv_check);
        checkBoxLine.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based and the label is 1-based, so position 2 of 5 items shows
                // "3/5".
                pageTip.setText(position + 1 + "/" + mediaList.size());
                updateCheckIcon(position);
            }
        });
    }

    public final void loadMedia() {
        // The arguments must hold the list under "mediaInfos"; firstPosition defaults to 0.
        mediaList = (List<MediaItem>)getArguments().getSerializable("mediaInfos");
        int firstPosition = getArguments().getInt("firstPosition", 0);

        viewPager.setAdapter(new MediaFragmentAdapter(activity, getChildFragmentManager(), mediaList));

        // The label and icon are set directly. When firstPosition is 0 the pager is already on
        // that item, so onPageSelected would not fire.
        pageTip.setText(firstPosition + 1 + "/" + mediaList.size());
        viewPager.setCurrentItem(firstPosition);
        updateCheckIcon(firstPosition);
    }

    public final void updateCheckIcon(int position) {
        MediaItem item = mediaList.get(position);
        int checkDrawable;
        // A configured icon of 0 means "not set" and falls back to the default drawable.
        if (DVMediaSelectActivity.selectedMedia.containsKey(item.path)) {
           checkDrawable = options.checkedIcon == 0 ? IconRes.icon_dv_checked : options.checkedIcon;
        } else {
           checkDrawable = options.uncheckedIcon == 0 ? IconRes.icon_dv_unchecked : options.uncheckedIcon;
        }
        checkIcon.setImageResource(checkDrawable);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.line_checkBox) {
            // With no callback the tap changes neither the selection nor the icon.
            if (selectionCallback == null) {
                return;
            }
            MediaItem mediaInfo = mediaList.get(viewPager.getCurrentItem());
            // The new state is the opposite of whether the current item's path is in
            // selectedMedia.
            boolean newCheckedState = !DVMediaSelectActivity.selectedMedia.containsKey(mediaInfo.path);
            int position = viewPager.getCurrentItem();
            // If refused, the icon is left alone. The fragment never writes selectedMedia itself,
            // and it draws the icon from newCheckedState rather than reading the map again.
            if (selectionCallback.canSelect(position, newCheckedState)) {
                selectionCallback.onItemCheckChanged(mediaInfo, newCheckedState);

                int checkDrawable;
                if (newCheckedState) {
                    checkDrawable = options.checkedIcon == 0 ? IconRes.icon_dv_checked : options.checkedIcon;
                } else {
                    checkDrawable = options.uncheckedIcon == 0 ? IconRes.icon_dv_unchecked : options.uncheckedIcon;
                }
                checkIcon.setImageResource(checkDrawable);
            }

        }
    }
}
