/*
 * Models one building on a manor map: it keeps an editable position and facing apart from the
 * server data in bi, hit-tests taps against the drawn sprite, picks a status icon to draw over the
 * building, and turns a tap into a window, a tip or a server request. Callers edit the working
 * copy with setPosX, setPosY and setDirection, compare it with the stored data through
 * isPosChanged, and then either write it back with setPos or discard it with reset. Each request
 * runs in a nested invoker that calls the server in fire. In onOK, the invoker copies the returned
 * building data into bi and then fires the data-change and refresh callbacks.
 */
package com.branelia.fruit.uc.model;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.ManorFuncInvoker;
import com.branelia.fruit.uc.message.BuildingActionResp;
import com.branelia.fruit.uc.message.BuildingMarketResp;
import com.branelia.fruit.uc.message.BuildingProduceResp;
import com.branelia.fruit.uc.message.FiefReceiveDraftRewardResp;
import com.branelia.fruit.uc.protos.BaseBuildingInfo;
import com.branelia.fruit.uc.protos.BuildingInfo;
import com.branelia.fruit.uc.protos.BuildingPlaceInfo;
import com.branelia.fruit.uc.protos.Point;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.BuildingStatTip;
import com.branelia.fruit.uc.ui.alert.BuildingTip;
import com.branelia.fruit.uc.ui.alert.PresentBuildingTip;
import com.branelia.fruit.uc.ui.alert.RecvTip;
import com.branelia.fruit.uc.ui.window.BarWindow;
import com.branelia.fruit.uc.ui.window.BuildingDetailBarracksWindow;
import com.branelia.fruit.uc.ui.window.BuildingDetailFoodCenterWindow;
import com.branelia.fruit.uc.ui.window.BuildingDetailTrainingWindow;
import com.branelia.fruit.uc.utils.BytesUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * compareTo orders houses first by shape and then by diagonal position, and falls back to hash
 * codes so that distinct houses rarely compare as equal.
 */
public class House implements Comparable<House>{
	public static final int DIRECTION_NORMAL = 0;
	/**
	 * A reversed building swaps width and height in getW and getH, and isIn tests it against the
	 * mirrored bitmap.
	 */
	public static final int DIRECTION_REVERSE = 1;
	
	/**
	 * Owner of the manor, taken from mic; comparing it with Account.user decides whether the
	 * viewer is the owner.
	 */
	private User user;
	protected BuildingInfoClient bi;
	protected ManorInfoClient mic;
	/**
	 * direction, posX and posY form the working copy, which can differ from bi until setPos runs.
	 */
	private int direction;
	/**
	 * Screen rectangle the building was last drawn into, set by the caller; isIn uses it to map a
	 * tap onto the bitmap.
	 */
	private Rect drawRect = new Rect();
	private int posX;
	private int posY;
	/**
	 * Both callbacks may be null; each use checks for null before calling onCall.
	 */
	private CallBack dataChangeLister;
	private CallBack refreshCallBack;
	private boolean invalidPos = false;
	/** 是否脏了，脏了点击时先进行清洁 */
	protected boolean isDirty = false;
	
	/**
	 * reset runs last so that the working copy starts equal to the stored data and isPosChanged
	 * starts false.
	 */
	public House(BuildingInfoClient bi, ManorInfoClient mic,
			CallBack dataChangeLister, CallBack refreshCallBack) {
		this.bi = bi;
		this.mic = mic;
		this.user = mic.getUser();
		this.dataChangeLister = dataChangeLister;
		this.refreshCallBack = refreshCallBack;
		reset();
	}

	/**
	 * Discards unsaved moves and rotations by reading the position and direction back from bi.
	 */
	public void reset() {
		this.posX = bi.getBi().getBi().getPos().getX();
		this.posY = bi.getBi().getBi().getPos().getY();
		this.direction = bi.getBi().getBi().getDirection();
	}
	
