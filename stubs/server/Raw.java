package server;

import java.io.ByteArrayOutputStream;

import com.branelia.fruit.uc.utils.BytesUtil;
import com.branelia.fruit.uc.protos.BaseBagItemInfo;
import com.branelia.fruit.uc.protos.BaseFarmInfo;
import com.branelia.fruit.uc.protos.BaseSiteInfo;

/**
 * Raw bodies in BytesUtil's widths: In reads a request field by field, Out writes a reply and the
 * records the client's Decoder reads.
 */
class Raw {

	static class In {
		final byte[] b;
		int p;

		In(byte[] b) {
			this.b = b;
		}

		byte b() {
			return b[p++];
		}

		short s() {
			p += 2;
			return BytesUtil.getShort(b, p - 2);
		}

		int i() {
			p += 4;
			return BytesUtil.getInt(b, p - 4);
		}

		long l() {
			p += 8;
			return BytesUtil.getLong(b, p - 8);
		}

		String str(int len) {
			p += len;
			return BytesUtil.getString(b, p - len, len);
		}

		byte[] rest() {
			byte[] r = new byte[b.length - p];
			System.arraycopy(b, p, r, 0, r.length);
			return r;
		}
	}

	static class Out extends ByteArrayOutputStream {
		Out b(int v) {
			BytesUtil.putByte(this, (byte) v);
			return this;
		}

		Out s(int v) {
			BytesUtil.putShort(this, (short) v);
			return this;
		}

		Out i(int v) {
			BytesUtil.putInt(this, v);
			return this;
		}

		Out l(long v) {
			BytesUtil.putLong(this, v);
			return this;
		}

		Out str(String s, int len) {
			BytesUtil.putString(this, s, len);
			return this;
		}

		/** The 28-byte garden record of Decoder.decodeGarden. */
		Out garden(BaseSiteInfo g, int userNum) {
			return l(g.getId()).l(g.getPos()).s(g.getPropid()).b(userNum).i(g.getStart()).b(g.getState())
					.i(g.getExplorer());
		}

		/** The 69-byte farm record of Decoder.decodeFarm. */
		Out farm(BaseFarmInfo f) {
			return l(f.getId()).l(f.getPos()).i(f.getUserid()).l(f.getSiteid()).s(f.getSeedid()).s(f.getFruitid())
					.i(f.getStart()).b(f.getState()).l(f.getFlag()).i(f.getDuration()).i(f.getAdvance())
					.i(f.getYield()).i(f.getRemain()).i(f.getActionMoney()).i(f.getActionExp());
		}

		/** Decoder.decodeResultInfo: the changes, then five 19-byte item slots. */
		Out result(World.Ri r) {
			b(r.level).i(r.exp).i(r.money).i(r.currency).b(r.farmerTotal).b(r.farmerLeft).i(r.regard).i(r.score);
			int n = Math.min(5, r.items.size());
			b(n);
			for (int k = 0; k < 5; k++) {
				if (k < n) {
					BaseBagItemInfo it = r.items.get(k);
					l(it.getId()).s(it.getItemid()).i(r.counts.get(k)).b(0).i(it.getStart());
				} else
					write(new byte[19], 0, 19);
			}
			return this;
		}

		/** The 55-byte brief user record of Decoder.decodeUserBrief. */
		Out userBrief(Player p) {
			return i(p.id).i(p.acc.getImage()).str(p.acc.getNick(), 20).b(p.acc.getSex()).i(p.acc.getBirthday())
					.b(p.acc.getProvince()).b(p.acc.getCity()).b(p.acc.getHomeProvince()).b(p.acc.getHomeCity())
					.b(p.role.getLevel()).l(p.role.getPos()).b(p.role.getState()).l(0);
		}
	}
}
