// Stand-in for the egame billing SDK's channel type (outside code): opaque to the game.
package com.egame.webfee;

public class EgameFeeChannel {
}
