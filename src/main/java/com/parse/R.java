package com.parse;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 2130969119;
    public static final int fontProviderAuthority = 2130969121;
    public static final int fontProviderCerts = 2130969122;
    public static final int fontProviderFetchStrategy = 2130969123;
    public static final int fontProviderFetchTimeout = 2130969124;
    public static final int fontProviderPackage = 2130969125;
    public static final int fontProviderQuery = 2130969126;
    public static final int fontStyle = 2130969128;
    public static final int fontWeight = 2130969130;

    private attr() {}
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;

    private bool() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131100083;
    public static final int notification_icon_bg_color = 2131100084;
    public static final int ripple_material_light = 2131100135;
    public static final int secondary_text_default_material_light = 2131100145;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165407;
    public static final int compat_button_inset_vertical_material = 2131165408;
    public static final int compat_button_padding_horizontal_material = 2131165409;
    public static final int compat_button_padding_vertical_material = 2131165410;
    public static final int compat_control_corner_material = 2131165411;
    public static final int notification_action_icon_size = 2131166115;
    public static final int notification_action_text_size = 2131166116;
    public static final int notification_big_circle_margin = 2131166117;
    public static final int notification_content_margin_start = 2131166118;
    public static final int notification_large_icon_height = 2131166119;
    public static final int notification_large_icon_width = 2131166120;
    public static final int notification_main_column_padding_top = 2131166121;
    public static final int notification_media_narrow_margin = 2131166122;
    public static final int notification_right_icon_size = 2131166123;
    public static final int notification_right_side_padding_top = 2131166124;
    public static final int notification_small_icon_background_padding = 2131166125;
    public static final int notification_small_icon_size_as_large = 2131166126;
    public static final int notification_subtext_size = 2131166127;
    public static final int notification_top_pad = 2131166128;
    public static final int notification_top_pad_large_text = 2131166129;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 2131231140;
    public static final int notification_bg = 2131231141;
    public static final int notification_bg_low = 2131231142;
    public static final int notification_bg_low_normal = 2131231143;
    public static final int notification_bg_low_pressed = 2131231144;
    public static final int notification_bg_normal = 2131231145;
    public static final int notification_bg_normal_pressed = 2131231146;
    public static final int notification_icon_background = 2131231147;
    public static final int notification_template_icon_bg = 2131231148;
    public static final int notification_template_icon_low_bg = 2131231149;
    public static final int notification_tile_bg = 2131231150;
    public static final int notify_panel_notification_icon_bg = 2131231151;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 2131296353;
    public static final int action_divider = 2131296356;
    public static final int action_image = 2131296358;
    public static final int action_text = 2131296365;
    public static final int actions = 2131296367;
    public static final int async = 2131296406;
    public static final int blocking = 2131296434;
    public static final int chronometer = 2131296485;
    public static final int forever = 2131296668;
    public static final int icon = 2131296701;
    public static final int icon_group = 2131296702;
    public static final int info = 2131296726;
    public static final int italic = 2131296730;
    public static final int line1 = 2131296857;
    public static final int line3 = 2131296858;
    public static final int normal = 2131297094;
    public static final int notification_background = 2131297096;
    public static final int notification_main_column = 2131297097;
    public static final int notification_main_column_container = 2131297098;
    public static final int right_icon = 2131297298;
    public static final int right_side = 2131297299;
    public static final int tag_transition_group = 2131297432;
    public static final int text = 2131297445;
    public static final int text2 = 2131297446;
    public static final int time = 2131297468;
    public static final int title = 2131297471;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131361820;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 2131493268;
    public static final int notification_action_tombstone = 2131493269;
    public static final int notification_template_custom_big = 2131493276;
    public static final int notification_template_icon_group = 2131493277;
    public static final int notification_template_part_chronometer = 2131493281;
    public static final int notification_template_part_time = 2131493282;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131821677;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131886456;
    public static final int TextAppearance_Compat_Notification_Info = 2131886457;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886459;
    public static final int TextAppearance_Compat_Notification_Time = 2131886462;
    public static final int TextAppearance_Compat_Notification_Title = 2131886464;
    public static final int Widget_Compat_NotificationActionContainer = 2131886701;
    public static final int Widget_Compat_NotificationActionText = 2131886702;

    private style() {}
  }

  public static final class styleable {
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int FontFamily_fontProviderSystemFontFamily = 6;
    public static final int[] FontFamily = {
        2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127
    };
    public static final int[] FontFamilyFont = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969119, 2130969128, 2130969129,
        2130969130, 2130969867
    };

    private styleable() {}
  }
}
