/*
 * Decodes skill ids from a short count followed by that many two-byte short ids.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.List;

public class GetSkillResp extends BaseResp {
	private List<Short> skillids;
	private List<Skill> skills;

	public List<Short> getSkillids() {
		return skillids;
	}

	public void setSkillids(List<Short> skillids) {
		this.skillids = skillids;
	}

	public List<Skill> getSkills() {
		return skills;
	}

	public void setSkills(List<Skill> skills) {
		this.skills = skills;
	}

	@Override
	protected void fromBytes(byte[] bytes, int offset) {
		short count = BytesUtil.getShort(bytes, offset);
		offset += 2;
		// When the count is zero nothing is allocated and skillids stays null rather than an empty
		// list, so callers must check for null.
		if (count != 0) {
			skillids = new ArrayList<Short>(count);
			for (int i = 0; i < count; i++) {
				skillids.add(BytesUtil.getShort(bytes, offset));
				offset += 2;
			}
		}
	}
}
