/*
 * Maps each layout resource name to its own int ID, so code can pick a layout by field name
 * instead of by a bare number. The values run from 2130903040 for about_us_layout to 2130903208
 * for xlistview_header, each one above the entry before it, and the names are listed in ASCII
 * order, with underscore sorting before lowercase letters. This class's value range does not
 * overlap the ranges in R$raw, R$string, R$style or the attribute values in R$styleable, so a
 * layout ID never equals an ID from those classes.
 */
package com.sydatro.hwj_2;

public final class R$layout
{
	/**
	 * Java treats a public static final int with a literal initializer as a compile-time constant
	 * and copies its value into every class that reads it, so renumbering an entry here reaches
	 * already compiled callers only after they are rebuilt.
	 */
	public static final int about_us_layout=2130903040;
	public static final int activity_capture=2130903041;
	public static final int activity_main=2130903042;
	public static final int add_invite_car_layout=2130903043;
	/**
	 * Names that share a stem keep the ASCII order, so all_item_layout (2130903044) comes before
	 * all_layout (2130903045) because "i" sorts before "l".
	 */
	public static final int all_item_layout=2130903044;
	public static final int all_layout=2130903045;
	public static final int apply_detail_layout=2130903046;
	public static final int apply_for_member_layout=2130903047;
	public static final int apply_message_item_layout=2130903048;
	public static final int apply_message_layout=2130903049;
	public static final int approve_layout=2130903050;
	public static final int atme_details_layout=2130903051;
	public static final int atme_layout=2130903052;
	public static final int attention_item=2130903053;
	public static final int bookitem=2130903054;
	public static final int bookphone_layout=2130903055;
	public static final int car_manage_layout=2130903056;
	public static final int car_register_layout=2130903057;
	public static final int chat_item_layout=2130903058;
	public static final int chat_layout=2130903059;
	public static final int check_househead_certification_layout=2130903060;
	public static final int circle_comment_item=2130903061;
	public static final int circle_details_layout=2130903062;
	public static final int circle_layout=2130903063;
	public static final int circle_search_layout=2130903064;
	/**
	 * The underscore rule shows here: circle_search_layout ends at 2130903064 and
	 * circleclasschoose_item takes 2130903065, because "circle_" sorts before "circlec".
	 */
	public static final int circleclasschoose_item=2130903065;
	public static final int circleclasschoose_layout=2130903066;
	public static final int circledatahe_dialog=2130903067;
	public static final int circledatahe_layout=2130903068;
	public static final int circledatahe_publish_item=2130903069;
	public static final int circlepublishpost_layout=2130903070;
	public static final int clean_feedback_layout=2130903071;
	public static final int collect_arround_list_item=2130903072;
	public static final int collect_context_layout=2130903073;
	public static final int collect_cricle_item_layout=2130903074;
	public static final int collect_news_item=2130903075;
	public static final int comment_layout=2130903076;
	public static final int communitychoose_item=2130903077;
	public static final int communitychoose_layout=2130903078;
	public static final int communitychoosenow_item=2130903079;
	public static final int communitynow_layout=2130903080;
	public static final int date_picker_layout=2130903081;
	public static final int date_time_dialog=2130903082;
	public static final int delete_pop_photo=2130903083;
	public static final int delete_pop_window=2130903084;
	/**
	 * edit_name_laout and evaluate_laout are spelled this way, and code must use these exact field
	 * names because the name is the only way to reach the value.
	 */
	public static final int edit_name_laout=2130903085;
	public static final int electricity_fee_query_layout=2130903086;
	public static final int evaluate_laout=2130903087;
	public static final int family_member_item_layout=2130903088;
	public static final int family_member_layout=2130903089;
	public static final int fans_item=2130903090;
	public static final int fans_layout=2130903091;
	public static final int feedback_laout=2130903092;
	public static final int find_password_layout=2130903093;
	public static final int focus_item=2130903094;
	public static final int focus_layout=2130903095;
	public static final int free_internet_layout=2130903096;
	public static final int friends_group_item=2130903097;
	public static final int goods_type_item_layout=2130903098;
	public static final int gridview_itemlayout=2130903099;
	public static final int head=2130903100;
	public static final int help_context_layout=2130903101;
	public static final int help_item=2130903102;
	public static final int help_layout=2130903103;
	public static final int her_data_layout=2130903104;
	public static final int home_change_community=2130903105;
	public static final int home_layout=2130903106;
	public static final int homecommunitysurround_item=2130903107;
	public static final int homecommunitysurround_layout=2130903108;
    /**
     * The different indentation on this and some later lines has no effect:
     * homecommunitysurround_list_info_layout still takes 2130903109, right after
     * homecommunitysurround_layout.
     */
    public static final int homecommunitysurround_list_info_layout=2130903109;
	public static final int homecommunitysurround_list_item=2130903110;
	public static final int homecommunitysurround_list_layout=2130903111;
	public static final int househead_certification_layout=2130903112;
	public static final int household_detail_layout=2130903113;
	public static final int housekeeper_evaluation_layout=2130903114;
	public static final int img_layout=2130903115;
	public static final int information_details_layout=2130903116;
	public static final int information_item=2130903117;
    public static final int information_layout=2130903118;
    public static final int invite_car_item_layout=2130903119;
    public static final int invite_car_layout=2130903120;
	public static final int item_telephone_layout=2130903121;
	public static final int layout_remfast=2130903122;
    /**
     * This loading_dialog is a different field from loading_dialog in R$style; this one is
     * 2130903123 and that one is 2131361795, so which ID a call gets depends only on the class
     * named before the field.
     */
    public static final int loading_dialog =2130903123;
	public static final int login_layout=2130903124;
	public static final int main_foot_layout=2130903125;
    public static final int map_pop_layout=2130903126;
	public static final int me_communitynow_layout=2130903127;
	/**
	 * Two entries with the same stem, such as focus_item (2130903094) and focus_layout
	 * (2130903095), are separate resources with their own numbers, and neither can replace the
	 * other.
	 */
	public static final int me_layout=2130903128;
	public static final int me_looknum_layout=2130903129;
	public static final int me_modifypassword_layout=2130903130;
	public static final int me_modifyphone_layout=2130903131;
	public static final int me_name_black_item=2130903132;
	public static final int me_name_black_layout=2130903133;
	public static final int me_people_near_layout=2130903134;
	public static final int me_publish_layout=2130903135;
	public static final int me_resultlook_layout=2130903136;
	public static final int member_detail_layout=2130903137;
	public static final int member_manage_layout=2130903138;
    public static final int message_delete_dialog=2130903139;
	public static final int mine_layout=2130903140;
	public static final int more_service_layout=2130903141;
	public static final int my_car_layout=2130903142;
	public static final int my_collect_layout=2130903143;
	public static final int my_message_item_layout=2130903144;
	public static final int my_message_layout=2130903145;
	public static final int my_plot_layout=2130903146;
	public static final int mycollect_item_layout=2130903147;
	public static final int myservice_layout=2130903148;
	public static final int navigation_layout=2130903149;
	/**
	 * navigation_layout through navigation_layout3 take 2130903149 to 2130903152 in suffix order,
	 * because a bare name sorts before the same name with a digit added.
	 */
	public static final int navigation_layout1=2130903150;
    public static final int navigation_layout2=2130903151;
    public static final int navigation_layout3=2130903152;
	public static final int no_data_foot_layout=2130903153;
	public static final int notice_item_layout=2130903154;
	public static final int notice_layout=2130903155;
	public static final int parking_space_item_layout=2130903156;
	public static final int parking_space_layout=2130903157;
	public static final int parking_space_type_item_layout=2130903158;
	public static final int parking_space_type_layout=2130903159;
	public static final int parking_space_type_number_item_layout=2130903160;
	public static final int parking_space_type_number_layout=2130903161;
	public static final int pay_service_layout=2130903162;
	public static final int plot_context_layout=2130903163;
	public static final int plot_item_layout=2130903164;
    public static final int pop_call_one = 2130903165;
    public static final int pop_photo = 2130903166;

