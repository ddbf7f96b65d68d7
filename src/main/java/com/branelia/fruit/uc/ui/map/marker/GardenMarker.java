/*
 * Map marker for one garden plot. Construction starts an image load for the plot's prop image and
 * passes this marker along; setIcon then turns the delivered image into the icon through
 * getGardenDrawable and redraws the map. The validation methods all use checkDistance, which
 * compares the tile of the player's current location with the plot's tile, and they return a tip
 * string, or null when planting is allowed. crop starts a MarkerCrop request only after the
 * controller accepts the current location. A successful request refreshes the garden site list and
 * goes back.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.invoker.CropInvoker;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.FruitImgCallBack;
import com.branelia.fruit.uc.thread.GardenImgCallBack;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.TileUtil;

public class GardenMarker extends OverlayItem{
	private Garden garden;
	
	public GardenMarker(GeoPoint point, Garden garden){
		super(point, "", "");
		this.garden = garden;
		draw();
	}
	
	public void draw(){
		if(garden != null){
			// Type 1 plots load through the fruit loader. All other plots load through the garden
			// loader, which also receives 69.
			if(garden.getType() == 1)
				new FruitImgCallBack(garden.getProp().getImage(), this);
			else
				new GardenImgCallBack(garden.getProp().getImage(), this, 69);
		}				
	}
	
	public static Drawable getGardenDrawable(Drawable d, Garden garden){
		Drawable drawable = null;
		// Type 1 places the fruit_shadow layer beneath the image. Other plots show the bare image
		// while unplanted and gain the yizhong layer once planted.
		if(garden.getType() == 1){
			Drawable[] layers = new Drawable[2];
			layers[0] = Config.getController().getDrawable(R.drawable.fruit_shadow);
			layers[1] = d;
			LayerDrawable layerD = new LayerDrawable(layers); 
			drawable = layerD;
		}else{
			if(garden.isUnCrop()){
				drawable = d;
			}else{
				Drawable[] layers = new Drawable[2];
				layers[0] = d;
				layers[1] = Config.getController().getDrawable(R.drawable.yizhong);
				
				int w1 = layers[0].getIntrinsicWidth();
				int h1 = layers[0].getIntrinsicHeight();
							
				int w2 = layers[1].getIntrinsicWidth();
				int h2 = layers[1].getIntrinsicHeight();
				
				LayerDrawable layerD = new LayerDrawable(layers); 
				layerD.setLayerInset(0, 0, 0, 0, 0);			
				// These insets center the badge horizontally and put its middle on the image's top
				// edge. With a 60x60 image and a 20x20 badge, the insets are 20, -10, 20 and 50,
				// so the badge spans y -10 to 10.
				layerD.setLayerInset(1, w1/2 - w2/2, 0 - h2/2, w1/2 - w2/2, h1 - h2/2);
				drawable = layerD;
			}
		}
		// This is reached only when an unplanted plot that is not type 1 receives a null image;
		// the stub keeps an icon on the marker.
		if(drawable == null)
			drawable = Config.getController().getDrawable(R.drawable.stub);
		return drawable;
	}
	
	public void setIcon(Drawable d){
		setMarker(ImageUtil.center(getGardenDrawable(d, garden)));
		Config.getController().redrawMap();
	}
	
	public Garden getGarden() {
		return garden;
	}
	
	// 检查当前地块是否可种植，可种植返回null
	public String validateCrop(){
		User u = Account.user;
				
		String tip = null;
		
		// The distance check runs first, so a plot out of range reports that tip even when no
		// farmer is free.
		if(!checkDistance())
			tip = "超出种植范围";
		else if(u.getFarmerLeft() < 1)
			tip = "没有空闲的农夫";
		
		return tip;
	}
	
	// 检查当前地块指定作物是否可种植，可种植返回null
	public String validateCrop(SeedProp seedProp){
		if(seedProp == null)
			return "请先购买种子";
		if(!checkDistance())
			return "超出种植范围啦~";
		if(Account.user.getLevel() < seedProp.getLevel())
			return "你的等级太低啦~";
		// The checks run in this order and the first failure's tip is returned. A soil effect
		// below 100 for the seed's suit type counts as unsuitable.
		if(CacheMgr.gardenEffectCache.getEffect(garden.getPropId(), seedProp.getSuitType()) < 100)
			return "该土地类型不适宜种植此类型作物";
		if(Account.user.getFarmerLeft() < 1)
			return "你没有空闲的农田啦";

		return null;
	}
	
	// 当前地块是否在种植范围内
	public boolean isInCropList() {
		return checkDistance();
	}
	
	// 计算当前地块是否可种植
	public boolean isCroppable(){
		// A plot that is already planted is never croppable, whatever validateCrop would say.
		return garden.isUnCrop() && (validateCrop() == null);
	}
	
	// 检查当前地块是否在种植范围内
	public boolean checkDistance(){
		int radius = Account.user.getRadius();
		long curTile = TileUtil.toTileId(Config.getController().getCurLocation());
		long gardenTile = TileUtil.toTileId(garden.getLon(), garden.getLat());
		
		int x = TileUtil.tileId2x(curTile) - TileUtil.tileId2x(gardenTile);
		x = x * 2;
		x = x * x;
		int y = TileUtil.tileId2y(curTile) - TileUtil.tileId2y(gardenTile);
		y = y * 2;
		y = y * y;
		
		// Tile offsets are doubled before squaring, so the radius counts half tiles. A plot 3
		// tiles across and 4 down gives 36 + 64 = 100, which passes only when the radius is at
		// least 10.
		return radius * radius >= x + y;
	}
	
	public void crop(SeedProp sp){
		if(Config.getController().checkCurLocation())
			new MarkerCrop(this, sp).start();
	}
	
	private class MarkerCrop extends CropInvoker{
		public MarkerCrop(GardenMarker marker, SeedProp seedProp) {
			super(marker, seedProp);
		}
		@Override
		protected void onOK() {
			super.onOK();
			Config.getController().refreshGardenSiteList();
			// After a successful crop the site list is reloaded before leaving the screen, so the
			// planted state shows when the user returns.
			Config.getController().goBack();
		}
		@Override
		protected void beforeFire() {
		}		
	}
}
