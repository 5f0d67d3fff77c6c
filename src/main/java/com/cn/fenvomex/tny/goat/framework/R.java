package com.cn.fenvomex.tny.goat.framework;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f020000;
        public static final int adSizes=0x7f020001;
        /** *The ID of the ad unit that will be used to serve ad requests.
     */
        public static final int adUnitId=0x7f020002;
        public static final int ambientEnabled=0x7f020003;
        public static final int buttonSize=0x7f020004;
        /**
         * <p>Sets the camera bearing.
         */
        public static final int cameraBearing=0x7f020005;
        /**
         * Specifies a value for maximum camera zoom.
         */
        public static final int cameraMaxZoomPreference=0x7f020006;
        /**
         * Specifies a value for minimum camera zoom.
         */
        public static final int cameraMinZoomPreference=0x7f020007;
        /**
         * <p>Sets the center of the camera view.
         */
        public static final int cameraTargetLat=0x7f020008;
        /**
         * <p>Sets the center of the camera view.
         */
        public static final int cameraTargetLng=0x7f020009;
        /**
         * <p>Sets the camera tilt.
         */
        public static final int cameraTilt=0x7f02000a;
        /**
         * <p>Sets the camera zoom.
         */
        public static final int cameraZoom=0x7f02000b;
        /**
         * Specifies whether images should be cropped into a circle.
         */
        public static final int circleCrop=0x7f02000c;
        public static final int colorScheme=0x7f02000d;
        /** Reference to a style for the ContentRatingBar in a Message View. */
        public static final int conversationContentRatingBarContainerStyle=0x7f02000e;
        /** Reference to a style for the ContentRatingBar in a Message View grid. */
        public static final int conversationContentRatingBarStyle=0x7f02000f;
        public static final int imageAspectRatio=0x7f020010;
        public static final int imageAspectRatioAdjust=0x7f020011;
        /**
         * <p>Sets the latitude of the northeast corner of a lat/lng bounds for the map.
         */
        public static final int latLngBoundsNorthEastLatitude=0x7f020012;
        /**
         * <p>Sets the longitude of the northeast corner of a lat/lng bounds for the map.
         */
        public static final int latLngBoundsNorthEastLongitude=0x7f020013;
        /**
         * <p>Sets the latitude of the southwest corner of a lat/lng bounds for the map.
         */
        public static final int latLngBoundsSouthWestLatitude=0x7f020014;
        /**
         * <p>Sets the longitude of the southwest corner of a lat/lng bounds for the map.
         */
        public static final int latLngBoundsSouthWestLongitude=0x7f020015;
        public static final int liteMode=0x7f020016;
        public static final int mapType=0x7f020017;
        public static final int scopeUris=0x7f020018;
        /**
         * Specifies whether the compass should be shown.
         */
        public static final int uiCompass=0x7f020019;
        /**
         * <p>Specifies whether the Google Map Toolbar should be enabled
         */
        public static final int uiMapToolbar=0x7f02001a;
        /**
         * Specifies whether rotate gestures should be enabled in the map.
         */
        public static final int uiRotateGestures=0x7f02001b;
        /**
         * Specifies whether scroll gestures should be enabled in the map.
         */
        public static final int uiScrollGestures=0x7f02001c;
        /**
         * Specifies whether tilt gestures should be enabled in the map.
         */
        public static final int uiTiltGestures=0x7f02001d;
        /**
         * Specifies whether the zoom controls should be shown.
         */
        public static final int uiZoomControls=0x7f02001e;
        /**
         * Specifies whether zoom gestures should be enabled in the map.
         */
        public static final int uiZoomGestures=0x7f02001f;
        public static final int useViewLifecycle=0x7f020020;
        /**
         * Specifies whether the map should be drawn on top of its window.
         */
        public static final int zOrderOnTop=0x7f020021;
    }
    public static final class drawable {
        public static final int abc_btn_radio_material=0x7f050000;
        public static final int abc_btn_radio_to_on_mtrl_000=0x7f050001;
        public static final int abc_btn_radio_to_on_mtrl_015=0x7f050002;
        public static final int buy_tickets_button=0x7f050003;
        public static final int calendar_add_button=0x7f050004;
        public static final int calendar_button=0x7f050005;
        public static final int calendar_button_layout=0x7f050006;
        public static final int calendar_button_tapped=0x7f050007;
        public static final int calendar_cancel_button=0x7f050008;
        public static final int calendar_close_button=0x7f050009;
        public static final int common_full_open_on_phone=0x7f05000a;
        public static final int common_google_signin_btn_icon_dark=0x7f05000b;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f05000c;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f05000d;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f05000e;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f05000f;
        public static final int common_google_signin_btn_icon_light=0x7f050010;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f050011;
        public static final int common_google_signin_btn_icon_light_focused=0x7f050012;
        public static final int common_google_signin_btn_icon_light_normal=0x7f050013;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f050014;
        public static final int common_google_signin_btn_text_dark=0x7f050015;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f050016;
        public static final int common_google_signin_btn_text_dark_focused=0x7f050017;
        public static final int common_google_signin_btn_text_dark_normal=0x7f050018;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f050019;
        public static final int common_google_signin_btn_text_light=0x7f05001a;
        public static final int common_google_signin_btn_text_light_disabled=0x7f05001b;
        public static final int common_google_signin_btn_text_light_focused=0x7f05001c;
        public static final int common_google_signin_btn_text_light_normal=0x7f05001d;
        public static final int common_google_signin_btn_text_light_pressed=0x7f05001e;
        public static final int dismiss=0x7f05001f;
        public static final int dismmis=0x7f050020;
        public static final int event_back_icon=0x7f050021;
        public static final int event_map_directions_button=0x7f050022;
        public static final int excursions_menu_arrow=0x7f050023;
        public static final int favorite_button_off=0x7f050024;
        public static final int favorite_button_on=0x7f050025;
        public static final int favorite_button_tapped=0x7f050026;
        public static final int favorites_button=0x7f050027;
        public static final int hamburger=0x7f050028;
        public static final int ic_launcher=0x7f050029;
        public static final int list_divider=0x7f05002a;
        public static final int map_button=0x7f05002b;
        public static final int map_button_layout=0x7f05002c;
        public static final int map_button_tapped=0x7f05002d;
        public static final int map_close_button=0x7f05002e;
        public static final int map_info_arrow=0x7f05002f;
        public static final int mc_header=0x7f050030;
        public static final int mc_logo=0x7f050031;
        public static final int menu_bar=0x7f050032;
        public static final int menu_button_text_color=0x7f050033;
        public static final int menu_divider=0x7f050034;
        public static final int menu_header_down_arrow=0x7f050035;
        public static final int more_twitter=0x7f050036;
        public static final int nearby_cartoon=0x7f050037;
        public static final int nearby_reset_button=0x7f050038;
        public static final int no_favorites_image=0x7f050039;
        public static final int search=0x7f05003a;
        public static final int share_button=0x7f05003b;
        public static final int share_button_layout=0x7f05003c;
        public static final int share_button_tapped=0x7f05003d;
        public static final int splash_screen=0x7f05003e;
        public static final int star_empty=0x7f05003f;
        public static final int star_full=0x7f050040;
        public static final int swrve__rating_bar=0x7f050041;
    }
    public static final class string {
        public static final int accept=0x7f090000;
        public static final int action_settings=0x7f090001;
        public static final int app_name=0x7f090002;
        public static final int com_crashlytics_android_build_id=0x7f090003;
        public static final int common_google_play_services_enable_button=0x7f090004;
        public static final int common_google_play_services_enable_text=0x7f090005;
        public static final int common_google_play_services_enable_title=0x7f090006;
        public static final int common_google_play_services_install_button=0x7f090007;
        public static final int common_google_play_services_install_text=0x7f090008;
        public static final int common_google_play_services_install_title=0x7f090009;
        public static final int common_google_play_services_notification_ticker=0x7f09000a;
        public static final int common_google_play_services_unknown_issue=0x7f09000b;
        public static final int common_google_play_services_unsupported_text=0x7f09000c;
        public static final int common_google_play_services_update_button=0x7f09000d;
        public static final int common_google_play_services_update_text=0x7f09000e;
        public static final int common_google_play_services_update_title=0x7f09000f;
        public static final int common_google_play_services_updating_text=0x7f090010;
        public static final int common_google_play_services_wear_update_text=0x7f090011;
        public static final int common_open_on_phone=0x7f090012;
        public static final int common_signin_button_text=0x7f090013;
        public static final int common_signin_button_text_long=0x7f090014;
        public static final int create_calendar_message=0x7f090015;
        public static final int create_calendar_title=0x7f090016;
        public static final int debug_menu_ad_information=0x7f090017;
        public static final int debug_menu_creative_preview=0x7f090018;
        public static final int debug_menu_title=0x7f090019;
        public static final int debug_menu_troubleshooting=0x7f09001a;
        public static final int decline=0x7f09001b;
        public static final int hello_blank_fragment=0x7f09001c;
        public static final int hello_world=0x7f09001d;
        public static final int store_picture_message=0x7f09001e;
        public static final int store_picture_title=0x7f09001f;
        public static final int swrve__indexTag=0x7f090020;
        public static final int title_activity_about_town=0x7f090021;
        public static final int title_activity_event_detail=0x7f090022;
        public static final int title_activity_event_list=0x7f090023;
        public static final int title_activity_event_map=0x7f090024;
        public static final int title_activity_excursions=0x7f090025;
        public static final int title_activity_favorites=0x7f090026;
        public static final int title_activity_goings_on=0x7f090027;
        public static final int title_activity_mctweet_list=0x7f090028;
        public static final int title_activity_nearby=0x7f090029;
        public static final int title_activity_search=0x7f09002a;
        public static final int title_activity_splash=0x7f09002b;
        public static final int title_activity_tweet_list=0x7f09002c;
    }
    public static final class layout {
        public static final int activity_about_town=0x7f080000;
        public static final int activity_event_detail=0x7f080001;
        public static final int activity_event_list=0x7f080002;
        public static final int activity_event_map=0x7f080003;
        public static final int activity_favorites=0x7f080004;
        public static final int activity_goings_on=0x7f080005;
        public static final int activity_home=0x7f080006;
        public static final int activity_mctweet_list=0x7f080007;
        public static final int activity_nearby=0x7f080008;
        public static final int activity_search=0x7f080009;
        public static final int activity_splash=0x7f08000a;
        public static final int activity_tweet_list=0x7f08000b;
        public static final int drawer_list_item=0x7f08000c;
        public static final int event_header_compact_layout=0x7f08000d;
        public static final int event_header_view_cell_layout=0x7f08000e;
        public static final int event_list_ad_cell=0x7f08000f;
        public static final int event_list_ad_cell_large=0x7f080010;
        public static final int event_section_header_cell=0x7f080011;
        public static final int events_list_view_cell_layout=0x7f080012;
        public static final int events_list_view_cell_with_venue_layout=0x7f080013;
        public static final int favorite_toast=0x7f080014;
        public static final int fragment_menu=0x7f080015;
        public static final int fragment_top_ad=0x7f080016;
        public static final int swrve__conversation_fragment=0x7f080017;
        public static final int swrve__multiinput=0x7f080018;
        public static final int tweet_list_cell=0x7f080019;
        public static final int tweet_mc_landing_list_cell=0x7f08001a;
        public static final int tweet_mc_list_cell=0x7f08001b;
        public static final int tweet_more_cell=0x7f08001c;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
        public static final int swrve__conversation_control_default_text_size=0x7f070001;
        public static final int swrve__conversation_mvi_option_default_text_size=0x7f070002;
        public static final int swrve__conversation_mvi_title_default_text_size=0x7f070003;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with an ad view.
         * @see #AdsAttrs_adSize
         * @see #AdsAttrs_adSizes
         * @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f020000, 0x7f020001, 0x7f020002
        };
        /**
         * This symbol is the offset where the <a href="#attr/adSize">adSize</a>
         * attribute's value can be found in the <a href="#styleable/AdsAttrs">AdsAttrs</a> array.
         * @attr name com.cn.fenvomex.tny.goat.framework:adSize
         */
        public static final int AdsAttrs_adSize=0;
        /**
         * This symbol is the offset where the <a href="#attr/adSizes">adSizes</a>
         * attribute's value can be found in the <a href="#styleable/AdsAttrs">AdsAttrs</a> array.
         * @attr name com.cn.fenvomex.tny.goat.framework:adSizes
         */
        public static final int AdsAttrs_adSizes=1;
        /**
         * This symbol is the offset where the <a href="#attr/adUnitId">adUnitId</a>
         * attribute's value can be found in the <a href="#styleable/AdsAttrs">AdsAttrs</a> array.
         * @attr name com.cn.fenvomex.tny.goat.framework:adUnitId
         */
        public static final int AdsAttrs_adUnitId=2;
        /** Attributes that can be used with a LoadingImageView.
         * @see #LoadingImageView_circleCrop
         * @see #LoadingImageView_imageAspectRatio
         * @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f02000c, 0x7f020010, 0x7f020011
        };
        /**
         * <p>This symbol is the offset where the <a href="#attr/circleCrop">circleCrop</a>
         * attribute's value can be found in the <a href="#styleable/LoadingImageView">LoadingImageView</a> array.
         */
        public static final int LoadingImageView_circleCrop=0;
        /**
         * <p>This symbol is the offset where the <a href="#attr/imageAspectRatio">imageAspectRatio</a>
         * attribute's value can be found in the <a href="#styleable/LoadingImageView">LoadingImageView</a> array.
         */
        public static final int LoadingImageView_imageAspectRatio=1;
        /**
         * <p>This symbol is the offset where the <a href="#attr/imageAspectRatioAdjust">imageAspectRatioAdjust</a>
         * attribute's value can be found in the <a href="#styleable/LoadingImageView">LoadingImageView</a> array.
         */
        public static final int LoadingImageView_imageAspectRatioAdjust=2;
        /**
         * Attributes that can be used with a map view.
         * @see #MapAttrs_ambientEnabled
         * @see #MapAttrs_cameraBearing
         * @see #MapAttrs_cameraMaxZoomPreference
         * @see #MapAttrs_cameraMinZoomPreference
         * @see #MapAttrs_cameraTargetLat
         * @see #MapAttrs_cameraTargetLng
         * @see #MapAttrs_cameraTilt
         * @see #MapAttrs_cameraZoom
         * @see #MapAttrs_latLngBoundsNorthEastLatitude
         * @see #MapAttrs_latLngBoundsNorthEastLongitude
         * @see #MapAttrs_latLngBoundsSouthWestLatitude
         * @see #MapAttrs_latLngBoundsSouthWestLongitude
         * @see #MapAttrs_liteMode
         * @see #MapAttrs_mapType
         * @see #MapAttrs_uiCompass
         * @see #MapAttrs_uiMapToolbar
         * @see #MapAttrs_uiRotateGestures
         * @see #MapAttrs_uiScrollGestures
         * @see #MapAttrs_uiTiltGestures
         * @see #MapAttrs_uiZoomControls
         * @see #MapAttrs_uiZoomGestures
         * @see #MapAttrs_useViewLifecycle
         * @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f020003, 0x7f020005, 0x7f020006, 0x7f020007,
            0x7f020008, 0x7f020009, 0x7f02000a, 0x7f02000b,
            0x7f020012, 0x7f020013, 0x7f020014, 0x7f020015,
            0x7f020016, 0x7f020017, 0x7f020019, 0x7f02001a,
            0x7f02001b, 0x7f02001c, 0x7f02001d, 0x7f02001e,
            0x7f02001f, 0x7f020020, 0x7f020021
        };
        /**
         * <p>This symbol is the offset where the <a href="#attr/ambientEnabled">ambientEnabled</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_ambientEnabled=0;
        /**
         * <p>This symbol is the offset where the <a href="#attr/cameraBearing">cameraBearing</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_cameraBearing=1;
        /**
         * <p>This symbol is the offset where the <a href="#attr/cameraMaxZoomPreference">cameraMaxZoomPreference</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_cameraMaxZoomPreference=2;
        /**
         * <p>This symbol is the offset where the <a href="#attr/cameraMinZoomPreference">cameraMinZoomPreference</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_cameraMinZoomPreference=3;
        /**
         * <p>This symbol is the offset where the <a href="#attr/cameraTargetLat">cameraTargetLat</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_cameraTargetLat=4;
        /**
         * <p>This symbol is the offset where the <a href="#attr/cameraTargetLng">cameraTargetLng</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_cameraTargetLng=5;
        /**
         * <p>This symbol is the offset where the <a href="#attr/cameraTilt">cameraTilt</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_cameraTilt=6;
        /**
         * <p>This symbol is the offset where the <a href="#attr/cameraZoom">cameraZoom</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_cameraZoom=7;
        /**
         * <p>This symbol is the offset where the <a href="#attr/latLngBoundsNorthEastLatitude">latLngBoundsNorthEastLatitude</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_latLngBoundsNorthEastLatitude=8;
        /**
         * <p>This symbol is the offset where the <a href="#attr/latLngBoundsNorthEastLongitude">latLngBoundsNorthEastLongitude</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_latLngBoundsNorthEastLongitude=9;
        /**
         * <p>This symbol is the offset where the <a href="#attr/latLngBoundsSouthWestLatitude">latLngBoundsSouthWestLatitude</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_latLngBoundsSouthWestLatitude=10;
        /**
         * <p>This symbol is the offset where the <a href="#attr/latLngBoundsSouthWestLongitude">latLngBoundsSouthWestLongitude</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_latLngBoundsSouthWestLongitude=11;
        /**
         * <p>This symbol is the offset where the <a href="#attr/liteMode">liteMode</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_liteMode=12;
        /**
         * <p>This symbol is the offset where the <a href="#attr/mapType">mapType</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_mapType=13;
        /**
         * <p>This symbol is the offset where the <a href="#attr/uiCompass">uiCompass</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_uiCompass=14;
        /**
         * <p>This symbol is the offset where the <a href="#attr/uiMapToolbar">uiMapToolbar</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_uiMapToolbar=15;
        /**
         * <p>This symbol is the offset where the <a href="#attr/uiRotateGestures">uiRotateGestures</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_uiRotateGestures=16;
        /**
         * <p>This symbol is the offset where the <a href="#attr/uiScrollGestures">uiScrollGestures</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_uiScrollGestures=17;
        /**
         * <p>This symbol is the offset where the <a href="#attr/uiTiltGestures">uiTiltGestures</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_uiTiltGestures=18;
        /**
         * <p>This symbol is the offset where the <a href="#attr/uiZoomControls">uiZoomControls</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_uiZoomControls=19;
        /**
         * <p>This symbol is the offset where the <a href="#attr/uiZoomGestures">uiZoomGestures</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_uiZoomGestures=20;
        /**
         * <p>This symbol is the offset where the <a href="#attr/useViewLifecycle">useViewLifecycle</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_useViewLifecycle=21;
        /**
         * <p>This symbol is the offset where the <a href="#attr/zOrderOnTop">zOrderOnTop</a>
         * attribute's value can be found in the <a href="#styleable/MapAttrs">MapAttrs</a> array.
         */
        public static final int MapAttrs_zOrderOnTop=22;
        /** Attributes that can be used with a SignInButton.
         * @see #SignInButton_buttonSize
         * @see #SignInButton_colorScheme
         * @see #SignInButton_scopeUris
         */
        public static final int[] SignInButton = {
            0x7f020004, 0x7f02000d, 0x7f020018
        };
        /**
         * <p>This symbol is the offset where the <a href="#attr/buttonSize">buttonSize</a>
         * attribute's value can be found in the <a href="#styleable/SignInButton">SignInButton</a> array.
         */
        public static final int SignInButton_buttonSize=0;
        /**
         * <p>This symbol is the offset where the <a href="#attr/colorScheme">colorScheme</a>
         * attribute's value can be found in the <a href="#styleable/SignInButton">SignInButton</a> array.
         */
        public static final int SignInButton_colorScheme=1;
        /**
         * <p>This symbol is the offset where the <a href="#attr/scopeUris">scopeUris</a>
         * attribute's value can be found in the <a href="#styleable/SignInButton">SignInButton</a> array.
         */
        public static final int SignInButton_scopeUris=2;
        /** Attributes for theming or styling the conversation view.
         * @see #Theme_Conversations_conversationContentRatingBarContainerStyle
         * @see #Theme_Conversations_conversationContentRatingBarStyle
         */
        public static final int[] Theme_Conversations = {
            0x7f02000e, 0x7f02000f
        };
        /**
         * <p>This symbol is the offset where the <a href="#attr/conversationContentRatingBarContainerStyle">conversationContentRatingBarContainerStyle</a>
         * attribute's value can be found in the <a href="#styleable/Theme_Conversations">Theme_Conversations</a> array.
         */
        public static final int Theme_Conversations_conversationContentRatingBarContainerStyle=0;
        /**
         * <p>This symbol is the offset where the <a href="#attr/conversationContentRatingBarStyle">conversationContentRatingBarStyle</a>
         * attribute's value can be found in the <a href="#styleable/Theme_Conversations">Theme_Conversations</a> array.
         */
        public static final int Theme_Conversations_conversationContentRatingBarStyle=1;
    }
    public static final class style {
        public static final int Theme_BaseConversations=0x7f0a0000;
        public static final int Theme_Conversations=0x7f0a0001;
        public static final int Theme_IAPTheme=0x7f0a0002;
        public static final int Theme_InAppMessage=0x7f0a0003;
        public static final int Theme_InAppMessageWithToolbar=0x7f0a0004;
        public static final int cio__rating_bar=0x7f0a0005;
        public static final int cio__rating_bar_container=0x7f0a0006;
    }
    public static final class anim {
        public static final int menu_hide=0x7f0b0000;
        public static final int menu_show=0x7f0b0001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int common_horizontal_margin=0x7f040002;
        public static final int swrve__control_tray_item_margin=0x7f040003;
        public static final int swrve__control_tray_top_margin=0x7f040004;
        public static final int swrve__conversation_control_height=0x7f040005;
        public static final int swrve__conversation_control_padding=0x7f040006;
        public static final int swrve__conversation_max_modal_width=0x7f040007;
        public static final int swrve__conversation_min_modal_top_bottom_padding=0x7f040008;
        public static final int swrve__conversation_mvi_padding=0x7f040009;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark=0x7f030000;
        public static final int common_google_signin_btn_text_dark_default=0x7f030001;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f030002;
        public static final int common_google_signin_btn_text_dark_focused=0x7f030003;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f030004;
        public static final int common_google_signin_btn_text_light=0x7f030005;
        public static final int common_google_signin_btn_text_light_default=0x7f030006;
        public static final int common_google_signin_btn_text_light_disabled=0x7f030007;
        public static final int common_google_signin_btn_text_light_focused=0x7f030008;
        public static final int common_google_signin_btn_text_light_pressed=0x7f030009;
        public static final int fire_engine_red=0x7f03000a;
    }
    public static final class id {
        public static final int about_town_brooklyn=0x7f060000;
        public static final int about_town_downtown=0x7f060001;
        public static final int about_town_elsewhere=0x7f060002;
        public static final int about_town_menu_button=0x7f060003;
        public static final int about_town_midtown=0x7f060004;
        public static final int about_town_sub_menu=0x7f060005;
        public static final int about_town_sub_menu_arrow=0x7f060006;
        public static final int about_town_uptown=0x7f060007;
        public static final int adView=0x7f060008;
        public static final int adjust_height=0x7f060009;
        public static final int adjust_width=0x7f06000a;
        public static final int audioPlayer=0x7f06000b;
        public static final int auto=0x7f06000c;
        public static final int cell_divider=0x7f06000d;
        public static final int content_frame=0x7f06000e;
        public static final int dark=0x7f06000f;
        public static final int description_label=0x7f060010;
        public static final int divider_1=0x7f060011;
        public static final int drawer_layout=0x7f060012;
        public static final int drawer_list_text=0x7f060013;
        public static final int eventMapView=0x7f060014;
        public static final int event_detail_buy_ticket_button=0x7f060015;
        public static final int event_detail_calendar_button=0x7f060016;
        public static final int event_detail_date_header=0x7f060017;
        public static final int event_detail_favorite_button=0x7f060018;
        public static final int event_detail_header=0x7f060019;
        public static final int event_detail_map_button=0x7f06001a;
        public static final int event_detail_section_header=0x7f06001b;
        public static final int event_detail_share_button=0x7f06001c;
        public static final int event_detail_title_header=0x7f06001d;
        public static final int event_detail_venue_header=0x7f06001e;
        public static final int event_detail_webview=0x7f06001f;
        public static final int fastForwardButton=0x7f060020;
        public static final int featured_dek=0x7f060021;
        public static final int featured_event_image=0x7f060022;
        public static final int featured_title=0x7f060023;
        public static final int fragment=0x7f060024;
        public static final int hamburgerButton=0x7f060025;
        public static final int home_content=0x7f060026;
        public static final int hybrid=0x7f060027;
        public static final int icon_only=0x7f060028;
        public static final int imageButton=0x7f060029;
        public static final int imageView=0x7f06002a;
        public static final int imageView2=0x7f06002b;
        public static final int imageView3=0x7f06002c;
        public static final int imageView4=0x7f06002d;
        public static final int inlineAdView=0x7f06002e;
        public static final int left_drawer=0x7f06002f;
        public static final int light=0x7f060030;
        public static final int listView=0x7f060031;
        public static final int mc_ad_header=0x7f060032;
        public static final int mc_header=0x7f060033;
        public static final int mc_logo=0x7f060034;
        public static final int mc_mc_header=0x7f060035;
        public static final int mctweet_list_ad_cell_header=0x7f060036;
        public static final int mctweet_list_cell_header=0x7f060037;
        public static final int mctweet_list_cell_tweet=0x7f060038;
        public static final int menu_fragemnt=0x7f060039;
        public static final int menu_logo_home_button=0x7f06003a;
        public static final int navbar=0x7f06003b;
        public static final int nearbyMapView=0x7f06003c;
        public static final int no_favs_section_label=0x7f06003d;
        public static final int no_favs_text=0x7f06003e;
        public static final int no_favs_view=0x7f06003f;
        public static final int none=0x7f060040;
        public static final int normal=0x7f060041;
        public static final int out_of_town_button=0x7f060042;
        public static final int out_of_town_text1=0x7f060043;
        public static final int out_of_town_text2=0x7f060044;
        public static final int out_of_town_wrapper=0x7f060045;
        public static final int playButton=0x7f060046;
        public static final int progressBar=0x7f060047;
        public static final int rewindButton=0x7f060048;
        public static final int satellite=0x7f060049;
        public static final int seachButton=0x7f06004a;
        public static final int searchView=0x7f06004b;
        public static final int section_header_title_label=0x7f06004c;
        public static final int section_label=0x7f06004d;
        public static final int section_label_out_of_town=0x7f06004e;
        public static final int seekBar=0x7f06004f;
        public static final int standard=0x7f060050;
        public static final int swrve__MIV_Header=0x7f060051;
        public static final int swrve__content=0x7f060052;
        public static final int swrve__controls=0x7f060053;
        public static final int swrve__conversation_modal=0x7f060054;
        public static final int swrve__full_screen=0x7f060055;
        public static final int terrain=0x7f060056;
        public static final int timeLeft=0x7f060057;
        public static final int timePlayed=0x7f060058;
        public static final int title_label=0x7f060059;
        public static final int toast_icon=0x7f06005a;
        public static final int toast_layout_root=0x7f06005b;
        public static final int toast_text=0x7f06005c;
        public static final int tweet_list_cell_header=0x7f06005d;
        public static final int tweet_list_cell_tweet=0x7f06005e;
        public static final int twitterListView=0x7f06005f;
        public static final int venue_label=0x7f060060;
        public static final int webView=0x7f060061;
        public static final int wide=0x7f060062;
    }
}
