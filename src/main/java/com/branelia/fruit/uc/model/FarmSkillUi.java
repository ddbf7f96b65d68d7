/*
 * Holds the display assets and description text for one skill, parsed from a five-column text line
 * by fromString. Identity is the skill id alone: equals and hashCode ignore the four text fields,
 * so in a HashSet, or as a map key, two entries with the same id count as one.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class FarmSkillUi {
    
    private short skillId;
    private String stateIcon;
    private String aboveImg;
    private String coverImg;
    private String stateDesc;
    
    public short getSkillId() {
        return skillId;
    }
    public void setSkillId(short skillId) {
        this.skillId = skillId;
    }
    public String getStateIcon() {
        return stateIcon;
    }
    public void setStateIcon(String stateIcon) {
        this.stateIcon = stateIcon;
    }
    public String getAboveImg() {
        return aboveImg;
    }
    public void setAboveImg(String aboveImg) {
        this.aboveImg = aboveImg;
    }
    public String getCoverImg() {
        return coverImg;
    }
    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }
    public String getStateDesc() {
        return stateDesc;
    }
    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }
    
    /**
     * Compares only skillId; e.g. two objects with id 12 but different icons or descriptions are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FarmSkillUi other = (FarmSkillUi) obj;
        if (skillId != other.getSkillId())
            return false;
        return true;
    }
    
    /**
     * Returns the short id widened to int, consistent with equals, so equal objects share a hash.
     */
    @Override
    public int hashCode() {
        return skillId;
    }
    
    /**
     * Reads the id first, then the four text columns in field order from one shared builder; a
     * non-numeric first column makes Short.valueOf throw NumberFormatException.
     */
    public static FarmSkillUi fromString(String obj) {
        FarmSkillUi farmShowUi = new FarmSkillUi();
        StringBuilder sub = new StringBuilder(obj);
        farmShowUi.setSkillId(Short.valueOf(StringUtil.removeCsv(sub)));
        farmShowUi.setStateIcon(String.valueOf(StringUtil.removeCsv(sub)));
        farmShowUi.setAboveImg(String.valueOf(StringUtil.removeCsv(sub)));
        farmShowUi.setCoverImg(String.valueOf(StringUtil.removeCsv(sub)));
        farmShowUi.setStateDesc(String.valueOf(StringUtil.removeCsv(sub)));
        return farmShowUi;
    }
}
