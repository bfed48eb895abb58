/*
 * Volley error that can carry a status code together with the network response, or else a message,
 * a cause, or both.
 */
package com.android.volley.support;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Exception style class encapsulating Volley errors
 */
public class UnKnownVolleyError extends VolleyError {
  /**
   * Stays 0 unless the constructor taking a status code and a response is used.
   */
  public int statusCode;

  public UnKnownVolleyError() {
  }

  public UnKnownVolleyError(int statusCode, NetworkResponse response) {
    super(response);
    this.statusCode = statusCode;
  }

  public UnKnownVolleyError(String exceptionMessage) {
    super(exceptionMessage);
  }

  public UnKnownVolleyError(String exceptionMessage, Throwable reason) {
    super(exceptionMessage, reason);
  }

  public UnKnownVolleyError(Throwable cause) {
    super(cause);
  }
}
