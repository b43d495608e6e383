/*
 * Callback that receives the list of selected media as strings.
 */
package d.n.g.b.b.callback;

import java.util.List;

/**
 * 图片选择回调
 */
public interface OnMediaSelectListener {


    void onSelectMedia(List<String> selectResult);
}
