/*
 * Checks the main screen's first texts and labels, and GraphicUtil's capture and grayscale helpers
 * against a fake GL and a plain bitmap.
 */
package com.ma2.futsaltimer;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class MainScreenTest extends AppTest {
	@Test
	public void launchedScreenShowsTheTimer() throws Exception {
		assertEquals("3 min", view.mTextView_bar);
		assertEquals("0.00sec", time());
		assertEquals("0", view.mTextView_leftscore);
		assertEquals("0", view.mTextView_rightscore);
		assertEquals("Start", label(view.mBtnStart));
		assertEquals("Stop", label(view.mBtnStop));
	}

	@Test
	public void captureAndGrayscaleKeepPixelSizesOnALargerScreen() throws Exception {
		GraphicUtil.densityX = GraphicUtil.densityY = 1.5f;
		// GL numbers rows from the bottom; the green byte of each pixel read is its row.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			if (method.getName().equals("glReadPixels"))
				for (int row = 0; row < (Integer) args[3]; row++)
					for (int column = 0; column < (Integer) args[2]; column++)
						((IntBuffer) args[6]).put(0xFF000000 | ((Integer) args[1] + row) << 8);
			// Every other GL call does nothing and returns null.
			return null;
		});
		// Rows 2 and 3 are read; the bitmap's top row holds green 3 and its bottom row green 2, so
		// capture turns the rows over, and the size stays 3 by 2 although density is 1.5.
		Bitmap region = GraphicUtil.capture(gl, 0, 2, 3, 2);
		assertEquals(3, region.getWidth());
		assertEquals(2, region.getHeight());
		assertEquals(0xFF000300, region.getPixel(0, 0));
		assertEquals(0xFF000200, region.getPixel(2, 1));

		Bitmap red = Bitmap.createBitmap(10, 6, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		Bitmap gray = GraphicUtil.toGrayscale(red);
		assertEquals(10, gray.getWidth());
		assertEquals(6, gray.getHeight());
		int pixel = gray.getPixel(9, 5);
		// A gray pixel has equal channels, so red must equal blue once the pure red is converted.
		assertEquals(Color.red(pixel), Color.blue(pixel));
	}
}
