package com.branelia.fruit.uc.message;

/**
 * Same body as BuildingProduceResp: MsgRspBuildingProduce, the result and the bank building.
 */
public class BuildingBankTransferResp extends BuildingProduceResp {
}
