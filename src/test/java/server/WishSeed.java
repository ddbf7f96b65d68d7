package server;

import java.util.Map;

/** What the quest walk of wishes and gifts puts into the stand-in's world. */
public class WishSeed {

	/** Marks the level-1 quests the server gives before the quest as given, so the next one it gives is the quest. */
	public static void givenBefore(ServerStandIn s, int quest) {
		synchronized (s.world) {
			int[] q = s.world.questProps.get(quest);
			for (Map.Entry<Integer, int[]> e : s.world.questProps.entrySet()) {
				int[] v = e.getValue();
				if (v[0] <= 1 && (v[1] < q[1] || v[1] == q[1] && v[3] > q[3]))
					Veteran.player(s).questsGiven.add(e.getKey());
			}
		}
	}
}
