/*
 * Shared static screen metrics plus drawing helpers for Canvas and OpenGL ES. init must run first:
 * it fixes the status bar height, the usable width and height, and the densityX/densityY ratios,
 * and it fills the rainbow palette. createBitmap, drawText, drawLine and drawTextOnBitmap in this
 * class, and ImageBitmap, all multiply virtual coordinates by those ratios. setViewSize later
 * replaces the sizes once the real view size is known. The GL helpers wrap arrays in direct
 * native-order buffers, and they turn GL_TEXTURE_2D off while drawing untextured shapes.
 */
package com.ma2.futsaltimer;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GraphicUtil{
	public static int height;
	public static int width;

	/**
	 * Fallback status bar heights in pixels, one per density bucket. They are used only when init
	 * is given a bar height of 0.
	 */
	private static final int LOW_DPI_STATUS_BAR_HEIGHT=19;
	private static final int MEDIUM_DPI_STATUS_BAR_HEIGHT=25;
	private static final int HIGH_DPI_STATUS_BAR_HEIGHT=38;
	private static final int XHIGH_DPI_STATUS_BAR_HEIGHT=50;
	public static int statusBarHeight;
    public static DisplayMetrics displayMetrics = null;
    public static float scaledDensity=0f;
    public static float densityX=1f;
    public static float densityY=1f;

    /**
     * Stores the metrics that setViewSize and getDensityDpi read later, so call this before either
     * of them.
     */
    public static void init(DisplayMetrics metrics,int BarHeight){

		displayMetrics = metrics;
		scaledDensity=metrics.scaledDensity;
		
		// A nonzero measured height always wins. Any density not listed, such as xxhigh, falls
		// back to the medium value of 25.
		if(BarHeight!=0){
			statusBarHeight = BarHeight;
		}else {
			switch(metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				statusBarHeight = LOW_DPI_STATUS_BAR_HEIGHT;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				statusBarHeight = HIGH_DPI_STATUS_BAR_HEIGHT;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				statusBarHeight = XHIGH_DPI_STATUS_BAR_HEIGHT;
				break;
			default:
				statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
			}
		}
		
        DBG.Log("statusBarHeight:"+statusBarHeight);
		width=metrics.widthPixels;
		// The usable height leaves out the status bar. Example: heightPixels 1920 with a 38 px bar
		// gives 1882.
		height=metrics.heightPixels - statusBarHeight ;
		// These ratios map virtual coordinates to pixels. Every scaled draw and bitmap size below
		// depends on them.
		densityX=width/cView.SCREEN_WIDTH;
		densityY=height/cView.SCREEN_HEIGHT;
        DBG.Log("densityDpi",String.valueOf(metrics.densityDpi));
		DBG.Log("widthPixels",String.valueOf(metrics.widthPixels));
        DBG.Log("heightPixels",String.valueOf(metrics.heightPixels));
        DBG.Log("width",String.valueOf(width));
		DBG.Log("height",String.valueOf(height));
        DBG.Log("xdpi",String.valueOf(displayMetrics.xdpi));
		DBG.Log("ydpi",String.valueOf(displayMetrics.ydpi));
        DBG.Log("densityX",String.valueOf(densityX));
		DBG.Log("densityY",String.valueOf(densityY));
		DBG.Log("scaledDensity",String.valueOf(scaledDensity));
		
    	// Until this runs, every palette entry is still zero, which is black.
    	makeRainBowPallete();
    }
    
    /**
     * Dereferences displayMetrics, so init must have run first. The status bar height is
     * recalculated as whatever the view does not cover.
     */
    public static void setViewSize(int w,int h){
    	statusBarHeight=displayMetrics.heightPixels-h;
		width=w;
		height=h;

		densityX=width/cView.SCREEN_WIDTH;
		densityY=height/cView.SCREEN_HEIGHT;

        DBG.Log("width",String.valueOf(width));
        DBG.Log("height",String.valueOf(height));    	
    }

    
    /**
     * Returns 0 until init has stored metrics.
     */
    public static int getDensityDpi(){
    	return displayMetrics==null? 0 : displayMetrics.densityDpi;
    }

	/**
	 * Allocates 4 bytes per float in native byte order, then rewinds to position 0 so that GL
	 * reads from the first element.
	 */
	public static final FloatBuffer getFloatBuffer(float buf[]){
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(buf.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = byteBuf.asFloatBuffer();
		buffer.put(buf);
		buffer.position(0);
		return buffer;
	}

	public static final IntBuffer getIntBuffer(int buf[]){
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(buf.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		IntBuffer buffer = byteBuf.asIntBuffer();
		buffer.put(buf);
		buffer.position(0);
		return buffer;
	}
	
	/**
	 * Byte order does not matter here because each element is a single byte.
	 */
	public static final ByteBuffer getByteBuffer(byte buf[]){
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(buf.length);
		byteBuf.put(buf);
		byteBuf.position(0);
		return byteBuf;
	}

	/**
	 * 1.0 in 16.16 fixed point, which is 65536. drawPoint uses it to build GL_FIXED coordinates.
	 */
	final static int one = (1<<16);
    final static int numRed = 256;
    final static int numGreen = 256;
    final static int numBlue = 256;
    /**
     * Five ramps of 256 entries each, 1280 rows in all, each holding red, green and blue as floats
     * from 0 to 1.
     */
    static float [][] palette = new float [numRed+numGreen+numBlue+numGreen+numRed][3];

    /**
     * The ramps run red to yellow (indices 0–255), yellow to green (256–511), green to cyan
     * (512–767), cyan to blue (768–1023) and blue to magenta (1024–1279). Each ramp begins on the
     * colour the previous one ended on, so for example indices 255 and 256 are both yellow.
     */
    static void makeRainBowPallete() {

        int index = 0;
        
        //from red to yellow
        for (int green = 0; green < numGreen; green++) {

            palette[index][0] = 1;//red
            palette[index][1] = green/255f;//green
            palette[index][2] = 0;//blue

            index++;  
        }

        //from yellow to green
        for (int red = 0; red < numRed ; red++) {

            palette[index][0] = 1f - red/255f;//red
            palette[index][1] = 1f;//green
            palette[index][2] = 0;//blue

            index++;  

        }

        //from green to cyan
        for (int blue = 0; blue < numBlue; blue++) {

            palette[index][0] = 0;//red
            palette[index][1] = 1; //green
            palette[index][2] = blue/255f;//blue

            index++;  

        }

        //from cyan to blue
        for (int green = 0; green < numGreen; green++) {

            palette[index][0] = 0;//red
            palette[index][1] = 1f - green/255f; //green
            palette[index][2] = 1;//blue

            index++;  

        }

        //from blue to magenta
        for (int red = 0; red < numRed; red++) {

            palette[index][0] = red/255f;//red
            palette[index][1] = 0; //green
            palette[index][2] = 1;//blue

            index++;  

        }
    }
    
    /**
     * Valid indices are 0 to 1279. The returned array is the palette row itself, so writing to it
     * changes the palette.
     */
    public static float[] getFloatRainBowPallete(int index){
    	
    	return palette[index];
    }

    /**
     * Packs the row as 0xRRGGBB and leaves the alpha byte at zero. Example: index 255 is (1,1,0),
     * which gives 0xFFFF00.
     */
    public static int getIntRainBowPallete(int index){
    	
    	int r=(int)(palette[index][0]*255f)<<16;
    	int g=(int)(palette[index][1]*255f)<<8;
    	int b=(int)(palette[index][2]*255f);
    	
    	return r|g|b;
    }

	/**
	 * Unpacks an ARGB int into GL floats. Example: 0x80FF0000 gives alpha 128/255 ≈ 0.502 and red
	 * 1. It also turns on the vertex array client state that the draw helpers rely on.
	 */
	public static final void setColor(GL10 gl,int color){

		float alpha = ((color >> 24) & 0xFF) / 255.0f;
		float red   = ((color >> 16) & 0xFF) / 255.0f;
		float green = ((color >>  8) & 0xFF) / 255.0f;
		float blue  = ((color      ) & 0xFF) / 255.0f;
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColor4f(red,green,blue,alpha);
		
	}

	public static final void resetColor(GL10 gl){	
		gl.glDisableClientState (GL10.GL_COLOR_ARRAY);				
	}  		

	/**
	 * Texturing is switched off so the line is drawn as plain colour, then switched back on
	 * afterwards whatever it was before.
	 */
	public static final void drawLine(GL10 gl,float X0,float Y0,float Z0,float X1,float Y1,float Z1) {

		float vertex[]={
				X0,Y0,Z0,
				X1,Y1,Z1};

		FloatBuffer polygonVertices = getFloatBuffer(vertex);
		gl.glVertexPointer(3, gl.GL_FLOAT,0, polygonVertices);
		gl.glDisable(gl.GL_TEXTURE_2D);			
		
		gl.glDrawArrays(gl.GL_LINES, 0, 2);

		gl.glEnable(gl.GL_TEXTURE_2D);						

	}	

	/**
	 * GL_LINES pairs up vertices. vertexA draws the two horizontal edges, and vertexB draws the
	 * two vertical edges, which together outline the rectangle.
	 */
	public static final void drawRect(GL10 gl,float x,float y,float w,float h){

		float vertexA[]={
				x,  y+h,
				x+w,y+h,
				x,  y,
				x+w,y};

		float vertexB[]={
				x,  y,
				x,  y+h,
				x+w,y,
				x+w,y+h};
		
		gl.glDisable(gl.GL_TEXTURE_2D);			

		FloatBuffer polygonVertices = getFloatBuffer(vertexA);
		gl.glVertexPointer(2, gl.GL_FLOAT,0, polygonVertices);
		gl.glDrawArrays(gl.GL_LINES, 0, 4);

		polygonVertices = getFloatBuffer(vertexB);
		gl.glVertexPointer(2, gl.GL_FLOAT,0, polygonVertices);
		gl.glDrawArrays(gl.GL_LINES, 0, 4);

		gl.glEnable(gl.GL_TEXTURE_2D);						
	}
	
	/**
	 * Turns the Rect edges into an origin plus width and height.
	 */
	public static final void drawRect(GL10 gl,Rect rect){
		drawRect(gl,rect.left,rect.top,rect.right-rect.left,rect.bottom-rect.top);
	}

	public static final void Disable2D(GL10 gl){	
		gl.glDisable (gl.GL_TEXTURE_2D);						
	}

	public static final void Enable2D(GL10 gl){
		gl.glEnable (gl.GL_TEXTURE_2D);							
	}	
	
	/**
	 * A scratch array shared by every drawPoint call and reused instead of allocated per point.
	 */
	private static int[] vertex = new int[2];
	
	/**
	 * Converts to 16.16 fixed point for GL_FIXED, so x = 3 becomes 196608.
	 */
	public static final void drawPoint(GL10 gl,int x,int y,float size){
		

	    vertex[0]=x*one;
	    vertex[1]=y*one;

	    gl.glPointSize(size);

		gl.glVertexPointer(2, gl.GL_FIXED,0, GraphicUtil.getIntBuffer(vertex));
		gl.glDrawArrays(gl.GL_POINTS, 0, 1);
	    
	}
	
	/**
	 * create Bitmap
	 */
	public static Bitmap createBitmap(int width,int height) {

		// The arguments are virtual units scaled by the densities. Example: width 100 with
		// densityX 2.0 gives a 200 px bitmap.
		int scaledWidth=(int)(width*densityX);
		int scaledHeight=(int)(height*densityY);
		return Bitmap.createBitmap(scaledWidth,scaledHeight,Bitmap.Config.ARGB_8888);
	}
	/**
	 * The pixel array must hold at least the scaled width times the scaled height, not the
	 * unscaled sizes passed in.
	 */
	public static Bitmap createBitmap(int bitmap[],int width,int height) {

		int scaledWidth=(int)(width*densityX);
		int scaledHeight=(int)(height*densityY);
		return Bitmap.createBitmap(bitmap,scaledWidth,scaledHeight,Bitmap.Config.ARGB_8888);
	}

	/**
	 * Gray Scale 化
	 */
	public static Bitmap toGrayscale(Bitmap bmpOriginal)
	{        
		int height = bmpOriginal.getHeight();
		int width = bmpOriginal.getWidth();

		// Both sizes are already pixels, so the new bitmap matches the original.
		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 sends every colour to its luminance, which leaves only grey levels.
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}

	/**
	 * Draws the glow straight onto origin and returns the same object, so origin must be a mutable
	 * bitmap. The OUTER blur paints only outside the shape's alpha, and four identical passes
	 * build the glow up stronger than one would.
	 */
	public static Bitmap toGlow(Bitmap origin,int color,float radius){

		BlurMaskFilter blurMaskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER);
		final Paint p=new Paint();			
		p.setMaskFilter(blurMaskFilter);
		p.setColor(color);//colorintを設定
		Bitmap alpha=origin.extractAlpha();
		Canvas canvas=new Canvas(origin);
		canvas.drawBitmap(alpha, 0f,0f, p);
		canvas.drawBitmap(alpha, 0f,0f, p);
		canvas.drawBitmap(alpha, 0f,0f, p);
		canvas.drawBitmap(alpha, 0f,0f, p);

		return origin;
	}

	/**
	 * glReadPixels starts at row 0 and reads up to row pY+pHeight, so b holds every row below the
	 * region as well.
	 */
	static Bitmap capture(GL10 pGL, int pX, int pY, int pWidth, int pHeight) {
		int b[]=new int[(pY+pHeight)*pWidth];
		int bt[]=new int[pWidth*pHeight];
		IntBuffer ib=IntBuffer.wrap(b);
		ib.position(0);
		pGL.glReadPixels(pX, 0, pWidth, pY + pHeight, GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE, ib);
		// Keeps alpha and green, swaps the red and blue bytes, and flips rows, because GL numbers
		// rows from the bottom.
		// The buffer holds rows 0 to pY+pHeight-1, so the region starts at row pY.
		int i=pY;
		for(int k=0;k<pHeight;++i,++k){
			for(int j=0;j<pWidth;++j){
				int pix=b[i*pWidth+j];
				// Example: pix 0x11223344 keeps 0x11 and 0x33 and swaps the other two bytes,
				// giving 0x11443322.
				int pb=(pix>>16)&0xff;
				int pr=(pix<<16)&0x00ff0000;
				int pix1=(pix&0xff00ff00)| pr | pb;
				// Source row k goes to destination row pHeight-k-1, which turns GL's bottom-up
				// order into the top-down order Bitmap expects.
				bt[(pHeight-k-1)*pWidth+j]=pix1;
			}
		}
		
		return Bitmap.createBitmap(bt, pWidth, pHeight, Bitmap.Config.ARGB_8888);

	}

	/**
	 * Scales the font by the smaller density so the text never outgrows either axis. It pads by 10
	 * px on each side, so 100 px of text gives a 120 px wide bitmap.
	 */
	static Bitmap drawTextOnBitmap(String mText, int textColor,int fontSize) {

		float scale=Math.min(densityX,densityY);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(fontSize*scale);
		paint.setShadowLayer(1.0f, 0.0f, 1.0f, Color.DKGRAY);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();

		final float textWidth = paint.measureText(mText);

		int width = (int) (textWidth +20);
		int height = (int) (-fontMetrics.ascent + fontMetrics.descent + fontMetrics.leading+20);

		Bitmap bitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);

		int ch=width/2;
		int cv=height/2;
		
		float txoff = ch - textWidth/ 2.0f;
		// Puts the text's vertical middle at cv. Example: ascent -30, descent 8 and leading 0 give
		// a height of 58 and cv 29, so the baseline lands at 29 + 11 = 40.
		float tyoff = cv - (fontMetrics.ascent + fontMetrics.descent + fontMetrics.leading)/ 2.0f;

		paint.setColor(textColor);
		canvas.drawText(mText, txoff,tyoff, paint);

		return bitmap;

	}
	/**
	 * Scales both end points from virtual units to pixels before drawing.
	 */
	static  void drawLine(Canvas c,int startX, int startY, int stopX, int stopY, Paint paint){
		c.drawLine(startX*densityX, densityY*startY, densityX*stopX, densityY*stopY, paint);
	}
	
	/**
	 * Works only when image is a BitmapDrawable; any other type fails the cast. The false argument
	 * scales without filtering.
	 */
	public static Drawable resize(Drawable image,int dstWidth,int dstHeight) {
	    Bitmap bitmapOrig = Bitmap.createScaledBitmap(((BitmapDrawable)image).getBitmap(), dstWidth, dstHeight, false);
	    return new BitmapDrawable(bitmapOrig);
	}

	/**
	 * Does nothing for null text. Otherwise it scales the position, then shifts it by the measured
	 * width and font metrics according to anchor. LEFT and TOP need no shift, because the text is
	 * drawn from its left edge at the baseline. Example: x 100, densityX 2, width 60 and HCENTER
	 * give dx = 200 - 30 = 170.
	 */
	public static void drawText(Canvas c,String text,int x, int y, int anchor, Paint paint){
		if(text==null)
			return;

    	Paint.FontMetrics fm = paint.getFontMetrics();
    	float FontHeight = (fm.bottom+fm.top);

    	
    	int dx=(int)(x*densityX);
    	int dy=(int)(y*densityY);
    	
    	
    	float w = paint.measureText(text);
    	
    	if((anchor&Graph.RIGHT)!=0){
    		dx=(int)(dx-w);
    	}

    	if((anchor&Graph.VCENTER)!=0){
    		dy=(int)(dy-FontHeight/2);
    	}

    	if((anchor&Graph.HCENTER)!=0){
    		dx=(int)(dx-w/2);
    	}

    	if((anchor&Graph.BOTTOM)!=0){
    		dy=(int)(dy-FontHeight);
    	}

   		c.drawText(text, dx,dy, paint);	
	}

	/**
	 * Scales the size by scaledDensity, so the user's font-size setting is applied. Example: 12 at
	 * 2.0 gives 24 px.
	 */
	static void setTextSize(Paint p,float size){
		p.setTextSize(scaledDensity*size);
	}
}
