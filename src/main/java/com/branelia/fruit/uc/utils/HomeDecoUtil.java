/*
 * Builds a home scene by adding image views to an AbsoluteLayout container at fixed positions that
 * were designed for a high-resolution layout. The static block scales these positions once by
 * Config.SCALE_FROM_HIGH when the class loads, so that value must be final by then. Each add
 * method places a building or a clickable trigger area plus its signboard, and sends clicks from
 * both to the same listener, using tags so the listener can tell the views apart. fitUI sizes the
 * background and its layers, and adjust, move2LeftEdge and move2RightEdge then shift a layer
 * sideways.
 */
package com.branelia.fruit.uc.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.thread.ViewImgCallBack;

import java.util.List;

public class HomeDecoUtil {
    public static final String GIFT_TAG = "gift";
	public static final String WISHTREE_TAG = "wishtree";
	public static final String LORD_TAG = "lord";
	public static final String GAMBLE_TAG = "gamble";
	private static final int FARM_HEIGHT = 43;
	/**
	 * Top-left corners of the 15 farm plots, as x then y; the values start in high-resolution
	 * pixels and the loop in the static block scales them in place.
	 */
	private static int[][] farmoffset = new int[15][2];
	private static int[] farmBoard = new int[2];
	private static int[] manor = new int[2];
	private static int[] manorBoard = new int[2];
	public static int[] wishtree = new int[2];
	private static int[] wishBoard = new int[2];
	public static int[] gift = new int[2];
	private static int[] giftBoard =  new int[2];
	public static int[] gambleMachine= new int[2];
	private static int[] gambleBoard = new int[2];
	private static int[] lordHall = new int[2];
	private static int[] lordBoard = new int[2];
	/**
	 * Fixed on-screen width of the manor image in pixels; the int cast truncates, so at a scale of
	 * 0.5 it is 115.
	 */
	private static final int HOUSE_WIDTH = (int) (230 * Config.SCALE_FROM_HIGH);
	/**
	 * Size of the whole scene in screen pixels; fitUI uses it to size and place the background.
	 */
	private static int total_h = (int) (1052 * Config.SCALE_FROM_HIGH);
	private static int total_w = (int) (480 * Config.SCALE_FROM_HIGH);
	
	
	static{
		
		// Plots form five rows of three; within a row each plot sits 25 to the right and about 20
		// lower (589,156 then 614,176 then 639,195), and each row starts about 20 to the left of
		// and 15 to 16 below the one before.
		farmoffset[0][0] = 589;
		farmoffset[0][1] = 156;
		farmoffset[1][0] = 614;
		farmoffset[1][1] = 176;
		farmoffset[2][0] = 639;
		farmoffset[2][1] = 195;
		farmoffset[3][0] = 569;
		farmoffset[3][1] = 172;
		farmoffset[4][0] = 594;
		farmoffset[4][1] = 192;
		farmoffset[5][0] = 619;
		farmoffset[5][1] = 211;
		farmoffset[6][0] = 548;
		farmoffset[6][1] = 188;
		farmoffset[7][0] = 573;
		farmoffset[7][1] = 208;
		farmoffset[8][0] = 598;
		farmoffset[8][1] = 227;
		farmoffset[9][0] = 526;
		farmoffset[9][1] = 203;
		farmoffset[10][0] = 551;
		farmoffset[10][1] = 223;
		farmoffset[11][0] = 576;
		farmoffset[11][1] = 242;
		farmoffset[12][0] = 506;
		farmoffset[12][1] = 219;
		farmoffset[13][0] = 531;
		farmoffset[13][1] = 238;
		farmoffset[14][0] = 556;
		farmoffset[14][1] = 258;
		
		// scale the farm positions from the high-resolution layout to the current screen
		for (int i = 0;i<15;i++)
			for (int j = 0;j<2;j++)
				farmoffset[i][j] = (int)(farmoffset[i][j] * Config.SCALE_FROM_HIGH);
		
		// The remaining positions are scaled as they are assigned, unlike farmoffset, which the
		// loop above scales.
		farmBoard[0] = (int)(484 * Config.SCALE_FROM_HIGH);
		farmBoard[1] = (int)(260 * Config.SCALE_FROM_HIGH);
		
		manor[0] = (int)(161 * Config.SCALE_FROM_HIGH);
		manor[1] = (int)(313 * Config.SCALE_FROM_HIGH);
		
		manorBoard[0] = (int)(377 * Config.SCALE_FROM_HIGH);
		manorBoard[1] = (int)(175 * Config.SCALE_FROM_HIGH);
		
		wishtree[0] = (int)(409 * Config.SCALE_FROM_HIGH);
		wishtree[1] = (int)(26 * Config.SCALE_FROM_HIGH);
		
		wishBoard[0] = (int)(515 * Config.SCALE_FROM_HIGH);
		wishBoard[1] = (int)(111 * Config.SCALE_FROM_HIGH);
		
		gambleMachine[0] = (int)(626 * Config.SCALE_FROM_HIGH);
		gambleMachine[1] = (int)(78 * Config.SCALE_FROM_HIGH);
		
		gambleBoard[0] = (int)(568 * Config.SCALE_FROM_HIGH);
		gambleBoard[1] = (int)(133 * Config.SCALE_FROM_HIGH);

		gift[0] = (int)(21 * Config.SCALE_FROM_HIGH);
		gift[1] = (int)(183 * Config.SCALE_FROM_HIGH);
		
		giftBoard[0] = (int)(129 * Config.SCALE_FROM_HIGH);
		giftBoard[1] = (int)(290 * Config.SCALE_FROM_HIGH);

		lordHall[0] = (int)(720 * Config.SCALE_FROM_HIGH);
		lordHall[1] = (int)(85 * Config.SCALE_FROM_HIGH);
		
		lordBoard[0] = (int)(795 * Config.SCALE_FROM_HIGH);
		lordBoard[1] = (int)(135 * Config.SCALE_FROM_HIGH);

	}

	
	
