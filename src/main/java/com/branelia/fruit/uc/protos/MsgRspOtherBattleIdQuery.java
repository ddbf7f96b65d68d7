/*
 * Carries a list of unsigned 64-bit battle ids under tag 10 in packed form. writeTo encodes every
 * non-null id as a varint into one byte block and sends it as a single byte-array field. mergeFrom
 * reads that block back and decodes varints until it is used up. Several tag 10 blocks in one
 * input each append to the same list.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public final class MsgRspOtherBattleIdQuery implements Externalizable,
		Message<MsgRspOtherBattleIdQuery>, Schema<MsgRspOtherBattleIdQuery> {

	public static Schema<MsgRspOtherBattleIdQuery> getSchema() {
		return DEFAULT_INSTANCE;
	}

	public static MsgRspOtherBattleIdQuery getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static final MsgRspOtherBattleIdQuery DEFAULT_INSTANCE = new MsgRspOtherBattleIdQuery();

	private List<Long> battleids;

	public MsgRspOtherBattleIdQuery() {

	}

	// getters and setters

	// battleids

	public boolean hasBattleids() {
		return battleids != null;
	}

	public List<Long> getBattleidsList() {
		return battleids == null ? new ArrayList<Long>() : battleids;
	}

	public int getBattleidsCount() {
		return battleids == null ? 0 : battleids.size();
	}
	
	public Long getBattleids(int i) {
		return battleids == null ? null : battleids.get(i);
	}
	
	public MsgRspOtherBattleIdQuery setBattleidsList(List<Long> battleids) {
		this.battleids = battleids;
		return this;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<MsgRspOtherBattleIdQuery> cachedSchema() {
		return DEFAULT_INSTANCE;
	}

	public MsgRspOtherBattleIdQuery newMessage() {
		return new MsgRspOtherBattleIdQuery();
	}

	public Class<MsgRspOtherBattleIdQuery> typeClass() {
		return MsgRspOtherBattleIdQuery.class;
	}

	public String messageName() {
		return MsgRspOtherBattleIdQuery.class.getSimpleName();
	}

	public String messageFullName() {
		return MsgRspOtherBattleIdQuery.class.getName();
	}

	public boolean isInitialized(MsgRspOtherBattleIdQuery message) {
		return true;
	}

	public void mergeFrom(Input input, MsgRspOtherBattleIdQuery message)
			throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case 10:
			{
				if (message.battleids == null)
					message.battleids = new ArrayList<Long>();
				// packed values: a byte length, then varints until that many bytes are consumed.
				// The bytes are read as one block and decoded here, so any Input works.
				final byte[] bytes = input.readByteArray();
				for (int offset = 0; offset < bytes.length;) {
					long value = 0;
					// Each byte gives its low 7 bits, least significant group first, and a byte
					// with the high bit clear ends the number. For 300 the bytes 0xAC, 0x02 give
					// 44, then 44 | 2 << 7 = 300.
					for (int shift = 0;; shift += 7) {
						// A last varint that runs past the block's end throws.
						if (offset >= bytes.length)
							throw new IOException("Packed field length mismatch: " + bytes.length);
						final byte b = bytes[offset++];
						// Java masks a long shift count to 6 bits, so bits from an eleventh or
						// later byte would wrap to low positions; this check drops them instead.
						if (shift < 64)
							value |= (long) (b & 0x7F) << shift;
						// A signed byte is negative exactly when its high bit is set, so b >= 0
						// marks the last byte of this varint.
						if (b >= 0)
							break;
					}
					message.battleids.add(value);
				}
				break;
			}
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, MsgRspOtherBattleIdQuery message)
			throws IOException {
		// Packed (one length, then the varints), as mergeFrom reads field 10.
		if (message.battleids != null) {
			java.io.ByteArrayOutputStream packed = new java.io.ByteArrayOutputStream();
			for (Long battleids : message.battleids) {
				if (battleids != null) {
					long v = battleids;
					// The unsigned shift >>> keeps the loop finite for negative ids, which take
					// ten bytes; 300 writes 0xAC then 0x02.
					for (; (v & ~0x7FL) != 0; v >>>= 7)
						packed.write((int) (v & 0x7F) | 0x80);
					packed.write((int) v);
				}
			}
			// An empty list still writes a zero-length block, which reads back as an empty list. A
			// null list writes nothing and leaves hasBattleids false after reading.
			output.writeByteArray(10, packed.toByteArray(), false);
		}

	}

	public String getFieldName(int number) {
		return number + "";
	}

	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}

}
