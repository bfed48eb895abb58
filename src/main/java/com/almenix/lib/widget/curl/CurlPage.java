/*
 * Holds one page's geometry and GL state. curl stores an axis, a unit normal and a radius. Each
 * draw rebuilds a 17 by 17 vertex grid through curledPoint from those values and the rect, uploads
 * textures when changed is set, and draws the grid twice with opposite face culling, once per
 * side. curl, setRect, resetCurl and draw are synchronized, so a draw never reads a curl that is
 * half set.
 */
package com.almenix.lib.widget.curl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One page of a CurlView: a textured grid laid over its rect in world coordinates, which can be
 * curled around a cylinder. The part turned past the cylinder lies mirrored on top and shows the
 * back side.
 */
public abstract class CurlPage implements GLDrawable {

    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;
    public static final int SIDE_BOTH = 3;

    /** Quads along each edge of the grid. */
    private static final int GRID = 16;
    /**
     * 289 vertices, all addressable by a short index.
     */
    private static final int VERTICES = (GRID + 1) * (GRID + 1);

    /** True when the textures must be loaded again before the next draw. */
    protected boolean changed = true;

    private int colorFront = Color.WHITE;
    private int colorBack = Color.WHITE;
    private final RectF rect = new RectF();
    private final RectF frontTextureRect = new RectF();
    private final RectF backTextureRect = new RectF();
    /**
     * Front and back texture ids in the current GL context; null until the next draw creates them.
     */
    private int[] textureIds;

    private boolean curled;
    /**
     * axis is a point on the cylinder's axis line, and normal is the unit direction from target
     * toward edge, across that line.
     */
    private final PointF axis = new PointF();
    private final PointF normal = new PointF();
    private float radius;

    private final FloatBuffer vertices = floatBuffer(VERTICES * 3);
    private final FloatBuffer frontTexCoords = floatBuffer(VERTICES * 2);
    private final FloatBuffer backTexCoords = floatBuffer(VERTICES * 2);
    private final ShortBuffer indices;

