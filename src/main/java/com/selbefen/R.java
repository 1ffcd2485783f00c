package com.selbefen;

public final class R {

  private R() {}

  public static final class drawable {
    public static int launch_background = 2131165521;
    public static int dialog_bg = 2131165314;
    public static int launch_image = 2131165522;

    private drawable() {}
  }

  public static final class id {
    public static int btn_close = 2131230832;
    public static int dialog_title = 2131230877;

    private id() {}
  }

  public static final class layout {
    public static int flutter_dialog_layout = 2131427442;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131492865;

    private mipmap() {}
  }

  public static final class raw {
    public static int zeus_keep_res_djxsdk = 2131558400;

    private raw() {}
  }

  public static final class string {
    public static int app_name = 2131623964;

    private string() {}
  }

  public static final class style {
    public static int LaunchTheme = 2131689685;
    public static int NormalTheme = 2131689686;

    private style() {}
  }

  public static final class xml {
    public static int network_security_config = 2131820550;

    private xml() {}
  }
}
