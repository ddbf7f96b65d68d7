/*
 * A map marker for one or more users at the same spot, placed at the first entry's coordinates.
 * The constructor keeps the list and picks the first wish found among the entries. It then calls
 * draw, which starts loading the first user's icon image through PeopleIconImgCallBack and hands
 * it this marker. setIcon turns a loaded icon into the marker image: getDrawable builds either a
 * single-user frame with the user's icon or a shared group image, adds the wish picture as an
 * extra layer when a wish exists, and the result goes through ImageUtil.smallHouse.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.UserPosition;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.thread.PeopleIconImgCallBack;
import com.branelia.fruit.uc.utils.BytesUtil;
import com.branelia.fruit.uc.utils.ImageUtil;

import java.util.List;

public class PeopleMarker extends OverlayItem{
	private List<UserPosition> ups;
	/**
	 * First non-null wish among ups, or null; it decides whether a wish layer is drawn for both
	 * single and group markers.
	 */
	private WishInfo wi;
	
	public void draw(){
		// The image name is the long that BytesUtil.getLong builds from the first user's id and
		// icon id, followed by .png.
		String s = new StringBuilder().append(BytesUtil.getLong(
				ups.get(0).getUser().getId(), ups.get(0).getUser().getIconId())).append(".png").toString();
		new PeopleIconImgCallBack(s, this);
	}
	
	public PeopleMarker(List<UserPosition> ups){
		super(new GeoPoint(ups.get(0).getLat(), ups.get(0).getLon()), "", "");
		this.ups = ups;
		this.wi = getFirstWishInfo();
		this.draw();
	}
	
	private WishInfo getFirstWishInfo(){
		// Scans in list order, so when several entries carry wishes only the earliest one is
		// shown.
		for(UserPosition up : ups){
			if(up.getWishInfo() != null)
				return up.getWishInfo();
		}
		return null;
	}
	
	public List<UserPosition> getListUp(){
		return ups;
	}

	public void setIcon(Drawable icon){
		this.setMarker(ImageUtil.smallHouse(getDrawable(icon, ups)));
	}
	
	public Drawable getDrawable(Drawable icon, List<UserPosition> ups){
		Drawable dr = null;
		// One entry gets the user's own frame, two or more share the group image, and an empty
		// list falls back to stub.png.
		if(ups.size() == 1){
			UserPosition up = ups.get(0);
			dr = wi != null ? getSingleHasWish(icon, up) : getSingleNoWish(icon, up);
		}
		else if(ups.size() > 1){
			dr = wi != null ? getGroupHasWish() : getGroupNoWish();
		}
		else{
			dr = Config.getController().getDrawable("stub.png");
		}
		return dr;
	}

	private Drawable getSingleNoWish(Drawable icon, UserPosition up){
		User user = up.getUser();
		Drawable[] ds = new Drawable[2];
		if(user.getSex() == 1)
			ds[0] = Config.getController().getDrawable(R.drawable.girlbox);
		else
			ds[0] = Config.getController().getDrawable(R.drawable.boybox);
		// The loaded icon is used only when the user has a custom icon and the icon setting is
		// exactly OPEN; otherwise a built-in icon is picked by sex, with 2 taking iconId[0] and
		// any other value iconId[1].
		if(user.isCustomIcon() && "OPEN".equals(Setting.icon))
			ds[1] = icon; 
		else{
			if(user.getSex() == 2)
				ds[1] = Config.getController().getDrawable(Config.iconId[0]);
			else
				ds[1] = Config.getController().getDrawable(Config.iconId[1]);
		}
		LayerDrawable ld = new LayerDrawable(ds);
		ld.setLayerInset(0, 0, 0, 0, 0);
		// Insets are left, top, right, bottom in design pixels, scaled by SCALE_FROM_HIGH and
		// truncated by the int cast; at a scale of 1.5 this gives 6, 3, 36, 42, which keeps the
		// icon in the frame's upper-left area.
		ld.setLayerInset(1, (int) (4 * Config.SCALE_FROM_HIGH),(int) (2 * Config.SCALE_FROM_HIGH), (int) (24*Config.SCALE_FROM_HIGH), (int) (28*Config.SCALE_FROM_HIGH));
		return ld;		
	}
	
	private Drawable getSingleHasWish(Drawable icon, UserPosition up){
		User user = up.getUser();
		WishInfo wi = up.getWishInfo();
		Drawable[] ds = new Drawable[3];
		if(user.getSex() == 1)
			ds[0] = Config.getController().getDrawable(R.drawable.girlbox);
		else
			ds[0] = Config.getController().getDrawable(R.drawable.boybox);
		if(user.isCustomIcon() && "OPEN".equals(Setting.icon))
			ds[1] = icon; 
		else{
			if(user.getSex() == 2)
				ds[1] = Config.getController().getDrawable(Config.iconId[0]);
			else
				ds[1] = Config.getController().getDrawable(Config.iconId[1]);
		}
			ds[2] = Config.getController().getDrawable(wi.getWishProp().getPic(), 70);
		LayerDrawable ld = new LayerDrawable(ds);
		ld.setLayerInset(0, 0, 0, 0, 0);
		ld.setLayerInset(1, (int) (4 * Config.SCALE_FROM_HIGH), (int) (2 * Config.SCALE_FROM_HIGH), (int) (24*Config.SCALE_FROM_HIGH), (int) (28*Config.SCALE_FROM_HIGH));
		// The wish picture sits to the right, and its negative top inset lifts it above the
		// frame's top edge; at scale 1.5 the insets are 67, -37, 0, 117, since the cast truncates
		// toward zero.
		ld.setLayerInset(2, (int) (45 * Config.SCALE_FROM_HIGH), (int) (-25 * Config.SCALE_FROM_HIGH), (int) (0 * Config.SCALE_FROM_HIGH), (int) (78 * Config.SCALE_FROM_HIGH));
		return ld;
	}
	
	private Drawable getGroupNoWish(){
		return Config.getController().getDrawable(R.drawable.more);
	}
	
	private Drawable getGroupHasWish(){
		Drawable[] ds = new Drawable[2];
		ds[0] = Config.getController().getDrawable(R.drawable.more);
		// Uses the wi field, which for a group may come from any entry, not only the first.
		ds[1] = Config.getController().getDrawable(wi.getWishProp().getPic(), 70);
		LayerDrawable ld = new LayerDrawable(ds);
		ld.setLayerInset(0, 0, 0, 0, 0);
		ld.setLayerInset(1, (int) (30*Config.SCALE_FROM_HIGH), (int) (-20 * Config.SCALE_FROM_HIGH), (int) (-12 * Config.SCALE_FROM_HIGH), (int) (44 * Config.SCALE_FROM_HIGH));
		return ld;
	}
}
