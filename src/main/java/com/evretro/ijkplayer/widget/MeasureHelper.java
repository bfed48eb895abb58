/*
 * Computes the width and height a video view should take from the video size, sample aspect ratio,
 * rotation, aspect mode and the parent's measure specs. Callers set these values through the
 * setters, call measure from the view's measure pass, and then read the result back with getWidth
 * and getHeight. measure only stores its result in fields and does not set the view's measured
 * dimension itself. The view is held through a weak reference, and measure does not read it.
 */
package com.evretro.ijkplayer.widget;

import android.view.View;
import android.view.View.MeasureSpec;

import java.lang.ref.WeakReference;

public final class MeasureHelper {
    /**
     * Weak reference, so this helper does not keep the view from being garbage-collected.
     */
    private WeakReference<View> viewRef;
    private int videoWidth;
    private int videoHeight;
    private int videoRotation;
    /**
     * Sample aspect ratio. It is applied only when both parts are greater than zero, so leaving
     * them at 0 means square pixels.
     */
    private int sarNum;
    private int sarDen;

    /**
     * An int field starts at 0, so an unset mode behaves as fit parent.
     */
    private int aspectMode;
    /**
     * Result of the last measure call. Each call overwrites it.
     */
    private int width;
    private int height;

    public MeasureHelper(View view) {
        viewRef = new WeakReference(view);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    public void setAspectMode(int aspectMode) {
        this.aspectMode = aspectMode;
    }

    /**
     * Aspect modes: 0 fit parent, 1 fill parent, 3 match parent, 4 16:9 fit parent,
     * 5 4:3 fit parent; any other value wraps the video size.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int widthSpecSize;
        int heightSpecSize;
        int widthSpecMode;
        int heightSpecMode;
        float widthSpecRatio;
        boolean widen = true;
        float displayAspectRatio;

        // For 90 or 270 degree rotation the two specs are swapped. The unrotated video size is
        // then measured against the space it fills after rotation, and the results are in that
        // swapped frame too.
        if (videoRotation == 90 || videoRotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        // getDefaultSize gives the video size for UNSPECIFIED and the spec size for AT_MOST or
        // EXACTLY. These values stay as the result when the video size is still 0 or negative.
        width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (aspectMode != 3) {
            // A video size of 0 means it is not known yet, and the defaults above are kept.
            if (videoWidth > 0 && videoHeight > 0) {
                widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
                widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
                heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

                // aspectMode and the sample aspect ratio are used only when both specs are
                // AT_MOST. Any other spec combination uses the raw video ratio in the else branch
                // below, whatever the mode.
                if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
                    // Example: a 1000 by 500 space gives 2.0. Float division means a zero height
                    // gives Infinity rather than throwing.
                    widthSpecRatio = (float) widthSpecSize / heightSpecSize;
                    switch (aspectMode) {
                        case 4:
                            if (videoRotation == 90 || videoRotation == 270) {
                                displayAspectRatio = 9.0f / 16.f;
                            } else {
                                displayAspectRatio = 16.0f / 9.f;
                            }
                            break;
                        case 5:
                            if (videoRotation == 90 || videoRotation == 270) {
                                displayAspectRatio = 3.0f / 4.f;
                            } else {
                                displayAspectRatio = 4.0f / 3.f;
                            }
                            break;
                        default:
                            // Example: 1920x1080 with a sample ratio of 4:3 gives 1.78 * 4 / 3 =
                            // 2.37.
                            displayAspectRatio = (float) videoWidth / (float) videoHeight;
                            if (sarNum > 0 && sarDen > 0) {
                                displayAspectRatio = displayAspectRatio * sarNum / sarDen;
                            }
                            break;
                    }

                    // True when the video is wider than the available box. Example: 16:9 (1.78) in
                    // a 1000 by 1000 space (1.0) is wider.
                    widen = displayAspectRatio > widthSpecRatio;

                    switch (aspectMode) {
                        case 0:
                        case 4:
                        case 5:
                            // fit inside the parent
                            if (widen) {
                                // Example: 16:9 video in 1000x1000 gives width 1000 and height
                                // 1000 / 1.78 = 562.
                                width = widthSpecSize;
                                height = (int) (width / displayAspectRatio);
                            } else {
                                height = heightSpecSize;
                                width = (int) (height * displayAspectRatio);
                            }
                            break;
                        case 1:
                            // fill the parent
                            if (widen) {
                                // Example: 16:9 video in 1000x1000 gives height 1000 and width
                                // 1777, so the long side is larger than the spec size.
                                height = heightSpecSize;
                                width = (int) (height * displayAspectRatio);
                            } else {
                                width = widthSpecSize;
                                height = (int) (width / displayAspectRatio);
                            }
                            break;
                        default:
                            // wrap content, never larger than the video itself
                            if (widen) {
                                // Example: a 1920x1080 video in 1000x1000 gives width min(1920,
                                // 1000) = 1000 and height 562. A 640x360 video keeps width 640 and
                                // height 360.
                                width = Math.min(videoWidth, widthSpecSize);
                                height = (int) (width / displayAspectRatio);
                            } else {
                                height = Math.min(videoHeight, heightSpecSize);
                                width = (int) (height * displayAspectRatio);
                            }
                            break;
                    }

                } else {
                    if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                        // the size is fixed
                        width = widthSpecSize;
                        height = heightSpecSize;

                        // adjust size based on aspect ratio
                        if (videoWidth * height < width * videoHeight) {
                            // Ratios are compared by integer cross-multiplication. Here the video
                            // is narrower than the box, so the height is kept and the width
                            // shrinks.
                            width = height * videoWidth / videoHeight;
                        } else if (videoWidth * height > width * videoHeight) {
                            // Example: 1000x1000 exact with a 1920x1080 video gives 1920*1000 >
                            // 1000*1080, so height = 1000*1080/1920 = 562.
                            height = width * videoHeight / videoWidth;
                        }
                    } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                        // Integer division truncates. Example: width 1080 with a 1920x1080 video
                        // gives 607.
                        int tempHeight = videoHeight * widthSpecSize / videoWidth;
                        // only the width is fixed, adjust the height to match aspect ratio if possible
                        width = widthSpecSize;
                        // Clamping to the AT_MOST limit keeps the width, so the video ratio is not
                        // kept in that case. An UNSPECIFIED height takes tempHeight as it is.
                        height = (heightSpecMode == MeasureSpec.AT_MOST && tempHeight > heightSpecSize) ? heightSpecSize : tempHeight;
                    } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                        int tempWidth = videoWidth * heightSpecSize / videoHeight;
                        // only the height is fixed, adjust the width to match aspect ratio if possible
                        width = (widthSpecMode == MeasureSpec.AT_MOST && tempWidth > widthSpecSize) ? widthSpecSize : tempWidth;
                        height = heightSpecSize;
                    } else {
                        // neither the width nor the height are fixed, try to use actual video size
                        width = videoWidth;
                        height = videoHeight;
                        // This branch is reached only when at least one spec is UNSPECIFIED, so at
                        // most one of the two clamps below can apply.
                        if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                            // too tall, decrease both width and height
                            height = heightSpecSize;
                            width = height * videoWidth / videoHeight;
                        }
                        if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                            // too wide, decrease both width and height
                            width = widthSpecSize;
                            height = width * videoHeight / videoWidth;
                        }
                    }
                }
            } else {
                // no size yet, just adopt the default sizes
            }
        } else {
            // match parent: the measure specs are passed through unchanged
            width = widthMeasureSpec;
            // In mode 3, getWidth and getHeight return encoded specs with their mode bits, not
            // pixel sizes. After a 90 or 270 rotation these are the swapped specs.
            height = heightMeasureSpec;
        }

        this.width = width;
        this.height = height;
    }
}
