/*
 * Loads battle effects from a CSV file, keyed by id, and turns an effect's icon name into a
 * drawable, either the normal or the small variant.
 */
package com.branelia.fruit.uc.cache;

import android.graphics.drawable.Drawable;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BattleEffect;
import com.branelia.fruit.uc.thread.NullImgCallBack;

public class BattleEffectCache extends FileCache {

	private static final String FILE_NAME = "prop_battle_effect.csv";
	
	@Override
	public Object fromString(String line) {
		return BattleEffect.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((BattleEffect)obj).getId();
	}

	public Drawable getSkillDrawable(int val, boolean isSmall){
		String name = "";
		try {
			// The lookup goes through the shared CacheMgr.battleEffectCache, and a GameException
			// makes the method return null.
			BattleEffect be = (BattleEffect)CacheMgr.battleEffectCache.get(val);
			name = be.getIcon();
			// The small variant puts "_small" before the extension, e.g. "fire.png" becomes
			// "fire_small.png"; the name must contain a dot, and only the first two dot-separated
			// parts are kept.
			if (isSmall) {
				String[] names = name.split("\\.");
				name = names[0] + "_small." + names[1];
			}
		} catch (GameException e) {
			e.printStackTrace();
			return null;
		}
        Drawable d = Config.getController().getDrawable(name);
        // A missing drawable is still returned as null, after a NullImgCallBack is built with the
        // name.
        if (d == null) {
			new NullImgCallBack(name);
		}
        return d;
	}
	
	public String getName() {
		return FILE_NAME;
	}

}
