/*
 * Holds fixed int identifiers for string resources, split like the other id classes between
 * in-place constants and blank finals set by the static block. Values run one apart from
 * 2131755008 to 2131755034, then jump to 2131755144 and 2131755145 for the last two fields.
 */
package app.resource;

public final class StringIds
{
	public static final int abc_action_bar_home_description=2131755008;
	/**
	 * Blank final, set below to 2131755009, so readers fetch it from this class at run time
	 * instead of getting an inlined constant.
	 */
	public static final int abc_action_bar_up_description;
	public static final int abc_action_menu_overflow_description=2131755010;
	public static final int abc_action_mode_done=2131755011;
	public static final int abc_activity_chooser_view_see_all;
	public static final int abc_activitychooserview_choose_application;
	public static final int abc_capital_off=2131755014;
	public static final int abc_capital_on=2131755015;
	public static final int abc_menu_alt_shortcut_label;
	public static final int abc_menu_ctrl_shortcut_label;
	public static final int abc_menu_delete_shortcut_label;
	public static final int abc_menu_enter_shortcut_label;
	public static final int abc_menu_function_shortcut_label;
	public static final int abc_menu_meta_shortcut_label;
	public static final int abc_menu_shift_shortcut_label;
	public static final int abc_menu_space_shortcut_label;
	public static final int abc_menu_sym_shortcut_label;
	public static final int abc_prepend_shortcut_label;
	public static final int abc_search_hint=2131755026;
	public static final int abc_searchview_description_clear=2131755027;
	public static final int abc_searchview_description_query=2131755028;
	public static final int abc_searchview_description_search;
	public static final int abc_searchview_description_submit=2131755030;
	public static final int abc_searchview_description_voice=2131755031;
	public static final int abc_shareactionprovider_share_with;
	public static final int abc_shareactionprovider_share_with_application;
	public static final int abc_toolbar_collapse_description=2131755034;
	/**
	 * Values jump here from 2131755034 to 2131755144.
	 */
	public static final int search_menu_title=2131755144;
	public static final int status_bar_notification_info_overflow=2131755145;

	/**
	 * Sets the 16 blank finals above once each, in declaration order; a new field without an
	 * initializer needs an assignment here to compile.
	 */
	static
	{
		abc_action_bar_up_description=2131755009;
		abc_activity_chooser_view_see_all=2131755012;
		abc_activitychooserview_choose_application=2131755013;
		abc_menu_alt_shortcut_label=2131755016;
		abc_menu_ctrl_shortcut_label=2131755017;
		abc_menu_delete_shortcut_label=2131755018;
		abc_menu_enter_shortcut_label=2131755019;
		abc_menu_function_shortcut_label=2131755020;
		abc_menu_meta_shortcut_label=2131755021;
		abc_menu_shift_shortcut_label=2131755022;
		abc_menu_space_shortcut_label=2131755023;
		abc_menu_sym_shortcut_label=2131755024;
		abc_prepend_shortcut_label=2131755025;
		abc_searchview_description_search=2131755029;
		abc_shareactionprovider_share_with=2131755032;
		abc_shareactionprovider_share_with_application=2131755033;
	}
}
