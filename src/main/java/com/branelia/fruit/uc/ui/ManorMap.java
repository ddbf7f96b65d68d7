/*
 * Renders an isometric manor map on a surface view and lets the user place, move, flip, store and
 * sell buildings on it, sending each change to the server. Grid positions run from
 * -grid_count_half to grid_count_half-1 and map into the mapXY occupancy array by adding
 * grid_count_half. pos2x/pos2y and px2posX/px2posY convert between grid positions and map pixels,
 * and window_x/window_y hold the screen's top-left in map pixels. Touch callbacks from the base
 * view pan the window, drag the selected house or press the floating function buttons, and those
 * buttons start BaseInvoker subclasses whose onOK updates Account.manorCache, the house and the
 * grid. Buildings load per 12x12 area block as the view settles, tracked by the fetchedArea
 * bitmask, and a house being edited is taken out of houseList until unSelectHouse puts it back.
 */
package com.branelia.fruit.uc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.BuildingDataCache;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.cache.LRUCache;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.BuildingBuyResp;
import com.branelia.fruit.uc.message.BuildingPlaceResp;
import com.branelia.fruit.uc.message.ManorEnlargeResp;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.model.HouseFuncBt;
import com.branelia.fruit.uc.model.ManorAreaNumber;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.MapFuncBt;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.BuildingPlaceInfo;
import com.branelia.fruit.uc.protos.Point;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ControllerCackBack;
import com.branelia.fruit.uc.ui.alert.BldPackConfirm;
import com.branelia.fruit.uc.ui.alert.ManorEnlargeTip;
import com.branelia.fruit.uc.ui.alert.SellHouseTip;
import com.branelia.fruit.uc.utils.CalcUtil;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ManorMap extends BaseSurfaceView {	
	
	/**
	 * Cell states in mapXY: cells start GRID_LOCKED, become GRID_EMPTY when their area's bit is
	 * set in the manor's area mask, and GRID_USED under a placed house; checkMapPos accepts a
	 * footprint only over GRID_EMPTY cells.
	 */
	private static final byte GRID_EMPTY = 1;
	private static final byte GRID_LOCKED = 0;
	private static final byte GRID_USED = 2;
	
	/**
	 * Key into CacheMgr.dictCache whose integer bounds which area indices initMap may offer for
	 * enlargement.
	 */
	private static final int DICT_TYPE=1403;
	private static final byte DICT_VALUE=1;	
	
	/**
	 * Side length, in grid cells, of one manor area block; fetchBuildings snaps to this spacing
	 * and drawMap paints each unlocked area as one block of this size.
	 */
	private static final int padding_grid_size = 12;
	/**
	 * Base cell size in pixels at zoom 1; resetWindow multiplies these by zoomLevel to get
	 * grid_size_w and grid_size_h.
	 */
	private static final int grid_px_w = (int) (50 * Config.SCALE_FROM_HIGH);
	private static final int grid_px_h = (int) (40 * Config.SCALE_FROM_HIGH);	
	/**
	 * Upper bounds, before zoom, for the status bubble's size; both bubble draw methods cap the
	 * bubble bitmap to these.
	 */
	private static final int popup_w=(int)(65*Config.SCALE_FROM_HIGH);
	private static final int popup_h=(int)(62*Config.SCALE_FROM_HIGH);	
	
	/**
	 * Inner box of the status bubble, offset from its top-left, into which the status icon is
	 * fitted and centred.
	 */
	private static final int POP_W = (int)(47*Config.SCALE_FROM_HIGH);
	private static final int POP_H = (int)(40*Config.SCALE_FROM_HIGH);
	private static final int POP_LT_X = (int)(9*Config.SCALE_FROM_HIGH);
	private static final int POP_LT_Y = (int)(8*Config.SCALE_FROM_HIGH);
	
	/**
	 * Inner box and fit limits for the present bubble, used the same way by drawPresentStatePop.
	 */
	private static final int PRESENT_POP_W = (int)(34*Config.SCALE_FROM_HIGH);
	private static final int PRESENT_POP_H = (int)(34*Config.SCALE_FROM_HIGH);
	private static final int PRESENT_POP_LT_X = (int)(15*Config.SCALE_FROM_HIGH);
	private static final int PRESENT_POP_LT_Y = (int)(7*Config.SCALE_FROM_HIGH);
	
	/**
	 * Top-left of the visible screen in map pixels; moveWindow keeps it within 0..total_w-screenW
	 * and 0..total_h-screenH.
	 */
	private int window_x;
	private int window_y;
	/**
	 * Copy of window_x/window_y taken at the start of each frame, so every draw step of that frame
	 * uses one offset.
	 */
	private int window_draw_x;
	private int window_draw_y;
	private float zoomLevel = 1;
	/**
	 * Map size in pixels: grid_count+6 cells across, while the grid diamond spans grid_count
	 * cells, leaving three cells of margin on each side.
	 */
	private int total_w;
	private int total_h;
	/**
	 * Cell size at the current zoom; grid_area is their product and is the divisor used when
	 * converting pixels back to grid positions.
	 */
	private int grid_size_w;
	private int grid_size_h;
	private int grid_area;
	private ManorInfoClient manorInfoClient;
	/**
	 * Placed houses other than the one being edited; recreated empty in surfaceCreated and filled
	 * by area queries or guideBuiding.
	 */
	private TreeSet<House> houseList;
	private House selectedHouse;	
	private Bitmap manorBg;
	private Bitmap manorOpen;
	/**
	 * Holds the last 50 bitmaps drawn by drawHouse; clearCache nulls it, so that call belongs
	 * after drawing has stopped.
	 */
	private LRUCache<Bitmap, Object> bitmapRef = new LRUCache<Bitmap, Object>(50);
	/**
	 * Occupancy grid indexed [posX+grid_count_half][posY+grid_count_half], holding GRID_* values.
	 */
	private byte[][] mapXY;
	/**
	 * Bitmask of area blocks already queried; bit n-1 stands for area number n, and zero means no
	 * query has finished yet.
	 */
	private long fetchedArea;
	/**
	 * Enlarge button over the first locked area the owner may buy, or null when there is none.
	 */
	private MapFuncBt mapFuncBt;
	private CallBack refreshCallBack;
	private ControllerCackBack controllerCallBack;
	private Runnable runnable;
	/**
	 * Building added before the first area query finished; BuildingInManorQueryInvoker.onOK adds
	 * it once the query is done.
	 */
	private BuildingInfoClient cachedAddBuilding=null;
	
	/**
	 * Function buttons whose index equals the type handled in onClick: 0 cancel, 1 flip, 2
	 * confirm, 3 store, 4 sell; the first three show in either mode and all five in move mode.
	 */
	private HouseFuncBt [] funbts={
			new HouseFuncBt((byte)0),
			new HouseFuncBt((byte)1),
			new HouseFuncBt((byte)2),
			new HouseFuncBt((byte)3),
			new HouseFuncBt((byte)4),
	};
	
	/**
	 * Grid side length in cells; its half is the offset from signed grid positions to mapXY
	 * indices.
	 */
	private int grid_count;
	private int grid_count_half;
	/**
	 * In move mode the owner rearranges existing houses locally and commits them together through
	 * placeAll; otherwise a selected house is a new placement confirmed on its own.
	 */
	private boolean moveMode = false;	
	
	/**
	 * Scratch rectangles reused by every draw call; windowRect is the visible area in map pixels.
	 */
	private Rect bitmapRect = new Rect();
	private Rect screenRect = new Rect();
	private Rect windowRect = new Rect();
	private Rect statRect=new Rect();
	private Rect statBGRect=new Rect();
	/**
	 * House being dragged in the current gesture, set by selectMove and cleared by endMove.
	 */
	private House moveHouse;
	/**
	 * True when the manor belongs to the logged-in account; only then is an enlarge button offered
	 * and buildings read from the local manor cache.
	 */
	private boolean self = false;
	private DataChangeLister dataChangeLister = new DataChangeLister();
	private Handler handler = new Handler();
	private List<BuildingInfoClient> bicList;
	/**
	 * Static, so shared by every instance: when set, surfaceCreated places bicList through
	 * guideBuiding instead of querying the server.
	 */
	public static boolean isQuest=false;
	public ManorMap(Context context, ManorInfoClient manorInfoClient, int totalSize,
			CallBack refreshCallBack, ControllerCackBack controllerCallBack,
			Runnable runanble) {
		super(context);
		 // linePaint is declared further down, but its field initializer runs before this
		 // constructor body, so it already exists here.
		 linePaint.setAntiAlias(true);
		 linePaint.setStrokeWidth(8);	
		this.manorInfoClient = manorInfoClient; 
		this.refreshCallBack = refreshCallBack;
		this.controllerCallBack = controllerCallBack;
		this.runnable=runanble;
		this.grid_count = totalSize;
		this.grid_count_half = this.grid_count / 2;
		this.self = manorInfoClient.getUser().equals(Account.user);
		// The grid array is sized once; zoom and area changes refill it through initMap rather
		// than reallocating it.
		mapXY=new byte[grid_count][grid_count];
		manorBg = Config.getController().getBitmap("manor_bg.jpg");
	}
		
	public void clearCache(){
		bitmapRef.clear();
		bitmapRef=null;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each new surface starts blank: the selection is folded back into the old list before a
		// fresh houseList replaces it, and fetchedArea is zeroed so every area is queried again.
		super.surfaceCreated(holder);
		unSelectHouse();
		houseList = new TreeSet<House>();
		fetchedArea=0;
		// resetWindow must run first, because scaling manorOpen and initMap's rectangles both need
		// grid_size_w and grid_size_h.
		resetWindow();
		
		manorOpen=Config.getController().getBitmap("manor_open.jpg");
		
		// On narrow screens the area overlay is scaled to one 12 by 12 block at the current cell
		// size and saved in the controller's bitmap cache under manor_open_zoom; later surfaces
		// reuse that copy at the size it was first made with.
		if(screenW<=640){
			Bitmap tmp = Config.getController().getBitmapCache().get("manor_open_zoom");							
			if(manorOpen!=null && tmp==null){
				tmp = Bitmap.createScaledBitmap(manorOpen, grid_size_w*12, grid_size_h*12, true);			
				Config.getController().getBitmapCache().save("manor_open_zoom", tmp);				
			}
			manorOpen=tmp;	
		}
				
		// The grid must exist before houses are placed, because placeHouse writes their cells into
		// mapXY.
		initMap();
		if(isQuest)
		guideBuiding();
		else
		fetchBuildings();
	
	}
	
	public void setBicList(List<BuildingInfoClient> bicList){
		this.bicList = bicList;
	}

	
	/**
	 * Guide houses get no change listener or refresh callback and are marked on the grid straight
	 * away; bicList has to be set through setBicList first.
	 */
	public void guideBuiding(){
		for(int i=0; i < bicList.size(); i++){
			House house = new House(bicList.get(i), manorInfoClient, null,null);
			this.placeHouse(house);
		}
		dirty();
		post();
	}
	
	/**
	 * Returns true when a back press was used up by cancelling the current selection.
	 */
	public boolean goBack(){
		boolean back=false;
		if(selectedHouse!=null){
			cancel();
			back=true;
		}
		return back;
	}
	
	public TreeSet<House> getHouseList() {
		return houseList;
	}
	
	/**
	 * Collects houses whose building reports canDirty, skipping houses without building data;
	 * returns an empty list before the surface has created houseList.
	 */
	public ArrayList<House> getDecoHouseList(){
		ArrayList<House> list = new ArrayList<House>();
		if(houseList!=null){
		for(House house : houseList){
			if(house.getBi().getBuilding()!=null)
			if(house.getBi().getBuilding().canDirty()){
				list.add(house);
			}
			
		}
		return list;
		}
		return list;
	}

	/**
	 * Finds the grid point nearest the screen centre, snapped to a multiple of padding_grid_size,
	 * and looks up the up to four area blocks meeting at that corner; a centre at grid (24, 12)
	 * checks blocks spanning x 12..24 and 24..36 by y 0..12 and 12..24.
	 */
	private void fetchBuildings(){
		int x=window_x+screenW/2;
		int y=window_y+screenH/2;
		int posx=CalcUtil.round(px2posX(x, y), padding_grid_size)*padding_grid_size;
		int posy=CalcUtil.round(px2posY(x, y), padding_grid_size)*padding_grid_size;
		
		long screen_area=0;
		
		// Each lookup gives an area number, or a negative value when no area covers the block; bit
		// num-1 of screen_area is set for each hit.
		int num=CacheMgr.manorAreaNumberCache.getNumber(posx-padding_grid_size, posx,
				posy-padding_grid_size, posy);
		if(num>=0)
		screen_area=StringUtil.setFlagOn(screen_area, num-1);
		
		num=CacheMgr.manorAreaNumberCache.getNumber(posx, posx+padding_grid_size,
				posy-padding_grid_size, posy);
		if(num>=0)
		screen_area=StringUtil.setFlagOn(screen_area, num-1);
		
		num=CacheMgr.manorAreaNumberCache.getNumber(posx-padding_grid_size, posx,
				posy, posy+padding_grid_size);
		if(num>=0)
		screen_area=StringUtil.setFlagOn(screen_area, num-1);
		
		num=CacheMgr.manorAreaNumberCache.getNumber(posx, posx+padding_grid_size,
				posy, posy+padding_grid_size);
		if(num>=0)
		screen_area=StringUtil.setFlagOn(screen_area, num-1);
		
		// Drops blocks already fetched and blocks not unlocked for this manor, so only new open
		// areas are requested.
		screen_area&=(~fetchedArea);
		screen_area&=(manorInfoClient.getArea());
	
		if(screen_area>0)
		new BuildingInManorQueryInvoker(screen_area).start();
	}
	
	/**
	 * Takes the house out of houseList so it is drawn on top and skipped by house hit tests,
	 * reports mode 3 to the controller and places the function buttons around it; unSelectHouse
	 * reverses this.
	 */
	private void selectHouse(House house){
		if(controllerCallBack!=null){
			controllerCallBack.setMode(3);
			controllerCallBack.onCall();
		}
		selectedHouse=house;
		houseList.remove(selectedHouse);			
		int index=3;
		if(moveMode) index=5;
		for(int i=0; i<index; i++){
			funbts[i].show(selectedHouse);
		}
		
		
	}
	
	/**
	 * Puts the selection back into houseList and hides every button; does nothing without a
	 * selection.
	 */
	private void unSelectHouse(){		
		if(selectedHouse!=null){
			houseList.add(selectedHouse);
			selectedHouse=null;
			for(HouseFuncBt f:funbts){
				f.hide();
			}
			dirty();
		}
	}
	
	/**
	 * Used when cancelling a move: after House.reset the spot is re-checked, and if it is now
	 * blocked the house stays selected with an alert instead of being marked on the grid.
	 */
	private void resetHousePos(){
	
		
		if(selectedHouse!=null){
			selectedHouse.reset();
			setHouseRect(selectedHouse);
			checkMapPos(selectedHouse);
			if(selectedHouse.isInvalidPos()){
				Config.getController().alert(Config.getController().getString(R.string.ManorMap_resetHousePos),false);
			}else{
				setMapPos(selectedHouse);
				unSelectHouse();				
			}
		}
	}
	
	public void addHouseInWin(Building b){
		addHouseInWin(b, false);
	}
	public void addHouseInWin(Building b, boolean guide){
		BuildingInfoClient bic = b.buildProbuf();
		 addHouseInWin(bic, guide);
	}
	public void addHouseInWin(BuildingInfoClient bic){
		addHouseInWin(bic, false);	
	}
	/**
	 * Puts a new building on the cell under the screen centre and selects it for confirmation;
	 * until the first area query has finished it is parked in cachedAddBuilding, keeping only the
	 * latest one.
	 */
	public void addHouseInWin(BuildingInfoClient bic, boolean guide){		
		if(fetchedArea==0){
			cachedAddBuilding=bic;
			return;
		}
		House house=new House(bic, manorInfoClient, dataChangeLister, refreshCallBack);
		int sx=window_x+screenW/2;
		int sy=window_y+screenH/2;
		int x=px2posX(sx, sy);
		int y=px2posY(sx, sy);
		// Guide placements are offset by -4 in posX and +3 in posY from the centre cell.
		if(guide){
			x-=4;
			y+=3;
		}
		// setHousePos clamps the footprint inside the grid; checkMapPos afterwards flags overlap
		// with locked or used cells.
		setHousePos(house, x, y);		
		addHouse(house);
		selectHouse(house);
		checkMapPos(house);
		dirty();
	}
	
	/**
	 * Replaces the house whose building info equals old with a fresh House for newBuilding;
	 * removeHouse also drops any current selection, and when nothing matches the new house is
	 * still added.
	 */
	public void updateBuilding(BuildingInfoClient old, BuildingInfoClient newBuilding){
		House hh=null;
		for(House h: houseList) {
			if(h.getBi().equals(old)){
				hh=h;
				break;
			}			
		}	
		if(hh!=null)
		removeHouse(hh);
		addHouse(new House(newBuilding, manorInfoClient, dataChangeLister, refreshCallBack));
		dirty();
	}
	
	/**
	 * Adds to the draw list and computes the draw rectangle only; grid cells are marked separately
	 * through setMapPos.
	 */
	public void addHouse(House h){
		houseList.add(h);
		setHouseRect(h);		
		dirty();
	}
	
	private void removeHouse(House h){
		if(h!=null){			
			unSelectHouse();
			houseList.remove(h);
			dirty();
		}
	}
	
	/**
	 * Returns false with an alert when entering move mode on another user's manor or while the
	 * selection sits on an invalid spot; otherwise switches and returns true.
	 */
	public boolean switchMode(boolean move){
		boolean b=false;
		if(move && !Account.user.equals(manorInfoClient.getUser()))
			Config.getController().alert(Config.getController().getString(R.string.ManorMap_switchMode_1));
		else if(selectedHouse!=null&&selectedHouse.isInvalidPos()) 			
			Config.getController().alert(Config.getController().getString(R.string.ManorMap_switchMode_2));
		else{
			moveMode=move;
			dirty();
			b=true;
		}	
		
		return b;
	}
	
	public boolean isMoveMode(){
		return moveMode;
	}
	
	/**
	 * Rebuilds mapXY from scratch: every cell locked, each unlocked area block opened, then each
	 * listed house's cells marked used; it also recomputes draw rectangles for the current zoom,
	 * which is why zoom and enlargement call it.
	 */
	private void initMap(){
		long area=manorInfoClient.getArea();	
		for(int i=0; i<grid_count; i++){
			for(int j=0; j<grid_count; j++){
				mapXY[i][j]=GRID_LOCKED;
			}
		}
		mapFuncBt=null;
		// Area numbers 1..64 map to bits 0..63 of the area mask; numbers without cached geometry
		// are skipped.
		for(int i=0; i<64; i++){
			ManorAreaNumber mn=CacheMgr.manorAreaNumberCache.get(i+1);
			if(mn==null)continue;
			if(StringUtil.isFlagOn(area, i)){
				
				for(int m=mn.getLeftTopX(); m< mn.getRightBottomX(); m++){
					for(int n=mn.getLeftTopY(); n<mn.getRightBottomY(); n++){
						// Area corners are signed grid positions, shifted by grid_count_half into
						// array indices.
						mapXY[grid_count_half+m][grid_count_half+n]=GRID_EMPTY;			
					}
				}
			}else if(self){
				
				// Only the lowest-numbered locked area below the dictionary limit gets the enlarge
				// button, placed over that area's footprint.
				if(mapFuncBt==null && i<CacheMgr.dictCache.getDictInt(DICT_TYPE, DICT_VALUE)){
					Rect r=new Rect();
					toMapPXRect(mn.getLeftTopX(), mn.getLeftTopY(),
							mn.getRightBottomX()-mn.getLeftTopX(),
							mn.getRightBottomY()-mn.getLeftTopY(), r);
					mapFuncBt=new MapFuncBt(mn.getAreaNumber(), zoomLevel, r);
				}
			}
		}
		for(House h : houseList){
			setHouseRect(h);
			setMapPos(h);
		}
		// The selection is not in houseList, so it is re-checked rather than marked, and
		// selectHouse moves its buttons to the new rectangle.
		if(selectedHouse!=null){
			setHouseRect(selectedHouse);
			checkMapPos(selectedHouse);
			selectHouse(selectedHouse);
		}
	}
	
	/**
	 * Toggles direction between 0 and 1, then rebuilds the rectangle and buttons and re-checks the
	 * spot from the house's current size.
	 */
	private void reverseHouse(){
		if(selectedHouse!=null){			
			if(selectedHouse.getDirection()==0)selectedHouse.setDirection((byte)1);
			else selectedHouse.setDirection((byte)0);
			fixHouseRect(selectedHouse);
			checkMapPos(selectedHouse);
		}
	}
	
	/**
	 * Pixel bounding box of a w-by-h footprint at (x, y): corner (x, y+h) has the largest pos2y
	 * and fixes the bottom, left and right lie h and w half-cells away, and the top lies (w+h)
	 * half-cells up; with 50x40 cells a 2x3 footprint is 125 px wide and 100 px tall.
	 */
	private void toMapPXRect(int x, int y, int w, int h, Rect rect){
		int sx=pos2x(x, y+h);
		int sy=pos2y(x, y+h);
		rect.right=sx+grid_size_w*w/2;
		rect.left=sx-grid_size_w*h/2;
		rect.bottom=sy;
		rect.top=sy-(w+h)*grid_size_h/2;
	}
	
	private void setHouseRect(House house){
		toMapPXRect(house.getPosX(), house.getPosY(), house.getW(), house.getH(), house.getDrawRect());
	}
	
	/**
	 * Clamps x to -grid_count_half..grid_count_half-w and y likewise with h; with grid_count 100,
	 * a 3-wide house at x=49 moves to 47.
	 */
	private void setHousePos(House house, int x, int y){	
		int w=house.getW();
		int h=house.getH();
		if(x<-grid_count_half)x=-grid_count_half;
		if(x>grid_count_half-w)x=grid_count_half-w;
		if(y<-grid_count_half)y=-grid_count_half;
		if(y>grid_count_half-h)y=grid_count_half-h;
		house.setPosX(x);
		house.setPosY(y);
	}
	/**
	 * Snaps a dragged house back to the grid: left+h*grid_size_w/2 and bottom are the pixel of
	 * footprint corner (x, y+h) as toMapPXRect lays it out, so converting that pixel and
	 * subtracting h gives the new origin, which is clamped and the rectangle rebuilt from it.
	 */
	private void absorbRect(House house){
		
		int sx=house.getDrawRect().left;
		sx+=house.getH()*grid_size_w/2;
		int sy=house.getDrawRect().bottom;	
			
		int x=px2posX(sx, sy);
		int y=px2posY(sx, sy);
		
		y-=house.getH();	
		
		this.setHousePos(house, x, y);
		
		fixHouseRect(house);	
	}
	
	/**
	 * Recomputes the draw rectangle and re-anchors the visible buttons, which follow selectedHouse
	 * rather than the house passed in.
	 */
	private void fixHouseRect(House house){
		setHouseRect(house);	
		
		int index=3;
		if(moveMode) index=5;
		for(int i=0; i<index; i++){
			funbts[i].show(selectedHouse);
		}		
	}
	
	/**
	 * Marks the footprint used; a house flagged invalid is refused with an alert and its cells are
	 * left untouched.
	 */
	private void setMapPos(House house){		
		if(house.isInvalidPos()){
			Config.getController().alert("建筑处于错误位置 setMapPos ");
			return;
		}
		int w=house.getW();
		int h=house.getH();
		for(int i=house.getPosX(); i< house.getPosX()+ w; i++){
			for(int j=house.getPosY(); j<house.getPosY()+h; j++){
				mapXY[grid_count_half+i][grid_count_half+j]=GRID_USED;
			}
		}
	}
	
	/**
	 * Returns a house's cells to empty when it is picked up in move mode; houses flagged invalid
	 * are skipped.
	 */
	private void clearMapPos(House house){
		if(house.isInvalidPos())return;
	
		int w=house.getW();
		int h=house.getH();
		for(int i=house.getPosX(); i< house.getPosX()+ w; i++){
			for(int j=house.getPosY(); j<house.getPosY()+h; j++){
				mapXY[grid_count_half+i][grid_count_half+j]=GRID_EMPTY;
			}
		}
	}
	/**
	 * Flags the house invalid at the first footprint cell past the grid's upper edge or not empty,
	 * and asks for a redraw either way so the red or green outline updates.
	 */
	private void checkMapPos(House house){		
		int w=house.getW();
		int h=house.getH();
		for(int i=house.getPosX(); i< house.getPosX()+ w; i++){
			for(int j=house.getPosY(); j<house.getPosY()+h; j++){
				int x=i+grid_count_half;
				int y=j+grid_count_half;
				if(x>=grid_count||y>=grid_count||mapXY[x][y]!=GRID_EMPTY){
					house.setInvalidPos(true);
					dirty();
					return;
				}
			}
		}
		house.setInvalidPos(false);
		dirty();
	}
	
	/**
	 * Isometric projection about the map centre: +1 in posX moves half a cell right and half a
	 * cell up, +1 in posY half a cell right and half a cell down.
	 */
	private int pos2x(int posX, int posY){
		return (posX+posY)*grid_size_w/2+total_w/2;
	}
	private int pos2y(int posX, int posY){
		return (-posX+posY)*grid_size_h/2+total_h/2;
	}
	
	/**
	 * Inverse of pos2x/pos2y: substituting them, x*grid_size_h - y*grid_size_w reduces to
	 * posX*grid_area because the total_w and total_h terms cancel, and CalcUtil.round with
	 * grid_area turns that back into a cell count.
	 */
	private int px2posX(int x, int y){
		return CalcUtil.round(x*grid_size_h-y*grid_size_w, grid_area);
	}
	/**
	 * Likewise x*grid_size_h + y*grid_size_w equals (posY+grid_count+6)*grid_area, so that offset
	 * is subtracted after rounding.
	 */
	private int px2posY(int x, int y){
		return CalcUtil.round(x*grid_size_h+y*grid_size_w, grid_area)-(grid_count+6);
	}
	
	private void setWindowRect(){
		windowRect.left=window_draw_x;
		windowRect.right=window_draw_x+screenW;
		windowRect.top=window_draw_y;
		windowRect.bottom=window_draw_y+screenH;
	}
	
	/**
	 * Recomputes cell and map sizes for zoomLevel and recentres the window on the map, so each
	 * zoom also returns the view to the centre; setAccumulate gets half a cell in each axis for
	 * the base view's accumulated drag moves.
	 */
	private void resetWindow(){	
		grid_size_w=(int)(grid_px_w*zoomLevel);
		grid_size_h=(int)(grid_px_h*zoomLevel);
		grid_area=grid_size_w*grid_size_h;
		total_w=(grid_count+6)*grid_size_w;
		total_h=(grid_count+6)*grid_size_h;		
		window_x=(total_w-screenW)/2;
		window_y=(total_h-screenH)/2;
		setAccumulate(grid_size_w/2, grid_size_h/2);
	}
	
	/**
	 * Shifts the draw rectangle by the accumulated drag, then snaps it to the grid and re-checks
	 * the new spot.
	 */
	private void moveHouse(float x, float y, House h){		
		h.getDrawRect().offset((int) x, (int) y);
		absorbRect(h);
		checkMapPos(h);
	}
	
	/**
	 * Drag deltas are subtracted so the content follows the finger, and both axes are clamped to
	 * keep the screen inside the map.
	 */
	private void moveWindow(float x, float y) {		
		window_x -= x;
		window_y -= y;
		if (window_x < 0)
			window_x = 0;
		if (window_x > total_w - screenW)
			window_x = total_w - screenW;
		if (window_y < 0)
			window_y = 0;
		if (window_y > total_h - screenH)
			window_y = total_h - screenH;
	}
	
	
	/**
	 * After a pan, where no house was dragged, buildings for the newly centred area are fetched; a
	 * house drag just ends.
	 */
	@Override
	protected void endMove() {
		if(moveHouse==null){
			fetchBuildings();
		}
		moveHouse=null;
	}
	
	@Override
	protected void onZoom(float rate) {		
		zoom(zoomLevel*rate);		
	}
	
	/**
	 * Clamps the level to 1..2, so 1.5 times a pinch rate of 1.6 gives 2.4 and is stored as 2;
	 * sizes, window and grid are then rebuilt.
	 */
	public void zoom(float zoom){
		this.zoomLevel=zoom;	
		if (this.zoomLevel > 2){
			this.zoomLevel = 2;
		}
		if (this.zoomLevel < 1){
			this.zoomLevel = 1;	
		}
		resetWindow();
		initMap();
		dirty();
	}
	/**
	 * In move mode the house returns to its stored spot; otherwise the unconfirmed new house is
	 * discarded; the controller mode is reported first in both cases.
	 */
	private void cancel(){
		if(moveMode){
			if(controllerCallBack!=null){
				controllerCallBack.setMode(2);
				controllerCallBack.onCall();
			}
			resetHousePos();
		}else {
			if(controllerCallBack!=null){
				controllerCallBack.setMode(1);
				controllerCallBack.onCall();
			}
			removeHouse(selectedHouse);
		}		
	}
	
	
	/**
	 * Buttons are tested first and use up the tap; houses and the enlarge button are tested only
	 * when nothing is selected.
	 */
	@Override
	protected void onClick(float x, float y) {
		
		// Tap point in map pixels; the derived grid position is passed to House.isIn together with
		// it.
		int mapx=(int)(window_x+x);
		int mapy=(int)(window_y+y);
		
		int posX=px2posX(mapx, mapy);
		int posY=px2posY(mapx, mapy);
		
		for(HouseFuncBt f: funbts){
			if(f.onclick(mapx, mapy)){
				switch(f.getType()){
				case 0:
					//取消
					cancel();
					break;
				case 1:
					//翻转
					reverseHouse();
					break;
				case 2:
					//确定
					if(selectedHouse!=null){
						if(selectedHouse.isInvalidPos()){
							Config.getController().alert(Config.getController().getString(R.string.ManorMap_onClick_1),false);
						}else if(!moveMode){
							if(controllerCallBack!=null){
								controllerCallBack.setMode(1);
								controllerCallBack.onCall();
							}
							// A positive id means the building already exists on the server and,
							// as BuildingSetInvoker moves it out of the bag cache, it is placed;
							// otherwise it is bought at this spot.
							if(selectedHouse.getBi().getBi().getBi().getId()>0)												
							new BuildingSetInvoker(selectedHouse).start();
							else 
							new BuildingBuyInvoker(selectedHouse).start();	
						}else {
							// Move-mode confirmations only update the local grid; the new
							// positions reach the server through placeAll.
							if(controllerCallBack!=null){
								controllerCallBack.setMode(2);
								controllerCallBack.onCall();
							}
							setMapPos(selectedHouse);
							unSelectHouse();
						}
					}					
					break;
				case 3:
					if(selectedHouse!=null){	
						// A zero bag flag means the building cannot be stored.
						if(selectedHouse.getBi().getBuilding().getBag()==0){
							Config.getController().alert(Config.getController().getString(R.string.ManorMap_onClick_2));
						}else if(selectedHouse.getBi().getBuilding().getMainType()==5){
							// For main type 5, a BldPackConfirm prompt appears instead of the
							// plain confirm when shop entry 3 exists and entry 4, multiplied by
							// 1000, is later than Config.serverTime.
							Map<Integer,Integer> mapShop = selectedHouse.getBi().getShopStateInfo();
							
							if(mapShop.get(3)!=null
									&&mapShop.get(4)*1000L>Config.serverTime()){
								new BldPackConfirm().show(new StoreCall(selectedHouse), null);					
							}else{
								Config.getController().confirm(Config.getController().getString(R.string.ManorMap_onClick_3), 
										new StoreCall(selectedHouse), null);			
							}
							
						}else if(selectedHouse.getBi().getBuilding().getMainType()==4 || 
								(selectedHouse.getBi().getBuilding().getMainType() == 9 &&
								selectedHouse.getBi().getBuilding().getUiScheme()==Building.UI_SCHEME_FOOD) ) {
							// Same check for main type 4, or type 9 with the food scheme, using
							// entries 1 and 2 of the product state.
							Map<Integer,Integer> mapFactory = selectedHouse.getBi().getProductStateInfo();
							if(mapFactory.get(1)!=null
									&&mapFactory.get(2)*1000L>Config.serverTime()){
								new BldPackConfirm().show(new StoreCall(selectedHouse), null);					
							}else{
								Config.getController().confirm(Config.getController().getString(R.string.ManorMap_onClick_3), 
										new StoreCall(selectedHouse), null);			
							}
						}else {
							Config.getController().confirm(Config.getController().getString(R.string.ManorMap_onClick_3),
									new StoreCall(selectedHouse), null);
						}
						
					}
					
					break;
				case 4:
					// A zero sell flag blocks selling; otherwise SellHouseTip receives RemoveCall
					// as its callback.
					if(selectedHouse.getBi().getBuilding().getSell()==0){
						Config.getController().alert(Config.getController().getString(R.string.ManorMap_onClick_4));
					}else{
						new SellHouseTip().show(selectedHouse.getBi(), manorInfoClient.getUser(), 
								new RemoveCall(selectedHouse));
					}					
					break;				
				}
		
				return;
			}
		}
	
		if(selectedHouse==null){
			if(!moveMode){
				House clicked=null;
				// When several houses contain the point, the last one in houseList order wins.
				for(House h: houseList) {
					if(h.isIn(mapx, mapy, posX, posY)) clicked=h;					
				}				
				if(clicked!=null) {
					clicked.onclick();
					return;
				}	
				if (mapFuncBt!=null && mapFuncBt.onclick(mapx, mapy)){			
					new ManorEnlargeTip(new ExtendCall(mapFuncBt.getNum()), mapFuncBt.getNum()).show();
				}
			}else{
				House clicked=null;
				for(House h: houseList) {
					if(h.isIn(mapx, mapy, posX, posY)) clicked=h;					
				}				
				if(clicked!=null) {
					// Picking a house up frees its cells, so it does not collide with itself while
					// dragged.
					clearMapPos(clicked);
					selectHouse(clicked);
				}
			}		 	
		}
	}
	
	
	@Override
	protected void onMove(float x, float y) {		
		// Pans only when no house is being dragged.
		if(moveHouse==null)
		moveWindow(x, y);
	}
	@Override
	protected void onAccumulateMove(float ax, float ay) {
		if(moveHouse!=null){
			moveHouse(ax,ay, moveHouse);
		}
	}
	
	/**
	 * At gesture start, decides whether the gesture drags the selected house (touch inside it) or
	 * pans the map.
	 */
	@Override
	protected void selectMove(float x, float y) {
		int mapx=(int)(window_x+x);
		int mapy=(int)(window_y+y);
		int posX=px2posX(mapx, mapy);
		int posY=px2posY(mapx, mapy);
		
		if(selectedHouse!=null&&selectedHouse.isIn(mapx, mapy, posX, posY)){
			moveHouse=selectedHouse;
		}else{
			moveHouse=null;	
		}
	}
	
	@Override
	protected void drawFrame(Canvas canvas) {
		window_draw_x=window_x;
		window_draw_y=window_y;
		setWindowRect();
		// Background first, then houses, then buttons, so the buttons stay on top.
		drawMap(canvas);
		drawHouse(canvas);
		drawBt(canvas);
	}
	
	/**
	 * Function buttons are drawn at bitmap size; the enlarge button is scaled by zoomLevel,
	 * anchored at its rectangle's bottom-left and hidden in move mode.
	 */
	private void drawBt(Canvas canvas){
		for(HouseFuncBt f: funbts){
			if(CalcUtil.isRectHit(windowRect, f.getDrawRect())){
				Bitmap b=Config.getController().getBitmap(f.getImg());
				canvas.drawBitmap(b, f.getDrawRect().left-window_draw_x, f.getDrawRect().top-window_draw_y, paint);			
			}			
		}		
		
		if(!moveMode&&mapFuncBt!=null &&
				CalcUtil.isRectHit(windowRect, mapFuncBt.getDrawRect())){
			Bitmap b=Config.getController().getBitmap(mapFuncBt.getImg());
			bitmapRect.left=0;
			bitmapRect.right=b.getWidth();
			bitmapRect.top=0;
			bitmapRect.bottom=b.getHeight();
			screenRect.left=mapFuncBt.getDrawRect().left-window_draw_x;
			screenRect.right=(int)(screenRect.left+b.getWidth()*zoomLevel);
			screenRect.bottom=mapFuncBt.getDrawRect().bottom-window_draw_y;
			screenRect.top=(int)(screenRect.bottom-b.getHeight()*zoomLevel);
			canvas.drawBitmap(b, bitmapRect, screenRect, paint);	
		}
	}
	
	/**
	 * Draws one house when its rectangle meets the window, using the mirrored bitmap for a
	 * non-zero direction and stub.png when the image is missing.
	 */
	private void drawHouse(Canvas canvas, House h){		
		if (CalcUtil.isRectHit(windowRect, h.getDrawRect())) {
			Bitmap b;
			if(h.getDirection()==0) b = Config.getController().getBitmap(h.getImg());
			else b = Config.getController().getMirrorBitmap(h.getImg());
			
			if (b == null) {
				b = Config.getController().getBitmap("stub.png");
			}
			bitmapRect.left = 0;
			bitmapRect.right = b.getWidth();
			bitmapRect.top = 0;
			bitmapRect.bottom = b.getHeight();
			
			// Moves the rectangle's top so its height matches the zoomed picture, with the bottom
			// kept at the footprint.
			int height=((int)(b.getHeight()*zoomLevel));
			if(h.getDrawRect().bottom-h.getDrawRect().top!=height){
				h.getDrawRect().top=h.getDrawRect().bottom-height;
			}
			screenRect.left = h.getDrawRect().left - window_draw_x;
			screenRect.right = (int) (screenRect.left + b.getWidth() * zoomLevel);
			screenRect.bottom = h.getDrawRect().bottom - window_draw_y;
			screenRect.top = (int) (screenRect.bottom - b.getHeight() * zoomLevel);
			canvas.drawBitmap(b, bitmapRect, screenRect, paint);
			bitmapRef.put(b, null);

			// Status bubbles appear only outside move mode, and they read screenRect as set just
			// above, so no other drawing may change screenRect in between.
			if (!moveMode) {
				String stat=h.getStatImg();
				if (stat!=null) {
					if(h.getBi().getBuilding().isShowPresentUserIcon()){
						drawPresentStatePop(canvas,stat);
					}else{
						drawStatePop(canvas,stat);
					}
				}
			}
		}
	}
	
	/**
	 * Centres the bubble over the house held in screenRect with its top at the house's top, capped
	 * at popup_w by popup_h before zoom; the icon is then fitted to the inner box, centred there
	 * and mapped to screen through popXRate/popYRate, the screen pixels per bubble bitmap pixel.
	 */
	private void drawStatePop(Canvas canvas,String stat){
		Bitmap bg= Config.getController().getBitmap("house_pop"); 
		bitmapRect.left = 0;
		bitmapRect.right = bg.getWidth();
		bitmapRect.top = 0;
		bitmapRect.bottom = bg.getHeight();
		
		int width=bg.getWidth()>popup_w?popup_w:bg.getWidth();
		int height=bg.getHeight()>popup_h?popup_h:bg.getHeight();
		// For a 100 px wide house and a 60 px bubble at zoom 1, the bubble's left edge moves 20 px
		// right.
		screenRect.left+=(screenRect.right-screenRect.left-width*zoomLevel)/2;
		screenRect.right=(int)(screenRect.left+width*zoomLevel);
		screenRect.bottom=(int)(screenRect.top+height*zoomLevel);
		canvas.drawBitmap(bg, bitmapRect, screenRect, paint);
		
		Bitmap statImg= Config.getController().getBitmap(stat);
		statRect.left=0;
		statRect.right=statImg.getWidth();
		statRect.top=0;
		statRect.bottom=statImg.getHeight();		
		float rate=getAdjustRate(statImg);
		int statImgRealW = (int)(statImg.getWidth()*rate);
		int statImgRealH = (int)(statImg.getHeight()*rate);
		float popXRate=width*zoomLevel/bg.getWidth();				
		float popYRate=height*zoomLevel/bg.getHeight();
		statBGRect.left=(int)(screenRect.left+(POP_LT_X+((POP_W-statImgRealW)>>1))*popXRate);
		statBGRect.top=(int)(screenRect.top+(POP_LT_Y+((POP_H-statImgRealH)>>1))*popYRate);
		
		statBGRect.right=(int)(statBGRect.left+statImgRealW*popXRate);
		statBGRect.bottom=(int)(statBGRect.top+statImgRealH*popYRate);
		canvas.drawBitmap(statImg, statRect, statBGRect,paint);
	}
/**
 * 礼包
 */
	private void drawPresentStatePop(Canvas canvas,String stat){
		// Same layout as drawStatePop, with the present bubble image, its own inner box and
		// getPresentAdjustRate.
		Bitmap bg= Config.getController().getBitmap("present_pop"); 
		bitmapRect.left = 0;
		bitmapRect.right = bg.getWidth();
		bitmapRect.top = 0;
		bitmapRect.bottom = bg.getHeight();
		
		int width=bg.getWidth()>popup_w?popup_w:bg.getWidth();
		int height=bg.getHeight()>popup_h?popup_h:bg.getHeight();
		screenRect.left+=(screenRect.right-screenRect.left-width*zoomLevel)/2;
		screenRect.right=(int)(screenRect.left+width*zoomLevel);
		screenRect.bottom=(int)(screenRect.top+height*zoomLevel);
		canvas.drawBitmap(bg, bitmapRect, screenRect, paint);
		
		Bitmap statImg= Config.getController().getBitmap(stat);
		statRect.left=0;
		statRect.right=statImg.getWidth();
		statRect.top=0;
		statRect.bottom=statImg.getHeight();		
		float rate=getPresentAdjustRate(statImg);
		int statImgRealW = (int)(statImg.getWidth()*rate);
		int statImgRealH = (int)(statImg.getHeight()*rate);
		float popXRate=width*zoomLevel/bg.getWidth();				
		float popYRate=height*zoomLevel/bg.getHeight();
		statBGRect.left=(int)(screenRect.left+(PRESENT_POP_LT_X+((PRESENT_POP_W-statImgRealW)>>1))*popXRate);
		statBGRect.top=(int)(screenRect.top+(PRESENT_POP_LT_Y+((PRESENT_POP_H-statImgRealH)>>1))*popYRate);
		
		statBGRect.right=(int)(statBGRect.left+statImgRealW*popXRate);
		statBGRect.bottom=(int)(statBGRect.top+statImgRealH*popYRate);
		canvas.drawBitmap(statImg, statRect, statBGRect,paint);
	}
	
	/**
	 * Returns 1 when the icon already fits POP_W by POP_H, otherwise the smaller shrink ratio so
	 * the aspect is kept; with a 47x40 box a 94x20 icon gets min(0.5, 2.0) = 0.5.
	 */
	private float getAdjustRate(Bitmap bmp){
		int w=bmp.getWidth();
		int h=bmp.getHeight();
		if (w<=POP_W&&h<=POP_H) {
			return 1.0f;
		}
		return  Math.min((float)POP_W/w, (float)POP_H/h);
	}
	private float getPresentAdjustRate(Bitmap bmp){
		int w=bmp.getWidth();
		int h=bmp.getHeight();
		if (w<=PRESENT_POP_W&&h<=PRESENT_POP_H) {
			return 1.0f;
		}
		return  Math.min((float)PRESENT_POP_W/w, (float)PRESENT_POP_H/h);
	}
	
	/**
	 * Paint for the selected house's footprint outline; stroke width and anti-aliasing are set in
	 * the constructor.
	 */
	protected Paint linePaint = new Paint();
	/**
	 * Outlines the footprint diamond by projecting its four grid corners, red when the spot is
	 * invalid and green otherwise.
	 */
	private void drawHouseBase(House house, Canvas canvas){
		int w=house.getW();
		int h=house.getH();
		if(house.isInvalidPos()){
			linePaint.setColor(Color.RED);
		}else{
			linePaint.setColor(Color.GREEN);
		}
		
		canvas.drawLine(pos2x(house.getPosX(), house.getPosY())-window_draw_x, pos2y(house.getPosX(), house.getPosY())-window_draw_y, 
				pos2x(house.getPosX()+w, house.getPosY())-window_draw_x, pos2y(house.getPosX()+w, house.getPosY())-window_draw_y, linePaint);
		canvas.drawLine(pos2x(house.getPosX(), house.getPosY())-window_draw_x, pos2y(house.getPosX(), house.getPosY())-window_draw_y, 
				pos2x(house.getPosX(), house.getPosY()+h)-window_draw_x, pos2y(house.getPosX(), house.getPosY()+h)-window_draw_y, linePaint);
		canvas.drawLine(pos2x(house.getPosX()+w, house.getPosY()+h)-window_draw_x, pos2y(house.getPosX()+w, house.getPosY()+h)-window_draw_y, 
				pos2x(house.getPosX()+w, house.getPosY())-window_draw_x, pos2y(house.getPosX()+w, house.getPosY())-window_draw_y, linePaint);
		canvas.drawLine(pos2x(house.getPosX()+w, house.getPosY()+h)-window_draw_x, pos2y(house.getPosX()+w, house.getPosY()+h)-window_draw_y, 
				pos2x(house.getPosX(), house.getPosY()+h)-window_draw_x, pos2y(house.getPosX(), house.getPosY()+h)-window_draw_y, linePaint);
	}
	
	/**
	 * The selection is drawn last, over its outline and at alpha 150; alpha is restored afterwards
	 * because paint is shared by all drawing.
	 */
	private void drawHouse(Canvas canvas){		
		for(House h: houseList){
			if(selectedHouse!=h)drawHouse(canvas, h);			
		}
		if(selectedHouse!=null){
			drawHouseBase(selectedHouse, canvas);
			paint.setAlpha(150);
			drawHouse(canvas, selectedHouse);
			paint.setAlpha(255);
		}
	}
	
	/**
	 * Tiles manorBg across the screen offset by the window position, cropping edge tiles, then
	 * overlays manorOpen on each unlocked area that meets the window.
	 */
	private void drawMap(Canvas canvas){
		Bitmap tile=manorBg;
		int tileWidth = tile.getWidth();
		int tileHeight = tile.getHeight();
		
		// Starts with a partial tile: window_draw_x 300 and a 256 px tile give x = -44, whose
		// first 44 source columns are cropped.
		int x = (window_draw_x % tileWidth == 0 ? 0 : -window_draw_x % tileWidth);
		for (; x < screenW; x+=tileWidth) {
			int y = (window_draw_y % tileHeight == 0 ? 0 : -window_draw_y % tileHeight);
			for (; y < screenH; y+=tileHeight) {
				bitmapRect.left = 0;
				bitmapRect.right = tile.getWidth();
				bitmapRect.top = 0;
				bitmapRect.bottom = tile.getHeight();
				screenRect.left = x;
				screenRect.right = x+tileWidth;
				screenRect.top = y;
				screenRect.bottom = y+tileHeight;
				if(x <0){
					screenRect.left = 0;
		            // The destination size equals the tile size, so these crop ratios reduce to
		            // plain pixel offsets.
		            bitmapRect.left = (0 - x)*tile.getWidth()/tileWidth;
				}
				if(x + tileWidth > screenW){
					screenRect.right = screenW;
					bitmapRect.right = tile.getWidth() - (x + tileWidth - screenW)*tile.getWidth()/tileWidth;
				}
				if(y < 0){
					screenRect.top = 0;
					bitmapRect.top = (0 - y) * tile.getHeight() / tileHeight; 
				}
				if(y + tileHeight > screenH){
					screenRect.bottom = screenH;
					bitmapRect.bottom = tile.getHeight() - (y + tileHeight - screenH) * tile.getHeight() / tileHeight;
				}				
				canvas.drawBitmap(tile, bitmapRect, screenRect, paint);				
			}
		}
		
		for(int i=0; i<64; i++){
			if(StringUtil.isFlagOn(manorInfoClient.getArea(), i)){			
				ManorAreaNumber mn=CacheMgr.manorAreaNumberCache.get(i+1);
				// Each area is one padding_grid_size block; its rectangle is tested against
				// windowRect in map pixels before being shifted to screen coordinates.
				toMapPXRect(mn.getLeftTopX(), mn.getLeftTopY(), padding_grid_size, padding_grid_size, screenRect);
				if(CalcUtil.isRectHit(windowRect, screenRect)){
					screenRect.left=screenRect.left-window_draw_x;
					// 12 cells times the cell width and height is the same box toMapPXRect gives
					// for a 12 by 12 block.
					screenRect.right=screenRect.left + grid_size_w * padding_grid_size;
					screenRect.bottom=screenRect.bottom-window_draw_y;
					screenRect.top=screenRect.bottom - grid_size_h * padding_grid_size;
					
					Bitmap bitmap=manorOpen;
					
					bitmapRect.left=0;
					bitmapRect.right=bitmap.getWidth();
					bitmapRect.top=0;
					bitmapRect.bottom=bitmap.getHeight();
					canvas.drawBitmap(bitmap, bitmapRect, screenRect, paint);
				}
			}
		}
		
		
	}
	/**
	 * Folds any selection back in first so it is sent too, then sends every house whose position
	 * changed.
	 */
	public void placeAll(){
		unSelectHouse();
		new BuildingPlaceInvoker().start();
	}
	
	/**
	 * Calls House.reset on every house and rebuilds the grid from the resulting positions.
	 */
	public void resetAll(){
		unSelectHouse();
		for(House h : houseList){
			h.reset();
		}
		initMap();
	}
	
	/**
	 * Adds a house and marks its cells at once; used for houses that already stand on the server.
	 */
	public void placeHouse(House house){		
		addHouse(house);
		setMapPos(house);		
	}	
	/**
	 * Runs the optional runnable through the handler created with this view, after houses have
	 * loaded.
	 */
	public void post(){
		if(runnable!=null){
			handler.post(runnable);
		}
	}
	
	/**
	 * Buys the building at the house's position and direction; on success the house adopts the
	 * server's building info, House.reset is called, caches are updated, and only then are its
	 * cells marked and the selection released.
	 */
	private class BuildingBuyInvoker extends BaseInvoker {
		House house;
		BuildingBuyResp resp;
		public BuildingBuyInvoker(House h){
			this.house=h;
		}
		@Override
		protected String loadingMsg() {
			return StringUtil.repParams(ctr.getString(R.string.buy_loadingMsg),house.getBi().getBuilding().getBuildingName());
		}
		@Override
		protected String failMsg() {
			return StringUtil.repParams(ctr.getString(R.string.buy_failMsg),
					house.getBi().getBuilding().getBuildingName());
		}
		@Override
		protected void fire() throws GameException {
			resp=GameBiz.getInstance().buildingBuy(house.getPosX(),house.getPosY(), 
					house.getBi().getBuilding().getId(), house.getDirection(), false,0L);
		}		
		@Override
		protected void onOK() {
			ResultInfo ri = resp.getRi();
			ri.setMsg(StringUtil.repParams(ctr.getString(R.string.buy_onOK),
					house.getBi().getBuilding().getBuildingName()));
			ctr.updateUI(ri, false);
			house.setBi(resp.getBic());
			house.reset();
			Account.manorCache.addBuidingInManor(resp.getBic());
			Account.manorCache.updateManor(resp.getMic());
			if(refreshCallBack!=null) refreshCallBack.onCall();
			setMapPos(house);
			unSelectHouse();
		}
	}
	
	
	/**
	 * Requests the current area mask with bit num-1 added, then updates the manor cache and
	 * rebuilds the grid through initMap.
	 */
	private class BuildingExtendInvoker extends BaseInvoker{
		private int num;
		private ManorEnlargeResp resp;
		public BuildingExtendInvoker(int num) {
			this.num=num;
		}
		@Override
		protected String loadingMsg() {
			return ctr.getString(R.string.ManorMap_BuildingExtendInvoker_loadingMsg);
		}
		
		@Override
		protected String failMsg() {
			return ctr.getString(R.string.ManorMap_BuildingExtendInvoker_failMsg);
		}
		
		@Override
		protected void fire() throws GameException {
			resp = GameBiz.getInstance().manorEnlarge(StringUtil.setFlagOn(manorInfoClient.getArea(), num-1));
			
		}
		
		@Override
		protected void onOK() {
			Account.manorCache.updateManor(resp.getMic());
			ResultInfo ri = resp.getRi();
			ri.setMsg(ctr.getString(R.string.ManorMap_BuildingExtendInvoker_onOK));
			ctr.updateUI(ri, true);
			if(refreshCallBack!=null) refreshCallBack.onCall();
			initMap();
			dirty();
		}
	}
	
	
	/**
	 * Loads buildings for the given area bits, from the account cache for one's own manor and
	 * otherwise through BuildingDataCache with the manor's version info, preloading their images;
	 * onOK places them, adds the bits to fetchedArea and then adds any building parked by
	 * addHouseInWin, which needs fetchedArea non-zero.
	 */
	private class BuildingInManorQueryInvoker extends BaseInvoker{
		private long area;
		private List<BuildingInfoClient> bics;
		public BuildingInManorQueryInvoker(long area){
			this.area=area;
		}
		@Override
		protected String failMsg() {
			return ctr.getString(R.string.ManorMap_BuildingInManorQueryInvoker_failMsg);
		}

		@Override
		protected void fire() throws GameException {			
			if(self) bics=Account.manorCache.getBuidingInManor(area);
			else bics=BuildingDataCache.query(manorInfoClient.getUser().getId(), 
					area, 
					manorInfoClient.getVersionInfos());
			CacheMgr.loadImgWithBic(bics);
		}

		@Override
		protected String loadingMsg() {			
			return "查询建筑";
		}
		
		@Override
		protected void onOK() {
			for(BuildingInfoClient bc: bics){
				House house=new House(bc, manorInfoClient, dataChangeLister, refreshCallBack);
				placeHouse(house);
			}
			fetchedArea |= area;
			if(cachedAddBuilding!=null){
				addHouseInWin(cachedAddBuilding);
				cachedAddBuilding=null;
			}
			dirty();
			post();
		}
	}
	
	/**
	 * Stores the house in the bag by sending its id with the bag flag set and a zeroed point and
	 * direction; onOK adopts the returned info for the matching id, moves it from the manor cache
	 * to the bag cache and removes the house from the map.
	 */
	private class BuildingPackupInvoker extends BaseInvoker{
		BuildingPlaceResp resp;
		House house;
		public BuildingPackupInvoker(House h){
			this.house=h;
		}
		@Override
		protected String loadingMsg() {
			return StringUtil.repParams(ctr.getString(R.string.ManorMap_BuildingPackupInvoker_loadingMsg),house.getBi().getBuilding().getBuildingName());
		}

		@Override
		protected String failMsg() {
			return StringUtil.repParams(ctr.getString(R.string.ManorMap_BuildingPackupInvoker_failMsg),
					house.getBi().getBuilding().getBuildingName());
		}

		@Override
		protected void fire() throws GameException {		
			List<BuildingPlaceInfo> bpisList=new ArrayList<BuildingPlaceInfo>(1);
			BuildingPlaceInfo b= new BuildingPlaceInfo().setId(house.getBi().getBi().getBi().getId())
			.setBag(true).setDirection(0).setPoint(new Point().setX(0).setY(0));
			bpisList.add(b);
			resp=GameBiz.getInstance().buildingPlace(bpisList);			
		}

		@Override
		protected void onOK() {		
			Config.getController().alert(StringUtil.repParams(ctr.getString(R.string.ManorMap_BuildingPackupInvoker_onOK_1),house.getBi().getBuilding().getBuildingName()),
					ctr.getString(R.string.ManorMap_BuildingPackupInvoker_onOK_2),null,null);
			for(BuildingInfoClient bic: resp.getBicList()){
				if(bic.getBi().getBi().getId().longValue()==house.getBi().getBi().getBi().getId().longValue())
				{
					house.setBi(bic);
				}
			}
			Account.manorCache.addBuidingInBag(house.getBi());
			Account.manorCache.removeBuidingInManor(house.getBi());
			Account.manorCache.updateManor(resp.getMic());
			if(refreshCallBack!=null) refreshCallBack.onCall();
			removeHouse(house);				
			if(controllerCallBack!=null){
				controllerCallBack.setMode(2);
				controllerCallBack.onCall();
			}
		}			
		
	}
	
	/**
	 * Sends position and direction for every house whose position changed and skips the request
	 * when none did; resp then stays null, so onOK still shows the alert but commits nothing.
	 */
	private class BuildingPlaceInvoker extends BaseInvoker{
		BuildingPlaceResp resp;
		@Override
		protected String loadingMsg() {
			return ctr.getString(R.string.ManorMap_BuildingPlaceInvoker_loadingMsg);
		}

		@Override
		protected String failMsg() {
			return ctr.getString(R.string.ManorMap_BuildingPlaceInvoker_failMsg);
		}

		@Override
		protected void fire() throws GameException {			
			List<BuildingPlaceInfo> bpisList=new ArrayList<BuildingPlaceInfo>();
			for(House h: houseList) {
				if(h.isPosChanged()){
					BuildingPlaceInfo b= new BuildingPlaceInfo().setId(h.getBi().getBi().getBi().getId())
						.setBag(false).setDirection(h.getDirection()).setPoint(new Point().setX(h.getPosX()).setY(h.getPosY()));
					bpisList.add(b);
				}
			}
			if(bpisList.size()>0){
			resp = GameBiz.getInstance().buildingPlace(bpisList);
			}
		}

		@Override
		protected void onOK() {
			Config.getController().alert(ctr.getString(R.string.ManorMap_BuildingPlaceInvoker_onOK));
			if(resp!=null){
				for(House h: houseList)
					h.setPos();
				Account.manorCache.updateManor(resp.getMic());
			}
			if(refreshCallBack!=null) refreshCallBack.onCall();
			
		}			
	}
	
	/**
	 * Places a bag building at the selected spot; onOK commits the position with House.setPos,
	 * adopts the returned info for the matching id, moves it from the bag cache to the manor
	 * cache, then marks its cells and releases the selection.
	 */
	private class BuildingSetInvoker extends BaseInvoker{
		House house;
		BuildingPlaceResp resp;
		public BuildingSetInvoker(House h){
			this.house=h;
		}
		@Override
		protected String loadingMsg() {
			return  StringUtil.repParams(ctr.getString(R.string.ManorMap_BuildingSetInvoker_loadingMsg),house.getBi().getBuilding().getBuildingName());
		}

		@Override
		protected String failMsg() {
			return StringUtil.repParams(ctr.getString(R.string.ManorMap_BuildingSetInvoker_failMsg),
					house.getBi().getBuilding().getBuildingName());
		}

		@Override
		protected void fire() throws GameException {					
			List<BuildingPlaceInfo> bpisList=new ArrayList<BuildingPlaceInfo>(1);
			BuildingPlaceInfo b= new BuildingPlaceInfo().setId(house.getBi().getBi().getBi().getId())
						.setBag(false).setDirection(house.getDirection()).setPoint(new Point().setX(house.getPosX()).setY(house.getPosY()));
			bpisList.add(b);
			resp=GameBiz.getInstance().buildingPlace(bpisList);		
		}

		@Override
		protected void onOK() {
			SoundMgr.play(R.raw.sfx_tips2);
			Config.getController().alert(StringUtil.repParams(ctr.getString(R.string.ManorMap_BuildingSetInvoker_onOK),house.getBi().getBuilding().getBuildingName()));
			house.setPos();			
			for(BuildingInfoClient bic: resp.getBicList()){
				if(bic.getBi().getBi().getId().longValue()==house.getBi().getBi().getBi().getId().longValue())
				{
					house.setBi(bic);
				}
			}
			Account.manorCache.removeBuidingInBag(house.getBi());
			Account.manorCache.addBuidingInManor(house.getBi());
			Account.manorCache.updateManor(resp.getMic());
			if(refreshCallBack!=null) refreshCallBack.onCall();
			setMapPos(house);
			unSelectHouse();
		}	
		
	}
	
	/**
	 * Listener given to houses so any change to their data repaints the map.
	 */
	private class DataChangeLister implements CallBack{
		@Override
		public void onCall() {
			dirty();
		}
	}
	

	
	/**
	 * Applies a zoom factor relative to the current level.
	 */
	public void adjustZoomLevel(float rate){
		onZoom(rate);
	}
	
	public float getZoomLevel(){
		return this.zoomLevel;
	}
	/**
	 * Runs after a sale and drops the house from the map and the manor cache; in move mode, the
	 * only mode that shows the sell button, a tapped house's cells are freed by clearMapPos when
	 * it is picked up.
	 */
	private class RemoveCall implements CallBack{
		private House h;
		public RemoveCall(House h){
			this.h=h;
		}
		@Override
		public void onCall() {
			removeHouse(h);
			Account.manorCache.removeBuidingInManor(h.getBi());
			if(refreshCallBack!=null) refreshCallBack.onCall();
			if(controllerCallBack!=null) {
				controllerCallBack.setMode(2);
				controllerCallBack.onCall();
			}
		}
	}
	/**
	 * Confirmation callback that starts storing the house in the bag.
	 */
	private class StoreCall implements CallBack{
		private House h;
		public StoreCall(House h){
			this.h=h;
		}
		@Override
		public void onCall() {
			new BuildingPackupInvoker(h).start();
		}
		
	}
	
	/**
	 * Callback handed to ManorEnlargeTip that starts enlarging by area number num.
	 */
	private class ExtendCall implements CallBack{
		private int num;
		public ExtendCall(int num){
			this.num=num;
			
		}
		@Override
		public void onCall() {
			new BuildingExtendInvoker(num).start();
		}		
	}
	
}
