/*
 * Casts a skill on a target user, and the constructor chooses the server call. The garden
 * constructor casts on that farm plot; the others send a poke with a scheme and a message. Both
 * paths leave a ResultInfo in ri, which onOK() passes to the UI. skill, garden, ri and resp are
 * protected for subclasses.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.PokeResp;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;

/**
 * Casts a skill: on a user's farm when a garden is given, otherwise on the user (a poke or a
 * gift, with its scheme and message).
 */
public class SkillInvoker extends BaseInvoker {
	protected Skill skill;
	protected Garden garden;
	protected ResultInfo ri;
	protected PokeResp resp;
	private User target;
	private int scheme;
	private String msg;

	public SkillInvoker(Skill skill, User target, Garden garden) {
		this.skill = skill;
		this.target = target;
		this.garden = garden;
	}

	public SkillInvoker(Skill skill, User target, String pokeMsg) {
		// Scheme 0 is used when only a message is given.
		this(skill, target, 0, pokeMsg);
	}

	public SkillInvoker(Skill skill, User target, int scheme, String msg) {
		this.skill = skill;
		this.target = target;
		this.scheme = scheme;
		this.msg = msg;
	}

	@Override
	protected void fire() throws GameException {
		// Only the first constructor sets garden, so a null garden selects the poke path. Passing
		// null there pokes with scheme 0 and no message. The poke reply's result fills ri, so onOK
		// treats both paths alike.
		if (garden != null) {
			ri = GameBiz.getInstance().skillCastFarm(target.getId(), garden, skill.getId());
		} else {
			resp = GameBiz.getInstance().poke(target.getId(), skill.getId(), scheme, msg);
			ri = resp.getSri();
		}
	}

	@Override
	protected void onOK() {
		ctr.updateUI(ri, true);
	}

	@Override
	protected String failMsg() {
		return "使用技能(" + skill.getName() + ") 失败";
	}

	@Override
	protected String loadingMsg() {
		return "正在" + skill.getName() + "…";
	}
}
