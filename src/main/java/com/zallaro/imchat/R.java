package com.zallaro.imchat;

public final class R {
	public static final class attr {
		public static final int backText = 0x7f020032;
		public static final int canBack = 0x7f020048;
		public static final int canNav = 0x7f020049;
		public static final int content = 0x7f02005f;
		public static final int isBottom = 0x7f0200a0;
		public static final int isSwitch = 0x7f0200a2;
		public static final int moreImg = 0x7f0200e1;
		public static final int moreText = 0x7f0200e2;
		public static final int name = 0x7f0200e4;
		public static final int titleText = 0x7f020143;
	}
	public static final class color {
		public static final int background = 0x7f04001b;
		public static final int background_3 = 0x7f04001c;
		public static final int background_gray1 = 0x7f04001f;
		public static final int background_gray2 = 0x7f040020;
		public static final int background_gray3 = 0x7f040021;
		public static final int background_gray4 = 0x7f040022;
		public static final int black = 0x7f040027;
		public static final int btn_blue = 0x7f04002e;
		public static final int btn_blue_hover = 0x7f04002f;
		public static final int btn_red = 0x7f040030;
		public static final int btn_red_hover = 0x7f040031;
		public static final int btn_text = 0x7f040032;
		public static final int btn_text_hover = 0x7f040033;
		public static final int colorAccent = 0x7f040036;
		public static final int colorMask = 0x7f040037;
		public static final int colorPrimary = 0x7f040038;
		public static final int colorPrimaryDark = 0x7f040039;
		public static final int line = 0x7f040058;
		public static final int line_btn = 0x7f040059;
		public static final int panel_black = 0x7f04006d;
		public static final int text_blue1 = 0x7f040093;
		public static final int text_blue2 = 0x7f040094;
		public static final int text_gray1 = 0x7f040095;
		public static final int text_gray2 = 0x7f040096;
		public static final int transparent = 0x7f04009a;
		public static final int white = 0x7f04009e;
	}
	public static final class drawable {
		public static final int animation_voice = 0x7f060053;
		public static final int bg_bubble_blue = 0x7f060057;
		public static final int bg_bubble_gray = 0x7f060058;
		public static final int bg_inputbox = 0x7f060059;
		public static final int bg_voice_sending = 0x7f06005a;
		public static final int btn_send = 0x7f06005b;
		public static final int btn_video = 0x7f06005c;
		public static final int btn_video_hover = 0x7f06005d;
		public static final int btn_video_record = 0x7f06005e;
		public static final int btn_voice_normal = 0x7f06005f;
		public static final int btn_voice_pressed = 0x7f060060;
		public static final int bubble_blue = 0x7f060061;
		public static final int bubble_blue_hover = 0x7f060062;
		public static final int bubble_gray = 0x7f060063;
		public static final int bubble_gray_hover = 0x7f060064;
		public static final int chat = 0x7f060067;
		public static final int chat_blue_bg = 0x7f060068;
		public static final int chat_send = 0x7f060069;
		public static final int chat_white_bg = 0x7f06006a;
		public static final int default_pic = 0x7f06006e;
		public static final int head_group = 0x7f060079;
		public static final int head_me = 0x7f06007a;
		public static final int head_other = 0x7f06007b;
		public static final int ic_add_input = 0x7f06007d;
		public static final int ic_error = 0x7f06007f;
		public static final int ic_expression = 0x7f060080;
		public static final int ic_expression_hover = 0x7f060081;
		public static final int ic_face_input = 0x7f060082;
		public static final int ic_file = 0x7f060083;
		public static final int ic_image = 0x7f060090;
		public static final int ic_keyboard = 0x7f060091;
		public static final int ic_keyboard_hover = 0x7f060092;
		public static final int ic_keyboard_input = 0x7f060093;
		public static final int ic_launcher = 0x7f060094;
		public static final int ic_more = 0x7f060095;
		public static final int ic_more_hover = 0x7f060096;
		public static final int ic_photography = 0x7f060098;
		public static final int ic_return = 0x7f060099;
		public static final int ic_right = 0x7f06009a;
		public static final int ic_video = 0x7f0600b0;
		public static final int ic_voice = 0x7f0600b1;
		public static final int ic_voice_hover = 0x7f0600b2;
		public static final int ic_voice_input = 0x7f0600b3;
		public static final int icon_ys1_default = 0x7f0600b6;
		public static final int icon_ys_default = 0x7f0600b7;
		public static final int left_voice = 0x7f0600b9;
		public static final int left_voice1 = 0x7f0600ba;
		public static final int left_voice2 = 0x7f0600bb;
		public static final int left_voice3 = 0x7f0600bc;
		public static final int microphone1 = 0x7f0600c2;
		public static final int microphone2 = 0x7f0600c3;
		public static final int microphone3 = 0x7f0600c4;
		public static final int microphone4 = 0x7f0600c5;
		public static final int microphone5 = 0x7f0600c6;
		public static final int portrait_default_new = 0x7f0600d3;
		public static final int right_voice = 0x7f0600d7;
		public static final int right_voice1 = 0x7f0600d8;
		public static final int right_voice2 = 0x7f0600d9;
		public static final int right_voice3 = 0x7f0600da;
		public static final int send = 0x7f0600e7;
		public static final int send_hover = 0x7f0600e8;
		public static final int style_recorder_progress = 0x7f0600fc;
	}
	public static final class id {
		public static final int bottomLine = 0x7f07002e;
		public static final int btnEmoticon = 0x7f070033;
		public static final int btnSwitch = 0x7f070034;
		public static final int btn_add = 0x7f070035;
		public static final int btn_file = 0x7f070039;
		public static final int btn_image = 0x7f07003a;
		public static final int btn_keyboard = 0x7f07003b;
		public static final int btn_more = 0x7f07003c;
		public static final int btn_photo = 0x7f07003e;
		public static final int btn_record = 0x7f07003f;
		public static final int btn_send = 0x7f070040;
		public static final int btn_video = 0x7f070043;
		public static final int btn_voice = 0x7f070044;
		public static final int buttonPanel = 0x7f070046;
		public static final int camera_preview = 0x7f070047;
		public static final int chat_title = 0x7f07004c;
		public static final int content = 0x7f070059;
		public static final int contentText = 0x7f07005b;
		public static final int emoticonPanel = 0x7f07006a;
		public static final int image = 0x7f070090;
		public static final int imagePreviewTitle = 0x7f070091;
		public static final int img_back = 0x7f070095;
		public static final int img_more = 0x7f070096;
		public static final int input = 0x7f07009c;
		public static final int input_panel = 0x7f07009d;
		public static final int isOri = 0x7f07009e;
		public static final int leftAvatar = 0x7f0700bf;
		public static final int leftMessage = 0x7f0700c0;
		public static final int leftPanel = 0x7f0700c1;
		public static final int list = 0x7f0700c7;
		public static final int microphone = 0x7f0700d2;
		public static final int morePanel = 0x7f0700d4;
		public static final int name = 0x7f0700d7;
		public static final int progress_left = 0x7f0700e6;
		public static final int progress_right = 0x7f0700e7;
		public static final int rightArrow = 0x7f0700fe;
		public static final int rightAvatar = 0x7f0700ff;
		public static final int rightDesc = 0x7f070100;
		public static final int rightMessage = 0x7f070101;
		public static final int rightPanel = 0x7f070102;
		public static final int root = 0x7f070105;
		public static final int sendError = 0x7f07011b;
		public static final int sendStatus = 0x7f07011c;
		public static final int sender = 0x7f07011d;
		public static final int sending = 0x7f07011e;
		public static final int systemMessage = 0x7f070132;
		public static final int text_panel = 0x7f070152;
		public static final int title = 0x7f070154;
		public static final int title_back = 0x7f070156;
		public static final int tv_left_duration = 0x7f070175;
		public static final int tv_right_duration = 0x7f070191;
		public static final int txt_back = 0x7f0701a6;
		public static final int txt_more = 0x7f0701a7;
		public static final int user_local_view = 0x7f0701ab;
		public static final int video = 0x7f0701af;
		public static final int voice_panel = 0x7f0701c6;
		public static final int voice_sending = 0x7f0701c7;
	}
	public static final class layout {
		public static final int activity_chat = 0x7f09001c;
		public static final int activity_image_preview = 0x7f09001f;
		public static final int activity_image_view = 0x7f090020;
		public static final int activity_video = 0x7f09002d;
		public static final int chat_input = 0x7f090030;
		public static final int dialog_video_input = 0x7f090038;
		public static final int item_message = 0x7f090047;
		public static final int item_message_voice = 0x7f090048;
		public static final int title = 0x7f090064;
		public static final int view_line_controller = 0x7f090068;
		public static final int voice_sending = 0x7f09006c;
	}
	public static final class string {
		public static final int app_name = 0x7f0c0021;
		public static final int cancel = 0x7f0c0023;
		public static final int chat_audio_too_short = 0x7f0c0024;
		public static final int chat_content_bad = 0x7f0c0025;
		public static final int chat_del = 0x7f0c0026;
		public static final int chat_file = 0x7f0c0027;
		public static final int chat_file_not_exist = 0x7f0c0028;
		public static final int chat_file_too_large = 0x7f0c0029;
		public static final int chat_image = 0x7f0c002a;
		public static final int chat_image_preview_load_err = 0x7f0c002b;
		public static final int chat_image_preview_ori = 0x7f0c002c;
		public static final int chat_image_preview_send = 0x7f0c002d;
		public static final int chat_image_preview_title = 0x7f0c002e;
		public static final int chat_photo = 0x7f0c002f;
		public static final int chat_press_talk = 0x7f0c0030;
		public static final int chat_release_send = 0x7f0c0031;
		public static final int chat_resend = 0x7f0c0032;
		public static final int chat_save = 0x7f0c0033;
		public static final int chat_typing = 0x7f0c0034;
		public static final int chat_up_finger = 0x7f0c0035;
		public static final int chat_video = 0x7f0c0036;
		public static final int chat_video_too_short = 0x7f0c0037;
		public static final int confirm = 0x7f0c0038;
		public static final int download_fail = 0x7f0c003c;
		public static final int downloading = 0x7f0c003d;
		public static final int file_not_found = 0x7f0c0045;
		public static final int save_fail = 0x7f0c006f;
		public static final int save_succ = 0x7f0c0070;
		public static final int summary_file = 0x7f0c0073;
		public static final int summary_image = 0x7f0c0074;
		public static final int summary_video = 0x7f0c0075;
		public static final int summary_voice = 0x7f0c0076;
		public static final int time_day = 0x7f0c0078;
		public static final int time_month = 0x7f0c0079;
		public static final int time_more = 0x7f0c007a;
		public static final int time_year = 0x7f0c007b;
		public static final int time_yesterday = 0x7f0c007c;
	}
	public static final class style {
		public static final int Animation_Popup = 0x7f0d0005;
		public static final int AppTheme_Base = 0x7f0d0008;
		public static final int maskDialog = 0x7f0d017b;
	}
	public static final class styleable {
		public static final int[] LineControllerView = { 0x7f020049, 0x7f02005f, 0x7f0200a0, 0x7f0200a2, 0x7f0200e4 };
		/**
		 * <p>
		 * This symbol is the offset to discover about the canNav
		 * attribute in the
		 * {@link #LineControllerView} array.
		 * <p>
		 * Accessors should use the constant discovered on the
		 * array rather than
		 * the symbol when determing the position of
		 * custom XML attributes
		 * (ex. {@code R.styleable.FrameLayout_android_foreground}).
		 * 
		 * @attr name canNav
		 */
		public static final int LineControllerView_canNav = 0;
		/**
		 * <p>
		 * This symbol is the offset to discover about the content
		 * attribute in the
		 * {@link #LineControllerView} array.
		 * <p>
		 * Accessors should use the constant discovered on the
		 * array rather than
		 * the symbol when determing the position of
		 * custom XML attributes
		 * (ex. {@code R.styleable.FrameLayout_android_foreground}).
		 * 
		 * @attr name content
		 */
		public static final int LineControllerView_content = 1;
		/**
		 * <p>
		 * This symbol is the offset to discover about the isBottom
		 * attribute in the
		 * {@link #LineControllerView} array.
		 * <p>
		 * Accessors should use the constant discovered on the
		 * array rather than
		 * the symbol when determing the position of
		 * custom XML attributes
		 * (ex. {@code R.styleable.FrameLayout_android_foreground}).
		 * 
		 * @attr name isBottom
		 */
		public static final int LineControllerView_isBottom = 2;
		/**
		 * <p>
		 * This symbol is the offset to discover about the isSwitch
		 * attribute in the
		 * {@link #LineControllerView} array.
		 * <p>
		 * Accessors should use the constant discovered on the
		 * array rather than
		 * the symbol when determing the position of
		 * custom XML attributes
		 * (ex. {@code R.styleable.FrameLayout_android_foreground}).
		 * 
		 * @attr name isSwitch
		 */
		public static final int LineControllerView_isSwitch = 3;
		/**
		 * <p>
		 * This symbol is the offset to discover about the name
		 * attribute in the
		 * {@link #LineControllerView} array.
		 * <p>
		 * Accessors should use the constant discovered on the
		 * array rather than
		 * the symbol when determing the position of
		 * custom XML attributes
		 * (ex. {@code R.styleable.FrameLayout_android_foreground}).
		 * 
		 * @attr name name
		 */
		public static final int LineControllerView_name = 4;
		public static final int[] TemplateTitle = { 0x7f020032, 0x7f020048, 0x7f0200e1, 0x7f0200e2, 0x7f020143 };
		/**
		 * <p>
		 * This symbol is the offset to discover about the backText
		 * attribute in the
		 * {@link #TemplateTitle} array.
		 * <p>
		 * Accessors should use the constant discovered on the
		 * array rather than
		 * the symbol when determing the position of
		 * custom XML attributes
		 * (ex. {@code R.styleable.FrameLayout_android_foreground}).
		 * 
		 * @attr name backText
		 */
		public static final int TemplateTitle_backText = 0;
		/**
		 * <p>
		 * This symbol is the offset to discover about the canBack
		 * attribute in the
		 * {@link #TemplateTitle} array.
		 * <p>
		 * Accessors should use the constant discovered on the
		 * array rather than
		 * the symbol when determing the position of
		 * custom XML attributes
		 * (ex. {@code R.styleable.FrameLayout_android_foreground}).
		 * 
		 * @attr name canBack
		 */
		public static final int TemplateTitle_canBack = 1;
		/**
		 * <p>
		 * This symbol is the offset to discover about the moreImg
		 * attribute in the
		 * {@link #TemplateTitle} array.
		 * <p>
		 * Accessors should use the constant discovered on the
		 * array rather than
		 * the symbol when determing the position of
		 * custom XML attributes
		 * (ex. {@code R.styleable.FrameLayout_android_foreground}).
		 * 
		 * @attr name moreImg
		 */
		public static final int TemplateTitle_moreImg = 2;
		/**
		 * <p>
		 * This symbol is the offset to discover about the moreText
		 * attribute in the
		 * {@link #TemplateTitle} array.
		 * <p>
		 * Accessors should use the constant discovered on the
		 * array rather than
		 * the symbol when determing the position of
		 * custom XML attributes
		 * (ex. {@code R.styleable.FrameLayout_android_foreground}).
		 * 
		 * @attr name moreText
		 */
		public static final int TemplateTitle_moreText = 3;
		/**
		 * <p>
		 * This symbol is the offset to discover about the titleText
		 * attribute in the
		 * {@link #TemplateTitle} array.
		 * <p>
		 * Accessors should use the constant discovered on the
		 * array rather than
		 * the symbol when determing the position of
		 * custom XML attributes
		 * (ex. {@code R.styleable.FrameLayout_android_foreground}).
		 * 
		 * @attr name titleText
		 */
		public static final int TemplateTitle_titleText = 4;
	};
}
