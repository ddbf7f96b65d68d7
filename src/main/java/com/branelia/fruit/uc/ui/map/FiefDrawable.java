/*
 * Draws one fief tile of the battle map into its bounds. It paints an ownership-tinted background,
 * then the NPC map image or the population-based fief icon. On top come a battle-state icon, a
 * lord badge with initial and troop count, a capital flag, a hero count and a red frame when
 * selected. Data comes from the fief's brief info plus the Account and CacheMgr caches, and
 * bitmaps come from the controller, which is why BattleMapOverlay downloads these icons ahead of
 * drawing.
 */
package com.branelia.fruit.uc.ui.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.NpcClientProp;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TroopUtil;

import java.util.List;

public class FiefDrawable extends BitmapDrawable {
	private Paint paint;
	private Paint txtPaint;
	private BriefFiefInfoClient bfic;
	/**
	 * Set only by the two-argument constructor.
	 */
	private boolean isSel = false;

	public FiefDrawable(BriefFiefInfoClient bfic) {
		init(bfic);
	}

	public FiefDrawable(BriefFiefInfoClient bfic, boolean isSel) {
		init(bfic);
		this.isSel = isSel;
	}

	/**
	 * txtPaint is a translucent fill used for the badge's initial square. Both paints scale their
	 * text size by Config.scaleRate.
	 */
	public void init(BriefFiefInfoClient bfic) {
		this.bfic = bfic;
		paint = new Paint();
		txtPaint = new Paint();
		txtPaint.setStyle(Style.FILL);
		txtPaint.setTextSize(13 * Config.scaleRate);
		txtPaint.setColor(0x4D082534);
		txtPaint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setTextSize(13 * Config.scaleRate);
	}

