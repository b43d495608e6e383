/*
 * Shows device media in a grid and forwards taps and check changes to a SelectionCallback.
 * onCreateView fills the activity and config if unset, builds the RecyclerView once, then initData
 * resets the collections and goes through the permission check to loadMedia. loadMedia loads
 * photos, videos or both, depending on the configured MediaType, and every path ends in
 * populateMedia. populateMedia builds the folder list, the folder map and the flat allMedia list,
 * then creates the adapter. Call setSelectionCallback before loading finishes, because the adapter
 * gets listeners only if a callback is set when it is created.
 */
package d.n.g.b.b.viewer.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.res.IdRes;
import app.res.LayoutIds;
import app.res.MediaSelector;
import app.res.StringRes;
import app.media.base.BaseItemAdapter;
import app.media.base.ItemViewHolder;
import d.n.g.b.b.callback.SelectionCallback;
import app.media.config.MediaSelectConfig;
import d.n.g.b.b.mediatype.MediaType;
import app.media.model.MediaFolder;
import app.media.model.MediaItem;
import app.media.ui.MediaGridAdapter;
import com.mobile.base.media.select.util.DisplayUtil;
import app.media.util.FileUtils;
import com.mobile.base.media.select.util.GridLayoutFactory;
import app.media.util.MediaLoader;
import com.tencent.mobilebase.mediaselect.media.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@SuppressWarnings("unchecked")
public class MediaListFragment extends Fragment {

    /**
     * Filled from getActivity in onCreateView only when null, so a value set beforehand is kept.
     */
    public FragmentActivity activity;

    public RecyclerView recyclerView;
    public MediaGridAdapter adapter;
    public SelectionCallback selectionCallback;

    /**
     * Taken from MediaSelector's config only when not already set.
     */
    public MediaSelectConfig options;

    public View rootView;
    /**
     * Running sum of item counts across folders; it becomes the count of the all-files folder and
     * is reset by initData.
     */
    public int totalCount = 0;
    /**
     * Every item, folder by folder; adapter positions index into this list.
     */
    public ArrayList<MediaItem> allMedia;
    /**
     * Folder path to its items, plus the "所有文件" key holding every item.
     */
    public LinkedHashMap<String, ArrayList<MediaItem>> groupedMedia;
    /**
     * Index 0 is always the all-files entry once populateMedia has run.
     */
    public ArrayList<MediaFolder> folders;

    public static MediaListFragment newInstance() {
        MediaListFragment fragment = new MediaListFragment();
        return fragment;
    }


