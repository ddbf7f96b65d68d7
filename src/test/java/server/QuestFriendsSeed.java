package server;

import java.util.List;

import com.branelia.fruit.uc.protos.BaseSiteInfo;

/** What the quest walk from 结交好友 (14010) on puts into and reads from the stand-in's world. */
public class QuestFriendsSeed {

	/**
	 * The fresh player ("uc1") as the quests before 14010 leave it: given and paid (quest_effect.csv,
	 * the speed card used by 14002), the three seeds 14005 bought, the gardens around explored (14008).
	 */
	public static void pastFirstQuests(ServerStandIn s) {
		synchronized (s.world) {
			World w = s.world;
			Player p = Veteran.player(s);
			for (int q : new int[] { 14001, 14002, 14003, 14004, 14005, 14006, 14008 }) {
				p.questsGiven.add(q);
				for (int[] e : w.questEffects.getOrDefault(q, List.of()))
					if (e[0] == 1)
						w.money(p, e[2], 0, null);
					else if (e[0] == 7 && e[1] != Game.SPEED_CARD)
						w.give(p, e[1], e[2], null);
			}
			w.give(p, 11901, 3, null);
			for (BaseSiteInfo si : w.sites.values())
				if (si.getState() == 0 && World.fiefOf(si.getPos()) == World.fiefOf(p.pos()) && si.getExplorer() == 0)
					si.setExplorer(p.id);
		}
	}

	/** The veteran holding the quest alone, each quest his level opens before it given in turn. */
	public static void holding(ServerStandIn s, int quest) {
		synchronized (s.world) {
			Player p = Veteran.player(s);
			while (p.quest(quest) == null) {
				p.quests.clear();
				s.world.quests(p);
			}
		}
	}

	/** The player (by id) a friend of the veteran, both ways, as Social.player makes one. */
	public static void friend(ServerStandIn s, int other) {
		synchronized (s.world) {
			Player me = Veteran.player(s), o = s.world.players.get(other);
			me.add(me.friends, Integer.valueOf(o.id));
			o.add(o.friends, Integer.valueOf(me.id));
		}
	}

	/** The player (by id) gone from the world, as a closed account. */
	public static void gone(ServerStandIn s, int other) {
		synchronized (s.world) {
			s.world.players.remove(other);
		}
	}

	/** The state of the quest the player holds (1 complete), -1 when it holds none such. */
	public static int state(ServerStandIn s, int quest) {
		return FarmSeed.hasQuest(s, quest) ? Veteran.player(s).quest(quest).getState() : -1;
	}
}
