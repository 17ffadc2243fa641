package rise.company;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int black=0x7f050021;
        public static int blue=0x7f050022;
        public static int colorAccent=0x7f050031;
        public static int colorBlack=0x7f050032;
        public static int colorPrimary=0x7f050033;
        public static int colorPrimaryDark=0x7f050034;
        public static int colorText=0x7f050035;
        public static int colorWhite=0x7f050036;
        public static int dark=0x7f050042;
        public static int orange=0x7f0502e4;
        public static int progress=0x7f0502ed;
        public static int purple_200=0x7f0502ee;
        public static int purple_500=0x7f0502ef;
        public static int purple_700=0x7f0502f0;
        public static int teal_200=0x7f0502fd;
        public static int teal_700=0x7f0502fe;
    }
    public static final class drawable {
        private drawable() {}
        public static int background_old=0x7f07007a;
        public static int cover=0x7f070096;
        public static int ic_firebase_notification=0x7f0700a7;
        public static int ic_firebase_notification_background=0x7f0700a8;
        public static int ic_firebase_notification_foreground=0x7f0700a9;
        public static int ic_firebase_notification_round=0x7f0700aa;
        public static int ic_launcher_background=0x7f0700ac;
        public static int ic_launcher_foreground=0x7f0700ad;
    }
    public static final class id {
        private id() {}
        public static int btn_try_again=0x7f080074;
        public static int img_no_internet=0x7f0800f1;
        public static int inflatedViewStub=0x7f0800f5;
        public static int inflatedViewStub2=0x7f0800f6;
        public static int layout_webView=0x7f080100;
        public static int noNetViewStub=0x7f080151;
        public static int spin_kit=0x7f0801b6;
        public static int spin_kit_layout=0x7f0801b7;
        public static int splashViewStub=0x7f0801b8;
        public static int swipeRefreshLayout=0x7f0801ce;
        public static int txt_detail=0x7f0801fe;
        public static int webView=0x7f08020d;
    }
    public static final class layout {
        private layout() {}
        public static int activity_main=0x7f0b001c;
        public static int no_internet=0x7f0b0060;
        public static int splash_screen=0x7f0b006a;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher=0x7f0d0000;
        public static int ic_launcher_adaptive_back=0x7f0d0001;
        public static int ic_launcher_adaptive_fore=0x7f0d0002;
    }
    public static final class raw {
        private raw() {}
        public static int riseup=0x7f0f0001;
    }
    public static final class string {
        private string() {}
        public static int app_name=0x7f10001c;
        public static int check_internet=0x7f10002e;
        public static int default_notification_channel_id=0x7f100042;
        public static int default_web_client_id=0x7f100043;
        public static int firebase_database_url=0x7f10004a;
        public static int gcm_defaultSenderId=0x7f10004b;
        public static int google_api_key=0x7f10004c;
        public static int google_app_id=0x7f10004d;
        public static int google_crash_reporting_api_key=0x7f10004e;
        public static int google_storage_bucket=0x7f10004f;
        public static int lost_connection=0x7f100053;
        public static int no_internet=0x7f1000b7;
        public static int press_again_exit=0x7f1000bd;
        public static int project_id=0x7f1000be;
        public static int try_again=0x7f1000c6;
        public static int web_host=0x7f1000c7;
        public static int web_host_full=0x7f1000c8;
        public static int web_url=0x7f1000c9;
        public static int welcome_back=0x7f1000ca;
        public static int whoops=0x7f1000cb;
    }
    public static final class style {
        private style() {}
        public static int Button3Style=0x7f110119;
        public static int MySplashActivity=0x7f110131;
        public static int Theme_RiseCompany=0x7f11029a;
    }
    public static final class xml {
        private xml() {}
        public static int backup_rules=0x7f130000;
        public static int data_extraction_rules=0x7f130001;
    }
}
