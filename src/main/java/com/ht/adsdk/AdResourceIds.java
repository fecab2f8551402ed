/*
 * Collects fixed integer Android resource ids shared by the ad channels, grouped by resource type
 * in nested classes so that callers write AdResourceIds.Layout.x or AdResourceIds.Id.y. The
 * classes hold only static final int constants, with no behaviour or shared state. The values are
 * literals rather than references to the app's R class, so each must equal the id the packaged app
 * actually assigns to that resource. If resources are added, removed or renamed, nothing here
 * updates, and a stale id makes a lookup return a different resource or throw
 * Resources.NotFoundException.
 */
package com.ht.adsdk;

/**
 * 广告的各个渠道共用的资源 id
 */
public final class AdResourceIds {

	/**
	 * Color resource ids; each constant is only a lookup key, so resolve it through a Context or
	 * Resources to get the actual ARGB value.
	 */
	public static final class Color {
		public static final int title_color = 0x7F0300D7;
		public static final int desc_color = 0x7F030043;
		public static final int action_bn_text_color = 0x7F03002E;
		public static final int tag_font = 0x7F0300D6;
		public static final int reply_font = 0x7F0300C8;

		public static final int splash_bg_color = 0x7F0300CF;
		public static final int colorPrimary = 0x7F03003C;
		public static final int colorPrimaryDark = 0x7F03003D;
		public static final int colorAccent = 0x7F03003B;
	}

	/**
	 * Dimension resource ids; reading them with Resources.getDimensionPixelSize gives pixels
	 * scaled for the device density, so the same constant yields different pixel counts on
	 * different screens.
	 */
	public static final class Dimen {
		public static final int title_size = 0X7F040144;         // 标题字体大小
		public static final int desc_size = 0X7F04006B;          // 描述字体大小
		public static final int action_bn_size = 0X7F040069;     // 按钮大小
		public static final int content_item_padding = 0X7F04006A;  // 一些小元素的左右边距大小
	}

	/**
	 * Drawable resource ids; because these are plain ints, the build cannot check that each still
	 * names a drawable, and a mismatch shows up only when the drawable is loaded.
	 */
	public static final class Drawable {
		public static final int button_rounded = 0X7F05005B;
		public static final int button_rounded_frame = 0X7F05005C;
		public static final int rounded_dialog_background = 0X7F050109;
		public static final int close = 0X7F05005D;
		public static final int splash_background = 0X7F05010A;


		public static final int com_ad_adsdk_ads_close_img = 0X7F05005E;

		public static final int opos_module_biz_ui_cmn_close_bn_bg_img = 0X7F050103;
		public static final int opos_native_512_512_bg_img = 0X7F050104;
		public static final int opos_native_click_bn_normal_bg_img = 0X7F050105;
		public static final int opos_native_click_bn_pressed_bg_img = 0X7F050106;
		public static final int opos_native_click_bn_selector = 0X7F050107;
		public static final int opos_native_logo_img = 0X7F050108;


		public static final int border_gradient = 0X7F050052;
		public static final int com_ht_adsdk_ad_border = 0X7F05005F;
		public static final int com_ht_adsdk_ad_button_rounded = 0X7F050060;
		public static final int com_ht_adsdk_app_icon_foreground = 0X7F050061;

		public static final int com_ht_adsdk_moregame = 0X7F05006A;
		public static final int com_ht_adsdk_privacy = 0X7F05006B;
		public static final int com_ht_adsdk_privacy_logo = 0X7F05006C;
		public static final int com_ht_adsdk_service = 0X7F05006D;

	}

	/**
	 * View ids for findViewById; a lookup succeeds only when a view with that id exists in the
	 * layout currently inflated, and findViewById returns null otherwise, so each id is meaningful
	 * only together with the layout that declares it.
	 */
	public static final class Id {
		public static final int oppo_splash_LinearLayout = 0X7F060351;


		public static final int logo_iv = 0X7F06033E;
		public static final int privacy_logo = 0X7F060358;
		public static final int cjgg = 0X7F060091;
		public static final int cjgg_et = 0X7F060092;
		public static final int icon_re = 0X7F0600E4;
		public static final int icon_lin = 0X7F0600E3;
		public static final int boban = 0X7F060083;
		public static final int zxr1 = 0X7F0603C2;
		public static final int zxr2 = 0X7F0603C3;
		public static final int jzmb = 0X7F0600F3;
		public static final int but1 = 0X7F060089;
		public static final int tp = 0X7F060395;
		public static final int top_rl = 0X7F060394;
		public static final int quanping = 0X7F060362;
		public static final int group_img_ll = 0X7F0600DC;
		public static final int chapin = 0X7F06008D;
		public static final int remind_title = 0X7F060367;


		public static final int icon_iv = 0X7F0600E2;
		public static final int app_name_tv = 0X7F060081;
		public static final int desc_tv = 0X7F0600BD;
		public static final int title_tv = 0X7F060392;
		public static final int btn_back = 0X7F060086;

