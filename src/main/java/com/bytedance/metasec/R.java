package com.bytedance.metasec;

public final class R {

  private R() {
  }

  /**
   * Resource identifiers for string resources.
   */
  public static final class string {

    public static final int app_name = 2131689560;

    private string() {
    }
  }
}
