/*
 * Checks protostuff message classes against protobuf wire bytes built by hand, against their own
 * protostuff output and against Java serialization. varint and packed write the wire format
 * directly, so a test can place a packed repeated field between plain fields and see that
 * mergeFrom still fills each getter. Other tests round-trip a filled message through
 * ProtobufIOUtil or through serialized, then compare the lists and nested values that come back.
 */
package com.branelia.fruit.uc.protos;

import static org.junit.Assert.assertEquals;

import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtobufIOUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class ProtosWireTest {

	/**
	 * Writes v as a base-128 varint, low seven bits first, with the high bit set on every byte but
	 * the last, so 300 becomes 0xAC then 0x02. The unsigned shift lets a negative value end, after
	 * ten bytes.
	 */
	private static void varint(ByteArrayOutputStream out, long v) {
		while ((v & ~0x7FL) != 0) {
			out.write((int) ((v & 0x7F) | 0x80));
			v >>>= 7;
		}
		out.write((int) v);
	}

	@SuppressWarnings("unchecked")
	private static <T> T serialized(T sent) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(sent);
		out.close();
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	/**
	 * Writes one length-delimited field: the key (tag << 3) | 2 as a varint, then the byte count
	 * of the values' varints, then those varints. For tag 150 the key is 1202, which takes two
	 * varint bytes.
	 */
	private static void packed(ByteArrayOutputStream out, int tag, long... values) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (long v : values)
			varint(body, v);
		varint(out, (tag << 3) | 2);
		varint(out, body.size());
		out.write(body.toByteArray(), 0, body.size());
	}

	@Test
	public void baseManorInfoReadsPackedArmidsBetweenOtherFields() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Field 10 with wire type 0 holds 7, then field 150 packs 1 and 300 into three bytes, and
		// field 160 holds 5 after it.
		varint(out, 10 << 3);
		varint(out, 7);
		packed(out, 150, 1, 300);
		varint(out, 160 << 3);
		varint(out, 5);
		BaseManorInfo bi = new BaseManorInfo();
		ProtobufIOUtil.mergeFrom(out.toByteArray(), bi, bi);
		assertEquals(Long.valueOf(7), bi.getId());
		assertEquals(Arrays.asList(1, 300), bi.getArmidsList());
		assertEquals(Integer.valueOf(5), bi.getAccidentParam());
	}

	@Test
	public void baseManorInfoKeepsItsArmidsThroughJavaSerialization() throws Exception {
		BaseManorInfo sent = new BaseManorInfo().setId(7L).setArmidsList(Arrays.asList(1, 300));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(sent);
		out.close();
		BaseManorInfo got = (BaseManorInfo) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(Arrays.asList(1, 300), got.getArmidsList());
	}

	@Test
	public void otherBattleIdQueryReadsPackedBattleids() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 5000000000 is above Integer.MAX_VALUE and takes a five-byte varint, so the list must
		// keep 64-bit values.
		packed(out, 10, 1, 300, 5000000000L);
		MsgRspOtherBattleIdQuery rsp = new MsgRspOtherBattleIdQuery();
		ProtobufIOUtil.mergeFrom(out.toByteArray(), rsp, rsp);
		assertEquals(Arrays.asList(1L, 300L, 5000000000L), rsp.getBattleidsList());
	}

	@Test
	public void otherBattleIdQueryKeepsItsBattleidsThroughTheWire() {
		MsgRspOtherBattleIdQuery sent = new MsgRspOtherBattleIdQuery()
				.setBattleidsList(Arrays.asList(1L, 300L, 5000000000L));
		MsgRspOtherBattleIdQuery got = new MsgRspOtherBattleIdQuery();
		// LinkedBuffer.allocate(256) is the scratch buffer that toByteArray writes through, and
		// the bytes are then merged into a fresh message.
		ProtobufIOUtil.mergeFrom(ProtobufIOUtil.toByteArray(sent, sent, LinkedBuffer.allocate(256)), got, got);
		assertEquals(Arrays.asList(1L, 300L, 5000000000L), got.getBattleidsList());
	}

	@Test
	public void otherBattleIdQueryKeepsItsBattleidsThroughJavaSerialization() throws Exception {
		MsgRspOtherBattleIdQuery sent = new MsgRspOtherBattleIdQuery()
				.setBattleidsList(Arrays.asList(1L, 300L, 5000000000L));
		assertEquals(Arrays.asList(1L, 300L, 5000000000L), serialized(sent).getBattleidsList());
	}

	@Test
	public void troopLogInfoKeepsItsParamsThroughTheWire() {
		// The list holds a negative value, which has to come back with its sign.
		TroopLogInfo sent = new TroopLogInfo().setId(7L).setParamsList(Arrays.asList(5, 300, -1));
		TroopLogInfo got = new TroopLogInfo();
		ProtobufIOUtil.mergeFrom(ProtobufIOUtil.toByteArray(sent, sent, LinkedBuffer.allocate(256)), got, got);
		assertEquals(Long.valueOf(7), got.getId());
		assertEquals(Arrays.asList(5, 300, -1), got.getParamsList());
	}

	@Test
	public void troopLogInfoKeepsItsParamsThroughJavaSerialization() throws Exception {
		TroopLogInfo sent = new TroopLogInfo().setId(7L).setParamsList(Arrays.asList(5, 300, -1));
		assertEquals(Arrays.asList(5, 300, -1), serialized(sent).getParamsList());
	}

	@Test
	public void richUserInfoKeepsNestedSyncDataThroughTheWire() {
		// The messages nest three and four levels deep, so each nested field must be written and
		// read as its own message.
		RichUserInfo sent = new RichUserInfo().setUserid(1)
				.setCtrl(new DataCtrl().setOp(1).setVer(3))
				.setFriendInfos(new FriendInfos().setInfosList(Arrays.asList(new ExFriendInfo()
						.setCtrl(new DataCtrl().setOp(2))
						.setInfo(new FriendInfo().setBi(new BaseFriendInfo().setUserid(42))))))
				.setManorInfos(new ManorInfos().setInfosList(Arrays.asList(new ExManorInfo()
						.setInfo(new ManorInfo().setBi(new BaseManorInfo().setId(9L).setName("m"))))))
				.setGuildInfo(new ExUserGuildInfo().setInfo(new UserGuildInfo()
						.setBi(new BaseUserGuildInfo().setGuildid(11))));
		byte[] bytes = ProtobufIOUtil.toByteArray(sent, sent, LinkedBuffer.allocate(512));
		RichUserInfo got = new RichUserInfo();
		ProtobufIOUtil.mergeFrom(bytes, got, got);
		assertEquals(Integer.valueOf(3), got.getCtrl().getVer());
		ExFriendInfo friend = got.getFriendInfos().getInfosList().get(0);
		assertEquals(Integer.valueOf(2), friend.getCtrl().getOp());
		assertEquals(Integer.valueOf(42), friend.getInfo().getBi().getUserid());
		assertEquals("m", got.getManorInfos().getInfosList().get(0).getInfo().getBi().getName());
		assertEquals(Integer.valueOf(11), got.getGuildInfo().getInfo().getBi().getGuildid());
	}

	@Test
	public void fiefRankTypeTravelsAsItsWireNumber() {
		MsgReqFiefRankInfo sent = new MsgReqFiefRankInfo()
				.setType(FiefRankType.FIEF_RANK_TYPE_TAX).setOffset(20).setCount(10);
		byte[] bytes = ProtobufIOUtil.toByteArray(sent, sent, LinkedBuffer.allocate(256));
		MsgReqFiefRankInfo got = new MsgReqFiefRankInfo();
		ProtobufIOUtil.mergeFrom(bytes, got, got);
		// The enum comes back as the same constant, so its wire number maps back to it.
		assertEquals(FiefRankType.FIEF_RANK_TYPE_TAX, got.getType());
		assertEquals(Integer.valueOf(20), got.getOffset());
	}

	@Test
	public void buildingInfoSurvivesJavaSerialization() throws Exception {
		// A nested message holding a list of messages, all of which must survive serialization.
		BuildingInfo sent = new BuildingInfo().setBi(new BaseBuildingInfo().setId(5L).setItemid(3)
				.setSisList(Arrays.asList(new BuildingStatusInfo().setId(8).setValue(100))));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(sent);
		out.close();
		BuildingInfo got = (BuildingInfo) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(Long.valueOf(5), got.getBi().getId());
		assertEquals(Integer.valueOf(100), got.getBi().getSis(0).getValue());
	}
}
