/*
 * A touchable button that draws up to two images and a text label centred on one point. Each
 * loaded image is enlarged by half the text size. Hiding the button suppresses both drawing and
 * touch handling. draw returns true when it skipped drawing because the button is hidden, and
 * false once it has drawn.
 */
package com.ma2.futsaltimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ImageButton{

	private int mX,mY;
	private int mTextSize;

	private ImageBitmap imageStay,imagePressed;

	private Context mContext;
	private String mText;

	private int mVisibility;
	private int mWait;


	ImageButton(Context context,int stayId,int pressedId,int textSize,boolean autoscale){
		mContext=context;

		mTextSize=textSize;


		if(stayId!=0){
			imageStay=new ImageBitmap(context);
			imageStay.loadResouce(stayId,autoscale);
			
			// Pads the image with half the text size. Example: textSize 20 adds 10 px to each
			// side.
			int size=textSize/2;
			
			int w=imageStay.getWidth()+size;
			int h=imageStay.getHeight()+size;
			
			imageStay.makeScaleBitmap(w, h);
			
		}

		if(pressedId!=0){
			imagePressed=new ImageBitmap(context);
			imagePressed.loadResouce(pressedId,autoscale);

			int size=textSize/2;

			int w=imagePressed.getWidth()+size;
			int h=imagePressed.getHeight()+size;

			imagePressed.makeScaleBitmap(w, h);


		}

		// Any value but VISIBLE hides the button and disables touch.
		mVisibility=View.VISIBLE;

	}

	public void init(int x,int y){

		mX=x;mY=y;

	}

	public void setText(int textid){

		mText=mContext.getString(textid);

	}

	public void setText(String text){

		mText=text;

	}

	public void setVisibility(int flag){
		mVisibility=flag;
	}

	/**
	 * Hit-testing uses only the stay image, centred on the button point. Without a stay image the
	 * button never reports a touch.
	 */
	public boolean onTouch(int x,int y){
		if(mVisibility!=View.VISIBLE){return false;}
		return imageStay!=null&&imageStay.isInsidePos(mX,mY,x,y,Graph.HCENTER_VCENTER);
	}

	public boolean draw(Canvas c,Paint paint){

		//非表示なら描画しない
		if(mVisibility!=View.VISIBLE){return true;}

		paint.setColor(Color.WHITE);

		// Whenever a pressed image is loaded, it is drawn in place of the stay image.
		if(imagePressed!=null)
			imagePressed.drawBitmap(c,mX,mY,Graph.HCENTER_VCENTER,paint);
		else if(imageStay!=null)
			imageStay.drawBitmap(c,mX,mY,Graph.HCENTER_VCENTER,paint);


		if(mText!=null){

			paint.setColor(0xff111111);                    	
			// The label is scaled by scaledDensity and centred on the same point as the images.
			GraphicUtil.setTextSize(paint,mTextSize);

			GraphicUtil.drawText(c,mText,mX, mY,Graph.HCENTER_VCENTER, paint);	

		}

		return false;

	}

}
