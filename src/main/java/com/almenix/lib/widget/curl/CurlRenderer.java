package com.almenix.lib.widget.curl;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * World coordinates run from 1 at the top to -1 at the bottom, and from -ratio to ratio
 * horizontally. Drawables are drawn in list order with no depth test, so later ones cover earlier
 * ones.
 */
public class CurlRenderer implements GLSurfaceView.Renderer {

  /** Callback interface for getting notifications about changes in CurlRenderer. */
  public interface CurlRendererListener {

    /** Called when new draw request has been made */
    void onFrameStart();

    /** Called when CurlRenderer is ready to be used. Called in GL thread. */
    void onSurfaceReady();

    /**
     * Called when size of display has changed.
     *
     * @param width new content width
     * @param height new content height
     */
    void onSizeChanged(int width, int height);
  }

  /** Curent listener for events. */
  private CurlRendererListener listener;

  /** List containing all GLDrawable objects that have been attached to this renderer. */
  private Vector<GLDrawable> drawables;

  /** Margins within CurlRenderer will render. */
  private RectF margins = new RectF();

  /** Background color */
  private int backgroundColor;

  /** Current curl mode: 1 for a single page, 2 for two pages. */
  private int curlMode = 1;

  /** Boundaries for screen */
  private RectF worldBounds = new RectF();

  /** Current view height */
  private int viewHeight;

  /** Current view width */
  private int viewWidth;

  /** Rect used to detect visible area when rendering left side of the book. */
  private RectF firstRect;

  /** Rect used to detect visible area when rendering right side of the book. */
  private RectF secondRect;

  /**
   * Constructor for CurlRenderer.
   *
   * @param listener {@link CurlRendererListener} to which renderer sends notifications
   */
  public CurlRenderer(CurlRendererListener listener) {
    this.listener = listener;
    drawables = new Vector<>();
    firstRect = new RectF();
    secondRect = new RectF();
  }

  /**
   * Updates areas for which page curl is drawn and notifies the listener
   * of the new content size.
   */
  private void updateCurlRects() {
    // Bounds stay zero until onSurfaceChanged, and the pixel conversion below divides by them.
    if (worldBounds.width() == 0 || worldBounds.height() == 0) {
      return;
    }

    // Single page: secondRect is the area inside the margins. firstRect has the same size, shifted
    // left by one full width so it lies just left of secondRect.
    if (curlMode == 1) {
      secondRect.set(worldBounds);
      secondRect.left += worldBounds.width() * margins.left;
      secondRect.right -= worldBounds.width() * margins.right;
      secondRect.top += worldBounds.height() * margins.top;
      secondRect.bottom -= worldBounds.height() * margins.bottom;
      firstRect.set(secondRect);
      firstRect.offset(-secondRect.width(), 0);
    } else if (curlMode == 2) {
      secondRect.set(worldBounds);
      secondRect.left += worldBounds.width() * margins.left;
      secondRect.right -= worldBounds.width() * margins.right;
      secondRect.top += worldBounds.height() * margins.top;
      secondRect.bottom -= worldBounds.height() * margins.bottom;
      firstRect.set(secondRect);
      // Two pages: the area inside the margins is split at its horizontal middle, left half for
      // side 1 and right half for side 2.
      firstRect.right = (firstRect.right + firstRect.left) / 2f;
      secondRect.left = firstRect.right;
    } else {
      return;
    }

    // Converts world size to pixels. For example, a 1080 x 1920 view gives a world width of 1.125.
    // In mode 2 with no margins, secondRect is 0.5625 wide, so vW = 0.5625 * 1080 / 1.125 = 540.
    int vW = (int) (secondRect.width() * viewWidth / worldBounds.width());
    int vH = (int) (secondRect.height() * viewHeight / worldBounds.height());

    // Notify listener about changed content size
    listener.onSizeChanged(vW, vH);
  }

  /**
   * Returns dimensions and location for sides of the curl.
   * @param side 1 for the left side, 2 for the right side.
   * @return Rect object. Do not modify! This is reference to internal object.
   */
  public RectF getRectForSide(int side) {
    if (side == 1) {
      return firstRect;
    } else if (side == 2) {
      return secondRect;
    }
    // Any side other than 1 or 2 yields null.
    return null;
  }

