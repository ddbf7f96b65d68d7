package com.branelia.fruit.uc.message;

/**
 * Same body as HeroEnhanceStartResp: the result and the hero, here the one recruited.
 */
public class HeroBuyResp extends HeroEnhanceStartResp {
}