	@Override
	public void draw(Canvas canvas) {
		FiefScale fs;
		// If the scale lookup throws, nothing at all is drawn for this fief.
		try {
			fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(bfic.getPop(), bfic
					.getId());
		} catch (Exception e) {
			return;
		}
		Rect r = getBounds();
		// Background rule: translucent black by default, green for a guild member's fief, blue for
		// the player's own fief. Tinting applies only to fiefs with a lord of nonzero id, and the
		// own-fief check comes last so it wins.
		int bg = 0x4D000000;
		if (bfic.getLord() != null && bfic.getLord().getId() != 0) {
			if (Account.user.hasGuild()
					&& Account.guildCache.getRichInfoInCache() != null
					&& Account.guildCache.getRichInfoInCache().isMember(
							bfic.getUserId())) {
				bg = 0x80119F00;
			}
			if (Account.user.equals(bfic.getLord())) {
				bg = 0x8000CCFF;
			}
		}

		paint.setColor(bg);
		canvas.drawRect(r.left - 1, r.top - 1, r.right + 1, r.bottom + 1, paint);

		paint.setColor(Color.WHITE);

		// Non-holy fiefs held by an NPC with a nonzero id show the NPC image, fitted by the
		// smaller axis ratio times 100, then reduced by 0.9 when the ratios differ by more than
		// 1.2 and by 0.7 otherwise. For 100x50 bounds and a 50x50 image, the ratios are 2 and 1,
		// giving 100 and then 90.
		if (CacheMgr.npcCache.containKey(bfic.getUserId())
				&& bfic.getUserId() != 0&&!CacheMgr.holyPropCache.isHoly(bfic.getId())) {
			try {
				NpcClientProp ncp = (NpcClientProp) CacheMgr.npcCache
						.get(bfic.getUserId());
				Bitmap b = Config.getController().getBitmap(ncp.getMapImg());
				float scaleX, scaleY, scale;
				if (b != null) {
					scaleX = (r.right - r.left) * 1.0f / b.getWidth();
					scaleY = (r.bottom - r.top) * 1.0f / b.getHeight();
					scale = scaleX < scaleY ? scaleX : scaleY;
					scale *= 100;
					scale = (scaleX < scaleY ? scaleY / scaleX : scaleX
							/ scaleY) > 1.2f ? scale * 0.9f : scale * 0.7f;
					b = Config.getController().getScaleBitmap(ncp.getMapImg(),
							scale, scale);
					canvas.drawBitmap(b, r.left
							+ ((r.right - r.left - b.getWidth()) / 2), r.top
							+ ((r.bottom - r.top - b.getHeight()) / 2) + 5,
							paint);
				}
			} catch (GameException e) {
				e.printStackTrace();
			}
		} else {
			// Lordless fiefs get a translucent, grey-filtered icon. The filter and colour are
			// reset afterwards so later drawing is not greyed.
			if (bfic.getLord() == null || bfic.getLord().getId() == 0) {
				paint.setColor(0xCDFFFFFF);
				paint.setColorFilter(ImageUtil.garyFilter);
			}
			Bitmap b = Config.getController().getBitmap(fs.getIcon());
			if (b != null) {
				canvas.drawBitmap(b, r.left
						+ ((r.right - r.left - b.getWidth()) / 2), r.top
						+ ((r.bottom - r.top - b.getHeight()) / 2) + 5, paint);
			}

			paint.setColorFilter(null);
			paint.setColor(Color.WHITE);
		}
		int curState = TroopUtil.getCurBattleState(bfic.getBattleState(), bfic
				.getBattleTime(), fs);
		String stateIconName = getStateIcon(curState);
		// On the player's own fief, a cached battle launched from it gives battle_move, or
		// battle_blue if the fief is itself in a battle state. On another fief in battle, the icon
		// turns blue when the cached battle keyed by this fief was started by the player.
		if (bfic.getLord() != null) {
			if (Account.user.getId() == bfic.getLord().getId()) {
				List<Long> ids = Account.briefBattleInfoCache.getBattleIds();
				for (long id : ids) {
					BriefBattleInfoClient bbic = Account.briefBattleInfoCache
							.getBbicInCache(id);
					if (bbic != null
							&& bbic.getAttackFiefid() == bfic.getId()) {
						if (StringUtil.isNull(stateIconName)) {
							stateIconName = "battle_move";
						} else
							stateIconName = "battle_blue";
						break;
					}
				}
			} else if (!StringUtil.isNull(stateIconName)) {
				BriefBattleInfoClient bbic = Account.briefBattleInfoCache
						.getBbicInCache(bfic.getId());
				if (bbic != null
						&& bbic.getAttacker() == Account.user.getId())
					stateIconName = "battle_blue";
			}
		}
		if (!StringUtil.isNull(stateIconName)) {
			Bitmap stateIcon = Config.getController().getBitmap(stateIconName);
			canvas.drawBitmap(stateIcon, r.left
					+ ((r.right - r.left - stateIcon.getWidth()) / 2), r.top
					+ ((r.bottom - r.top - stateIcon.getHeight()) / 2), paint);
		}

		// Badge for non-NPC lords: a bar of height h along the bottom with an h-square at the
		// left. The lord's first character goes in yellow inside the square, and the troop count
		// sits to its right, where 25000 shows as "2万" by integer division. The count's baseline
		// uses the initial's height when there is one.
		if (bfic.getLord() != null && !User.isNPC(bfic.getLord().getId())) {
			int w = (int) (20 * Config.scaleRate);
			int h = (int) (20 * Config.scaleRate);
			paint.setColor(0x4D000000);
			canvas.drawRect(r.left, r.bottom - h, r.right, r.bottom, paint);
			canvas.drawRect(r.left, r.bottom - h, r.left + h, r.bottom,
					txtPaint);
			Rect rect1 = null;
			String nikeName = bfic.getLord().getNickName();
			if (!StringUtil.isNull(nikeName)) {
				String charr = nikeName.substring(0, 1);
				rect1 = new Rect();
				paint.getTextBounds(charr, 0, charr.length(), rect1);
				paint.setColor(0xFFFCFF1F);
				canvas.drawText(charr, r.left + (w - rect1.width()) / 2, r.bottom
						- (h - rect1.height()) / 2, paint);
			}
			paint.setColor(Color.WHITE);
			String text;
			if (bfic.getUnitCount() < 10000) {
				text = "" + bfic.getUnitCount();
			} else {
				text = bfic.getUnitCount() / 10000 + "万";
			}
			int textH = 0;
			if (!StringUtil.isNull(text)) {
				Rect rect2 = new Rect();
				paint.getTextBounds(text, 0, text.length(), rect2);
				int textW = rect2.width();
				textH = rect2.height();
			}
			if (rect1 != null) {
				canvas.drawText(text, r.left + w, r.bottom
						- (h - rect1.height()) / 2, paint);
			} else {
				canvas.drawText(text, r.left + w, r.bottom - (h - textH) / 2,
						paint);
			}
		}
		paint.setColor(Color.WHITE);
		// The capital flag is drawn at the top-left corner when this fief is the player's capital.
		if (bfic.getId() == Account.myLordInfo.getCapital()) {
			Bitmap capital = Config.getController().getBitmap("btl_capital");
			canvas.drawBitmap(capital, r.left, r.top, paint);
		}
		int heroCnt = bfic.getTotalHeroInFief();
		// The hero icon and count sit at the bottom-right, with the number right-aligned 3 px from
		// the edge.
		if (heroCnt > 0) {
			String str = String.valueOf(heroCnt);
			Rect rectHero = new Rect();
			paint.getTextBounds(str, 0, String.valueOf(bfic
					.getTotalHeroInFief()).length(), rectHero);
			Bitmap hero = Config.getController().getBitmap("hero_limit");
			canvas.drawBitmap(hero, r.right - rectHero.width()
					- hero.getWidth() - 6, r.bottom - hero.getHeight() - 2,
					paint);
			canvas.drawText(str, r.right - rectHero.width() - 3, r.bottom
					- ((hero.getHeight() - rectHero.height()) >> 1) - 2, paint);
		}
		if (isSel) {
			paint.setColor(Color.RED);
			paint.setStrokeWidth(5);
			canvas.drawLine(r.left, r.top, r.right, r.top, paint);
			canvas.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
			canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
			canvas.drawLine(r.right, r.top, r.right, r.bottom, paint);
			paint.setColor(Color.WHITE);
		}
	}

	/**
	 * States 1, 2 and 3 all map to battle_red; any other state gives the empty name, which draws
	 * no state icon unless the own-battle rules above set one.
	 */
	private String getStateIcon(int curState) {
		String stateIconName = "";
		if (curState == 1) {
			stateIconName = "battle_red";
		} else if (curState == 2) {
			stateIconName = "battle_red";
		} else if (curState == 3) {
			stateIconName = "battle_red";
		}
		return stateIconName;
	}
}