  /**
   * Sets margins (or padding). Note: margins are proportional to the view size, a value of 0.1
   * will set the margin to 10% of the width or height, depending on the context.
   *
   * @param left left margin
   * @param top top margin
   * @param right right margin
   * @param bottom bottom margin
   */
  public synchronized void setMargins(float left, float top, float right, float bottom) {
    margins.left = left;
    margins.top = top;
    margins.right = right;
    margins.bottom = bottom;
    updateCurlRects();
  }

  /**
   * Converts view pixels to world coordinates in place, and needs onSurfaceChanged to have set a
   * nonzero view size. worldBounds.height() is negative (-2) because top > bottom, so y = 1 - 2 *
   * y / viewHeight. Pixel 0 maps to 1 and viewHeight maps to -1.
   */
  public void toWorldCoords(PointF point) {
    point.x = worldBounds.left + worldBounds.width() * point.x / viewWidth;
    point.y = worldBounds.top - -worldBounds.height() * point.y / viewHeight;
  }

  /**
   * Removing first keeps one entry per drawable, and a re-added drawable moves to the end, so it
   * is drawn last.
   */
  public synchronized void addDrawable(GLDrawable d) {
    // Make sure we only have one instance in the list
    removeDrawable(d);
    // Add drawable to the list
    drawables.add(d);
  }

  public void setBackgroundColor(int color) {
    backgroundColor = color;
  }

  public synchronized void removeDrawable(GLDrawable d) {
    // Loops so that every equal entry is removed, not just the first.
    while (drawables.remove(d)) {
    }
  }

  public synchronized void setCurlMode(int mode) {
    // Modes other than 1 and 2 are ignored and leave the rects unchanged.
    if (mode == 1) {
      curlMode = 1;
    } else if (mode == 2) {
      curlMode = 2;
    } else {
      return;
    }
    
    updateCurlRects();
  }

  /**
   * The listener runs before clearing, so it can update drawables for this frame.
   */
  @Override
  public void onDrawFrame(GL10 gl) {
    // Notify curl on new frame.
    listener.onFrameStart();

    // Clear screen.
    gl.glClearColor(Color.red(backgroundColor) / 255f, Color.green(backgroundColor) / 255f,
        Color.blue(backgroundColor) / 255f, Color.alpha(backgroundColor) / 255f);
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

    // Initialize model view matrix.
    gl.glLoadIdentity();

    // Normal drawables;
    for (int i = 0; i < drawables.size(); i++) {
      drawables.get(i).draw(gl);
    }
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int w, int h) {
    // Ensure viewport fills entire view
    gl.glViewport(0, 0, w, h);
    viewWidth = w;
    viewHeight = h;

    // For example, 1080 x 1920 gives ratio 0.5625, so worldBounds is -0.5625..0.5625 by 1..-1.
    float ratio = (float) w / h;

    worldBounds.top = 1;
    worldBounds.bottom = -1;
    worldBounds.left = -ratio;
    worldBounds.right = ratio;

    // Recomputed after the bounds change so that margins apply to the new size and the listener
    // receives the new pixel size.
    updateCurlRects();

    // Set projection
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();
    // The projection matches worldBounds exactly, so the world rect fills the whole viewport.
    GLU.gluOrtho2D(gl, worldBounds.left, worldBounds.right, worldBounds.bottom, worldBounds.top);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glLoadIdentity();
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    // Black background.
    gl.glClearColor(0.0f, 0.0f, 0.0f, 1f);
    gl.glShadeModel(GL10.GL_SMOOTH);
    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
    gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
    gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
    gl.glEnable(GL10.GL_LINE_SMOOTH);

    // No depth testing.
    gl.glDisable(GL10.GL_DEPTH_TEST);

    // Don't cull back faces.
    gl.glDisable(GL10.GL_CULL_FACE);

    // notify listener that renderer is ready
    listener.onSurfaceReady();
  }

}