	/**
	 * Adds one plot view for each farmoffset entry, then the farm board. With 3 gardens and
	 * farmerTotal 5, plots 0 to 2 show a farm tagged with gardens 0 to 2, plots 3 and 4 show an
	 * empty farm, and plots 5 to 14 show trigger_img.
	 */
	public static void addFarm(List<Garden> gardenList, int farmerTotal, ViewGroup content, OnClickListener l) {
		// gardenSize stays 0 for a null or empty list, which keeps every gardenList.get call below
		// from running in that case.
		int gardenSize = 0;
		if(gardenList != null && !gardenList.isEmpty()){
			gardenSize = gardenList.size();
		}
		for (int j = 0; j < farmoffset.length; j++) {
			ImageView view = new ImageView(Config.getController().getUIContext());
			ViewUtil.setImage(view, R.drawable.trigger_img);
			if(j < farmerTotal) {
				if(j < gardenSize) {
					ViewUtil.setImage(view, R.drawable.farm);
					view.setTag(gardenList.get(j));
				}else{
					ViewUtil.setImage(view, R.drawable.farm_empty);
				}
			}else{
				ViewUtil.setImage(view, R.drawable.trigger_img);
			}
			// Plots without their own garden take the first garden as tag, or null when there are
			// no gardens, so the shared listener gets the same tag from all of them.
			if(view.getTag() == null) {
				view.setTag(gardenSize > 0? gardenList.get(0) : null);
			}
			view.setOnClickListener(l);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,
					farmoffset[j][0],
					 farmoffset[j][1]);
			content.addView(view, params);
		}
		ImageView boardView = new ImageView(Config.getController().getUIContext());
		ViewUtil.setImage(boardView, R.drawable.board_farm);
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				farmBoard[0],
				farmBoard[1]);
		boardView.setOnClickListener(l);
		// The board carries the same fallback tag as the plots that lack a garden.
		boardView.setTag(gardenSize > 0? gardenList.get(0) : null);
		content.addView(boardView, params1);
	}

	/**
	 * With manor info, shows its building image and, if the house is dirty, broken or needs help,
	 * a status bubble above it; without info, shows only a trigger area. The board is added in
	 * both cases.
	 */
	public static void addManor(ViewGroup content, ManorInfoClient mic, OnClickListener l) {
		if(mic != null) {
			ImageView v = new ImageView(Config.getController().getUIContext());
			
			// Falls back to the stub drawable when the building image is missing, so d has a size
			// for the math below.
			Drawable d = Config.getController().getDrawable(mic.getBuilding().getImage());
			if(d == null){
				d = Config.getController().getDrawable(R.drawable.stub);
			}
			v.setOnClickListener(l);
			LayoutParams para;
			int h = d.getIntrinsicHeight();
			int w = d.getIntrinsicWidth();

			v.setBackgroundDrawable(d);
			new ViewImgCallBack(mic.getBuilding().getImage(), v);
			
			// scale the house to the fixed width, keeping its aspect ratio
			if(w != HOUSE_WIDTH) {
				// Example at scale 1: a 200 by 150 image gives h = 230 * 150 / 200 = 172 after
				// integer division, and w = 230.
				h = HOUSE_WIDTH * h / w;
				w = HOUSE_WIDTH;
			}
			// y is manor[1] minus the height, so manor[1] is the bottom edge and a taller house
			// grows upward from the same baseline.
			para = new LayoutParams(w , h, 
					manor[0],
					manor[1] - h);
			content.addView(v, para);
			
			Drawable[] layers = null;
			// Only the first matching state is shown: dirty wins over broken, and broken wins over
			// needing help.
			if(mic.isDirty()) {
				layers = new Drawable[] { Config.getController().getDrawable(R.drawable.house_pop),
						Config.getController().getDrawable(R.drawable.house_clean) };
			}else if(mic.isBroken()) {
				layers = new Drawable[] { Config.getController().getDrawable(R.drawable.house_pop),
						Config.getController().getDrawable(R.drawable.house_repair) };
			}else if(mic.needHelp()) {
				layers = new Drawable[] { Config.getController().getDrawable(R.drawable.house_pop),
						Config.getController().getDrawable(R.drawable.house_help) };
			}
			
			if(layers != null) {
				int w1 = layers[0].getIntrinsicWidth();
				int h1 = layers[0].getIntrinsicHeight();
				
				int w2 = layers[1].getIntrinsicWidth();
				int h2 = layers[1].getIntrinsicHeight();
				
				// center the status icon inside the pop bubble
				LayerDrawable layer = new LayerDrawable(layers);
				layer.setLayerInset(0, 0, 0, 0, 0);
				// Equal insets on opposite sides center the icon; for a 60 by 60 bubble and a 30
				// by 20 icon, the insets are 15 left and right and 20 top and bottom.
				layer.setLayerInset(1, w1/2 - w2/2, h1/2 - h2/2,
						w1/2 - w2/2, h1/2 - h2/2);
				
				ImageView statView = new ImageView(Config.getController().getUIContext());
				statView.setBackgroundDrawable(layer);
				// Centers the bubble over the house and puts its top two fifths of its own height
				// below the house top; with h1 of 60 that is 24 pixels down.
				LayoutParams statPara = new LayoutParams(w1 , h1, 
						manor[0] + w/2  - w1/2,
						manor[1] - h + h1 * 2 / 5);
				content.addView(statView, statPara);
			}
			
		}else{
			ImageView v = new ImageView(Config.getController().getUIContext());
			ViewUtil.setImage(v, R.drawable.trigger_img);
			// Trigger area of 158 by 130 at 194,156 in high-resolution pixels, used when there is
			// no manor info.
			LayoutParams para = new LayoutParams((int)(158 * Config.SCALE_FROM_HIGH), (int)(130 * Config.SCALE_FROM_HIGH), 
					(int)(194 * Config.SCALE_FROM_HIGH), (int)(156 * Config.SCALE_FROM_HIGH));
			v.setOnClickListener(l);
			content.addView(v, para);
		}
		ImageView boardView = new ImageView(Config.getController().getUIContext());
		ViewUtil.setImage(boardView, R.drawable.board_manor);
		boardView.setOnClickListener(l);
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				manorBoard[0],
				manorBoard[1]);
		content.addView(boardView, params1);
	}



	/**
	 * user must be non-null because its level is read first. From level 1 the wish_tree layout is
	 * inflated; otherwise a trigger area goes in its place. The board is always added.
	 */
	public static void addWishTree(ViewGroup content, WishInfo wi, OnClickListener l, User user) {

		if(user.getLevel() >= 1){
			
			View view = Config.getController().inflate(R.layout.wish_tree);
			View tree = view.findViewById(R.id.tree);
			
			tree.setOnClickListener(l);
			// A wishful wish shows its background and the wished prop's picture, and switches the
			// tree to the pressed image; any other state, or no wish, hides the background.
			if(wi!=null && wi.getState()==WishInfo.STATE_WISHFUL) {
				ViewUtil.setVisible(view, R.id.wishBg);
				new ViewImgCallBack(wi.getWishProp().getPic(),
						view.findViewById(R.id.wishIcon));
				ViewUtil.setImage(tree, R.drawable.wish_tree_press);
			}else{
				ViewUtil.setGone(view, R.id.wishBg);
				ViewUtil.setImage(tree, R.drawable.wish_tree);
			}
			
			LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,
					wishtree[0],
					wishtree[1]);
			// The tag goes on the inflated root view, while the listener is set on the inner tree
			// view.
			view.setTag(WISHTREE_TAG);
			content.addView(view, params2);
		}else{
			ImageView v = new ImageView(Config.getController().getUIContext());
			ViewUtil.setImage(v, R.drawable.trigger_img);
			// Trigger area of 104 by 54 at the tree's x but at y 94 instead of 26, in
			// high-resolution pixels.
			LayoutParams para = new LayoutParams((int)(104 * Config.SCALE_FROM_HIGH), (int)(54 * Config.SCALE_FROM_HIGH), 
					(int)(409* Config.SCALE_FROM_HIGH), (int)(94 * Config.SCALE_FROM_HIGH));
			v.setOnClickListener(l);
			content.addView(v, para);
		}
		ImageView boardView = new ImageView(Config.getController().getUIContext());
		ViewUtil.setImage(boardView, R.drawable.board_wish);
		boardView.setOnClickListener(l);
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				wishBoard[0],
				wishBoard[1]);
		content.addView(boardView, params1);
	}

	/**
	 * The hall, tagged LORD_TAG, appears only from level 18; lower levels get a 104 by 54 trigger
	 * area at 720,150 in high-resolution pixels. The board is added either way.
	 */
	public static void addLord(ViewGroup content, OnClickListener l, User user) {
		if(user.getLevel() >= 18){

			LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, lordHall[0], lordHall[1]);
			ImageView iv = new ImageView(Config.getController().getUIContext());
			iv.setBackgroundResource(R.drawable.lord_preview);
			iv.setOnClickListener(l);
			iv.setTag(LORD_TAG);
			content.addView(iv, param);
		}else{
			ImageView v = new ImageView(Config.getController().getUIContext());
			ViewUtil.setImage(v, R.drawable.trigger_img);
			LayoutParams para = new LayoutParams((int)(104 * Config.SCALE_FROM_HIGH), (int)(54 * Config.SCALE_FROM_HIGH), 
					(int)(720* Config.SCALE_FROM_HIGH), (int)(150 * Config.SCALE_FROM_HIGH));
			v.setOnClickListener(l);
			content.addView(v, para);
		}
		ImageView lordBoardView = new ImageView(Config.getController().getUIContext());
		ViewUtil.setImage(lordBoardView, R.drawable.lord_board);
		lordBoardView.setOnClickListener(l);
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				lordBoard[0],
				lordBoard[1]);
		content.addView(lordBoardView, params1);
	}


	/**
	 * Adds the machine and its board only when the user is at least level 1 and the dictionary
	 * entry for 1405 and 1 equals "1"; otherwise this method adds nothing, not even a trigger
	 * area.
	 */
	public static void addGambleMachine(ViewGroup content, OnClickListener l, User user) {
		if(user.getLevel() >= 1){
			if(CacheMgr.dictCache.getDict(1405, 1).equals("1")){
				
				LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gambleMachine[0], gambleMachine[1]);
				ImageView iv = new ImageView(Config.getController().getUIContext());
				iv.setBackgroundResource(R.drawable.gamble_machine);
				iv.setOnClickListener(l);
				iv.setTag(GAMBLE_TAG);
				content.addView(iv, param);
	
				ImageView boardView = new ImageView(Config.getController().getUIContext());
				ViewUtil.setImage(boardView, R.drawable.board_gamble);
				boardView.setOnClickListener(l);
				LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,
						gambleBoard[0],
						gambleBoard[1]);
				content.addView(boardView, params1);
			}
		}
	}

	/**
	 * Adds the gift view, tagged GIFT_TAG, and its board with no level or setting check.
	 */
	public static void addGift(ViewGroup content, OnClickListener l){
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gift[0], gift[1]);
		ImageView iv = new ImageView(Config.getController().getUIContext());
		iv.setBackgroundResource(R.drawable.gift_log);
		iv.setOnClickListener(l);
		iv.setTag(GIFT_TAG);
		content.addView(iv, param);
		
		
		ImageView boardView  = new ImageView(Config.getController().getUIContext());
		ViewUtil.setImage(boardView, R.drawable.board_gift);
		boardView.setOnClickListener(l);
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				giftBoard[0],
				giftBoard[1]);
		content.addView(boardView, params1);
	}
	
	
	/**
	 * Example at scale 1 with a screen 480 wide and contentHeight 800: bgContent gets x 0 and y
	 * 800 - 1052 = -252, so its bottom meets the bottom of the content area and the top is cut
	 * off.
	 */
	public static void fitUI(View bgContent) {
		View layer1 = bgContent.findViewById(R.id.layer1);
		View layer2 = bgContent.findViewById(R.id.layer2);
		View layer3 = bgContent.findViewById(R.id.layer3);
		View content = bgContent.findViewById(R.id.content);

		int h = total_h;

		LayoutParams para = (LayoutParams)bgContent.getLayoutParams();
		para.x = (Config.screenWidth - total_w)/2;
		para.y = Config.contentHeight - h;
		para.width = total_w;
		para.height = h;
		bgContent.setLayoutParams(para);

		// Each layer starts further left of the scene's left edge (16, 94 and 188 high-resolution
		// pixels) and takes its size from its background image.
		fitBigImg(layer3, -(int)(16*Config.SCALE_FROM_HIGH));
		fitBigImg(layer2, -(int)(94*Config.SCALE_FROM_HIGH));
		fitBigImg(layer1, -(int)(188*Config.SCALE_FROM_HIGH));


		para = (LayoutParams)content.getLayoutParams();
		para.x = 0;
		// In the same example, content gets y 1052 - 800 = 252 and height 800, which covers the
		// visible part; when contentHeight exceeds h it gets y 0 and the full height h.
		para.y = Config.contentHeight <= h ? h - Config.contentHeight:0;
		para.width = total_w;
		para.height = Config.contentHeight <= h ? Config.contentHeight : h;
		content.setLayoutParams(para);

	}
	
	/**
	 * v must have a background, since its intrinsic size becomes the view's size; only x changes,
	 * and y is left as it is.
	 */
	public static void fitBigImg(View v, int offset){
		LayoutParams para = (LayoutParams)v.getLayoutParams();
		para.x = offset;
		para.width = v.getBackground().getIntrinsicWidth();
		para.height = v.getBackground().getIntrinsicHeight();
		v.setLayoutParams(para);
	}
	/**
	 * Subtracts offset from x, so a positive offset moves v left, then clamps x to the range from
	 * minOffset to 0. Example: x of -100 with offset 30 gives -130, which a minOffset of -120
	 * clamps to -120.
	 */
	public static void adjust(int offset, View v, int minOffset){
		LayoutParams para = (LayoutParams)v.getLayoutParams();
		para.x = para.x - offset;
		if(para.x > 0){
			para.x = 0;
		}else if(para.x < minOffset){
			para.x = minOffset;
		}
		v.setLayoutParams(para);
	}
	
	/**
	 * Sets x to 0, the same upper bound that adjust allows.
	 */
	public static void move2LeftEdge(View v){
		LayoutParams para = (LayoutParams)v.getLayoutParams();
		para.x  = 0;
		v.setLayoutParams(para);
	}
	
	public static void move2RightEdge(View v){
		LayoutParams para = (LayoutParams)v.getLayoutParams();
		// Lines up the right edge with the screen, for example 480 - 700 = -220. This relies on
		// para.width being a real pixel width, such as the one fitBigImg sets, because
		// WRAP_CONTENT is a negative constant.
		para.x  = Config.screenWidth - para.width;
		v.setLayoutParams(para);
		
	}
}
