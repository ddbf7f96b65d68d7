package com.branelia.fruit.uc.message;

/**
 * Same body as ManorEnlargeResp: the result and the manor with its recovered population.
 */
public class PlayerManorPopRecoverResp extends ManorEnlargeResp {
}
