/*
 * Overlay that tiles one bitmap over the whole screen behind the map. The tiles are aligned to the
 * screen position of a fixed base point, so they move with the map. At zoom levels up to
 * MapOverlay.BUILDIN_LEVEL_BIG each tile is drawn at half the bitmap's size. Tiles that cross a
 * screen edge are clipped, and the matching part of the bitmap is cropped.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.amap.mapapi.map.Projection;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.map.MapOverlay;

public class MapTiltMarker extends Overlay{
	private GeoPoint base = new GeoPoint(12211180, 148886719);//图片平铺的基准点
	private Bitmap bmp = null;
	/**
	 * These values are recomputed on each draw from the current zoom level.
	 */
	private int tileWidth,tileHeight;//一张地图切片所占的屏幕区域的大小
	
	public MapTiltMarker(){
		bmp = Config.getController().getBitmap(R.drawable.map);
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Nothing is drawn in the shadow pass, so the bitmap is painted once per frame.
		if (!shadow && canvas != null && mapView != null)
		{
			if (mapView.getZoomLevel() <=MapOverlay.BUILDIN_LEVEL_BIG) {
				tileWidth = bmp.getWidth()/2;
				tileHeight = bmp.getHeight()/2;
			}else {
				tileWidth = bmp.getWidth();
				tileHeight = bmp.getHeight();
			}
			Projection projection = mapView.getProjection();
			if (projection != null)
			{
				Point pos = projection.toPixels(base, null);//得到屏幕坐标系上面的位置
				Rect bitmapRect = new Rect();//图片上的具体点(矩形)
				Rect screenRect = new Rect();//图片将要展示到屏幕上的具体点(矩形)
				// The first column starts at or left of 0 and lies on a tile edge through pos.x.
				// With a tile width of 100 and pos.x = 250, x starts at -50.
				int x = pos.x%tileWidth==0?0:-(tileWidth-pos.x%tileWidth);//计算出图片开始坐标的X
				for (;x<Config.screenWidth;x+=tileWidth)
				{
					int y = pos.y%tileHeight==0?0:-(tileHeight-pos.y%tileHeight);//计算出图片开始坐标的Y
					for (;y<Config.screenHeight;y+=tileHeight)
					{
						//此处是完成图片的拉伸和剪裁的操作
						bitmapRect.left = 0;
						bitmapRect.right = bmp.getWidth();
						bitmapRect.top = 0;
						bitmapRect.bottom = bmp.getHeight();
						
						screenRect.left = x;
						screenRect.right = tileWidth+x;
						screenRect.top = y;
						screenRect.bottom = tileHeight+y;
						
						if (x<0)
						{
							screenRect.left = 0;
							// The cropped part is scaled back to bitmap pixels. With a 200-wide
							// bitmap, a tile width of 100 and x = -50, the bitmap starts at 100,
							// so its right half fills screen 0 to 50.
							bitmapRect.left = (0-x)*bmp.getWidth()/tileWidth;
						}
						if (tileWidth+x>Config.screenWidth)
						{
							screenRect.right = Config.screenWidth;
							bitmapRect.right = bmp.getWidth()-(tileWidth+x-Config.screenWidth)*bmp.getWidth()/tileWidth;
						}
						if (y<0)
						{
							screenRect.top = 0;
							bitmapRect.top = (0-y)*bmp.getHeight()/tileHeight; 
						}
						if (tileHeight+y>Config.screenHeight)
						{
							screenRect.bottom = Config.screenHeight;
							bitmapRect.bottom = bmp.getHeight()-(tileHeight+y-Config.screenHeight)*bmp.getHeight()/tileHeight;
						}
						canvas.drawBitmap(bmp,bitmapRect,screenRect,null);//完成绘制
					}
				}
			}
		}
	}
}