    /**
     * Unchecked cast to whatever view type the caller expects; rootView must be inflated first.
     */
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public void setSelectionCallback(SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = getActivity();
        }
        if (options == null) {
            options = MediaSelector.getInstance().getConfig();
        }
        // The root view is inflated and set up only once and reused if the view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_dv_media_list, null);
            setupRecyclerView();
        }
        initData();
        return rootView;
    }


    public final void setupRecyclerView() {
        recyclerView = findView(IdRes.rv_content);
        // The column count comes from the config.
        recyclerView.setLayoutManager(GridLayoutFactory.create(activity, options.columnCount, 1));
        // Without this, refreshItem would run the default change animation on the cell it redraws.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // 设置item的间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // 3dp converted to pixels; halfSpace truncates, so for example 9 px gives 4. Each cell
            // gets halfSpace on every side, so neighbouring cells are about 3dp apart and the
            // outer cells sit halfSpace from the edge.
            public int space = DisplayUtil.dp2px(activity, 3.0F);
            public int halfSpace = space >> 1;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = halfSpace;
                outRect.right = halfSpace;
                outRect.top = halfSpace;
                outRect.bottom = halfSpace;
            }

        });
    }

    /**
     * Builds a new adapter over allMedia on every call. Listeners are attached only if
     * selectionCallback is non-null at this moment, so a callback set later has no effect on this
     * adapter.
     */
    public final void setupAdapter() {
        this.adapter = new MediaGridAdapter(activity, allMedia);

        if (selectionCallback != null) {
            adapter.setListener(new MediaGridAdapter.SelectionListener() {
                @Override
                public void onSelectionChanged(int position, boolean isChecked) {
                    // The position maps straight into allMedia, the same list the adapter shows.
                    MediaItem media = allMedia.get(position);
                    selectionCallback.onItemCheckChanged(media, isChecked);
                }

                @Override
                public boolean canSelect(int position, boolean willCheck) {
                    // Whether a check may change is decided entirely by the callback, for example
                    // a selection limit.
                    return selectionCallback.canSelect(position, willCheck);
                }
            });
            adapter.setItemClickListener(new BaseItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(ItemViewHolder holder, int position) {
                    selectionCallback.onItemClick(allMedia, position);
                }
            });
        }

        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing until populateMedia has created the adapter.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshItem(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Runs on each onCreateView and swaps in fresh collections, so loading again does not append
     * to earlier results.
     */
    public final void initData() {
        allMedia = new ArrayList<MediaItem>();
        totalCount = 0;
        folders = new ArrayList<MediaFolder>();
        groupedMedia = new LinkedHashMap<String, ArrayList<MediaItem>>();
        checkPermissionAndLoad(); // 检查权限是否获取
    }

    public final void checkPermissionAndLoad() {
        // The requested set is the base permissions plus the storage and phone groups.
        final String[] permissions = PermissionUtil.concat(PermissionUtil.BASE, new String[][]{PermissionUtil.STORAGE, PermissionUtil.PHONE});
        if (!PermissionUtil.hasPermissions(activity, permissions)) {
            PermissionUtil.requestPermissions(activity, permissions, new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted() {
                    loadMedia();
                }

                @Override
                public void onDenied() {
                    // Refusal ends the host activity, so the grid is never shown without access.
                    Toast.makeText(activity, getString(StringRes.permission_denied_tip), Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            });
        } else {
            loadMedia();
        }
    }

    /**
     * Any type other than PHOTO or VIDEO loads both kinds.
     */
    public void loadMedia() {
        if (options.mediaType == MediaType.PHOTO) {
            MediaLoader.loadPhotos(activity, new MediaLoader.LoadCallback() {
                @Override
                public void onLoaded(LinkedHashMap<String, ArrayList<MediaItem>> data) {
                    populateMedia(data);
                }
            });
        } else if (options.mediaType == MediaType.VIDEO) {
            MediaLoader.loadVideos(activity, options.videoEnabled, new MediaLoader.LoadCallback() {
                @Override
                public void onLoaded(LinkedHashMap<String, ArrayList<MediaItem>> data) {
                    populateMedia(data);
                }
            });
        } else {
            // 先加载视频，再加载图片，合并后展示
            MediaLoader.loadVideos(activity, options.videoEnabled, new MediaLoader.LoadCallback() {
                @Override
                public void onLoaded(final LinkedHashMap<String, ArrayList<MediaItem>> videoMap) {
                    MediaLoader.loadPhotos(activity, new MediaLoader.LoadCallback() {
                        @Override
                        public void onLoaded(LinkedHashMap<String, ArrayList<MediaItem>> photoMap) {
                            LinkedHashMap<String, ArrayList<MediaItem>> mediaMap = new LinkedHashMap<String, ArrayList<MediaItem>>();
                            // Photos go in after videos. A folder present in both gets its photos
                            // after its videos, and it stays at its video-map position, because
                            // re-putting a key does not move it in a LinkedHashMap.
                            mediaMap.putAll(videoMap);
                            for (String key : photoMap.keySet()) {
                                ArrayList<MediaItem> videos = mediaMap.get(key);
                                if (videos == null) {
                                    mediaMap.put(key, photoMap.get(key));
                                } else {
                                    // Copying into a new list leaves the video map's list
                                    // unchanged. For example, a folder with 2 videos and 3 photos
                                    // becomes 5 items, videos first.
                                    ArrayList<MediaItem> merged = new ArrayList<MediaItem>(videos);
                                    merged.addAll(photoMap.get(key));
                                    mediaMap.put(key, merged);
                                }
                            }
                            populateMedia(mediaMap);
                        }
                    });

                }
            });
        }
    }

    /**
     * Folders and allMedia follow the map's key order.
     */
    public final void populateMedia(LinkedHashMap<String, ArrayList<MediaItem>> mediaMap) {
        // Appends to the collections that initData reset rather than replacing them, so it assumes
        // a single call per load. For example, folders A (2 items) and B (3) give folders
        // [所有文件(5), A(2), B(3)] and 5 items in allMedia.
        ArrayList<MediaItem> allMediaTemp = new ArrayList<MediaItem>();
        for (String folderPath : mediaMap.keySet()) {
            ArrayList<MediaItem> files = mediaMap.get(folderPath);
            groupedMedia.put(folderPath, files);
            // The display name comes from the path through FileUtils.getFileName; the full path is
            // kept as the key.
            String folderName = FileUtils.getFileName(folderPath);
            MediaFolder folder = MediaFolder.create(folderName, folderPath, files.size());
            folders.add(folder);
            totalCount += files.size();
            allMediaTemp.addAll(files);
        }
        // The all-files key goes into groupedMedia after the folder keys, so it is last there but
        // first in folders.
        groupedMedia.put("所有文件", allMediaTemp);
        MediaFolder folder = MediaFolder.create("所有文件", "所有文件", totalCount);
        folders.add(0, folder);
        // allMedia is filled before setupAdapter so the new adapter sees the items at once.
        this.allMedia.addAll(allMediaTemp);
        setupAdapter();

    }
}