	/**
	 * Builds a new BaseBuildingInfo that copies id, item id, bag, flag, present log id and sis
	 * list and takes only the position and direction from the working copy. It then wraps the
	 * result in a new BuildingInfo, so afterwards isPosChanged returns false.
	 */
	public void setPos(){
		Point point = new Point().setX(posX).setY(posY);
		
		BaseBuildingInfo baseBuildingInfo = bi.getBi().getBi();
		
		baseBuildingInfo = new BaseBuildingInfo().setId(baseBuildingInfo.getId())
				 .setItemid(baseBuildingInfo.getItemid())
				 .setBag(baseBuildingInfo.getBag()).setPos(point)
				 .setDirection(direction).setFlag(baseBuildingInfo.getFlag())
				 .setPresentLogid(baseBuildingInfo.getPresentLogid())
				 .setSisList(baseBuildingInfo.getSisList());
		
		BuildingInfo buildingInfo = new BuildingInfo().setBi(baseBuildingInfo);
		
		bi.setBi(buildingInfo);
	}
	
	/**
	 * True if x, y or direction differs from the value stored in bi.
	 */
	public boolean isPosChanged() {
		return posX != bi.getBi().getBi().getPos().getX()
				|| posY != bi.getBi().getBi().getPos().getY()
				|| direction != bi.getBi().getBi().getDirection();
	}
	
	public int getPosX() {
		return posX;
	}

