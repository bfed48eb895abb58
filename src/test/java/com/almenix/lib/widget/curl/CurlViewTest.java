/*
 * Tests CurlView's page sizing and the page curl geometry without a GL context. A Page subclass
 * supplies no textures, TestCurlView creates such pages, and a proxy GL10 absorbs the renderer's
 * GL calls so onSurfaceChanged can run in a unit test.
 */
package com.almenix.lib.widget.curl;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class CurlViewTest {

    static class Page extends BaseTextureProvider {
        @Override
        public Bitmap getTexture(RectF bounds, int side) {
            return null;
        }
    }

    static class TestCurlView extends CurlView {
        TestCurlView(Context context) {
            super(context);
        }

        @Override
        protected CurlPage createPage() {
            return new Page();
        }
    }

    /** A GL10 that does nothing, for the renderer's calls outside a GL context. */
    private static GL10 noGl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Every GL call is ignored and returns null.
                        return null;
                    }
                });
    }

    @Test
    public void surfaceSizeDrawsTheCurrentPageAtThePageSize() {
        TestCurlView view = new TestCurlView(RuntimeEnvironment.getApplication());
        final List<int[]> updates = new ArrayList<>();
        view.setPageProvider(new CurlView.PageProvider() {
            @Override
            public int getPageCount() {
                return 5;
            }

            @Override
            public void updatePage(CurlPage page, int width, int height, int index) {
                updates.add(new int[]{width, height, index});
            }
        });
        // Beyond the five pages; the assertions below show it ends up as 4, the last page.
        view.setCurrentIndex(9);
        // Nothing is drawn before the surface has a size.
        assertEquals(0, updates.size());

        CurlRenderer renderer = new CurlRenderer(view);
        renderer.setMargins(0.1f, 0, 0.1f, 0);
        renderer.onSurfaceChanged(noGl(), 1000, 2000);

        assertEquals(1, updates.size());
        // Left and right margins of 0.1 each remove a tenth of the width: 1000 × (1 − 0.1 − 0.1) =
        // 800, while the zero vertical margins keep the full 2000.
        assertEquals(800, updates.get(0)[0]);
        assertEquals(2000, updates.get(0)[1]);
        assertEquals(4, updates.get(0)[2]);
        assertEquals(4, view.getCurrentIndex());
    }

    @Test
    public void curlCarriesTheDraggedEdgeToThePointer() {
        Page page = new Page();
        // Left −1, top 1, right 1, bottom −1, so y grows upward.
        page.setRect(new RectF(-1, 1, 1, -1));
        // Dragged from (1, 0) on the right edge to the pointer at (−0.5, 0).
        page.curl(new PointF(1, 0), new PointF(-0.5f, 0), 0.2f);

        float[] edge = page.curledPoint(1, 0.5f);
        // The point at fraction 1 across and 0.5 down, the middle of the right edge, lands on the
        // pointer's x.
        assertEquals(-0.5f, edge[0], 1e-4f);
        assertEquals(0f, edge[1], 1e-4f);
        // The left edge stays flat where it was.
        float[] flat = page.curledPoint(0, 0.5f);
        assertEquals(-1f, flat[0], 1e-4f);
        // z stays 0, so this point is not lifted off the page plane.
        assertEquals(0f, flat[2], 1e-4f);
    }
}
