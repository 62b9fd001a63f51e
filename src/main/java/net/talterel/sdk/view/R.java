package net.talterel.sdk.view;

public final class R {
    public static final class anim {
        public static final int talterel_activity_close_enter = 0x7f040000;
        public static final int talterel_activity_close_exit = 0x7f040001;
        public static final int talterel_activity_open_enter = 0x7f040002;
        public static final int talterel_activity_open_exit = 0x7f040003;
    }
    public static final class color {
        public static final int talterel_background_color = 0x7f08004d;
        public static final int talterel_button_text_color = 0x7f080050;
        public static final int talterel_header_footer_text_color = 0x7f080051;
        public static final int talterel_selected_color = 0x7f08004e;
        public static final int talterel_text_color = 0x7f08004f;
    }
    public static final class drawable {
        public static final int talterel_arrow_down = 0x7f020000;
        public static final int talterel_arrow_up = 0x7f020001;
        public static final int talterel_background = 0x7f020002;
        public static final int talterel_background_comcept = 0x7f020003;
        public static final int talterel_blank_icon = 0x7f020004;
        public static final int talterel_detail_close_button = 0x7f020005;
        public static final int talterel_icon = 0x7f020006;
        public static final int talterel_install_button = 0x7f020007;
        public static final int talterel_installed_button = 0x7f020008;
        public static final int talterel_list_item = 0x7f020009;
        public static final int talterel_money = 0x7f02000a;
        public static final int talterel_ottama_top = 0x7f02000b;
        public static final int talterel_point = 0x7f02000c;
        public static final int talterel_selected_background = 0x7f02000d;
        public static final int talterel_selected_background_comcept = 0x7f02000e;
    }
    public static final class id {
        public static final int talterel_detail_view_appIcon = 0x7f0a003e;
        public static final int talterel_detail_view_appName = 0x7f0a003f;
        public static final int talterel_detail_view_arrow_down = 0x7f0a0045;
        public static final int talterel_detail_view_arrow_up = 0x7f0a0044;
        public static final int talterel_detail_view_category = 0x7f0a0041;
        public static final int talterel_detail_view_close_button = 0x7f0a004f;
        public static final int talterel_detail_view_conversionEditText = 0x7f0a004a;
        public static final int talterel_detail_view_conversion_title_label = 0x7f0a0049;
        public static final int talterel_detail_view_descriptionEditText = 0x7f0a004c;
        public static final int talterel_detail_view_description_title_label = 0x7f0a004b;
        public static final int talterel_detail_view_detailEditText = 0x7f0a004e;
        public static final int talterel_detail_view_detail_title_label = 0x7f0a004d;
        public static final int talterel_detail_view_install_button = 0x7f0a0042;
        public static final int talterel_detail_view_marketName = 0x7f0a0040;
        public static final int talterel_detail_view_point = 0x7f0a0048;
        public static final int talterel_detail_view_point_imageView = 0x7f0a0047;
        public static final int talterel_detail_view_price = 0x7f0a0046;
        public static final int talterel_detail_view_price_imageView = 0x7f0a0043;
        public static final int talterel_list_view = 0x7f0a0056;
        public static final int talterel_list_view_FooterTextView = 0x7f0a0051;
        public static final int talterel_list_view_HeaderTextView = 0x7f0a0054;
        public static final int talterel_list_view_appIcon = 0x7f0a0057;
        public static final int talterel_list_view_appName = 0x7f0a0058;
        public static final int talterel_list_view_arrow_down = 0x7f0a005d;
        public static final int talterel_list_view_arrow_up = 0x7f0a005c;
        public static final int talterel_list_view_description = 0x7f0a0059;
        public static final int talterel_list_view_footer = 0x7f0a0050;
        public static final int talterel_list_view_footer_progressbar = 0x7f0a0052;
        public static final int talterel_list_view_header = 0x7f0a0053;
        public static final int talterel_list_view_header_progressbar = 0x7f0a0055;
        public static final int talterel_list_view_install_button = 0x7f0a005e;
        public static final int talterel_list_view_price = 0x7f0a005b;
        public static final int talterel_list_view_price_icon = 0x7f0a005a;
    }
    public static final class layout {
        public static final int talterel_view_detail = 0x7f030002;
        public static final int talterel_view_footer = 0x7f030003;
        public static final int talterel_view_header = 0x7f030004;
        public static final int talterel_view_list = 0x7f030005;
        public static final int talterel_view_top = 0x7f030006;
    }
    public static final class string {
        public static final int talterel_activity_animation_duration = 0x7f0d0164;
        public static final int talterel_appname = 0x7f0d0153;
        public static final int talterel_detail_view_close_button = 0x7f0d0163;
        public static final int talterel_detail_view_conversion_title_label = 0x7f0d0160;
        public static final int talterel_detail_view_description_title_label = 0x7f0d0161;
        public static final int talterel_detail_view_detail_title_label = 0x7f0d0162;
        public static final int talterel_list_view_error_dialog_msg_init_network = 0x7f0d015d;
        public static final int talterel_list_view_error_dialog_msg_network = 0x7f0d015e;
        public static final int talterel_list_view_error_dialog_msg_security = 0x7f0d015f;
        public static final int talterel_list_view_error_dialog_title = 0x7f0d015c;
        public static final int talterel_list_view_footer_text_view = 0x7f0d0155;
        public static final int talterel_list_view_footer_text_view_no_data = 0x7f0d0156;
        public static final int talterel_list_view_header_text_view = 0x7f0d0154;
        public static final int talterel_list_view_install_button = 0x7f0d015a;
        public static final int talterel_list_view_installed_button = 0x7f0d015b;
        public static final int talterel_list_view_point_text_view = 0x7f0d0159;
        public static final int talterel_list_view_price_text_view = 0x7f0d0157;
        public static final int talterel_list_view_price_text_view_free = 0x7f0d0158;
    }
    public static final class style {
        public static final int talterel_Animation = 0x7f0e0050;
        public static final int talterel_Animation_UpDownActivity = 0x7f0e0051;
        public static final int talterel_updown_theme = 0x7f0e0052;
    }
}
