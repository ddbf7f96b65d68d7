/*
 * Decides whether the tutorial conditions attached to a quest are met by reading player state from
 * static fields in Account and lookup tables in CacheMgr. checkTutorialConditions gathers a
 * quest's conditions and requires every one to pass. checkTutorialCondition dispatches on each
 * condition's type code, using getValue as an id or selector and getExtend as a threshold or flag.
 * checkHasBuilding serves the two building types. check separately reads the app's first signing
 * certificate and compares it with Config.check.
 */
package com.branelia.fruit.uc.config;

import android.content.pm.PackageManager;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.BriefBuildingInfo;
import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.TutorialCondition;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.Arrays;
import java.util.List;

public class Verify {
	
	public static void check() {
		byte[] c;
		try {
			c = Config.getController().getMainActivity().getPackageManager()
					.getPackageInfo(
							Config.getController().getMainActivity()
									.getPackageName(),
							PackageManager.GET_SIGNATURES).signatures[0]
					.toByteArray();
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		if (!Arrays.equals(c, Config.check)) {
			return;
		}
	}

	/**
	 * Logical AND over the quest's conditions: the first failure returns false, and a quest with
	 * no conditions returns true.
	 */
	public static boolean checkTutorialConditions(short questId) {
		List<TutorialCondition> tcs = CacheMgr.tcc.search(questId);
		for (TutorialCondition tc : tcs) {
			if (!checkTutorialCondition(tc))
				return false;
		}
		return true;
	}

	private static boolean checkTutorialCondition(TutorialCondition tc) {
		// Stays false for any type code not handled below, so unknown condition types fail.
		boolean suc = false;
		switch (tc.getType()) {
		case 1:
			// Type 1 treats value as an item id and extend as a minimum count: value 12 and extend
			// 3 pass only with at least 3 of item 12 stored.
			Item item = CacheMgr.getItemByID((short) tc.getValue());
			if (item != null) {
				ItemBag ib = Account.store.getItemBag(item);
				if (ib != null && ib.getCount() >= tc.getExtend())
					suc = true;
			}
			break;
		case 2:
			if (Account.user.getMoney() >= tc.getExtend())
				suc = true;
			break;
		case 3:
			// Type 3 sums count times unit sell price over all fruit bags: bags of 4×10 and 2×25
			// give 90, passing any extend up to 90.
			int fruit = 0;
			List<ItemBag> l = Account.store.getFruit();
			for (ItemBag ib : l) {
				fruit += ib.getCount() * ib.getItem().getSell();
			}
			if (fruit >= tc.getExtend())
				suc = true;
			break;
		case 4:
			// Type 4 passes when the controller reports at least one garden marker in scope.
			List<GardenMarker> gms = Config.getController().gardenInScope();
			if (gms != null && gms.size() > 0)
				suc = true;
			break;
		case 5:
			if (Account.myGardens != null && !Account.myGardens.isEmpty()) {
				int count = 0;
				for (Garden garden : Account.myGardens) {
					// Each garden's farm state is refreshed before its stage is read, and the loop
					// stops as soon as extend gardens in stages 1 to 3 are counted.
					garden.checkFarmState();
					byte stage = garden.getStage();
					if (stage == 1 || stage == 2
							|| stage == 3) {
						count++;
						if (count >= tc.getExtend()) {
							suc = true;
							break;
						}
					}
				}
			}
			break;
		case 6:
			Skill s = CacheMgr.getSkillByID((short) tc.getValue());
			if (!Account.mySkill.contains(s))
				suc = true;
			break;
		case 7:
			// Type 7 passes only when no manor is loaded.
			if (Account.manorCache == null
					|| Account.manorCache.getMannor() == null)
				suc = true;
			break;
		case 8:
			// Types 8 and 9 are complements: 8 passes when the building is absent or has count
			// zero, 9 when it has a positive count.
			if (!checkHasBuilding(tc))
				suc = true;
			break;
		case 9:
			suc = checkHasBuilding(tc);
			break;
		case 10:
			// Value 1 to 3 require email, phone or id card to be empty, 4 requires all three
			// empty, 5 passes unless all three are filled; other values leave false.
			if (tc.getValue() == 1)
				suc = StringUtil.isNull(Account.user.getEmail());
			else if (tc.getValue() == 2)
				suc = StringUtil.isNull(Account.user.getCellPhone());
			else if (tc.getValue() == 3)
				suc = StringUtil.isNull(Account.user.getIdCard());
			else if (tc.getValue() == 4)
				suc = StringUtil.isNull(Account.user.getEmail())
						&& StringUtil.isNull(Account.user.getCellPhone())
						&& StringUtil.isNull(Account.user.getIdCard());
			else if (tc.getValue() == 5)
				suc = !StringUtil.isNull(Account.user.getEmail())
						&& !StringUtil.isNull(Account.user.getCellPhone())
						&& !StringUtil.isNull(Account.user.getIdCard()) ? false
						: true;
			break;
		case 11:
			WishInfo wi = Account.getMyWish();
			// A positive extend asks for a wish in STATE_WISHFUL; zero or less asks for no wish or
			// one in another state.
			if (tc.getExtend() > 0) {
				// 检查等于某种状态
				if (wi == null) {
					suc = false;
				} else if (wi.getState() == WishInfo.STATE_WISHFUL) {
					suc = true;
				} else {
					suc = false;
				}
			} else {
				// 检查不等于某种状态
				if (wi == null) {
					suc = true;
				} else if (wi.getState() != WishInfo.STATE_WISHFUL) {
					suc = true;
				} else {
					suc = false;
				}
			}
			break;
		case 12:
			// Compares the count cached under key 0 with value: 3 remaining passes value 3 but not
			// 4.
			int lv = Account.skillRemainingCountCache.getCount((short) 0);
			if (lv >= tc.getValue())
				suc = true;
			else
				suc = false;
			break;
		case 13:
			// Value 1 to 3 need that field filled, 4 needs all three filled, 5 needs at least one
			// filled.
			if (tc.getValue() == 1)
				suc = StringUtil.isNull(Account.user.getEmail()) ? false : true;
			else if (tc.getValue() == 2)
				suc = StringUtil.isNull(Account.user.getCellPhone()) ? false
						: true;
			else if (tc.getValue() == 3)
				suc = StringUtil.isNull(Account.user.getIdCard()) ? false
						: true;
			else if (tc.getValue() == 4)
				suc = !StringUtil.isNull(Account.user.getEmail())
						&& !StringUtil.isNull(Account.user.getCellPhone())
						&& !StringUtil.isNull(Account.user.getIdCard());
			else if (tc.getValue() == 5)
				suc = StringUtil.isNull(Account.user.getEmail())
						&& StringUtil.isNull(Account.user.getCellPhone())
						&& StringUtil.isNull(Account.user.getIdCard()) ? false
						: true;
			break;
		case 14:
			FarmShow f = Account.user.getFarmShow();
			if (f != null) {
				// Extend 1 requires value to equal the first FarmShow id, any other extend
				// requires it to differ; with no FarmShow the condition fails.
				int warId = f.getIds()[0];
				if (tc.getExtend() == 1) {
					if(tc.getValue() == warId) {
						suc = true;
					} else {
						suc = false;
					}
				} else {
					if(tc.getValue() != warId) {
						suc = true;
					} else {
						suc = false;
					}
				}
			}
			break;
		}
		return suc;
	}

	/**
	 * Scans the loaded manor's building summaries for the id in value and stops at the first
	 * match, so a later duplicate with a positive count is ignored; false when manor, list or
	 * match is missing.
	 */
	protected static boolean checkHasBuilding(TutorialCondition tc) {
		boolean suc = false;
		if (Account.manorCache != null
				&& Account.manorCache.getMannor() != null) {
			ManorInfoClient mic = Account.manorCache.getMannor();
			List<BriefBuildingInfo> bbis = mic.getBriefBuildingInfos();
			if (bbis != null) {
				for (int i = 0; i < bbis.size(); i++) {
					BriefBuildingInfo bbi = bbis.get(i);
					if (bbi.getId() == tc.getValue()) {
						if (bbi.getCount() > 0)
							suc = true;
						break;
					}
				}
			}
		}
		return suc;
	}
}