		public static final int close_iv = 0X7F060094;
		public static final int img_1_iv = 0X7F0600E7;
		public static final int img_2_iv = 0X7F0600E8;
		public static final int img_3_iv = 0X7F0600E9;

		public static final int img_iv = 0X7F0600EA;

		public static final int activity_native_advance_text_icon_512_512_item = 0X7F06007C;

		public static final int refuse_agreement = 0X7F060365;
		public static final int remind_agree = 0X7F060366;
		public static final int privacy_close = 0X7F060356;
		public static final int privacy_content = 0X7F060357;
		public static final int privacy_title = 0X7F06035B;
		public static final int privacy_name = 0X7F060359;
		public static final int privacy_sltx = 0X7F06035A;
		public static final int permission_name = 0X7F060355;
		public static final int webView_title = 0X7F0603BF;
		public static final int webView_close = 0X7F0603BE;
		public static final int version_name = 0X7F0603B4;
		public static final int developer_name = 0X7F0600BE;
		public static final int tv_agreement = 0X7F0603A3;
		public static final int btn_decline = 0X7F060088;
		public static final int btn_agree = 0X7F060085;
		public static final int splash_rz = 0X7F060383;

		public static final int item_compliance_info = 0X7F0600EC;
		/**
		 * Same value as CoreResourceIds.Id.com_ht_adsdk_main_progressbar, so both constants find
		 * the same view; keep the two in step if either changes.
		 */
		public static final int com_ht_adsdk_main_progressbar = 0X7F06009A;
		public static final int com_ht_adsdk_splash_progressbar_container = 0X7F0600B2;
		public static final int com_ht_adsdk_native_banner_ad_root = 0X7F0600A0;
		public static final int com_ht_adsdk_native_banner_close_icon_img = 0X7F0600A1;
		public static final int com_ht_adsdk_native_banner_container = 0X7F0600A2;
		public static final int com_ht_adsdk_oppo_web_container = 0X7F0600A7;
		public static final int com_ht_adsdk_privacy_root = 0X7F0600AF;
		public static final int com_ht_adsdk_btn_introduce = 0X7F060097;
		public static final int com_ht_adsdk_service_email = 0X7F0600B1;
		public static final int com_ht_adsdk_service_copy = 0X7F0600B0;














		public static final int native_ad_container = 0X7F060345;
		public static final int video_container = 0X7F0603B6;
		public static final int interaction_rl = 0X7F0600EB;
		public static final int app_desc_name = 0X7F060080;
		public static final int click_bn = 0X7F060093;
		public static final int native_ads_view = 0X7F060346;


	}

	/**
	 * Layout ids passed to setContentView or LayoutInflater.inflate; the views reached through the
	 * Id constants exist only after the matching layout here has been inflated.
	 */
	public static final class Layout {
		public static final int com_ht_adsdk_layout_native = 0X7F080034;
		public static final int com_ht_adsdk_oppo_gdpr = 0X7F08003E;


		public static final int com_ht_adsdk_layout_item_native_advance_ad = 0X7F080032;

		public static final int com_ht_adsdk_layout_native_advance = 0X7F080035;
		public static final int com_ht_adsdk_oppo_activity_web = 0X7F08003B;

		public static final int com_ht_adsdk_oppo_dialog_privacy_refuse = 0X7F08003C;
		public static final int com_ht_adsdk_oppo_dialog_sltx = 0X7F08003D;
		public static final int com_ht_adsdk_oppo_splash = 0X7F08003F;
		public static final int com_ht_adsdk_service_dialog = 0X7F080040;
		public static final int com_ht_adsdk_layout_item_compliance_info = 0x7F080031;

		public static final int com_ht_adsdk_layout_advance_img_vertical_item = 0X7F08002B;
		public static final int com_ht_adsdk_layout_advance_text_icon_512_512_item = 0X7F08002C;
		public static final int com_ht_adsdk_layout_advance_text_img_320_210_item = 0X7F08002D;
		public static final int com_ht_adsdk_layout_advance_text_img_640_320_item = 0X7F08002E;
		public static final int com_ht_adsdk_layout_advance_text_video_item = 0X7F08002F;
		public static final int com_ht_adsdl_text_img_320_210_item = 0X7F080042;
		public static final int com_ht_adsdk_layout_banner = 0X7F080030;
		public static final int com_ht_adsdk_layout_native_express = 0X7F080037;
		public static final int com_ht_adsdk_layout_native_banner_ad = 0X7F080036;


		public static final int com_ht_adsdk_layout_more_game = 0X7F080033;
		public static final int com_ht_adsdk_layout_privacy = 0X7F080038;
		public static final int com_ht_adsdk_layout_service = 0X7F080039;
		public static final int com_ht_adsdk_layout_test = 0X7F08003A;

	}

	/**
	 * Ids of resources kept under res/xml, read at run time through Resources.getXml when code
	 * looks them up by id.
	 */
	public static final class Xml {
		public static final int file_paths = 0X7F0D0002;
		public static final int gdt_file_path = 0X7F0D0004;
		public static final int mimo_file_paths = 0X7F0D0006;
		public static final int network_security_config = 0X7F0D0008;
	}
}
