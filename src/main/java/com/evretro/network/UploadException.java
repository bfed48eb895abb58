package com.evretro.network;

/**
 * A file upload that failed; ErrorMessages shows it as such.
 */
public class UploadException extends Exception {
}