	public void setPosX(int x) {
		this.posX = x;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosY(int y) {
		this.posY = y;
	}

	/**
	 * Footprint in grid cells after rotation; for example, a 3x2 building that is reversed gives a
	 * width of 2 and a height of 3, while getGridW and getGridH always return the unrotated size.
	 */
	public int getW() {
		return direction == DIRECTION_NORMAL ? bi.getBuilding().getSizeX() : bi
				.getBuilding().getSizeY();
	}

	public int getH() {
		return direction == DIRECTION_NORMAL ? bi.getBuilding().getSizeY() : bi
				.getBuilding().getSizeX();
	}

	public int getGridW() {
		return bi.getBuilding().getSizeX();
	}

	public int getGridH() {
		return bi.getBuilding().getSizeY();
	}

	public BuildingInfoClient getBi() {
		return bi;
	}

	public void setBi(BuildingInfoClient bi) {
		this.bi = bi;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public Rect getDrawRect() {
		return drawRect;
	}

	public void setDrawRect(Rect drawRect) {
		this.drawRect = drawRect;
	}

	public boolean isDirty() {
		return isDirty;
	}

	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	/**
	 * x and y are screen coordinates and posX and posY are the grid cell under the tap. A tap must
	 * first fall inside drawRect. It then counts as a hit if it lands on the footprint cells or on
	 * a visible pixel of the sprite.
	 */
	public boolean isIn(int x, int y, int posX, int posY) {
		if (!(drawRect.contains(x, y)))
			return false;

		int diffx = posX - this.posX;
		int diffy = posY - this.posY;

		// Both bounds are inclusive, so a footprint 2 cells wide accepts diffx of 0, 1 or 2.
		if (diffx >= 0 && diffx <= getW() && diffy >= 0 && diffy <= getH()) {
			return true;
		}

		Bitmap bmp;
		if (direction == DIRECTION_NORMAL)
			bmp = Config.getController().getBitmap(getImg());
		else
			bmp = Config.getController().getMirrorBitmap(getImg());
		// Falls back to the stub bitmap when the building image is not available.
		if (bmp == null)
			bmp = Config.getController().getBitmap("stub.png");

		x -= drawRect.left;
		y -= drawRect.top;

		// Scales the tap from drawRect size to bitmap size with integer division; for example,
		// with a rect 200 wide, a bitmap 100 wide and a tap 100 pixels from the left edge, x
		// becomes 100*100/200 = 50.
		x = bmp.getWidth() * x / (drawRect.right - drawRect.left);
		y = bmp.getHeight() * y / (drawRect.bottom - drawRect.top);

		// Any pixel other than ARGB 0, which is fully transparent, counts as a hit.
		if (x >= 0 && x < bmp.getWidth() && y >= 0 && y < bmp.getHeight()) {
			if (bmp.getPixel(x, y) != 0)
				return true;
		}

		return false;
	}

	public void setInvalidPos(boolean invalidPos) {
		this.invalidPos = invalidPos;
	}

	public boolean isInvalidPos() {
		return invalidPos;
	}

	public String getImg() {
		return bi.getBuilding().getImage();
	}

	/**
	 * Returns the resource name of the icon drawn over the building, or null for no icon. The
	 * dirty icon overrides every other case. Exceptions, such as a missing map key, are logged
	 * rather than thrown, so the method then returns whatever icon had been chosen so far.
	 */
	public String getStatImg() {
		if (isDirty)
			return "house_clean";

		String img = null;
		try {
			if (bi.getBuilding().getMainType() == 4          //生产(工厂)
					|| (bi.getBuilding().getMainType() == 9    //食堂
					    && bi.getBuilding().getUiScheme() == Building.UI_SCHEME_FOOD)) {
				// Key 1 holds the item being produced and key 2 the end time in seconds.
				Map<Integer, Integer> map = bi.getProductStateInfo();

				if (!map.isEmpty()) {
					int end = map.get(2).intValue();

					// The cast to long happens before multiplying by 1000; otherwise an end of
					// 3,000,000 seconds would give 3e9, which overflows int.
					if ((long) end * 1000 < Config.serverTime()) {
						int itemid = map.get(1).intValue();

						Item item = CacheMgr.getItemByID((short) itemid);
						// When production is finished, the owner sees the product icon, and a
						// visitor sees the helper's avatar only if someone has helped.
						if (user.getId() == Account.user.getId())
							img = item.getImage();
						else if (bi.getHelpUserID() != 0 && bi.getHelper() != null)
							img = getUserIcon(bi.getHelper());
					} else {
						// While production is still running, the helper's avatar takes precedence;
						// a visitor with no helper recorded sees the help prompt, and the owner
						// sees nothing.
						if (bi.getHelpUserID() != 0 && bi.getHelper() != null)
							img = getUserIcon(bi.getHelper());
						else if (user.getId() != Account.user.getId())
							img = "house_help";
					}
				} else if (user.getId() == Account.user.getId())
					img = "wait_job";
			} else if (bi.getBuilding().getMainType() == 9          //训练casern
					     && bi.getBuilding().getUiScheme() == Building.UI_SCHEME_TRAINING) {
				// Only the owner sees this icon. It shows when any cached hero has fief id 0 or
				// when the manor's current army count is above 0.
				if (user.getId() == Account.user.getId()) {
					int curCount = mic.getCurArmCount();

					List<HeroInfoClient> list = Account.heroInfoCache.get();
					for (HeroInfoClient hic : list) {
						if (hic.getFiefid() == 0) {
							img = "fight_power";
							break;
						}
					}
					if (curCount > 0)
						img = "fight_power";
				}
			} else if (bi.getBuilding().getMainType() == 5) {
				// Key 4 holds the end of the selling time in seconds.
				Map<Integer, Integer> map = bi.getShopStateInfo();
				if (!map.isEmpty()) {
					int end = map.get(4).intValue();

					//如果已到出售时间
					if ((long) end * 1000 < Config.serverTime()) {
						// 收货
						if (user.getId() == Account.user.getId())
							img = "house_money";  //收货
						else if (bi.getHelpUserID() != 0 && bi.getHelper() != null)
							img = getUserIcon(bi.getHelper());  //帮忙收货
					} else {//没有到出售时间
						// 帮忙
						if (bi.getHelpUserID() != 0 && bi.getHelper() != null)
							img = getUserIcon(bi.getHelper());  //帮忙后显示帮忙人头像
						else if (user.getId() != Account.user.getId())
							img = "house_help";  //帮忙
						
					}
				} else {
					if (user.getId() == Account.user.getId())
						img = "add_goods";  //上货
				}
			}else if(bi.getBuilding().getMainType() == 7){
				if(user.getId() == Account.user.getId()){
					// An owner of a type 7 building sees the empty icon only when its bank money
					// is exactly 0.
					int money = bi.getCurMoneyInBank();
					if(money == 0){
						img = "house_empty";
					}
				}
			}else if (bi.getBuilding().getMainType() == Building.TYPE_MANOR){
				// The owner sees the money icon when the manor has award money and its fief is not
				// in the rich fief cache; the same check decides in onclick whether to request the
				// reward.
				if (user.getId() == Account.user.getId()
						&& mic.getAwardMoney()) {
					long fiefId = TileUtil.tileId2FiefId(mic.getPos());
					if (!Account.richFiefCache.getFiefids().contains(fiefId)) {
						img = "house_money";
					}
				}
			}else{
				// Buildings that show the present user's icon display the contributor when a
				// present log id exists and the owner otherwise. Other buildings show the repair
				// icon once their broken time has passed.
				if (bi.getBuilding().isShowPresentUserIcon()) {
					if (bi.getBi().getBi().getPresentLogid() > 0) {
						if (bi.getContributor() != null)
							img = getUserIcon(bi.getContributor());
					} else {
						img = getUserIcon(user);
					}
				} else {
					if (bi.getBrokenTime() != 0 && (long) bi.getBrokenTime() * 1000 < Config.serverTime())
						img = "house_repair";  //修复
				}
			}
		} catch (Exception e) {
			Log.e("House", e.getMessage(), e);
		}

		return img;
	}

	/**
	 * The icon name is the long from BytesUtil.getLong(id, iconId) followed by ".png". When that
	 * picture is not loaded yet, sex 2 gets user_icon_1 and every other value gets user_icon_2.
	 */
	private String getUserIcon(User user) {
		String img = new StringBuilder(String.valueOf(BytesUtil.getLong(user
				.getId(), user.getIconId()))).append(".png").toString();
		// 如果图片还没有，用默认的显示
		if (!Config.getController().hasPic(img))
			img = user.getSex() == 2? "user_icon_1":"user_icon_2";
		return img;
	}

	private int getCompareX() {
		return posX;
	}

	private int getCompareY() {
		return posY;
	}

	/**
	 * Integer ratio of the longer side to the shorter side, which needs both sizes to be non-zero.
	 * For example, 6x2 gives 3 and returns -1, while 5x2 gives 2 and returns 1.
	 */
	private int getPri(){
		int mut = 0;
		if (bi.getBuilding().getSizeX() > bi.getBuilding().getSizeY()){
			mut = bi.getBuilding().getSizeX() / bi.getBuilding().getSizeY();
		}else{
			mut = bi.getBuilding().getSizeY() / bi.getBuilding().getSizeX();
		}
		return mut > 2 ? -1 : 1;
	}

	/**
	 * Elongated buildings sort before the others. Ties are broken first by posY - posX, then by
	 * posX + posY, then by hash code. For example, A at (2,5) has a key of 3 and B at (4,5) has a
	 * key of 1, so v = 2 and A sorts after B.
	 */
	public int compareTo(House another) {
		int v = getPri() - another.getPri();
		if(v == 0){
			v = -getCompareX() + getCompareY() - (-another.getCompareX() + another.getCompareY());
			if(v == 0){
				v = getCompareX() + getCompareY() - (another.getCompareX() + another.getCompareY());
				if(v == 0){
					v = this.hashCode() - another.hashCode();
				}
			}
		}
		return v;
	}

	/**
	 * Uses the working copy rather than bi, and always marks the building as not in the bag.
	 */
	public BuildingPlaceInfo toBuildingPlaceInfo() {
		return new BuildingPlaceInfo().setBag(false).setPoint(
				new Point().setX(posX).setY(posY)).setDirection(direction);
	}

	/**
	 * Notifies the listener passed to the constructor, if there is one.
	 */
	public void dataChange() {
		if (dataChangeLister != null)
			dataChangeLister.onCall();
	}

	// 事件

	private boolean isSelf() {
		return Account.user.getId() == user.getId();
	}

	/**
	 * Cleaning takes precedence over repair, and both return before the per-type handling. An op 3
	 * action is the one that clears the dirty flag in onOK.
	 */
	public void onclick() {
		// 脏了的话，进行清理动作
		if (bi.getBuilding().canDirty() && isDirty) {
			new ActionInvoker(Config.getController().getString(R.string.House_onClick_1),
					3).start();  //清洁中
			return;
		}

		// 如果坏了，进行修理操作
		if (bi.getBrokenTime() != 0 && bi.getBrokenTime() * 1000L < Config.serverTime()) {
			new ActionInvoker(Config.getController().getString(R.string.House_onClick_2),
					1).start();              //开始修好
			return;
		}

		switch (bi.getBuilding().getMainType()) {
		case Building.TYPE_MANOR: {
			// This branch checks ownership through mic.getUserid instead of isSelf.
			if (mic.getUserid() == Account.user.getId() && mic.getAwardMoney()) {
				long fiefId = TileUtil.tileId2FiefId(mic.getPos());
				if (!Account.richFiefCache.getFiefids().contains(fiefId))
					new ReceiveRewardInvoker().start();
				else
					new BuildingTip(bi, mic.getUser()).show();
			} else {
				Config.getController().openManorBuildingUpgradeWindow(bi,
						mic.getUser());
			}
			break;
		}
		case 5: {            //超市
			// In the shop map, the presence of key 3 means goods are on sale. Key 3 is passed as
			// the item id, key 4 is the end time, and key 6 is the count handed to
			// RecMoneyInvoker.
			Map<Integer, Integer> map = bi.getShopStateInfo();

			if (isSelf()) {
				if (map.get(3) != null) {
					int end = map.get(4).intValue();
					// 未到生产完成
					if ((long) end * 1000 > Config.serverTime()) {
						new BuildingStatTip().show(bi, user,
								3, 0, null);  //展示上货
					}
					// 完成生产，直接收货
					else {
						int sum = map.get(3).intValue();
						int pri = map.get(6).intValue();
						new RecMoneyInvoker(sum, pri).start();     //收货
					}
				} else {
					// 打开详情窗口
					SoundMgr.play(R.raw.sfx_window_open);
					Config.getController().openBuildingDetailShopWindow(bi,
							this, user);
				}
			} else {
				// A visitor can help only while selling is still running; the tip's callback of
				// type 3 becomes an op 4 action.
				if (map.get(3) != null) {
					int end = map.get(4).intValue();
					// 未到生产完成
					if ((long) end * 1000 > Config.serverTime()) {
						new BuildingStatTip().show(bi, user,
								3, 0,
								new HelpCallBackListener(3));
					}
					// 完成生产，直接收货
					else {
						new BuildingTip(bi, user).show();
					}
				} else {
					new BuildingTip(bi, user).show();
				}
			}
			break;
		}
		case 4: {         //工厂
			// Key 16, when present, selects the production scheme; otherwise 0 is used.
			Map<Integer, Integer> map = bi.getProductStateInfo();

			int schemeNo = 0;
			if (map.get(16) != null)
				schemeNo = map.get(16);

			if (isSelf()) {

				// Key 1 is both the marker for running production and the item id passed to
				// RecProductInvoker.
				if (map.get(1) != null) {
					int end = map.get(2).intValue();
					// 未到生产完成
					if ((long) end * 1000 > Config.serverTime()) {
						new BuildingStatTip().show(bi, user,
								1, schemeNo, null);
					}
					// 完成生产，直接收货
					else {
						int sum = map.get(1).intValue();
						new RecProductInvoker(sum, schemeNo).start();
					}
				} else {
					// 打开详情窗口
					SoundMgr.play(R.raw.sfx_window_open);
					Config.getController().openBuildingDetailFactoryWindow(bi,
							this, user);
				}
			} else {

				// A visitor can help only before production ends; the callback of type 1 becomes
				// an op 2 action.
				if (map.get(1) != null) {
					int end = map.get(2).intValue();
					// 未到生产完成
					if ((long) end * 1000 > Config.serverTime()) {
						new BuildingStatTip().show(bi, user,
								1, schemeNo,
								new HelpCallBackListener(1));
					}
					// 完成生产，直接点击会收货
					else {
						new BuildingTip(bi, user).show();
					}
				} else {
					new BuildingTip(bi, user).show();
				}
			}
			break;
		}
		case 7: {
			if (isSelf()) {
				SoundMgr.play(R.raw.sfx_window_open);
				Config.getController().openBuildingDetailBankWindow(bi, this,
						user);
			} else {
				new BuildingTip(bi, user).show();
			}
			break;
		}
		case 9: {
			// Type 9 buildings branch on their UI scheme; an unknown scheme falls back to the
			// plain tip.
			if (bi.getBuilding().getUiScheme() == Building.UI_SCHEME_TRAINING){
				if (isSelf()) {
					new BuildingDetailTrainingWindow().open(bi, user);
				} else {
					new BuildingTip(bi, user).show();
				}
			}else if(bi.getBuilding().getUiScheme() == Building.UI_SCHEME_BAR){
				if (isSelf()) {
					new BarWindow().open(bi);
				} else {
					new BuildingTip(bi, user).show();
				}
			}else if(bi.getBuilding().getUiScheme() == Building.UI_SCHEME_FOOD){
				// The food scheme follows the same production flow as the factory case but opens
				// the food center window.
				Map<Integer, Integer> map = bi.getProductStateInfo();

				int schemeNo = 0;
				if (map.get(16) != null)
					schemeNo = map.get(16);

				if (isSelf()) {

					if (map.get(1) != null) {
						int end = map.get(2).intValue();
						// 未到生产完成
						if ((long) end * 1000 > Config.serverTime()) {
							new BuildingStatTip().show(bi, user,
									1, schemeNo, null);
						}
						// 完成生产，直接收货
						else {
							int sum = map.get(1).intValue();
							new RecProductInvoker(sum, schemeNo).start();
						}
					} else {
						// 打开详情窗口
						SoundMgr.play(R.raw.sfx_window_open);
						new BuildingDetailFoodCenterWindow().open(bi,this,user);
					}
				} else {

					if (map.get(1) != null) {
						int end = map.get(2).intValue();
						// 未到生产完成
						if ((long) end * 1000 > Config.serverTime()) {
							new BuildingStatTip().show(bi, user,
									1, schemeNo,
									new HelpCallBackListener(1));
						}
						// 完成生产，直接点击会收货
						else {
							new BuildingTip(bi, user).show();
						}
					} else {
						new BuildingTip(bi, user).show();
					}
				}
				
			} else if(bi.getBuilding().getUiScheme() == Building.UI_SCHEME_BARRACKS){
				if (isSelf()) {
					new BuildingDetailBarracksWindow().open(bi, user);
				} else {
					new BuildingTip(bi, user).show();
				}
			}else{
				new BuildingTip(bi, user).show();
			}
			break;
		}
		case 8:
			// Type 8 buildings fetch the present log only when the building has logging enabled
			// and carries a present log id.
			if (bi.getBuilding().getHasLog() != 0
					&& bi.getBi().getBi().getPresentLogid() > 0)
				new PresentBuildingLogInvoker(bi, user).start();
			else
				new BuildingTip(bi, user).show();
			break;
		default:
			new BuildingTip(bi, user).show();
			break;
		}
	}

	/**
	 * Collects the manor's award money. Both success and a failure with result code 243 clear the
	 * award flag in mic and in the manor cache, which stops getStatImg and onclick from offering
	 * the reward again.
	 */
	public class ReceiveRewardInvoker extends ManorFuncInvoker {
		private FiefReceiveDraftRewardResp resp;

		public ReceiveRewardInvoker() {
			super(mic);
		}

		protected String loadingMsg() {
			return ctr.getString(R.string.House_ReceiveRewardInvoker_loadingMsg);
		}

		protected String failMsg() {
			return ctr.getString(R.string.House_ReceiveRewardInvoker_failMsg);
		}

		protected void onFail(GameException exception) {
			super.onFail(exception);
			if (exception.getResult() == 243) {
				mic.setAwardMoney(false);
				Account.manorCache.getMannor().setAwardMoney(false);
			}
		}

		/**
		 * After the request, the lord is fetched if it is unknown, because onOK needs the lord's
		 * nickname. The returned population is then subtracted from the current population and
		 * clamped at 0; for example, a population of 5 minus 8 becomes 0.
		 */
		protected void fire() throws GameException {
			resp = GameBiz.getInstance().fiefReceiveDraftReward();
			mic.setAwardMoney(false);
			Account.manorCache.getMannor().setAwardMoney(false);

			if (mic.getLord() == null) {
				// 查询领主
				List<Long> fiefids = new ArrayList<Long>();
				fiefids.add(TileUtil.tileId2FiefId(mic.getPos()));
				List<BriefFiefInfoClient> bfics = GameBiz.getInstance()
						.briefFiefInfoQuery(fiefids);
				// Expects the query to return at least one entry for the single fief id it sent.
				BriefFiefInfoClient bfic = bfics.get(0);
				mic.setLord(bfic.getLord());
			}

			int halfPop = mic.getCurPop();
			// 扣除之后人口剩余多少，不低于0
			if (halfPop - resp.getPop() >= 0) {
				halfPop -= resp.getPop();
			} else {
				halfPop = 0;
			}
			mic.setCurPop(halfPop);
		}

		/**
		 * The alert combines the lord's nickname, the population taken and the money received.
		 */
		protected void onOK() {
			ctr.updateUI(resp.getRi(), true);

			ctr.alert(StringUtil.repParams(ctr
					.getString(R.string.House_ReceiveRewardInvoker_onOK), mic
					.getLord().getNickName(), String.valueOf(resp.getPop()),
					"#money#" + resp.getRi().getMoney()), true);
			if (refreshCallBack != null)
				refreshCallBack.onCall();
		}
	}

	/**
	 * Sends one building action identified by op for the manor owner's building. onclick and
	 * HelpCallBackListener choose the op.
	 */
	private class ActionInvoker extends ManorFuncInvoker {
		private int op;
		private String actionDesc;
		private BuildingActionResp resp;

		public ActionInvoker(String actionDesc, int op) {
			super(mic);
			this.actionDesc = actionDesc;
			this.op = op;
		}

		protected String loadingMsg() {
			return actionDesc;
		}

		protected String failMsg() {
			return actionDesc + ctr.getString(R.string.failed);
		}

		protected void fire() throws GameException {
			resp = GameBiz.getInstance().buildingAction(user.getId(),
					bi.getBi().getBi().getId(), op);
		}

		/**
		 * Copies the returned building and manor data before the flag changes. For ops 2 and 4,
		 * the viewer then overwrites the helper set from the response.
		 */
		protected void onOK() {
			ResultInfo ri = resp.getRi();
			ri.setMsg(actionDesc + ctr.getString(R.string.succeed));
			ctr.updateUI(ri, true);
			bi.setBi(resp.getBic().getBi());
			bi.setBuilding(resp.getBic().getBuilding());
			bi.setHelper(resp.getBic().getHelper());
			mic.update(resp.getMic());
			mic.setBuilding(resp.getMic().getBuilding());
			ctr.updateHouseOverlay(mic);

			if (op == 3) {
				setDirty(false);
			}

			// 如果帮助后要将帮助人的信息更新
			if (op == 2
					|| op == 4)
				bi.setHelper(Account.user);

			dataChange();

			if (refreshCallBack != null)
				refreshCallBack.onCall();
		}

		/**
		 * Result code 196 clears the dirty flag locally and on the manor, so the next click does
		 * not try to clean again.
		 */
		protected void onFail(GameException exception) {
			super.onFail(exception);
			if (exception.getResult() == 196) {
				setDirty(false);
				dataChange();
				mic.setDirtyFlagOff();
				ctr.updateHouseOverlay(mic);
			}
		}
	}

	/**
	 * Collects the proceeds of a finished shop sale. The itemCount value comes from the caller's
	 * pri argument.
	 */
	private class RecMoneyInvoker extends ManorFuncInvoker {
		private BuildingMarketResp resp;
		private int itemId;
		private int itemCount;
		private BuildingMarket buildingMarket;
		private User user;
		private Item item;

		public RecMoneyInvoker(int itemId, int pri) {
			super(mic);
			this.itemId = itemId;
			this.itemCount = pri;
		}

		protected String loadingMsg() {
			return ctr.getString(R.string.House_RecMoneyInvoker_loadingMsg);
		}

		protected String failMsg() {
			return ctr.getString(R.string.House_RecMoneyInvoker_failMsg);
		}

		protected void fire() throws GameException {
			// The helper is read before onOK replaces it with the response's helper, so the tip
			// shows who helped before collection.
			user = bi.getHelper();
			resp = GameBiz.getInstance().buildingMarket(
					bi.getBi().getBi().getId(), 2, itemId, 0);
			// Finds the market entry whose fruit id matches the sold item among the entries for
			// this building's item id; buildingMarket stays null when none matches.
			List<BuildingMarket> list = CacheMgr.buildingMarketCache
					.search(bi.getBi().getBi().getItemid());
			if (!list.isEmpty()) {
				for (BuildingMarket under : list) {
					if (under.getFruitId() == (short) itemId) {
						buildingMarket = under;
						break;
					}
				}
			}
			item = CacheMgr.getItemByID((short) itemId);
		}

		protected void onOK() {
			ctr.updateUI(resp.getRi(), true);

			bi.setBi(resp.getBic().getBi());
			bi.setBuilding(resp.getBic().getBuilding());
			bi.setEffectList(resp.getBic().getEffectList());
			bi.setHelper(resp.getBic().getHelper());

			// Type 2 tip showing the count sold and the money from the response.
			RecvTip tip = new RecvTip(2, itemCount, resp
					.getRi().getMoney(), user, buildingMarket, item);
			tip.show();

			dataChange();
			if (refreshCallBack != null)
				refreshCallBack.onCall();
		}
	}

	/**
	 * Collects finished production from a factory or a food center, passing the scheme number
	 * chosen in onclick.
	 */
	private class RecProductInvoker extends ManorFuncInvoker {
		private BuildingProduceResp resp;
		private int itemId;
		private int schemeNo;
		private User user;
		private Item item;

		public RecProductInvoker(int itemId, int schemeNo) {
			super(mic);
			this.itemId = itemId;
			this.schemeNo = schemeNo;
		}

		protected String loadingMsg() {
			return ctr.getString(R.string.House_RecProductInvoker_loadingMsg);
		}

		protected String failMsg() {
			return ctr.getString(R.string.House_RecProductInvoker_failMsg);
		}

		protected void fire() throws GameException {
			// Captured before onOK overwrites the helper, for the same reason as in
			// RecMoneyInvoker.
			user = bi.getHelper();
			resp = GameBiz.getInstance().buildingProduce(
					bi.getBi().getBi().getId(), 3,
					itemId, 0, bi.getBi().getBi().getItemid(), schemeNo);
			item = CacheMgr.getItemByID((short) itemId);
		}

		protected void onOK() {
			ctr.updateUI(resp.getRi(), true);
			bi.setBi(resp.getBic().getBi());
			bi.setBuilding(resp.getBic().getBuilding());
			bi.setEffectList(resp.getBic().getEffectList());
			bi.setHelper(resp.getBic().getHelper());

			// The count shown is taken from the item pack entry for the produced item, and stays 0
			// when no entry matches.
			int pri = 0;
			List<ItemBag> list = resp.getRi().getItemPack();
			if (list != null && !list.isEmpty()) {
				for (ItemBag under : list) {
					if (under.getItemId() == itemId) {
						pri = under.getCount();
						break;
					}
				}
			}

			RecvTip tip = new RecvTip(1, pri, 0, user, null, item);
			tip.show();

			dataChange();

			if (refreshCallBack != null)
				refreshCallBack.onCall();
		}
	}

	/**
	 * Loads the present log for the building once and caches it in bic through setLic. Later
	 * clicks then skip the request.
	 */
	private class PresentBuildingLogInvoker extends ManorFuncInvoker {
		private User user;
		private BuildingInfoClient bic;

		public PresentBuildingLogInvoker(BuildingInfoClient bic, User user) {
			super(mic);
			this.bic = bic;
			this.user = user;
		}

		protected String loadingMsg() {
			return ctr.getString(R.string.loading);
		}

		protected String failMsg() {
			return "";
		}

		protected void fire() throws GameException {
			if (bic.getLic() == null) {
				List<Long> logIds = new ArrayList<Long>();
				logIds.add(bic.getBi().getBi().getPresentLogid());
				List<LogInfoClient> lics = CacheMgr.getPresentLog(logIds, user
						.getId());
				if (!lics.isEmpty())
					bic.setLic(lics.get(0));
			}
		}

		/**
		 * Falls back to the plain building tip without calling super.onFail.
		 */
		protected void onFail(GameException exception) {
			new BuildingTip(bic, user).show();
		}

		protected void onOK() {
			if (bic.getLic() != null)
				new PresentBuildingTip(bic, user).show();
			else
				new BuildingTip(bic, user).show();
		}
	}

	/**
	 * Maps a tip type to a help action: type 1 sends op 2 and type 3 sends op 4, while any other
	 * type does nothing.
	 */
	private class HelpCallBackListener implements CallBack {
		private int type;

		public HelpCallBackListener(int type) {
			this.type = type;
		}

		public void onCall() {
			switch (type) {
			case 1: {
				new ActionInvoker(Config.getController().getString(R.string.House_HelpCallBackListener_onCall_1),
						2).start();  //开始帮忙
				break;
			}
			case 3: {
				new ActionInvoker(Config.getController().getString(R.string.House_HelpCallBackListener_onCall_2),
						4).start();   //开始帮忙收货
				break;
			}
			}
		}
	}
}