    protected CurlPage() {
        // Two triangles of three shorts per quad, two bytes each: 16 times 16 times 6 gives 1536
        // indices.
        indices = ByteBuffer.allocateDirect(GRID * GRID * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                // Index of the quad's top-left vertex; each row holds GRID + 1 vertices.
                short a = (short) (row * (GRID + 1) + col);
                short below = (short) (a + GRID + 1);
                // Counter-clockwise in world coordinates, so the front side faces the viewer.
                indices.put(a).put(below).put((short) (a + 1));
                indices.put((short) (a + 1)).put(below).put((short) (below + 1));
            }
        }
        // Rewound so GL reads from the first index.
        indices.position(0);
    }

    private static FloatBuffer floatBuffer(int size) {
        // Direct buffers in native byte order, as GL10's pointer calls require.
        return ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Returns the texture of a side and writes to textureRect the fraction of it the page covers.
     */
    public abstract Bitmap getTexture(RectF textureRect, int side);

    public boolean hasBackTexture() {
        return false;
    }

    public boolean isReady() {
        return true;
    }

    public void setColor(int color, int side) {
        // The sides are bit flags, so SIDE_BOTH, being FRONT | BACK, sets both.
        if ((side & SIDE_FRONT) != 0) {
            colorFront = color;
        }
        if ((side & SIDE_BACK) != 0) {
            colorBack = color;
        }
    }

    public int getColor(int side) {
        // Any side but SIDE_FRONT, including SIDE_BOTH, reads the back colour.
        return side == SIDE_FRONT ? colorFront : colorBack;
    }

    public synchronized void setRect(RectF rect) {
        this.rect.set(rect);
    }

    public synchronized void resetCurl() {
        curled = false;
    }

    /**
     * Curls the page so that the point edge of its flat rect lands on target, around a cylinder of
     * at most maxRadius. The cylinder's axis lies where edge and target fold onto each other.
     */
    public synchronized void curl(PointF edge, PointF target, float maxRadius) {
        float dx = edge.x - target.x;
        float dy = edge.y - target.y;
        float dist = (float) Math.hypot(dx, dy);
        // When the edge is on the target, or nearly, the page lies flat.
        if (dist < 1e-4f) {
            curled = false;
            return;
        }
        normal.set(dx / dist, dy / dist);
        // On short drags the radius shrinks so that half a turn, pi times r, never exceeds dist,
        // which keeps the edge beyond the wrapped part.
        radius = (float) Math.min(maxRadius, dist / Math.PI);
        // edge lies this far past the axis: half a turn around the cylinder plus the flat run
        // back to target.
        float edgeDistance = (float) ((dist + Math.PI * radius) / 2);
        // For example, edge (100, 50), target (20, 50) and maxRadius 10 give dist 80, normal (1,
        // 0), radius 10, edgeDistance 55.7 and the axis at x 44.3; curledPoint then moves the edge
        // back to x 20.
        axis.set(edge.x - normal.x * edgeDistance, edge.y - normal.y * edgeDistance);
        curled = true;
    }

    /**
     * The GL context that held the textures is gone; they are made again on the next draw.
     */
    public void resetTextures() {
        textureIds = null;
    }

    /**
     * Position of the grid point at (fx, fy) of the rect, curled: x, y and z.
     */
    float[] curledPoint(float fx, float fy) {
        float x = rect.left + (rect.right - rect.left) * fx;
        float y = rect.top + (rect.bottom - rect.top) * fy;
        float z = 0;
        if (curled) {
            // Signed distance past the axis along normal; points at or behind the axis stay flat.
            float d = (x - axis.x) * normal.x + (y - axis.y) * normal.y;
            if (d > 0) {
                float shift;
                // Within half a turn, the point wraps around the cylinder and rises toward height
                // 2r. With r 10 and d 15.7, a quarter turn, it shifts by -5.7 and lifts by 10.
                if (d < Math.PI * radius) {
                    double angle = d / radius;
                    shift = (float) (radius * Math.sin(angle)) - d;
                    z = (float) (radius * (1 - Math.cos(angle)));
                } else {
                    // Past the turn, the point lies flat on top, mirrored, ending pi r minus d
                    // beyond the axis, so the two formulas meet at d equal to pi r.
                    shift = (float) (Math.PI * radius) - 2 * d;
                    z = 2 * radius;
                }
                x += normal.x * shift;
                y += normal.y * shift;
            }
        }
        return new float[]{x, y, z};
    }

    private void buildMesh() {
        vertices.position(0);
        frontTexCoords.position(0);
        backTexCoords.position(0);
        // Row-major order, matching the indices built in the constructor.
        for (int row = 0; row <= GRID; row++) {
            float fy = (float) row / GRID;
            for (int col = 0; col <= GRID; col++) {
                float fx = (float) col / GRID;
                vertices.put(curledPoint(fx, fy));
                // Only the right and bottom of the texture rect are read, so the page's part of
                // the bitmap starts at its top-left corner.
                frontTexCoords.put(fx * frontTextureRect.right).put(fy * frontTextureRect.bottom);
                // Seen from behind, the back side runs the other way.
                backTexCoords.put((1 - fx) * backTextureRect.right).put(fy * backTextureRect.bottom);
            }
        }
        // Rewound for the pointer calls in draw.
        vertices.position(0);
        frontTexCoords.position(0);
        backTexCoords.position(0);
    }

    @Override
    public synchronized void draw(GL10 gl) {
        // For an empty rect or a page that is not ready, neither textures nor the mesh are
        // touched.
        if (!isReady() || rect.left == rect.right || rect.top == rect.bottom) {
            return;
        }
        // On the first draw, or after resetTextures, the new ids need the bitmaps uploaded again.
        if (textureIds == null) {
            textureIds = new int[2];
            gl.glGenTextures(2, textureIds, 0);
            for (int id : textureIds) {
                gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            }
            changed = true;
        }
        // Without a back texture, the back is drawn from the front texture and coordinates, tinted
        // with the back colour.
        boolean back = hasBackTexture();
        if (changed) {
            loadTexture(gl, textureIds[0], getTexture(frontTextureRect, SIDE_FRONT));
            if (back) {
                loadTexture(gl, textureIds[1], getTexture(backTextureRect, SIDE_BACK));
            }
            // Cleared even when getTexture returned null, in which case loadTexture left that
            // texture as it was.
            changed = false;
        }
        buildMesh();

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        // Blends by source alpha, so translucent colours or textures let what lies beneath show
        // through.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
        gl.glEnable(GL10.GL_CULL_FACE);
        // Front faces first; the turned-over part faces away and is drawn over them.
        drawSide(gl, GL10.GL_BACK, textureIds[0], frontTexCoords, colorFront);
        drawSide(gl, GL10.GL_FRONT, textureIds[back ? 1 : 0], back ? backTexCoords : frontTexCoords, colorBack);
        // These states are turned off again, so the next drawable starts with them off.
        gl.glDisable(GL10.GL_CULL_FACE);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    private void drawSide(GL10 gl, int culledFace, int textureId, FloatBuffer texCoords, int color) {
        // Culling one face direction selects which side of the folded mesh this pass draws.
        gl.glCullFace(culledFace);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
        // The side's colour, scaled per channel from 0-255 to 0-1.
        gl.glColor4f(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
                Color.alpha(color) / 255f);
        gl.glDrawElements(GL10.GL_TRIANGLES, GRID * GRID * 6, GL10.GL_UNSIGNED_SHORT, indices);
    }

    private static void loadTexture(GL10 gl, int textureId, Bitmap bitmap) {
        // A null bitmap leaves the texture unchanged.
        if (bitmap != null) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        }
    }
}
