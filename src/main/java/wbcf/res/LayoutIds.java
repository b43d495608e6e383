/*
 * Lists layout resource IDs from wbcf.core.R, to be passed to LayoutInflater.inflate or
 * Activity.setContentView.
 */
package wbcf.res;

import wbcf.core.R;

/**
 * 布局资源ID在此列出
 */
public final class LayoutIds {
    /**
     * After inflating one of these layouts, its child views are found with the IDs in ViewIds;
     * findViewById returns null for an ID the inflated tree does not contain.
     */
    public static int wbcf_dialog_layout = R.layout.wbcf_dialog_layout;
    public static int wbcf_face_guide_layout = R.layout.wbcf_face_guide_layout;
    public static int wbcf_face_protocol_layout = R.layout.wbcf_face_protocol_layout;
    public static int wbcf_fragment_face_live = R.layout.wbcf_fragment_face_live;
    public static int wbcf_face_record_layout = R.layout.wbcf_face_record_layout;
    public static int wbcf_face_verify_layout = R.layout.wbcf_face_verify_layout;
    public static int wbcf_verify_result_layout = R.layout.wbcf_verify_result_layout;
    public static int wbcf_face_read_layout = R.layout.wbcf_face_read_layout;
    public static int wbcf_dlg_logo_progress = R.layout.wbcf_dlg_logo_progress;

    public static int wbcf_title_bar_layout = R.layout.wbcf_title_bar_layout;
    public static int wbcf_base_fragment_layout = R.layout.wbcf_base_fragment_layout;

}
