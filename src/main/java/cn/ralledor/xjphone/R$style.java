/*
 * Maps each style name to a fixed int identifier, for Android calls that take a style or theme
 * resource id by number. Every constant is static final and holds a distinct value. Together the
 * 76 values fill the run 2131361792 to 2131361867 with no gaps. Being compile-time constants, the
 * values are copied into the classes that read them, so a changed value only reaches code that is
 * compiled again.
 */
package cn.ralledor.xjphone;

/**
 * Final and holding only static constants, so callers read the fields directly and never need an
 * instance.
 */
public final class R$style {
    /**
     * Lines are sorted by name, uppercase before lowercase, not by value, so neighbours differ:
     * Animations is 2131361848 but the next line, AppTheme, is 2131361845.
     */
    public static final int Animations = 2131361848;
    public static final int AppTheme = 2131361845;
    public static final int Btn_commint = 2131361849;
    public static final int Btn_list_item = 2131361851;
    public static final int Btn_sendnumber = 2131361850;
    public static final int CountentText = 2131361859;
    public static final int CustomWindowTitleBackground = 2131361793;
    public static final int DialogText = 2131361860;
    public static final int DividerLines = 2131361854;
    public static final int DividerLines_dashline = 2131361856;
    public static final int DividerLines_vertical = 2131361855;
    public static final int HomepageText = 2131361795;
    public static final int LinearLayout_home_home = 2131361818;
    public static final int LinearLayout_just_button = 2131361835;
    public static final int MyAppTheme = 2131361846;
    public static final int NOAnimationTheme = 2131361847;
    public static final int Rating_heart = 2131361853;
    public static final int Rating_toReview = 2131361852;
    /**
     * Theme_Transparent and Transparent are separate entries with separate ids, 2131361862 and
     * 2131361803, so passing one where the other is meant selects a different style.
     */
    public static final int Theme_Transparent = 2131361862;
    public static final int TitleOne = 2131361857;
    public static final int TitleTwo = 2131361858;
    public static final int Title_list = 2131361863;
    public static final int Title_subtitle = 2131361864;
    public static final int Transparent = 2131361803;
    public static final int WePayTheme = 2131361800;
    /**
     * Holds the highest value in the run, 2131361867, while title_style holds the lowest,
     * 2131361792.
     */
    public static final int base_large_progressbar_style = 2131361867;
    public static final int base_listview_style = 2131361866;
    public static final int bottom_button_style = 2131361808;
    public static final int bottom_click_view_style = 2131361807;
    public static final int btn_yellow_style = 2131361812;
    public static final int buttn = 2131361832;
    public static final int button_commit_style = 2131361836;
    public static final int circleButton = 2131361865;
    public static final int content_text = 2131361826;
    public static final int dialog_btn_style = 2131361797;
    public static final int edit_LinearLayout = 2131361825;
    public static final int edit_LinearLayout2 = 2131361844;
    public static final int edit_right_style = 2131361810;
    public static final int edit_text = 2131361830;
    public static final int edit_transparent_backgroud = 2131361829;
    public static final int et_account_style = 2131361838;
    public static final int home_functions = 2131361823;
    public static final int home_functions_me = 2131361824;
    public static final int home_start_end_name = 2131361817;
    public static final int home_start_end_title = 2131361819;
    public static final int home_view_horizental = 2131361820;
    public static final int home_view_horizental_me = 2131361828;
    public static final int home_view_vertical = 2131361821;
    public static final int ll_account_style = 2131361837;
    public static final int ll_edit_style = 2131361811;
    public static final int loading_dialog = 2131361804;
    public static final int mbuttn = 2131361833;
    public static final int more_edit_text = 2131361831;
    public static final int myTextSize = 2131361794;
    public static final int myaddStyle = 2131361801;
    public static final int mydeleteStyle = 2131361799;
    /**
     * Name spelling here, as in buttn or radio_softbtn_stey, is the exact key tied to the id, so
     * code must use the field names exactly as written.
     */
    public static final int nobackground = 2131361861;
    public static final int pay_result__ll_style = 2131361814;
    public static final int radio_account_style = 2131361840;
    public static final int radio_softbtn_stey = 2131361843;
    public static final int searchsheduler_over_box_style = 2131361816;
    public static final int searchsheduler_over_ll_style = 2131361815;
    public static final int spinner_me = 2131361827;
    public static final int styleName = 2131361842;
    public static final int style_unfinish_order = 2131361841;
    public static final int text_tip_style = 2131361809;
    public static final int theme_dialog_alert = 2131361798;
    public static final int theme_dialog_canlendar = 2131361802;
    public static final int theme_progress_dialog = 2131361796;
    public static final int thrid_login_buttn = 2131361834;
    public static final int tip_dialog = 2131361805;
    public static final int tip_dialog_update = 2131361806;
    /**
     * The lowest id, 2131361792, which is where the gap-free run of values begins.
     */
    public static final int title_style = 2131361792;
    public static final int tv_account_style = 2131361839;
    public static final int tv_schedule_detail_style = 2131361813;
    public static final int view_horizental_forupdate = 2131361822;
}
