/*
 * Shows a full-screen popup with one manor's details: its owner, name, level, address, population,
 * environment, army, shop and building counts. `open` stores the manor data, the other lord's
 * info, the environment and sales ratios and the user, then calls `doOpen`. `showUI` fills every
 * view through `setValue` before the base class displays the window. `init` inflates the layout
 * and registers this object as click listener on the section titles, description texts, name and
 * icons. `onClick` opens rename or description tips, while `onCall` is the callback handed to
 * `RenameManorTip`. Rating icons come from threshold bands in `computeFairyFlow`, `computeEnv` and
 * `computeSell`.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BriefBuildingInfo;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.ManorDescTip;
import com.branelia.fruit.uc.ui.alert.RenameManorTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class BuildingDetailManorWindow extends PopupWindow implements
		View.OnClickListener, CallBack {

	private View window;

	private ImageView rename;
	private TextView manorLv;
	private TextView manorName;
	private TextView addr;
	private TextView ownerName;
	private TextView myManorName;
	private ImageView manorIcon;
	private ImageView ownerIcon;

	private TextView fairyCount;
	private TextView fairyLimit;
	private ImageView fairyFlow;
	private TextView customerCount;
	private TextView shopCount;
	private TextView curArm;
	private TextView fight;
	private TextView topLimitArm;
	private TextView pepEnv;
	private TextView facEnv;
	private TextView envStat;
	private ImageView envDesc;
	private ImageView sellDesc;
	private TextView armDescTxt;

	private TextView pepDescTxt;
	private TextView shopDescTxt;
	private TextView envDescTxt;

	private ViewGroup popTitle;
	private ViewGroup envTitle;
	private ViewGroup armTitle;
	private ViewGroup shopTitle;

	private ViewGroup shopLayout;
	private ManorInfoClient mic;
	private OtherLordInfoClient olic;

	private View buildingCount;
	private TextView buildingCountDesc;

	/**
	 * Environment ratio passed to `open`, mapped to an icon by `computeEnv`.
	 */
	private double env;

	private boolean hasShop;
	/**
	 * Sales ratio passed to `open`; it is only rated when `hasShop` is true.
	 */
	private double sell;

	private User user;
	/**
	 * Value of the manor effect with id 103. `setValue` never resets it, so it keeps its last
	 * value when the effect list lacks that id.
	 */
	private int upEnvTotal;
	
	private View titleCap;

	/**
	 * Removes the view that `init` added to the full-screen content.
	 */
	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		// The inflated view is added to the full-screen content here and removed again in
		// `destory`.
		window = controller.inflate(R.layout.building_detail_manor);
		controller.addContentFullScreen(window);
		
		titleCap = window.findViewById(R.id.titleCap);
		titleCap.setOnClickListener(this);

		fairyCount = (TextView) window.findViewById(R.id.fairyCount);
		fairyLimit = (TextView) window.findViewById(R.id.fryLimit);
		fairyFlow = (ImageView) window.findViewById(R.id.fryFlow);
		customerCount = (TextView) window.findViewById(R.id.customerCount);
		shopCount = (TextView) window.findViewById(R.id.shopCount);
		buildingCount = window.findViewById(R.id.buildingCount);

		buildingCountDesc = (TextView) window
				.findViewById(R.id.buildingCountDesc);
		curArm = (TextView) window.findViewById(R.id.curArm);
		topLimitArm = (TextView) window.findViewById(R.id.topLimitArm);
		pepEnv = (TextView) window.findViewById(R.id.juminEnv);
		facEnv = (TextView) window.findViewById(R.id.facEnv);
		envStat = (TextView) window.findViewById(R.id.envStat);
		envDesc = (ImageView) window.findViewById(R.id.envDesc);
		sellDesc = (ImageView) window.findViewById(R.id.sellDesc);
		armDescTxt = (TextView) window.findViewById(R.id.armDescTxt);
		armDescTxt.setOnClickListener(this);

		pepDescTxt = (TextView) window.findViewById(R.id.pepDescTxt);
		envDescTxt = (TextView) window.findViewById(R.id.envDescTxt);
		pepDescTxt.setOnClickListener(this);
		envDescTxt.setOnClickListener(this);

		shopTitle = (ViewGroup) window.findViewById(R.id.shopTitle);
		shopTitle.setOnClickListener(this);
		shopDescTxt = (TextView) window.findViewById(R.id.shopDescTxt);
		shopDescTxt.setOnClickListener(this);
		popTitle = (ViewGroup) window.findViewById(R.id.popTitle);
		envTitle = (ViewGroup) window.findViewById(R.id.envTitle);
		armTitle = (ViewGroup) window.findViewById(R.id.armTitle);
		popTitle.setOnClickListener(this);
		envTitle.setOnClickListener(this);
		armTitle.setOnClickListener(this);

		shopLayout = (ViewGroup) window.findViewById(R.id.shopLayout);

		rename = (ImageView) window.findViewById(R.id.rename);
		rename.setOnClickListener(this);
		manorLv = (TextView) window.findViewById(R.id.manorLv);
		ownerName = (TextView) window.findViewById(R.id.ownerName);
		ownerName.setOnClickListener(this);

		addr = (TextView) window.findViewById(R.id.addr);
		myManorName = (TextView) window.findViewById(R.id.myManor);
		myManorName.setOnClickListener(this);

		manorName = (TextView) window.findViewById(R.id.manorName);
		manorIcon = (ImageView) window.findViewById(R.id.manorIcon);
		ownerIcon = (ImageView) window.findViewById(R.id.ownerIcon);
		ownerIcon.setOnClickListener(this);

	}

	public void open(ManorInfoClient mic, OtherLordInfoClient olic, double env,
			boolean hasShop, double sell, User user) {
		// All fields are stored before `doOpen` because `setValue` reads every one of them.
		this.mic = mic;
		this.olic = olic;
		this.user = user;
		this.env = env;
		this.hasShop = hasShop;
		this.sell = sell;

		doOpen();
	}

	@Override
	public void showUI() {
		// Views are filled before the base class shows the window, so stale values never appear.
		setValue();
		super.showUI();
	}

	private void setValue() {
		new UserIconCallBack(user, ownerIcon);
		new ViewImgCallBack(mic.getBuilding().getImage(), manorIcon);
		// The level is drawn as rich text: an image tag followed by the number's image string.
		ViewUtil.setRichText(manorLv, "#lv_bg#"
				+ StringUtil.numImgStr(mic.getBuilding().getLevel()));
		ViewUtil.setText(ownerName, mic.getUser().getNickName());
		ViewUtil.setText(manorName, mic.getBuilding().getBuildingName());
		// With no custom name, the label falls back to the passed user's nickname plus a fixed
		// suffix.
		if (StringUtil.isNull(mic.getName())) {
			ViewUtil.setText(myManorName, user.getNickName() + "的庄园");
		} else {
			ViewUtil.setText(myManorName, mic.getName());
		}

		new AddrLoader(addr, mic.getPos());
		// The icon is sized to 150 by 180 scaled by `Config.SCALE_FROM_HIGH`, e.g. a scale of 0.5
		// gives 75 by 90.
		ViewUtil.adjustLayout(manorIcon, (int) (150 * Config.SCALE_FROM_HIGH),
				(int) (180 * Config.SCALE_FROM_HIGH));

		ViewUtil.setText(manorName, mic.getBuilding().getBuildingName());
		ViewUtil.setText(pepEnv, "-" + mic.getCurPop());
		List<ManorEffectClient> list = mic.getManorEffects();
		if (list != null) {
			// If several effects have id 103, the last one wins.
			for (ManorEffectClient effect : list) {
				if (effect.getId() == 103) {
					upEnvTotal = effect.getValue();
				}
			}
		}
		// For example, `totClean` 500 and an id-103 effect of 120 show 380.
		ViewUtil.setText(facEnv, String.valueOf(mic.getTotClean() - upEnvTotal));

		computeEnv(env);
		computeSell(sell, hasShop);

		// For the viewer's own manor, the army count prefers `Account.myLordInfo`; for another
		// manor it prefers `olic`. Both fall back to the manor's own current army count.
		if (Account.user.getId() == mic.getUserid()) {
			if (Account.myLordInfo != null) {
				ViewUtil.setText(curArm, Account.myLordInfo.getArmCount());
			} else {
				ViewUtil.setText(curArm, mic.getCurArmCount());
			}
		} else {
			if (olic != null) {
				ViewUtil.setText(curArm, olic.getArmCount());
			} else {
				ViewUtil.setText(curArm, mic.getCurArmCount());
			}
		}
		ViewUtil.setText(topLimitArm, mic.getToplimitArmCount());
		ViewUtil.setText(fairyCount, mic.getCurPop());
		ViewUtil.setText(fairyLimit, mic.getTotPop());
		computeFairyFlow(mic.getTotClean(), mic.getCurPop(), mic.getTotPop());
		ViewUtil.setText(envStat, upEnvTotal);

		int shopCnt = 0;
		int totBuildingCnt = 0;
		if (list != null) {
			for (ManorEffectClient me : list) {
				// An id-11 effect sets the shop count only when positive. The `continue` skips the
				// id-12 check for that effect, and id 12 gives the building cap.
				if (me.getId() == 11 && me.getValue() > 0) {
					shopCnt = me.getValue();
					continue;
				}
				if (me.getId() == 12) {
					totBuildingCnt = me.getValue();
				}
			}
		}

		// Only the viewer's own manor shows the rename button and the building count. The count is
		// the sum of brief building counts over the cap, e.g. counts 3 and 4 with cap 10 give
		// "7/10".
		if (user.getId() == Account.user.getId()) {
			ViewUtil.setVisible(rename);
			ViewUtil.setVisible(buildingCount);
			int curBuilidngCnt = 0;
			List<BriefBuildingInfo> infoslist = mic.getBriefBuildingInfos();
			for (BriefBuildingInfo bbi : infoslist) {
				curBuilidngCnt += bbi.getCount();
			}
			ViewUtil.setText(buildingCountDesc, curBuilidngCnt + "/"
					+ totBuildingCnt);
		} else {
			ViewUtil.setGone(rename);
			ViewUtil.setGone(buildingCount);
		}
		ViewUtil.setText(customerCount, mic.getCurPop());
		ViewUtil.setText(shopCount, shopCnt);
	}

	/**
	 * `totClean` is raised to at least 100, then divided by `totPop`; zero population is handled
	 * separately as steady. For example, `totClean` 60 and `totPop` 80 give 100/80 = 1.25, which
	 * shows `high_grow`.
	 */
	public void computeFairyFlow(float totClean, float curPop, float totPop) {
		if (totClean < 100) {
			totClean = 100;
		}
		if (totPop == 0) {
			fairyFlow.setBackgroundResource(R.drawable.steady);
		} else {
			double flow = totClean / totPop;

			if (flow >= 2) {
				fairyFlow.setBackgroundResource(R.drawable.very_fast_grow);
			} else if (flow >= 1 && flow < 2) {
				fairyFlow.setBackgroundResource(R.drawable.high_grow);
			} else if (flow >= 0.67 && flow < 1) {
				fairyFlow.setBackgroundResource(R.drawable.fast_grow);
			} else if (flow >= 0.5 && flow < 0.67) {
				fairyFlow.setBackgroundResource(R.drawable.slow_grow);
			} else if (flow < 0.5) {
				fairyFlow.setBackgroundResource(R.drawable.steady);
			}
		}
	}

	/**
	 * Lower bounds are inclusive: 1.7 and up is perfect, and below -0.4 is severe pollution. For
	 * example, 0.5 falls in [0.3, 0.9) and shows `good_env`.
	 */
	public void computeEnv(double env) {
		if (env >= 1.7) {
			envDesc.setBackgroundResource(R.drawable.perfect);
		} else if (env >= 0.9 && env < 1.7) {
			envDesc.setBackgroundResource(R.drawable.elegant);
		} else if (env >= 0.3 && env < 0.9) {
			envDesc.setBackgroundResource(R.drawable.good_env);
		} else if (env >= -0.18 && env < 0.3) {
			envDesc.setBackgroundResource(R.drawable.ordinary);
		} else if (env >= -0.4 && env < -0.18) {
			envDesc.setBackgroundResource(R.drawable.pollution);
		} else if (env < -0.4) {
			envDesc.setBackgroundResource(R.drawable.severe_pollution);
		}
	}

	/**
	 * Without a shop, the whole shop layout is hidden and no rating is set. Otherwise upper bounds
	 * are inclusive, so exactly 2 gives `sell_well` and exactly 1.3 gives `sell_steady`.
	 */
	private void computeSell(double sell, boolean hasShop) {
		if (!hasShop) {
			ViewUtil.setGone(shopLayout);
		} else if (sell > 2) {
			sellDesc.setBackgroundResource(R.drawable.sell_very_fast);
		} else if (sell > 1.3 && sell <= 2) {
			sellDesc.setBackgroundResource(R.drawable.sell_well);
		} else if (sell > 0.8 && sell <= 1.3) {
			sellDesc.setBackgroundResource(R.drawable.sell_steady);
		} else if (sell > 0.4 && sell <= 0.8) {
			sellDesc.setBackgroundResource(R.drawable.sell_slow);
		} else if (sell <= 0.4) {
			sellDesc.setBackgroundResource(R.drawable.sell_stay);
		}
	}

	@Override
	protected void bindField() {

	}

	/**
	 * Each branch pairs a title with its description text so both open the same tip.
	 */
	@Override
	public void onClick(View v) {
		if (v == myManorName || v == rename || v == titleCap) {
			// The rename tip opens only when the manor's owner is the logged-in account; it
			// receives this window as its callback.
			if (mic.getUser().getId() == Account.user.getId()) {
				new RenameManorTip(mic).show(this);
			}
		} else if (v == ownerIcon || v == ownerName) {
			controller.showUserInfoMain(user);
		} else if (v == pepDescTxt || v == popTitle) {
			new ManorDescTip(user, ManorDescTip.POP_DESC).show();
		} else if (v == envDescTxt || v == envTitle) {
			new ManorDescTip(user, ManorDescTip.ENV_DESC).show();
		} else if (v == shopTitle || v == shopDescTxt) {
			new ManorDescTip(user, ManorDescTip.SHOP_DESC).show();
		} else if (v == armTitle || v == armDescTxt) {
			new ManorDescTip(user, ManorDescTip.ARM_DESC).show();
		}
	}

	@Override
	public void onCall() {
		ViewUtil.setText(myManorName, mic.getName());
	}
}
