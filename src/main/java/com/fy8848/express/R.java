package com.fy8848.express;

public final class R {
    public static final class anim {
        public static final int dialgo_enter = 0x7f010000;
        public static final int dialgo_out = 0x7f010001;
    }
    public static final class array {
        public static final int certtype = 0x7f020000;
        public static final int district = 0x7f020001;
        public static final int goods_type = 0x7f020002;
        public static final int goodstype = 0x7f020003;
    }
    public static final class attr {
        /**  border color 
         */
        public static final int border_color = 0x7f030000;
        /**  border thickness 
         */
        public static final int border_width = 0x7f030001;
        /**  是否循环滚动 
         */
        public static final int isCyclic = 0x7f030002;
        /**  Whether WheelView is enabled 
         */
        public static final int isEnable = 0x7f030003;
        /**  Number of displayed items 
         */
        public static final int itemNumber = 0x7f030004;
        /**  The horizontal line color 
         */
        public static final int lineColor = 0x7f030005;
        /**  The horizontal line height 
         */
        public static final int lineHeight = 0x7f030006;
        /**  Whether item is empty 
         */
        public static final int noEmpty = 0x7f030007;
        /**  The normal item color 
         */
        public static final int normalTextColor = 0x7f030008;
        /**  The normal item size 
         */
        public static final int normalTextSize = 0x7f030009;
        /**  The padding of slidingmenu on right side 
         */
        public static final int rightPadding = 0x7f03000a;
        /**  The selected item color 
         */
        public static final int selectedTextColor = 0x7f03000b;
        /**  The selected item size 
         */
        public static final int selectedTextSize = 0x7f03000c;
        /**  The unit height 
         */
        public static final int unitHeight = 0x7f03000d;
    }
    public static final class color {
        public static final int backColor = 0x7f040000;
        public static final int bg_textview = 0x7f040001;
        public static final int colorAccent = 0x7f040002;
        public static final int colorPrimary = 0x7f040003;
        public static final int colorPrimaryDark = 0x7f040004;
        public static final int color_00 = 0x7f040005;
        public static final int color_blue = 0x7f040006;
        public static final int color_gray = 0x7f040007;
        public static final int color_withe = 0x7f040008;
        public static final int contents_text = 0x7f040009;
        public static final int encode_view = 0x7f04000a;
        public static final int help_button_view = 0x7f04000b;
        public static final int help_view = 0x7f04000c;
        public static final int main_color = 0x7f04000d;
        public static final int possible_result_points = 0x7f04000e;
        public static final int result_image_border = 0x7f04000f;
        public static final int result_minor_text = 0x7f040010;
        public static final int result_points = 0x7f040011;
        public static final int result_text = 0x7f040012;
        public static final int result_view = 0x7f040013;
        public static final int sbc_header_text = 0x7f040014;
        public static final int sbc_header_view = 0x7f040015;
        public static final int sbc_layout_view = 0x7f040016;
        public static final int sbc_list_item = 0x7f040017;
        public static final int sbc_page_number_text = 0x7f040018;
        public static final int sbc_snippet_text = 0x7f040019;
        public static final int share_text = 0x7f04001a;
        public static final int share_view = 0x7f04001b;
        public static final int showmore = 0x7f04001c;
        public static final int status_text = 0x7f04001d;
        public static final int status_view = 0x7f04001e;
        public static final int transparent = 0x7f04001f;
        public static final int viewfinder_frame = 0x7f040020;
        public static final int viewfinder_laser = 0x7f040021;
        public static final int viewfinder_mask = 0x7f040022;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
        public static final int send_file_size = 0x7f050002;
        public static final int text_big_size = 0x7f050003;
        public static final int text_l_size = 0x7f050004;
        public static final int text_m_size = 0x7f050005;
        public static final int text_s_size = 0x7f050006;
        public static final int text_title_size = 0x7f050007;
        public static final int title_font_size = 0x7f050008;
    }
    public static final class drawable {
        public static final int admin = 0x7f060000;
        public static final int backbk = 0x7f060001;
        public static final int bg_blue_circle = 0x7f060002;
        public static final int bg_bt_login = 0x7f060003;
        public static final int bg_et_login = 0x7f060004;
        public static final int bg_goodstype_circle = 0x7f060005;
        public static final int bg_news_back_circle = 0x7f060006;
        public static final int bg_news_ll_circle = 0x7f060007;
        public static final int bg_red_circle = 0x7f060008;
        public static final int bg_textview_circle = 0x7f060009;
        /**  正常状态的背景 
         */
        public static final int bg_textview_normal = 0x7f06000a;
        /**  点击状态的背景 
         */
        public static final int bg_textview_pressed = 0x7f06000b;
        public static final int bklogin = 0x7f06000c;
        public static final int but_rect = 0x7f06000d;
        public static final int cert_input_delete = 0x7f06000e;
        public static final int cert_input_title = 0x7f06000f;
        public static final int close = 0x7f060010;
        public static final int cq = 0x7f060011;
        public static final int delete24 = 0x7f060012;
        public static final int dialog_loading = 0x7f060013;
        public static final int edittext_background = 0x7f060014;
        public static final int fawangchengshi2 = 0x7f060015;
        public static final int framelayout_background = 0x7f060016;
        public static final int ic_launcher = 0x7f060017;
        public static final int light_camera = 0x7f060018;
        public static final int light_camera_close = 0x7f060019;
        public static final int light_camera_open = 0x7f06001a;
        public static final int loading_01 = 0x7f06001b;
        public static final int loading_bg = 0x7f06001c;
        public static final int loginbut = 0x7f06001d;
        public static final int lv_item_selector = 0x7f06001e;
        public static final int lv_pro_item_selector = 0x7f06001f;
        public static final int maintopbk = 0x7f060020;
        public static final int menudelivery = 0x7f060021;
        public static final int menunews = 0x7f060022;
        public static final int menupass = 0x7f060023;
        public static final int menupost = 0x7f060024;
        public static final int menureport = 0x7f060025;
        public static final int menuright = 0x7f060026;
        public static final int menusend = 0x7f060027;
        public static final int menuset = 0x7f060028;
        public static final int menuupdate = 0x7f060029;
        public static final int menuwill = 0x7f06002a;
        public static final int otherbk = 0x7f06002b;
        public static final int photo2 = 0x7f06002c;
        public static final int photo3 = 0x7f06002d;
        public static final int phototitlebg = 0x7f06002e;
        public static final int rect_gray = 0x7f06002f;
        public static final int returnbtn = 0x7f060030;
        public static final int rotate = 0x7f060031;
        public static final int sao = 0x7f060032;
        public static final int sao_gray = 0x7f060033;
        public static final int search_label = 0x7f060034;
        public static final int search_label_bg = 0x7f060035;
        public static final int search_label_bg_press = 0x7f060036;
        public static final int selector_gride = 0x7f060037;
        public static final int send = 0x7f060038;
        public static final int takephoto = 0x7f060039;
        public static final int textview_background = 0x7f06003a;
        public static final int titlebg = 0x7f06003b;
        public static final int topbanner = 0x7f06003c;
    }
    public static final class id {
        public static final int action_settings = 0x7f070000;
        public static final int app_button = 0x7f070001;
        public static final int auto_focus = 0x7f070002;
        public static final int back_button = 0x7f070003;
        public static final int barcode_image_view = 0x7f070004;
        public static final int bookmark_button = 0x7f070005;
        public static final int bookmark_title = 0x7f070006;
        public static final int bookmark_url = 0x7f070007;
        public static final int bt_selected = 0x7f070008;
        public static final int bt_send = 0x7f070009;
        public static final int btncertnoscan = 0x7f07000a;
        public static final int btncity = 0x7f07000b;
        public static final int btnpostnoscan = 0x7f07000c;
        public static final int btnpostscan = 0x7f07000d;
        public static final int but2 = 0x7f07000e;
        public static final int but3 = 0x7f07000f;
        public static final int buttonok = 0x7f070010;
        public static final int buttonsms = 0x7f070011;
        public static final int cameraface = 0x7f070012;
        public static final int cbagree = 0x7f070013;
        public static final int checkBox1 = 0x7f070014;
        public static final int checkBox2 = 0x7f070015;
        public static final int cityPicker = 0x7f070016;
        public static final int city_wv = 0x7f070017;
        public static final int clipboard_button = 0x7f070018;
        public static final int contact_button = 0x7f070019;
        public static final int contents_group = 0x7f07001a;
        public static final int contents_remark = 0x7f07001b;
        public static final int contents_text_view = 0x7f07001c;
        public static final int copyright_label = 0x7f07001d;
        public static final int customKeyboard = 0x7f07001e;
        public static final int decode = 0x7f07001f;
        public static final int decode_failed = 0x7f070020;
        public static final int decode_succeeded = 0x7f070021;
        public static final int dialog_loading_view = 0x7f070022;
        public static final int district_wv = 0x7f070023;
        public static final int done_button = 0x7f070024;
        public static final int editText1 = 0x7f070025;
        public static final int editText2 = 0x7f070026;
        public static final int editText3 = 0x7f070027;
        public static final int editText4 = 0x7f070028;
        public static final int editText5 = 0x7f070029;
        public static final int editText6 = 0x7f07002a;
        public static final int editText7 = 0x7f07002b;
        public static final int editText8 = 0x7f07002c;
        public static final int editText9 = 0x7f07002d;
        public static final int encode_failed = 0x7f07002e;
        public static final int encode_succeeded = 0x7f07002f;
        public static final int encode_view = 0x7f070030;
        public static final int et_input = 0x7f070031;
        public static final int et_phone_code = 0x7f070032;
        public static final int et_suspicious_address = 0x7f070033;
        public static final int et_suspicious_good = 0x7f070034;
        public static final int et_suspicious_message = 0x7f070035;
        public static final int et_suspicious_people = 0x7f070036;
        public static final int et_suspicious_tel = 0x7f070037;
        public static final int etcity = 0x7f070038;
        public static final int etfromaddress = 0x7f070039;
        public static final int etfromman = 0x7f07003a;
        public static final int etfromtel = 0x7f07003b;
        public static final int etidcard = 0x7f07003c;
        public static final int etphone = 0x7f07003d;
        public static final int ettelephone = 0x7f07003e;
        public static final int ettoaddress = 0x7f07003f;
        public static final int ettoman = 0x7f070040;
        public static final int ettotel = 0x7f070041;
        public static final int fl_post = 0x7f070042;
        public static final int flowlayout = 0x7f070043;
        public static final int format_text_view = 0x7f070044;
        public static final int format_text_view_label = 0x7f070045;
        public static final int gv_choose_city = 0x7f070046;
        public static final int help_contents = 0x7f070047;
        public static final int imageView1 = 0x7f070048;
        public static final int imageView2 = 0x7f070049;
        public static final int imageView3 = 0x7f07004a;
        public static final int imageView4 = 0x7f07004b;
        public static final int imageView6 = 0x7f07004c;
        public static final int image_view = 0x7f07004d;
        public static final int iv_add_pic = 0x7f07004e;
        public static final int iv_delete = 0x7f07004f;
        public static final int iv_nodata = 0x7f070050;
        public static final int ivback = 0x7f070051;
        public static final int ivclose = 0x7f070052;
        public static final int ivdeliver = 0x7f070053;
        public static final int ivnews = 0x7f070054;
        public static final int ivpass = 0x7f070055;
        public static final int ivpost = 0x7f070056;
        public static final int ivreport = 0x7f070057;
        public static final int ivright = 0x7f070058;
        public static final int ivsend = 0x7f070059;
        public static final int ivsendmore = 0x7f07005a;
        public static final int ivsendone = 0x7f07005b;
        public static final int ivset = 0x7f07005c;
        public static final int ivtake = 0x7f07005d;
        public static final int ivupdate = 0x7f07005e;
        public static final int ivuser = 0x7f07005f;
        public static final int ivwill = 0x7f070060;
        public static final int keyboard = 0x7f070061;
        public static final int launch_product_query = 0x7f070062;
        public static final int listView1 = 0x7f070063;
        public static final int ll_cert = 0x7f070064;
        public static final int ll_from_tel = 0x7f070065;
        public static final int ll_lvcity = 0x7f070066;
        public static final int ll_main = 0x7f070067;
        public static final int ll_phone_code = 0x7f070068;
        public static final int ll_phone_code_line = 0x7f070069;
        public static final int ll_postno = 0x7f07006a;
        public static final int ll_to_tel = 0x7f07006b;
        public static final int loginbtn = 0x7f07006c;
        public static final int lv_city = 0x7f07006d;
        public static final int lv_news = 0x7f07006e;
        public static final int lv_province = 0x7f07006f;
        public static final int lv_serch_result = 0x7f070070;
        public static final int lv_spinner = 0x7f070071;
        public static final int meta_text_view = 0x7f070072;
        public static final int meta_text_view_label = 0x7f070073;
        public static final int networkStatus = 0x7f070074;
        public static final int page_number_view = 0x7f070075;
        public static final int pay_keyboard_del = 0x7f070076;
        public static final int pay_keyboard_eight = 0x7f070077;
        public static final int pay_keyboard_five = 0x7f070078;
        public static final int pay_keyboard_four = 0x7f070079;
        public static final int pay_keyboard_nine = 0x7f07007a;
        public static final int pay_keyboard_one = 0x7f07007b;
        public static final int pay_keyboard_seven = 0x7f07007c;
        public static final int pay_keyboard_sex = 0x7f07007d;
        public static final int pay_keyboard_three = 0x7f07007e;
        public static final int pay_keyboard_two = 0x7f07007f;
        public static final int pay_keyboard_x = 0x7f070080;
        public static final int pay_keyboard_zero = 0x7f070081;
        public static final int pb_studyTestAct_loading = 0x7f070082;
        public static final int pbprogress = 0x7f070083;
        public static final int preview_view = 0x7f070084;
        public static final int progressBar1 = 0x7f070085;
        public static final int province_wv = 0x7f070086;
        public static final int query_button = 0x7f070087;
        public static final int query_text_view = 0x7f070088;
        public static final int quit = 0x7f070089;
        public static final int radioGroup1 = 0x7f07008a;
        public static final int rdother = 0x7f07008b;
        public static final int rdself = 0x7f07008c;
        public static final int re_c = 0x7f07008d;
        public static final int restart_preview = 0x7f07008e;
        public static final int result_button_view = 0x7f07008f;
        public static final int result_list_view = 0x7f070090;
        public static final int result_view = 0x7f070091;
        public static final int return_scan_result = 0x7f070092;
        public static final int rl_top = 0x7f070093;
        public static final int scrollView1 = 0x7f070094;
        public static final int search_book_contents_failed = 0x7f070095;
        public static final int search_book_contents_succeeded = 0x7f070096;
        public static final int sendedfile = 0x7f070097;
        public static final int sendedorderid = 0x7f070098;
        public static final int sendtime = 0x7f070099;
        public static final int shopper_button = 0x7f07009a;
        public static final int snippet_view = 0x7f07009b;
        public static final int spcerttype = 0x7f07009c;
        public static final int status_view = 0x7f07009d;
        public static final int surfaceView1 = 0x7f07009e;
        public static final int surfaceView2 = 0x7f07009f;
        public static final int surfaceViwe = 0x7f0700a0;
        public static final int tableRow2 = 0x7f0700a1;
        public static final int tableRow5 = 0x7f0700a2;
        public static final int tableRow7 = 0x7f0700a3;
        public static final int tableRow8 = 0x7f0700a4;
        public static final int take_photo = 0x7f0700a5;
        public static final int textView = 0x7f0700a6;
        public static final int textView1 = 0x7f0700a7;
        public static final int textView10 = 0x7f0700a8;
        public static final int textView11 = 0x7f0700a9;
        public static final int textView2 = 0x7f0700aa;
        public static final int textView22 = 0x7f0700ab;
        public static final int textView3 = 0x7f0700ac;
        public static final int textView4 = 0x7f0700ad;
        public static final int textView5 = 0x7f0700ae;
        public static final int textView6 = 0x7f0700af;
        public static final int textView7 = 0x7f0700b0;
        public static final int textView8 = 0x7f0700b1;
        public static final int textView9 = 0x7f0700b2;
        public static final int time_text_view = 0x7f0700b3;
        public static final int time_text_view_label = 0x7f0700b4;
        public static final int tipTextView = 0x7f0700b5;
        public static final int top_back = 0x7f0700b6;
        public static final int top_flash = 0x7f0700b7;
        public static final int top_title = 0x7f0700b8;
        public static final int topcontext1 = 0x7f0700b9;
        public static final int topcontext2 = 0x7f0700ba;
        public static final int tv_area_item = 0x7f0700bb;
        public static final int tv_auto = 0x7f0700bc;
        public static final int tv_before_count = 0x7f0700bd;
        public static final int tv_city_choose = 0x7f0700be;
        public static final int tv_date = 0x7f0700bf;
        public static final int tv_half_month_count = 0x7f0700c0;
        public static final int tv_main_city1 = 0x7f0700c1;
        public static final int tv_main_city2 = 0x7f0700c2;
        public static final int tv_main_city3 = 0x7f0700c3;
        public static final int tv_main_city4 = 0x7f0700c4;
        public static final int tv_main_city5 = 0x7f0700c5;
        public static final int tv_month_count = 0x7f0700c6;
        public static final int tv_news_content = 0x7f0700c7;
        public static final int tv_news_title = 0x7f0700c8;
        public static final int tv_phone_code = 0x7f0700c9;
        public static final int tv_phone_code_name = 0x7f0700ca;
        public static final int tv_selector_city = 0x7f0700cb;
        public static final int tv_seven_day = 0x7f0700cc;
        public static final int tv_time = 0x7f0700cd;
        public static final int tv_today_count = 0x7f0700ce;
        public static final int tv_yesterday_count = 0x7f0700cf;
        public static final int tvcerttype = 0x7f0700d0;
        public static final int tvcompany = 0x7f0700d1;
        public static final int tverror = 0x7f0700d2;
        public static final int tvfromaddress = 0x7f0700d3;
        public static final int tvfromman = 0x7f0700d4;
        public static final int tvfromtel = 0x7f0700d5;
        public static final int tvfromtelmore = 0x7f0700d6;
        public static final int tvmess = 0x7f0700d7;
        public static final int tvmessage = 0x7f0700d8;
        public static final int tvmore = 0x7f0700d9;
        public static final int tvother = 0x7f0700da;
        public static final int tvpro = 0x7f0700db;
        public static final int tvtelephone = 0x7f0700dc;
        public static final int tvtext = 0x7f0700dd;
        public static final int tvthird = 0x7f0700de;
        public static final int tvtitle = 0x7f0700df;
        public static final int tvtoaddress = 0x7f0700e0;
        public static final int tvtoman = 0x7f0700e1;
        public static final int tvtotel = 0x7f0700e2;
        public static final int tvtotelmore = 0x7f0700e3;
        public static final int tvusername = 0x7f0700e4;
        public static final int tvversion = 0x7f0700e5;
        public static final int type_text_view = 0x7f0700e6;
        public static final int type_text_view_label = 0x7f0700e7;
        public static final int viewfinder_view = 0x7f0700e8;
        public static final int waitdialog = 0x7f0700e9;
        public static final int wv_study = 0x7f0700ea;
    }
    public static final class layout {
        public static final int activity_camera = 0x7f080000;
        public static final int activity_cert_capture = 0x7f080001;
        public static final int activity_choose = 0x7f080002;
        public static final int activity_deliver = 0x7f080003;
        public static final int activity_main = 0x7f080004;
        public static final int activity_menu = 0x7f080005;
        public static final int activity_mess = 0x7f080006;
        public static final int activity_modi_pass = 0x7f080007;
        public static final int activity_post = 0x7f080008;
        public static final int activity_right = 0x7f080009;
        public static final int activity_scan_camera = 0x7f08000a;
        public static final int activity_sended = 0x7f08000b;
        public static final int activity_sys_config = 0x7f08000c;
        public static final int activity_test = 0x7f08000d;
        public static final int activity_update = 0x7f08000e;
        public static final int activity_will_send = 0x7f08000f;
        public static final int area_list_item = 0x7f080010;
        public static final int area_search_item = 0x7f080011;
        public static final int cert_input_keyborad = 0x7f080012;
        public static final int choose_city_item = 0x7f080013;
        public static final int city_selector_activity_layout = 0x7f080014;
        public static final int dialog_loading = 0x7f080015;
        public static final int dialog_wait = 0x7f080016;
        public static final int keyborad_cert_layout = 0x7f080017;
        public static final int layout_city_picker = 0x7f080018;
        public static final int news_activity = 0x7f080019;
        public static final int news_detail_activity = 0x7f08001a;
        public static final int pop_window_spinner = 0x7f08001b;
        public static final int report_activity = 0x7f08001c;
        public static final int search_label_tv = 0x7f08001d;
        public static final int select_goods_type = 0x7f08001e;
        public static final int sended_list = 0x7f08001f;
        public static final int task_template_item = 0x7f080020;
        public static final int wait_progress = 0x7f080021;
        public static final int will_send_list = 0x7f080022;
        public static final int zxing_bookmark_picker_list_item = 0x7f080023;
        public static final int zxing_capture = 0x7f080024;
        public static final int zxing_encode = 0x7f080025;
        public static final int zxing_help = 0x7f080026;
        public static final int zxing_network = 0x7f080027;
        public static final int zxing_search_book_contents = 0x7f080028;
        public static final int zxing_search_book_contents_header = 0x7f080029;
        public static final int zxing_search_book_contents_list_item = 0x7f08002a;
        public static final int zxing_share = 0x7f08002b;
    }
    public static final class menu {
        public static final int camera = 0x7f090000;
        /**  
         * 证件拍照
         *
         */
        public static final int cert_capture = 0x7f090001;
        public static final int deliver = 0x7f090002;
        /**  
         * 主页
         *
         */
        public static final int main = 0x7f090003;
        public static final int menu = 0x7f090004;
        public static final int mess = 0x7f090005;
        public static final int modi_pass = 0x7f090006;
        public static final int modi_pw = 0x7f090007;
        public static final int post = 0x7f090008;
        public static final int right = 0x7f090009;
        /**  
         * 已发件体件
         *
         */
        public static final int sended = 0x7f09000a;
        public static final int sys_config = 0x7f09000b;
        public static final int update = 0x7f09000c;
        /**  
         * 待发件页面
         *
         */
        public static final int will_send = 0x7f09000d;
    }
    public static final class mipmap {
        public static final int arrow_down = 0x7f0a0000;
        public static final int dialog_loading_img = 0x7f0a0001;
        public static final int download_url = 0x7f0a0002;
        public static final int ic_launcher = 0x7f0a0003;
        public static final int icon_logo = 0x7f0a0004;
        public static final int light_camera = 0x7f0a0005;
        public static final int little_star = 0x7f0a0006;
        public static final int no_data = 0x7f0a0007;
        public static final int pasword = 0x7f0a0008;
        public static final int photo_background = 0x7f0a0009;
        public static final int search_64px = 0x7f0a000a;
        /**  选择商品（禁用）：未选中 
         */
        public static final int select_goods_no = 0x7f0a000b;
        /**  选择商品：已选中 
         */
        public static final int select_goods_yes = 0x7f0a000c;
    }
    public static final class raw {
        public static final int beep = 0x7f0b0000;
    }
    public static final class string {
        public static final int action_settings = 0x7f0c0000;
        public static final int app_name = 0x7f0c0001;
        public static final int app_picker_name = 0x7f0c0002;
        public static final int app_title = 0x7f0c0003;
        public static final int bookmark_picker_name = 0x7f0c0004;
        public static final int btnback = 0x7f0c0005;
        public static final int buttonOk = 0x7f0c0006;
        public static final int button_add_calendar = 0x7f0c0007;
        public static final int button_add_contact = 0x7f0c0008;
        public static final int button_back = 0x7f0c0009;
        public static final int button_book_search = 0x7f0c000a;
        public static final int button_cancel = 0x7f0c000b;
        public static final int button_clipboard_empty = 0x7f0c000c;
        public static final int button_custom_product_search = 0x7f0c000d;
        public static final int button_dial = 0x7f0c000e;
        public static final int button_done = 0x7f0c000f;
        public static final int button_email = 0x7f0c0010;
        public static final int button_get_directions = 0x7f0c0011;
        public static final int button_google_shopper = 0x7f0c0012;
        public static final int button_mms = 0x7f0c0013;
        public static final int button_ok = 0x7f0c0014;
        public static final int button_open_browser = 0x7f0c0015;
        public static final int button_product_search = 0x7f0c0016;
        public static final int button_read_book = 0x7f0c0017;
        public static final int button_search_book_contents = 0x7f0c0018;
        public static final int button_share_app = 0x7f0c0019;
        public static final int button_share_bookmark = 0x7f0c001a;
        public static final int button_share_by_email = 0x7f0c001b;
        public static final int button_share_by_sms = 0x7f0c001c;
        public static final int button_share_clipboard = 0x7f0c001d;
        public static final int button_share_contact = 0x7f0c001e;
        public static final int button_show_map = 0x7f0c001f;
        public static final int button_sms = 0x7f0c0020;
        public static final int button_web_search = 0x7f0c0021;
        public static final int button_wifi = 0x7f0c0022;
        public static final int buttonsend = 0x7f0c0023;
        public static final int certname = 0x7f0c0024;
        public static final int certphoto = 0x7f0c0025;
        public static final int certtype = 0x7f0c0026;
        public static final int companyName = 0x7f0c0027;
        public static final int confirmpass = 0x7f0c0028;
        public static final int contents_contact = 0x7f0c0029;
        public static final int contents_email = 0x7f0c002a;
        public static final int contents_location = 0x7f0c002b;
        public static final int contents_phone = 0x7f0c002c;
        public static final int contents_sms = 0x7f0c002d;
        public static final int contents_text = 0x7f0c002e;
        public static final int fromaddress = 0x7f0c002f;
        public static final int fromman = 0x7f0c0030;
        public static final int fromtel = 0x7f0c0031;
        public static final int hello_world = 0x7f0c0032;
        public static final int history_clear_text = 0x7f0c0033;
        public static final int history_email_title = 0x7f0c0034;
        public static final int history_send = 0x7f0c0035;
        public static final int history_title = 0x7f0c0036;
        public static final int latitude = 0x7f0c0037;
        public static final int loginTitle = 0x7f0c0038;
        public static final int mainform = 0x7f0c0039;
        public static final int menu1 = 0x7f0c003a;
        public static final int menu2 = 0x7f0c003b;
        public static final int menu3 = 0x7f0c003c;
        public static final int menu4 = 0x7f0c003d;
        public static final int menu5 = 0x7f0c003e;
        public static final int menu6 = 0x7f0c003f;
        public static final int menu7 = 0x7f0c0040;
        public static final int menu8 = 0x7f0c0041;
        public static final int menu9 = 0x7f0c0042;
        public static final int menu_about = 0x7f0c0043;
        public static final int menu_help = 0x7f0c0044;
        public static final int menu_history = 0x7f0c0045;
        public static final int menu_settings = 0x7f0c0046;
        public static final int menu_share = 0x7f0c0047;
        public static final int msg_about = 0x7f0c0048;
        public static final int msg_buggy = 0x7f0c0049;
        public static final int msg_bulk_mode_scanned = 0x7f0c004a;
        public static final int msg_camera_framework_bug = 0x7f0c004b;
        public static final int msg_default_contents = 0x7f0c004c;
        public static final int msg_default_format = 0x7f0c004d;
        public static final int msg_default_meta = 0x7f0c004e;
        public static final int msg_default_mms_subject = 0x7f0c004f;
        public static final int msg_default_status = 0x7f0c0050;
        public static final int msg_default_time = 0x7f0c0051;
        public static final int msg_default_type = 0x7f0c0052;
        public static final int msg_encode_barcode_failed = 0x7f0c0053;
        public static final int msg_encode_contents_failed = 0x7f0c0054;
        public static final int msg_google_shopper_missing = 0x7f0c0055;
        public static final int msg_install_google_shopper = 0x7f0c0056;
        public static final int msg_intent_failed = 0x7f0c0057;
        public static final int msg_loading_apps = 0x7f0c0058;
        public static final int msg_not_our_results = 0x7f0c0059;
        public static final int msg_sbc_book_not_searchable = 0x7f0c005a;
        public static final int msg_sbc_failed = 0x7f0c005b;
        public static final int msg_sbc_no_page_returned = 0x7f0c005c;
        public static final int msg_sbc_page = 0x7f0c005d;
        public static final int msg_sbc_searching_book = 0x7f0c005e;
        public static final int msg_sbc_snippet_unavailable = 0x7f0c005f;
        public static final int msg_sbc_unknown_page = 0x7f0c0060;
        public static final int msg_share_explanation = 0x7f0c0061;
        public static final int msg_share_subject_line = 0x7f0c0062;
        public static final int msg_unmount_usb = 0x7f0c0063;
        public static final int newpass = 0x7f0c0064;
        public static final int oldpass = 0x7f0c0065;
        public static final int othercompany = 0x7f0c0066;
        public static final int photoword = 0x7f0c0067;
        public static final int postaddress = 0x7f0c0068;
        public static final int postmark = 0x7f0c0069;
        public static final int postname = 0x7f0c006a;
        public static final int postno = 0x7f0c006b;
        public static final int postnophoto = 0x7f0c006c;
        public static final int postnumber = 0x7f0c006d;
        public static final int postphoto = 0x7f0c006e;
        public static final int postweight = 0x7f0c006f;
        public static final int preferences_actions_title = 0x7f0c0070;
        public static final int preferences_bulk_mode_summary = 0x7f0c0071;
        public static final int preferences_bulk_mode_title = 0x7f0c0072;
        public static final int preferences_copy_to_clipboard_title = 0x7f0c0073;
        public static final int preferences_custom_product_search_title = 0x7f0c0074;
        public static final int preferences_decode_1D_title = 0x7f0c0075;
        public static final int preferences_decode_Data_Matrix_title = 0x7f0c0076;
        public static final int preferences_decode_QR_title = 0x7f0c0077;
        public static final int preferences_front_light_summary = 0x7f0c0078;
        public static final int preferences_front_light_title = 0x7f0c0079;
        public static final int preferences_general_title = 0x7f0c007a;
        public static final int preferences_name = 0x7f0c007b;
        public static final int preferences_play_beep_title = 0x7f0c007c;
        public static final int preferences_result_title = 0x7f0c007d;
        public static final int preferences_scanning_title = 0x7f0c007e;
        public static final int preferences_vibrate_title = 0x7f0c007f;
        public static final int result_address_book = 0x7f0c0080;
        public static final int result_calendar = 0x7f0c0081;
        public static final int result_email_address = 0x7f0c0082;
        public static final int result_geo = 0x7f0c0083;
        public static final int result_isbn = 0x7f0c0084;
        public static final int result_product = 0x7f0c0085;
        public static final int result_sms = 0x7f0c0086;
        public static final int result_tel = 0x7f0c0087;
        public static final int result_text = 0x7f0c0088;
        public static final int result_uri = 0x7f0c0089;
        public static final int result_wifi = 0x7f0c008a;
        public static final int rightcode = 0x7f0c008b;
        public static final int rightmore = 0x7f0c008c;
        public static final int sbc_name = 0x7f0c008d;
        public static final int share_name = 0x7f0c008e;
        public static final int telephone = 0x7f0c008f;
        public static final int thirdcompany = 0x7f0c0090;
        public static final int title_about = 0x7f0c0091;
        public static final int title_activity_camera = 0x7f0c0092;
        public static final int title_activity_cert_capture = 0x7f0c0093;
        public static final int title_activity_deliver = 0x7f0c0094;
        public static final int title_activity_menu = 0x7f0c0095;
        public static final int title_activity_mess = 0x7f0c0096;
        public static final int title_activity_modi_pass = 0x7f0c0097;
        public static final int title_activity_post = 0x7f0c0098;
        public static final int title_activity_right = 0x7f0c0099;
        public static final int title_activity_sended = 0x7f0c009a;
        public static final int title_activity_sys_config = 0x7f0c009b;
        public static final int title_activity_update = 0x7f0c009c;
        public static final int title_activity_will_send = 0x7f0c009d;
        public static final int toaddress = 0x7f0c009e;
        public static final int toman = 0x7f0c009f;
        public static final int totel = 0x7f0c00a0;
        public static final int upurl = 0x7f0c00a1;
        public static final int userid = 0x7f0c00a2;
        public static final int wa_name = 0x7f0c00a3;
        public static final int wifi_changing_network = 0x7f0c00a4;
        public static final int wifi_connect_failed = 0x7f0c00a5;
        public static final int wifi_connected = 0x7f0c00a6;
        public static final int wifi_creating_network = 0x7f0c00a7;
        public static final int wifi_modifying_network = 0x7f0c00a8;
        public static final int wifi_ssid_label = 0x7f0c00a9;
        public static final int wifi_ssid_missing = 0x7f0c00aa;
        public static final int wifi_type_incorrect = 0x7f0c00ab;
        public static final int wifi_type_label = 0x7f0c00ac;
        public static final int zxing_url = 0x7f0c00ad;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0d0000;
        public static final int AppTheme = 0x7f0d0001;
        /**  
         自定义dialog样式
         
         */
        public static final int MyDialogStyle = 0x7f0d0002;
        public static final int common_horizontal_division_line_style = 0x7f0d0003;
        public static final int dialogstyle = 0x7f0d0004;
        public static final int linealayout = 0x7f0d0005;
        public static final int my_dialog = 0x7f0d0006;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleImageView_border_color com.fy8848.express:border_color}</code></td><td> border color </td></tr>
           <tr><td><code>{@link #CircleImageView_border_width com.fy8848.express:border_width}</code></td><td> border thickness </td></tr>
           </table>
           @see #CircleImageView_border_color
           @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f030000, 0x7f030001
        };
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.
          @attr name com.fy8848.express:border_color
        */
        public static final int CircleImageView_border_color = 0;
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.
          @attr name com.fy8848.express:border_width
        */
        public static final int CircleImageView_border_width = 1;
        /** Attributes that can be used with a SlidingMenu.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SlidingMenu_rightPadding com.fy8848.express:rightPadding}</code></td><td> The padding of slidingmenu on right side </td></tr>
           </table>
           @see #SlidingMenu_rightPadding
         */
        public static final int[] SlidingMenu = {
            0x7f03000a
        };
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#rightPadding}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.fy8848.express:rightPadding
        */
        public static final int SlidingMenu_rightPadding = 0;
        /** Attributes that can be used with a ViewfinderView.
         */
        public static final int[] ViewfinderView = {
        };
        /** Attributes that can be used with a WheelView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #WheelView_isCyclic com.fy8848.express:isCyclic}</code></td><td> 是否循环滚动 </td></tr>
           <tr><td><code>{@link #WheelView_isEnable com.fy8848.express:isEnable}</code></td><td> Whether WheelView is enabled </td></tr>
           <tr><td><code>{@link #WheelView_itemNumber com.fy8848.express:itemNumber}</code></td><td> Number of displayed items </td></tr>
           <tr><td><code>{@link #WheelView_lineColor com.fy8848.express:lineColor}</code></td><td> The horizontal line color </td></tr>
           <tr><td><code>{@link #WheelView_lineHeight com.fy8848.express:lineHeight}</code></td><td> The horizontal line height </td></tr>
           <tr><td><code>{@link #WheelView_noEmpty com.fy8848.express:noEmpty}</code></td><td> Whether item is empty </td></tr>
           <tr><td><code>{@link #WheelView_normalTextColor com.fy8848.express:normalTextColor}</code></td><td> The normal item color </td></tr>
           <tr><td><code>{@link #WheelView_normalTextSize com.fy8848.express:normalTextSize}</code></td><td> The normal item size </td></tr>
           <tr><td><code>{@link #WheelView_selectedTextColor com.fy8848.express:selectedTextColor}</code></td><td> The selected item color </td></tr>
           <tr><td><code>{@link #WheelView_selectedTextSize com.fy8848.express:selectedTextSize}</code></td><td> The selected item size </td></tr>
           <tr><td><code>{@link #WheelView_unitHeight com.fy8848.express:unitHeight}</code></td><td> The unit height </td></tr>
           </table>
           @see #WheelView_isCyclic
           @see #WheelView_isEnable
           @see #WheelView_itemNumber
           @see #WheelView_lineColor
           @see #WheelView_lineHeight
           @see #WheelView_noEmpty
           @see #WheelView_normalTextColor
           @see #WheelView_normalTextSize
           @see #WheelView_selectedTextColor
           @see #WheelView_selectedTextSize
           @see #WheelView_unitHeight
         */
        public static final int[] WheelView = {
            0x7f030002, 0x7f030003, 0x7f030004, 0x7f030005,
            0x7f030006, 0x7f030007, 0x7f030008, 0x7f030009,
            0x7f03000b, 0x7f03000c, 0x7f03000d
        };
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#isCyclic}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.fy8848.express:isCyclic
        */
        public static final int WheelView_isCyclic = 0;
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#isEnable}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.fy8848.express:isEnable
        */
        public static final int WheelView_isEnable = 1;
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#itemNumber}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.fy8848.express:itemNumber
        */
        public static final int WheelView_itemNumber = 2;
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#lineColor}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.fy8848.express:lineColor
        */
        public static final int WheelView_lineColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#lineHeight}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.fy8848.express:lineHeight
        */
        public static final int WheelView_lineHeight = 4;
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#noEmpty}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.fy8848.express:noEmpty
        */
        public static final int WheelView_noEmpty = 5;
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#normalTextColor}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.fy8848.express:normalTextColor
        */
        public static final int WheelView_normalTextColor = 6;
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#normalTextSize}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.fy8848.express:normalTextSize
        */
        public static final int WheelView_normalTextSize = 7;
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#selectedTextColor}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.fy8848.express:selectedTextColor
        */
        public static final int WheelView_selectedTextColor = 8;
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#selectedTextSize}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.fy8848.express:selectedTextSize
        */
        public static final int WheelView_selectedTextSize = 9;
        /**
          <p>This symbol is the offset where the {@link com.fy8848.express.R.attr#unitHeight}
          attribute's value can be found in the {@link #WheelView} array.
          @attr name com.fy8848.express:unitHeight
        */
        public static final int WheelView_unitHeight = 10;
    };
    public static final class xml {
        public static final int keyboard = 0x7f0f0000;
        public static final int zxing_preferences = 0x7f0f0001;
    };
}
