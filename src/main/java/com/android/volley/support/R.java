package com.android.volley.support;

public final class R {

  private R() {
  }
}
