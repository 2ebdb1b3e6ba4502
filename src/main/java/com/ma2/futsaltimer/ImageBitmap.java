/*
 * Holds a single bitmap that can come from a resource, from rendered text, or from glowing text,
 * and replaces it on each load. Drawing and hit-testing take virtual coordinates, scale them by
 * GraphicUtil's densities, then offset them by the Graph anchor flags. mPos gives drawBitmap a
 * stored position as an alternative to explicit coordinates.
 */
package com.ma2.futsaltimer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ImageBitmap{

	private Bitmap mBmp;
	private Context mContext;
	public glVector mPos;

	public ImageBitmap(Context context){
		mPos= new glVector();
		mContext=context;
	}
	
	public int getWidth(){

		return mBmp==null? 0:mBmp.getWidth();

	}

	public int getHeight(){

		return mBmp==null? 0:mBmp.getHeight();

	}

	/**
	 * With autoScale the bitmap is resized by the densities. If either scaled side rounds to 0,
	 * mBmp keeps its previous value, which may be null.
	 */
	public void loadResouce(int id,boolean autoScale){


		final Resources res = mContext.getResources();
		Bitmap bmp=BitmapFactory.decodeResource(res,id);

		if(autoScale){
			int w=(int)(bmp.getWidth()*GraphicUtil.densityX);
			int h=(int)(bmp.getHeight()*GraphicUtil.densityY);
			if(w>0&&h>0){
				mBmp=Bitmap.createScaledBitmap(bmp, w, h, true);
			}
		}else {
			mBmp=bmp;
		}

		System.gc();


	}

	/**
	 * Needs a bitmap already loaded, since it scales mBmp itself.
	 */
	public void makeScaleBitmap(int w,int h){
		mBmp=Bitmap.createScaledBitmap(mBmp, w, h, true);
	}

	public void makeTextBitmap(String text,int textcolor,int fontsize){

		mBmp=GraphicUtil.drawTextOnBitmap(text, textcolor, fontsize);

	}

	public void makeGlowTextBitmap(String text,int textcolor,int fontsize,int glowcolor,float radius){

		Bitmap bmp=GraphicUtil.drawTextOnBitmap(text, textcolor, fontsize);

		mBmp=GraphicUtil.toGlow(bmp, glowcolor, radius);

	}

	/**
	 * Draws nothing when no bitmap is loaded. The anchor offsets use pixel sizes applied after the
	 * position has been scaled.
	 */
	public void drawBitmap(Canvas c,int x,int y,int anchor,Paint paint){
		if(mBmp==null)
			return;

		int dx=(int)(x*GraphicUtil.densityX);
		int dy=(int)(y*GraphicUtil.densityY);


		if((anchor&Graph.RIGHT)!=0){
			dx-=mBmp.getWidth();
		}

		if((anchor&Graph.VCENTER)!=0){
			dy-=mBmp.getHeight()>>1;
		}

		if((anchor&Graph.HCENTER)!=0){
			dx-=mBmp.getWidth()>>1;
		}

		if((anchor&Graph.BOTTOM)!=0){
			dy-=mBmp.getHeight();
		}

		
		c.drawBitmap(mBmp,dx,dy, paint);

	}

	public void drawBitmap(Canvas c,int anchor,Paint paint){

		drawBitmap(c,(int)mPos.mX,(int)mPos.mY,anchor,paint);

	}

	/**
	 * viewx and viewy are virtual units, but x and y must already be pixels. The edges count as
	 * inside. mBmp must be loaded, because there is no null check here.
	 */
	boolean isInsidePos(int viewx,int viewy,int x,int y,int anchor){

		int dx=(int)(viewx*GraphicUtil.densityX);
		int dy=(int)(viewy*GraphicUtil.densityY);

		int w=mBmp.getWidth();
		int h=mBmp.getHeight();


		if((anchor&Graph.RIGHT)!=0){
			dx-=w;
		}

		if((anchor&Graph.VCENTER)!=0){
			dy-=h>>1;
		}

		if((anchor&Graph.HCENTER)!=0){
			dx-=w>>1;
		}

		if((anchor&Graph.BOTTOM)!=0){
			dy-=h;
		}

		return x >= dx && x <= dx + w && y >= dy && y <= dy + h;

	}


}
