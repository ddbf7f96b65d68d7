package com.branelia.fruit.uc.message;

/**
 * Same raw body as RecvAllResp: one result per farm stolen from, aligned with getFarmIds.
 */
public class StealAllResp extends RecvAllResp {
}
