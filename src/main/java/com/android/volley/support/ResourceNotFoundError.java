/*
 * Volley error with no fields of its own, recognised only by its type.
 */
package com.android.volley.support;

import com.android.volley.VolleyError;

public class ResourceNotFoundError extends VolleyError {
}
