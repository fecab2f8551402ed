/*
 * Holds fixed resource ids for the core package, grouped by resource type in nested classes of
 * static final ints. The values are literals, so each must match the id the packaged app assigns
 * to that resource; HTWebActivity, for one, inflates Layout.com_ht_adsdk_activity_web and finds
 * Id.com_ht_adsdk_web_container through them. Styleable is the only class that refers to another,
 * building its array from the Attr ids.
 */
package com.ht.adsdk.core;

/**
 * 核心功能包的资源 id，包括隐私单等
 */
public final class CoreResourceIds {

	public static final class Animation {
		public static final int com_ht_adsdk_anim_privacy_in = 0X7F0E0025;
		public static final int com_ht_adsdk_anim_privacy_out = 0X7F0E0026;
	}

	/**
	 * Attribute ids gathered into Styleable.com_ht_adsdk_circle_image_view; their order here
	 * matches the order of that array.
	 */
	public static final class Attr {
		public static final int civ_border_color = 0X7F010073;
		public static final int civ_border_overlay = 0X7F010074;
		public static final int civ_border_width = 0X7F010075;
		public static final int civ_fill_color = 0X7F010076;
	}

	public static final class Color {
		public static final int com_ht_adsdk_black = 0X7F03003E;
		public static final int com_ht_adsdk_blue = 0X7F03003F;
		public static final int com_ht_adsdk_line = 0X7F030040;
		public static final int com_ht_adsdk_transparent = 0X7F030041;
		public static final int com_ht_adsdk_white = 0X7F030042;
	}

	public static final class Drawable {
		public static final int com_ht_adsdk_btn_aggreement = 0X7F050062;
		public static final int com_ht_adsdk_btn_privacy = 0X7F050063;
		public static final int com_ht_adsdk_dialog_game_rewar_claim = 0X7F050064;
		public static final int com_ht_adsdk_dialog_game_reward_bg = 0X7F050065;
		public static final int com_ht_adsdk_icon_check = 0X7F050066;
		public static final int com_ht_adsdk_icon_privacy_choice = 0X7F050067;
		public static final int com_ht_adsdk_icon_shiling = 0X7F050068;
		public static final int com_ht_adsdk_icon_uncheck = 0X7F050069;
		public static final int com_ht_adsdk_shadow = 0X7F05006E;
		public static final int com_ht_adsdk_toast_bg = 0X7F05006F;
	}

	public static final class Id {
		public static final int btn_claim = 0X7F060087;
		public static final int com_ht_adsdk_aggree_choice_text = 0X7F060096;
		public static final int com_ht_adsdk_main_advice = 0X7F060098;
		public static final int com_ht_adsdk_main_permission_intro = 0X7F060099;
		/**
		 * Same value as AdResourceIds.Id.com_ht_adsdk_main_progressbar; both constants refer to
		 * one view id.
		 */
		public static final int com_ht_adsdk_main_progressbar = 0X7F06009A;
		public static final int com_ht_adsdk_main_progressbar_container = 0X7F06009B;
		public static final int com_ht_adsdk_main_splash_container = 0X7F06009C;
		public static final int com_ht_adsdk_main_splash_logo = 0X7F06009D;
		public static final int com_ht_adsdk_main_splash_logo_img = 0X7F06009E;
		public static final int com_ht_adsdk_main_splash_logo_wrapper = 0X7F06009F;

		public static final int com_ht_adsdk_network_btn_retry = 0X7F0600A3;
		public static final int com_ht_adsdk_network_content = 0X7F0600A4;
		public static final int com_ht_adsdk_network_line1 = 0X7F0600A5;
		public static final int com_ht_adsdk_network_line2 = 0X7F0600A6;

		public static final int com_ht_adsdk_privacy_btn_agree = 0X7F0600A8;
		public static final int com_ht_adsdk_privacy_btn_cancel = 0X7F0600A9;
		public static final int com_ht_adsdk_privacy_btn_close = 0X7F0600AA;
		public static final int com_ht_adsdk_privacy_choice = 0X7F0600AB;
		public static final int com_ht_adsdk_privacy_content = 0X7F0600AC;
		public static final int com_ht_adsdk_privacy_line1 = 0X7F0600AD;
		public static final int com_ht_adsdk_privacy_line2 = 0X7F0600AE;
        public static final int com_ht_adsdk_web_container = 0X7F0600B3;        // 公共的 Web 容器用于渲染广告跳转的 web
		public static final int tv_title = 0X7F0603AF;
		public static final int tv_message = 0X7F0603AC;
	}
	public static final class Layout {
		public static final int com_ht_adsdk_activity_main = 0X7F080026;
		public static final int com_ht_adsdk_activity_web = 0X7F080027;
		public static final int com_ht_adsdk_dialog_game_reward = 0X7F080028;
		public static final int com_ht_adsdk_dialog_network = 0X7F080029;
		public static final int com_ht_adsdk_dialog_privacy = 0X7F08002A;
		public static final int com_ht_adsdk_toast_countdown = 0X7F080041;
	}

	/**
	 * This nested class is named String, so it shadows java.lang.String everywhere inside
	 * CoreResourceIds; code in this file that needs text must write java.lang.String.
	 */
	public static final class String {
		public static final int app_name = 0X7F0A0006;
	}
	/**
	 * Style ids for themes and dialog styles, applied through setTheme or a Dialog constructor
	 * that takes a theme id.
	 */
	public static final class Style {
		public static final int com_ht_adsdk_anim_privacy = 0X7F0B0177;
		public static final int com_ht_adsdk_base_theme = 0X7F0B0178;
		public static final int com_ht_adsdk_dialog_common_theme = 0X7F0B0179;
		public static final int com_ht_adsdk_privacy_theme = 0X7F0B017A;
		public static final int com_ht_adsdk_splash_theme = 0X7F0B017B;
	}

	/**
	 * Follows the Android styleable convention: pass the array to Context.obtainStyledAttributes,
	 * then read each value from the returned TypedArray at the matching index constant.
	 */
	public static final class Styleable {

        /**
         * Each index is the position of its attribute in the array below, so border_color is 0 and
         * fill_color is 3; reordering the array without renumbering makes the TypedArray reads
         * return the wrong attribute.
         */
        public static final int com_ht_adsdk_circle_image_view_civ_border_color = 0x00000000;
        public static final int com_ht_adsdk_circle_image_view_civ_border_overlay = 0x00000001;
        public static final int com_ht_adsdk_circle_image_view_civ_border_width = 0x00000002;
        public static final int com_ht_adsdk_circle_image_view_civ_fill_color = 0x00000003;
		/**
		 * Holds the Attr ids in index order; obtainStyledAttributes resolves them in this order,
		 * so the array and the index constants above must change together.
		 */
		public static final int[] com_ht_adsdk_circle_image_view = new int[]{
				Attr.civ_border_color,
				Attr.civ_border_overlay,
				Attr.civ_border_width,
				Attr.civ_fill_color,
		};
	}


}