	/**
	 * The blank line above does not break the numbering: property_fee_item_layout is 2130903167,
	 * one above pop_photo.
	 */
	public static final int property_fee_item_layout=2130903167;
	public static final int property_query_layout=2130903168;
	public static final int propertyfee_details_layout=2130903169;
	public static final int ps_gridview_itemlayout=2130903170;
	public static final int public_edit_layout=2130903171;
	public static final int public_fee_service_layout=2130903172;
	public static final int public_service_layout=2130903173;
	/**
	 * pull_to_refresh_header (2130903174), refresh_header (2130903178) and xlistview_header
	 * (2130903208) are three separate layouts, each with its own ID.
	 */
	public static final int pull_to_refresh_header=2130903174;
	public static final int realty_service_layout=2130903175;
	public static final int reasonlist_itemlayout=2130903176;
    public static final int refresh_footer=2130903177;
    public static final int refresh_header=2130903178;
	public static final int refuse_why_layout=2130903179;
	public static final int register_layout=2130903180;
	public static final int remove_binding_layout=2130903181;
	public static final int report_layout=2130903182;
    public static final int save_pop_window=2130903183;
	public static final int scan_down_layout=2130903184;
	public static final int scan_result_layout=2130903185;
	public static final int search_item_layout=2130903186;
	public static final int search_layout=2130903187;
	public static final int second_water_fee_query_layout=2130903188;
	public static final int self_help_service_layout=2130903189;
	public static final int service_item_layout=2130903190;
	public static final int service_suggest_layout=2130903191;
	public static final int service_survey_item=2130903192;
	public static final int service_survey_layout=2130903193;
	public static final int service_telephone_layout=2130903194;
	public static final int servicecontext_public_layout=2130903195;
	public static final int setting_layout=2130903196;
	public static final int sex_change_layout=2130903197;
    public static final int share_poplayout = 2130903198;
	public static final int ta_layout=2130903199;
	public static final int tenant_apply_detail_layout=2130903200;
	public static final int the_personal_information_layout=2130903201;
    public static final int update_pop_layout=2130903202;
    public static final int user_registration_agreement_layout=2130903203;
	public static final int water_fee_query_layout=2130903204;
	public static final int welcome_layout=2130903205;
	public static final int wifi_item=2130903206;
    /**
     * xlistview_footer and xlistview_header hold the two highest IDs, 2130903207 and 2130903208;
     * their hint text lives in the separate xlistview_*_hint_* fields of R$string.
     */
    public static final int xlistview_footer=2130903207;
    public static final int xlistview_header=2130903208;
}
