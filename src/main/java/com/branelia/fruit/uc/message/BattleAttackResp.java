package com.branelia.fruit.uc.message;

/**
 * An attack is answered like a manor rise: MsgRspManorRiseTroop, with the battle's log when the
 * fight was fought at once.
 */
public class BattleAttackResp extends ManorRiseTroopResp {
}
