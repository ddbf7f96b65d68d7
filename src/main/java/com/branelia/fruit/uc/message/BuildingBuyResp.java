package com.branelia.fruit.uc.message;

/**
 * Same body as BuildingActionResp; the building is the one bought.
 */
public class BuildingBuyResp extends BuildingActionResp {
}
