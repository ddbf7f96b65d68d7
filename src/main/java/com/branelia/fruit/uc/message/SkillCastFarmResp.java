package com.branelia.fruit.uc.message;

/**
 * Same raw body as CropResp: the farm after the skill, then the result info. A refused cast still
 * carries the farm's current state.
 */
public class SkillCastFarmResp extends CropResp {
}
