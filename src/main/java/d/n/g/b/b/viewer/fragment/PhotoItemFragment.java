/*
 * One page of the media viewer. It shows a single MediaItem passed through newInstance, loading
 * its image into a PhotoView through MediaSelector. Any tap on or outside the photo triggers the
 * activity's back action. For a video path a play icon is shown, and tapping it opens
 * DVEasyVideoPlayActivity with that path. The view is inflated again on every onCreateView, and
 * bindMedia needs initViews to have found the views first.
 */
package d.n.g.b.b.viewer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import app.res.IdRes;
import app.res.LayoutIds;
import app.res.MediaSelector;
import app.media.model.MediaItem;
import app.media.util.MediaTypeUtil;
import com.tencent.mobilebase.mediaselect.media.ui.activity.DVEasyVideoPlayActivity;

public class PhotoItemFragment extends Fragment implements View.OnClickListener{

    public View rootView;
    public Activity activity;
    public PhotoView photoView;

    public ImageView playIcon;

    public MediaItem mediaInfo;

    /**
     * Returns null before onCreateView has inflated rootView.
     */
    public final <T extends View> T findView(int id) {
        if (null != rootView) {
            return (T) rootView.findViewById(id);
        }
        return null;
    }

    /**
     * The item goes into the arguments under "mediaInfo", the key bindMedia reads back.
     */
    public static PhotoItemFragment newInstance(MediaItem mediaInfo) {
        PhotoItemFragment fragment = new PhotoItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mediaInfo", mediaInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_dv_gv_item_watch_media, null);
        activity = getActivity();

        initViews();
        bindMedia();
        return rootView;
    }

    public final void initViews() {
        photoView = findView(IdRes.iv_photo);
        playIcon = findView(IdRes.iv_videoPlayIcon);
        playIcon.setOnClickListener(this);
    }

    public final void bindMedia() {
        mediaInfo = (MediaItem)getArguments().getSerializable("mediaInfo");

        // Taps on the image and taps outside it both leave the viewer through onBackPressed.
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                activity.onBackPressed();
            }
        });
        photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                activity.onBackPressed();
            }
        });
        // The image is loaded for videos as well, using the item's path.
        MediaSelector.getInstance().displayImage(activity, mediaInfo.path, photoView);

        // Leaves the play icon visible for video paths and gone for all others; each branch
        // changes visibility only when it differs, and the returns just end the method.
        if (MediaTypeUtil.isVideo(mediaInfo.path)) {
            if (this.playIcon.getVisibility() == View.GONE) {
                this.playIcon.setVisibility(View.VISIBLE);
            } else {
                return;
            }
        } else {
            if (this.playIcon.getVisibility() == View.VISIBLE) {
                this.playIcon.setVisibility(View.GONE);
            } else {
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.iv_videoPlayIcon) {
            // Starts playback of this page's item using its path.
            DVEasyVideoPlayActivity.launch(activity, mediaInfo.path);
        }
    }
}
