/*
 * Maps each string resource name to an int ID, so code can look up text by field instead of by
 * number. Unlike R$layout, the entries are sorted by name and not by value: the names follow ASCII
 * order, so Circle, Introduction and Verification_code come before address, while the values jump
 * around. The 216 fields span 2131296256 to 2131296471, a range of exactly 216 values. To find the
 * name for a given ID, you have to search the whole list, because line position tells nothing
 * about the value.
 */
package com.sydatro.hwj_2;

public final class R$string
{
	/**
	 * Circle (2131296312) and circle (2131296320) differ only in case; Java field names are
	 * case-sensitive, so these are two resources and swapping them changes which text is loaded.
	 */
	public static final int Circle=2131296312;
	public static final int Introduction=2131296270;
	public static final int Verification_code=2131296280;
	public static final int address=2131296271;
	public static final int age=2131296339;
	public static final int agree_title=2131296389;
	public static final int agreement=2131296390;
	public static final int agreement_last=2131296284;
	public static final int agreement_pro=2131296283;
	public static final int agreement_text=2131296296;
	public static final int all=2131296314;
	public static final int app_name=2131296257;
	public static final int approv_area=2131296340;
	public static final int atme=2131296366;
	public static final int back_name_title=2131296380;
	public static final int bluetooth=2131296455;
	public static final int bookphone_title=2131296368;
	public static final int call_shop=2131296276;
	/**
	 * cancel (2131296392) and cancle (2131296277) are two separate entries, so code that reads one
	 * never gets the other.
	 */
	public static final int cancel=2131296392;
	public static final int cancle=2131296277;
	public static final int change_community=2131296378;
	public static final int change_community_text=2131296379;
	public static final int change_pas=2131296290;
	public static final int change_password=2131296350;
	public static final int change_photo=2131296293;
	public static final int chat=2131296327;
	public static final int chose_pictrue=2131296294;
	public static final int circle=2131296320;
	/**
	 * circle_hiht, titile and titile_hiht below are spelled this way, and code must use them
	 * exactly as written.
	 */
	public static final int circle_hiht=2131296321;
	public static final int circle_post_edit_hint=2131296323;
	public static final int circleclasschose_belong_title=2131296326;
	public static final int circleclasschose_title=2131296325;
	public static final int circledatahe_title_text=2131296342;
	public static final int collect=2131296329;
	public static final int comment=2131296330;
	public static final int commit=2131296287;
	public static final int commit_approv=2131296355;
	public static final int communitychose_losefocus_text=2131296262;
	public static final int communitychose_now_chose_city_name=2131296265;
	public static final int communitychose_now_chose_city_name_prompt=2131296263;
	public static final int communitychose_now_city_name=2131296266;
	public static final int communitychose_text=2131296258;
	public static final int concult_Description=2131296311;
	public static final int current_area=2131296353;
	public static final int current_city=2131296341;
	/**
	 * delete_message holds 2131296471, the highest value in this class.
	 */
	public static final int delete_message=2131296471;
	public static final int details=2131296305;
	public static final int douban=2131296436;
	public static final int down_pager=2131296377;
	public static final int dropbox=2131296446;
	public static final int editor=2131296343;
	public static final int email=2131296431;
	public static final int evernote=2131296438;
	public static final int facebook=2131296427;
	public static final int facebookmessenger=2131296464;
	public static final int fans=2131296357;
	public static final int find_password=2131296288;
	public static final int finish=2131296393;
	public static final int flickr=2131296444;
	public static final int focus=2131296356;
	public static final int forget_password=2131296275;
	public static final int foursquare=2131296441;
	public static final int free_internet=2131296302;
	public static final int get_code=2131296279;
	/**
	 * The *_client_inavailable fields take the consecutive values 2131296411 to 2131296420, yet
	 * the name order spreads them across the file, so they cannot be found as one block.
	 */
	public static final int google_plus_client_inavailable=2131296412;
	public static final int googleplus=2131296440;
	public static final int homecommunitysurround_text=2131296267;
	public static final int homecommunitysurroundlist_info_name_text=2131296264;
	public static final int homecommunitysurroundlist_info_text=2131296268;
	public static final int homecommunitysurroundlist_text=2131296269;
	public static final int ineedapprov=2131296352;
	public static final int information=2131296346;
	public static final int input_house_number=2131296354;
	public static final int input_telephone=2131296289;
	public static final int instagram=2131296448;
	public static final int instagram_client_inavailable=2131296415;
	public static final int instapager_email_or_password_incorrect=2131296463;
	/**
	 * 2131296256, the value on this line, is the lowest in the class, even though the line sits in
	 * the middle of the list.
	 */
	public static final int instapager_login_html=2131296256;
	public static final int instapaper=2131296458;
	public static final int instapaper_email=2131296459;
	public static final int instapaper_login=2131296461;
	public static final int instapaper_logining=2131296462;
	public static final int instapaper_pwd=2131296460;
	public static final int intro=2131296381;
	public static final int kaixin=2131296430;
	public static final int kakaostory=2131296453;
	public static final int kakaostory_client_inavailable=2131296419;
	public static final int kakaotalk=2131296452;
	public static final int kakaotalk_client_inavailable=2131296418;
	public static final int line=2131296454;
	public static final int line_client_inavailable=2131296417;
	public static final int linkedin=2131296439;
	public static final int list_friends=2131296401;
	public static final int login=2131296274;
	public static final int login_go=2131296348;
	public static final int login_out=2131296347;
	public static final int look=2131296371;
	public static final int looknum_title=2131296369;
	public static final int makephone=2131296358;
	public static final int makesure=2131296359;
	public static final int man=2131296345;
	public static final int me_info=2131296349;
	public static final int mingdao=2131296451;
	public static final int mingdao_share_content=2131296467;
	public static final int modifypassword=2131296364;
	public static final int more=2131296304;
	public static final int multi_share=2131296397;
	public static final int my_plot=2131296351;
	public static final int mymessage=2131296365;
	public static final int neteasemicroblog=2131296435;
	public static final int new_password_edit_hint=2131296363;
	public static final int nickname=2131296332;
	public static final int old_password_edit_hint=2131296362;
	public static final int password=2131296281;
	public static final int people_near=2131296373;
	public static final int phone=2131296333;
	public static final int pinterest=2131296443;
	public static final int pinterest_client_inavailable=2131296414;
	public static final int please_search_text=2131296260;
	public static final int please_text=2131296259;
	public static final int please_verification_code=2131296360;
	public static final int pocket=2131296457;
	public static final int post_publish=2131296324;
    /**
     * The different indentation here has no effect; praise and property_service are ordinary
     * entries in the same name order.
     */
    public static final int praise=2131296328;
    public static final int property_service=2131296300;
	public static final int public_service=2131296309;
	public static final int publish_title=2131296367;
	/**
	 * pull_to_refresh (2131296403) is separate from the pull_to_refresh_*_label fields below;
	 * those are listed as pull, refreshing, release but numbered 2131296336, 2131296338 and
	 * 2131296337.
	 */
	public static final int pull_to_refresh=2131296403;
	public static final int pull_to_refresh_pull_label=2131296336;
	public static final int pull_to_refresh_refreshing_label=2131296338;
	public static final int pull_to_refresh_release_label=2131296337;
	public static final int qq=2131296442;
	public static final int qq_client_inavailable=2131296413;
	public static final int qzone=2131296423;
	public static final int realname=2131296334;
	public static final int realty_service=2131296308;
	public static final int reason=2131296317;
	public static final int refreshing=2131296405;
	public static final int regarding_information=2131296299;
	public static final int register=2131296273;
	public static final int register_user=2131296285;
	public static final int release_to_refresh=2131296404;
	public static final int renren=2131296429;
	public static final int repeat_password=2131296282;
	public static final int report=2131296313;
	public static final int report_bad=2131296315;
	public static final int result_look=2131296372;
	public static final int scan=2131296375;
	public static final int scan_down=2131296376;
	public static final int scan_text=2131296374;
	public static final int search=2131296318;
	public static final int search_text=2131296261;
	public static final int select_a_friend=2131296407;
	public static final int select_one_plat_at_least=2131296400;
	public static final int send=2131296316;
	public static final int send_code=2131296291;
	public static final int send_type=2131296292;
	public static final int service_edit_hint=2131296307;
	public static final int service_suggestion=2131296303;
	public static final int service_survey=2131296306;
	public static final int service_telephone=2131296310;
	public static final int sex=2131296335;
	public static final int shake2share=2131296406;
	public static final int share=2131296396;
	/**
	 * shareText sorts between share and share_canceled because uppercase T (0x54) comes before
	 * underscore (0x5F) in ASCII; this sets only where the field appears, not its value.
	 */
	public static final int shareText=2131296391;
	public static final int share_canceled=2131296399;
	public static final int share_completed=2131296398;
	public static final int share_failed=2131296402;
	public static final int share_to=2131296395;
	public static final int share_to_mingdao=2131296468;
	public static final int share_to_qq=2131296466;
	public static final int share_to_qzone=2131296465;
	public static final int share_to_qzone_default=2131296469;
	public static final int sharing=2131296394;
	public static final int shortmessage=2131296432;
	public static final int sinaweibo=2131296421;
	public static final int sohumicroblog=2131296433;
	public static final int sohusuishenkan=2131296434;
	public static final int sure=2131296286;
	public static final int sure_password_edit_hint=2131296361;
	public static final int surrounding_community=2131296301;
	public static final int tainfo=2131296331;
	public static final int take_a_photo=2131296295;
	public static final int telephone=2131296278;
	public static final int telephoneplease=2131296370;
	public static final int tencentweibo=2131296422;
	public static final int tips=2131296298;
	public static final int tips_text=2131296297;
	public static final int titile=2131296319;
	public static final int titile_hiht=2131296322;
	public static final int toddle=2131296272;
	public static final int tumblr=2131296445;
	public static final int twitter=2131296428;
	public static final int use_login_button=2131296470;
	public static final int vkontakte=2131296447;
	public static final int website=2131296409;
	public static final int wechat=2131296424;
	public static final int wechat_client_inavailable=2131296411;
	public static final int wechatfavorite=2131296426;
	public static final int wechatmoments=2131296425;
	public static final int weibo_oauth_regiseter=2131296408;
	public static final int weibo_upload_content=2131296410;
	public static final int whatsapp=2131296456;
	public static final int whatsapp_client_inavailable=2131296420;
	public static final int woman=2131296344;
	/**
	 * The xlistview hint strings form one run of values: the header hints take 2131296382 to
	 * 2131296385 and the footer hints take 2131296386 to 2131296388. The footer names are listed
	 * first, and within each group the names are in alphabetical, not numeric, order.
	 */
	public static final int xlistview_footer_hint_loading=2131296388;
	public static final int xlistview_footer_hint_normal=2131296386;
	public static final int xlistview_footer_hint_ready=2131296387;
	public static final int xlistview_header_hint_loading=2131296384;
	public static final int xlistview_header_hint_normal=2131296382;
	public static final int xlistview_header_hint_ready=2131296383;
	public static final int xlistview_header_last_time=2131296385;
	public static final int yixin=2131296449;
	public static final int yixin_client_inavailable=2131296416;
	public static final int yixinmoments=2131296450;
	public static final int youdao=2131296437;
}
