package com.telrivel.basic;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int colorBackground = 0x7f05002d;
        public static int colorError = 0x7f05002e;
        public static int colorOnBackground = 0x7f05002f;
        public static int colorOnError = 0x7f050030;
        public static int colorOnPrimary = 0x7f050031;
        public static int colorOnSecondary = 0x7f050032;
        public static int colorOnSurface = 0x7f050033;
        public static int colorPrimary = 0x7f050034;
        public static int colorPrimaryVariant = 0x7f050035;
        public static int colorSecondary = 0x7f050036;
        public static int colorSecondaryVariant = 0x7f050037;
        public static int colorSurface = 0x7f050038;
        public static int on_primary_15cefd = 0x7f0502f6;
        public static int on_secondary_15cefd = 0x7f0502f7;
        public static int primary_15cefd = 0x7f0502f8;
        public static int primary_container_15cefd = 0x7f0502f9;
        public static int secondary_15cefd = 0x7f050304;
        public static int secondary_container_15cefd = 0x7f050305;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int baijiu = 0x7f070079;
        public static int bg_info_circle = 0x7f07007a;
        public static int bg_measure_gradient = 0x7f07007b;
        public static int bg_speaker_circle = 0x7f07007c;
        public static int btn_circle_primary = 0x7f070081;
        public static int btn_circle_secondary = 0x7f070082;
        public static int btn_circle_tertiary = 0x7f070083;
        public static int btn_dialog_primary = 0x7f070084;
        public static int btn_pill_primary = 0x7f070085;
        public static int btn_pill_secondary = 0x7f070086;
        public static int btn_pill_submit = 0x7f070087;
        public static int btn_trend_selector = 0x7f07008c;
        public static int btn_trend_text_selector = 0x7f07008d;
        public static int dialog_rounded_bg = 0x7f070093;
        public static int face_overlay = 0x7f070094;
        public static int henshufu = 0x7f070095;
        public static int hongjiu = 0x7f070096;
        public static int hualao = 0x7f070097;
        public static int ic_speaker = 0x7f0700a4;
        public static int ic_state_placeholder = 0x7f0700a5;
        public static int jingshenghao = 0x7f0700a6;
        public static int logo = 0x7f0700a7;
        public static int logo1 = 0x7f0700a8;
        public static int logo2 = 0x7f0700a9;
        public static int pibeifali = 0x7f0700f1;
        public static int pingjingfangsong = 0x7f0700f2;
        public static int preview_circle_bg = 0x7f0700f3;
        public static int roi_box = 0x7f0700f4;
        public static int tibuqijing = 0x7f0700f6;
        public static int xinlitashi = 0x7f0700f9;
        public static int xinqingbucuo = 0x7f0700fa;
        public static int youdianfanzao = 0x7f0700fb;
        public static int youdianlei = 0x7f0700fc;
        public static int youdiannanshou = 0x7f0700fd;
        public static int youdiansuan = 0x7f0700fe;
        public static int youdianyun = 0x7f0700ff;
    }

    public static final class id {
        private id() {
        }

        public static int btnAgree = 0x7f080064;
        public static int btnBack = 0x7f080065;
        public static int btnBloodPressure = 0x7f080066;
        public static int btnBodyStatus = 0x7f080067;
        public static int btnCancel = 0x7f080068;
        public static int btnComfort0 = 0x7f080069;
        public static int btnComfort1 = 0x7f08006a;
        public static int btnComfort2 = 0x7f08006b;
        public static int btnComfort3 = 0x7f08006c;
        public static int btnComplaints = 0x7f08006d;
        public static int btnConfirm = 0x7f08006e;
        public static int btnContinue = 0x7f08006f;
        public static int btnDrunk = 0x7f080070;
        public static int btnEdit = 0x7f080071;
        public static int btnExit = 0x7f080072;
        public static int btnGetOtp = 0x7f080073;
        public static int btnHealthTrend = 0x7f080074;
        public static int btnHeartRate = 0x7f080075;
        public static int btnHowMuchCanDrink = 0x7f080076;
        public static int btnHrv = 0x7f080077;
        public static int btnLogin = 0x7f080078;
        public static int btnModifyPhone = 0x7f080079;
        public static int btnMood0 = 0x7f08007a;
        public static int btnMood1 = 0x7f08007b;
        public static int btnMood2 = 0x7f08007c;
        public static int btnMood3 = 0x7f08007d;
        public static int btnMyTolerance = 0x7f08007e;
        public static int btnPlay = 0x7f08007f;
        public static int btnPositive = 0x7f080080;
        public static int btnPublish = 0x7f080081;
        public static int btnRecord = 0x7f080082;
        public static int btnRecords = 0x7f080083;
        public static int btnRecords2 = 0x7f080084;
        public static int btnRelatives = 0x7f080085;
        public static int btnRetry = 0x7f080086;
        public static int btnReturn = 0x7f080087;
        public static int btnSave = 0x7f080088;
        public static int btnSaveTimer = 0x7f080089;
        public static int btnShare = 0x7f08008a;
        public static int btnSkip = 0x7f08008b;
        public static int btnStart = 0x7f08008c;
        public static int btnSubmit = 0x7f08008d;
        public static int btnSwitchCamera = 0x7f08008e;
        public static int btnWechat = 0x7f08008f;
        public static int cameraPreview = 0x7f080093;
        public static int cardDrunk = 0x7f080095;
        public static int cardExcite = 0x7f080096;
        public static int cardLight = 0x7f080097;
        public static int cardTalk = 0x7f080098;
        public static int cbAgreement = 0x7f08009a;
        public static int cbLocation = 0x7f08009b;
        public static int editBirthYear = 0x7f0800e2;
        public static int editBloodOxygen = 0x7f0800e3;
        public static int editDiastolicBp = 0x7f0800e4;
        public static int editHeart = 0x7f0800e5;
        public static int editHeight = 0x7f0800e6;
        public static int editHrv = 0x7f0800e7;
        public static int editNickname = 0x7f0800e8;
        public static int editNotifyPhone = 0x7f0800e9;
        public static int editOtp = 0x7f0800ea;
        public static int editPhone = 0x7f0800eb;
        public static int editRelativePhone = 0x7f0800ec;
        public static int editRespiration = 0x7f0800ed;
        public static int editShareName = 0x7f0800ee;
        public static int editSystolicBp = 0x7f0800ef;
        public static int editWeight = 0x7f0800f0;
        public static int fabFilter = 0x7f0800fb;
        public static int gridComfort = 0x7f080115;
        public static int gridMood = 0x7f080116;
        public static int imgCalm = 0x7f080126;
        public static int imgComfort0 = 0x7f080127;
        public static int imgComfort1 = 0x7f080128;
        public static int imgComfort2 = 0x7f080129;
        public static int imgComfort3 = 0x7f08012a;
        public static int imgDrunk = 0x7f08012b;
        public static int imgExcite = 0x7f08012c;
        public static int imgLight = 0x7f08012d;
        public static int imgLogo = 0x7f08012e;
        public static int imgMood0 = 0x7f08012f;
        public static int imgMood1 = 0x7f080130;
        public static int imgMood2 = 0x7f080131;
        public static int imgMood3 = 0x7f080132;
        public static int imgPlay = 0x7f080133;
        public static int imgRecord = 0x7f080134;
        public static int imgRoi = 0x7f080135;
        public static int imgSpeaker = 0x7f080136;
        public static int layoutAiActions = 0x7f080143;
        public static int layoutBottomActions = 0x7f080144;
        public static int layoutDesc = 0x7f080145;
        public static int layoutMeasurementInput = 0x7f080146;
        public static int layoutNotifyPhoneInput = 0x7f080147;
        public static int layoutRecords = 0x7f080148;
        public static int layoutRelatives = 0x7f080149;
        public static int layoutTotals = 0x7f08014a;
        public static int lineChart = 0x7f080150;
        public static int numberPicker = 0x7f0801a3;
        public static int progress = 0x7f0801c7;
        public static int progressBar = 0x7f0801c8;
        public static int radioGender = 0x7f0801cc;
        public static int radioGroup = 0x7f0801cd;
        public static int radioTimerPeriod = 0x7f0801ce;
        public static int rbDay = 0x7f0801d0;
        public static int rbDrunk = 0x7f0801d1;
        public static int rbExcite = 0x7f0801d2;
        public static int rbFemale = 0x7f0801d3;
        public static int rbHypertension = 0x7f0801d4;
        public static int rbLight = 0x7f0801d5;
        public static int rbMale = 0x7f0801d6;
        public static int rbMonth = 0x7f0801d7;
        public static int rbNoHypertension = 0x7f0801d8;
        public static int rbPreHypertension = 0x7f0801d9;
        public static int rbPrivate = 0x7f0801da;
        public static int rbPublic = 0x7f0801db;
        public static int rbTwoDays = 0x7f0801dc;
        public static int rbWeek = 0x7f0801dd;
        public static int roiOverlay = 0x7f0801e5;
        public static int status = 0x7f080225;
        public static int switchNoCheckinNotify = 0x7f08022b;
        public static int tvAccountPhone = 0x7f08025a;
        public static int tvAiCounts = 0x7f08025b;
        public static int tvDesc = 0x7f08025c;
        public static int tvDescIcon = 0x7f08025d;
        public static int tvDetected = 0x7f08025e;
        public static int tvHr = 0x7f08025f;
        public static int tvHrv = 0x7f080260;
        public static int tvIqa = 0x7f080261;
        public static int tvLoading = 0x7f080262;
        public static int tvMessage = 0x7f080263;
        public static int tvPlayText = 0x7f080264;
        public static int tvPrivacyContent = 0x7f080265;
        public static int tvPrivacyTitle = 0x7f080266;
        public static int tvRecordStatus = 0x7f080267;
        public static int tvRecordText = 0x7f080268;
        public static int tvTerms = 0x7f080269;
        public static int tvTitle = 0x7f08026a;
        public static int txtAlcohol = 0x7f08026b;
        public static int txtBeverages = 0x7f08026c;
        public static int txtComplaint = 0x7f08026d;
        public static int txtHeart = 0x7f08026e;
        public static int txtPhone = 0x7f08026f;
        public static int txtState = 0x7f080270;
        public static int txtTime = 0x7f080271;
        public static int txtTotal = 0x7f080272;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_comfort = 0x7f0b001c;
        public static int activity_complaint = 0x7f0b001d;
        public static int activity_drink = 0x7f0b001e;
        public static int activity_drunk = 0x7f0b001f;
        public static int activity_energy = 0x7f0b0020;
        public static int activity_health_trend = 0x7f0b0021;
        public static int activity_home = 0x7f0b0022;
        public static int activity_hrv_trend = 0x7f0b0023;
        public static int activity_login = 0x7f0b0024;
        public static int activity_measure = 0x7f0b0025;
        public static int activity_mood = 0x7f0b0026;
        public static int activity_notice = 0x7f0b0027;
        public static int activity_records = 0x7f0b0028;
        public static int activity_relatives = 0x7f0b0029;
        public static int activity_report = 0x7f0b002a;
        public static int activity_report_safe_setup = 0x7f0b002b;
        public static int activity_splash = 0x7f0b002c;
        public static int activity_user_info_setup = 0x7f0b002d;
        public static int dialog_custom_alert = 0x7f0b003e;
        public static int dialog_number_picker = 0x7f0b003f;
        public static int dialog_privacy_agreement = 0x7f0b0040;
        public static int dialog_retry = 0x7f0b0041;
        public static int dialog_share_name = 0x7f0b0042;
        public static int item_record = 0x7f0b0043;
        public static int item_relative = 0x7f0b0044;
        public static int item_total = 0x7f0b0045;
    }

    public static final class raw {
        private raw() {
        }

        public static int fenxiang = 0x7f0e0000;
        public static int huanyingci = 0x7f0e0001;
        public static int qushitu = 0x7f0e0002;
        public static int voice_body_status = 0x7f0e0003;
        public static int voice_comfort = 0x7f0e0004;
        public static int voice_complaint_enter = 0x7f0e0005;
        public static int voice_complaint_share = 0x7f0e0006;
        public static int voice_daily_phrase_enter = 0x7f0e0007;
        public static int voice_energy = 0x7f0e0008;
        public static int voice_measure_hold = 0x7f0e0009;
        public static int voice_measure_start = 0x7f0e000a;
        public static int voice_mood = 0x7f0e000b;
        public static int voice_report_safe_setup = 0x7f0e000c;
        public static int voice_user_info = 0x7f0e000d;
        public static int xianzhi = 0x7f0e000e;
    }

    public static final class string {
        private string() {
        }

        public static int home_desc = 0x7f0f002d;
        public static int home_terms = 0x7f0f002e;
        public static int login_terms = 0x7f0f0031;
        public static int miniapp_username = 0x7f0f0058;
        public static int privacy_agreement_tip = 0x7f0f009c;
        public static int report_safe_tip = 0x7f0f009d;
        public static int wechat_app_id = 0x7f0f00a5;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_Zuileme = 0x7f100271;
    }

    public static final class xml {
        private xml() {
        }

        public static int filepaths = 0x7f120000;
        public static int network_security_config = 0x7f120001;
    }
}
