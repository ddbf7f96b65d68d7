package com.branelia.fruit.uc.model;

/**
 * A message of a guild's chat.
 */
public class GuildChatData extends ChatData {
}
