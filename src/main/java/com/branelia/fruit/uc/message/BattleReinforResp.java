package com.branelia.fruit.uc.message;

/**
 * A reinforcement is answered like a fief rise: MsgRspFiefRiseTroop.
 */
public class BattleReinforResp extends FiefRiseTroopResp {
}
