/*
 * Holds one manor record as a protostuff message that is also its own schema: the shared
 * DEFAULT_INSTANCE answers getSchema and cachedSchema, while mergeFrom and writeTo work on the
 * message passed in. Every field is a nullable wrapper, so null means absent. has* reports
 * presence, and get* substitutes 0, an empty string, a new TroopInfo or a new list without storing
 * it. writeTo emits only non-null fields in ascending field-number order, and mergeFrom reads
 * tagged fields until field number 0, so both switch tables must keep the same numbers and wire
 * types. Java serialization goes through the same two methods via GraphIOUtil.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.ProtobufOutput;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public final class BaseManorInfo implements Externalizable, Message<BaseManorInfo>, Schema<BaseManorInfo>
{

    public static Schema<BaseManorInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BaseManorInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance used as the schema; mergeFrom and writeTo read and write only the fields of
     * the message argument, not of this object.
     */
    static final BaseManorInfo DEFAULT_INSTANCE = new BaseManorInfo();

    
    /**
     * Read on the wire as uint32, except curClean, curPop, totClean and totPop, which are int32; a
     * uint32 above Integer.MAX_VALUE comes back negative in Java.
     */
    private Integer accidentParam;
    private Integer curClean;
    private Integer curPop;
    private Integer totClean;
    private Integer totPop;
    private Integer update;
    private Integer userid;
    private Integer lastDraftRewardAcceptTime;
    private Integer itemid;
    private Integer show;
    private Integer nextRiseTime;
    
    /**
     * Long fields are uint64 on the wire, so values of 2^63 and above appear negative.
     */
    private Long area;

    /**
     * Stays null until set or until field 150 is read; mergeFrom appends to it, so repeated merges
     * accumulate entries.
     */
    private List<Integer> armids;

    
    private Long flag;

    private Long id;

    private Long pos;

    private String name;

    private TroopInfo troopInfo;

    public BaseManorInfo()
    {
        
    }

    // getters and setters

    // id

    public boolean hasId()
    {
        // getId returns 0 both for an absent id and for a stored 0, so callers that need the
        // difference check this first.
        return id != null;
    }

    public Long getId()
    {
        return id == null ? ((long) 0) : id;
    }

    public BaseManorInfo setId(Long id)
    {
        this.id = id;
        return this;
    }

    
    public boolean hasPos()
    {
        return pos != null;
    }

    public Long getPos()
    {
    	return pos == null ? ((long) 0) : pos;
    }

    public BaseManorInfo setPos(Long pos)
    {
        this.pos = pos;
        return this;
    }

    // userid

    public boolean hasUserid()
    {
        return userid != null;
    }

    public Integer getUserid()
    {
        return userid == null ? 0 : userid;
    }

    public BaseManorInfo setUserid(Integer userid)
    {
        this.userid = userid;
        return this;
    }
    
    public boolean hasItemid()
    {
        return itemid != null;
    }

    public Integer getItemid()
    {
        return itemid == null ? 0 : itemid;
    }

    public BaseManorInfo setItemid(Integer itemid)
    {
        this.itemid = itemid;
        return this;
    }

    // area

    public boolean hasArea()
    {
        return area != null;
    }

    public Long getArea()
    {
    	return area == null ? ((long) 0) : area;
    }

    public BaseManorInfo setArea(Long area)
    {
        this.area = area;
        return this;
    }
    
    public boolean hasCurClean()
    {
        return curClean != null;
    }
    
    public Integer getCurClean()
    {
        return curClean == null ? 0 : curClean;
    }

    public BaseManorInfo setCurClean(Integer curClean)
    {
        this.curClean = curClean;
        return this;
    }
    
    public boolean hasTotClean()
    {
        return totClean != null;
    }
    
    public Integer getTotClean()
    {
        return totClean == null ? 0 : totClean;
    }

    public BaseManorInfo setTotClean(Integer totClean)
    {
        this.totClean = totClean;
        return this;
    }
    
    public boolean hasCurPop()
    {
        return curPop != null;
    }
    
    public Integer getCurPop()
    {
        return curPop == null ? 0 : curPop;
    }

    public BaseManorInfo setCurPop(Integer curPop)
    {
        this.curPop = curPop;
        return this;
    }
    
    public boolean hasTotPop()
    {
        return totPop != null;
    }
    
    public Integer getTotPop()
    {
        return totPop == null ? 0 : totPop;
    }

    public BaseManorInfo setTotPop(Integer totPop)
    {
        this.totPop = totPop;
        return this;
    }
    
    public boolean hasFlag()
    {
        return flag != null;
    }

    public Long getFlag()
    {
        return flag == null ? ((long) 0) : flag;
    }

    public BaseManorInfo setFlag(Long flag)
    {
        this.flag = flag;
        return this;
    }
    
    public boolean hasUpdate()
    {
        return update != null;
    }

    public Integer getUpdate()
    {
        return update == null ? 0 : update;
    }

    public BaseManorInfo setUpdate(Integer update)
    {
        this.update = update;
        return this;
    }
    
    public boolean hasName()
    {
        return name != null;
    }

    public String getName()
    {
        return name == null ? "" : name;
    }

    public BaseManorInfo setName(String name)
    {
        this.name = name;
        return this;
    }
    
    public boolean hasShow()
    {
        return show != null;
    }

    public Integer getShow()
    {
        return show == null ? 0 : show;
    }

    public BaseManorInfo setShow(Integer show)
    {
        this.show = show;
        return this;
    }
    
    public boolean hasTroopInfo()
    {
        return troopInfo != null;
    }

    public TroopInfo getTroopInfo()
    {
        // The fallback TroopInfo is new on each call and is not stored, so changes made to it are
        // lost and hasTroopInfo stays false; setTroopInfo is needed to keep one.
        return troopInfo == null ? new TroopInfo() : troopInfo;
    }

    public BaseManorInfo setTroopInfo(TroopInfo troopInfo)
    {
        this.troopInfo = troopInfo;
        return this;
    }
    
    public boolean hasArmids()
    {
        return armids != null;
    }
    

    public List<Integer> getArmidsList()
    {
    	// The empty fallback list is not stored either, so adding to it leaves the message
    	// unchanged; when armids is set, the stored list itself is returned and changes to it show
    	// up in the message.
    	return armids == null ? new ArrayList<Integer>() : armids;
    }

    public int getArmidsCount()
    {
        return armids == null ? 0 : armids.size();
    }

    public Integer getArmids(int index)
    {
        // Returns null for any index while the list is absent; otherwise List.get throws
        // IndexOutOfBoundsException for an index outside 0..count-1.
        return armids == null ? null : armids.get(index);
    }

    public BaseManorInfo setArmidsList(List<Integer> armids)
    {
        // Keeps the caller's list by reference; a later mergeFrom appends to this same list, so a
        // list that rejects add makes reading field 150 throw.
        this.armids = armids;
        return this;
    }
    
    public boolean hasAccidentParam()
    {
        return accidentParam != null;
    }
    
    public Integer getAccidentParam()
    {
        return accidentParam == null ? 0 : accidentParam;
    }

    public BaseManorInfo setAccidentParam(Integer accidentParam)
    {
        this.accidentParam = accidentParam;
        return this;
    }
    
    public boolean hasLastDraftRewardAcceptTime() {
    	return lastDraftRewardAcceptTime != null;
    }
    
    public Integer getLastDraftRewardAcceptTime() {
    	return lastDraftRewardAcceptTime == null ? 0 : lastDraftRewardAcceptTime;
    }
    
    public BaseManorInfo setLastDraftRewardAcceptTime(Integer lastDraftRewardAcceptTime) {
    	this.lastDraftRewardAcceptTime = lastDraftRewardAcceptTime;
    	return this;
    }
    
    public boolean hasNextRiseTime() {
    	return nextRiseTime != null;
    }
    
    public Integer getNextRiseTime() {
    	return nextRiseTime == null ? 0 : nextRiseTime;
    }
    
    public BaseManorInfo setNextRiseTime(Integer nextRiseTime) {
    	this.nextRiseTime = nextRiseTime;
    	return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited message from the stream into this instance, with this object
        // as both message and schema; scalar fields in the stream overwrite current values and
        // armids entries are appended.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Writes this instance with a length prefix through writeTo, the form readExternal reads
        // back.
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BaseManorInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public BaseManorInfo newMessage()
    {
        return new BaseManorInfo();
    }

    public Class<BaseManorInfo> typeClass()
    {
        return BaseManorInfo.class;
    }

    public String messageName()
    {
        return BaseManorInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BaseManorInfo.class.getName();
    }

    public boolean isInitialized(BaseManorInfo message)
    {
        // No required fields are checked; any message, even an empty one, counts as complete.
        return true;
    }

    public void mergeFrom(Input input, BaseManorInfo message) throws IOException
    {
        // readFieldNumber yields the next field's number, or 0 once this message's input is
        // exhausted, which leaves the loop through case 0.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // A field number seen twice keeps its last value; scalars are replaced, not
                    // merged.
                    message.id = input.readUInt64();
                    break;
                case 20:
                    message.pos = input.readUInt64();
                    break;
                case 30:
                    message.userid = input.readUInt32();
                    break;
                case 40:
                    message.itemid = input.readUInt32();
                    break;
                case 50:
                    message.area = input.readUInt64();
                    break;
                case 60:
                    message.curClean = input.readInt32();
                    break;
                case 70:
                    message.totClean = input.readInt32();
                    break;
                case 80:
                    message.curPop = input.readInt32();
                    break;
                case 90:
                    message.totPop = input.readInt32();
                    break;
                case 100:
                	message.flag = input.readUInt64();
                	break;
                case 110:
                	message.update = input.readUInt32();
                	break;
                case 120:
                	message.name = input.readString();
                	break;
                case 130:
                	message.show = input.readUInt32();
                	break;
                case 140:
                	// Merges into an existing troopInfo instead of replacing it, so its fields
                	// survive unless the input sets them again.
                	message.troopInfo = input.mergeObject(message.troopInfo, TroopInfo.getSchema());
                	break;
                case 150:
                {
                	// Created even for a zero-length block, so an empty field 150 makes hasArmids
                	// true with no entries.
                	if (message.armids == null) {
                		message.armids = new ArrayList<Integer>();
                	}
                	// packed field: byte length, then values until that many bytes are consumed
                	// The bytes are read as one block and decoded here, so any Input works.
                	final byte[] bytes = input.readByteArray();
                	final int len = bytes.length;
                    int offset = 0;
                    // Each value is a base-128 varint: seven low bits per byte, with the high bit
                    // set on every byte but the last.
                    while (offset < len)
                    {
                    	int value = 0;
                    	for (int shift = 0;; shift += 7)
                    	{
                    		// A block whose final byte still has its high bit set ends mid-value,
                    		// and this check reports it instead of reading past the array.
                    		if (offset >= len)
                    		{
                    			throw new IOException("Packed field length mismatch: " + len);
                    		}
                    		final byte b = bytes[offset++];
                    		// Bits past the 32nd are dropped, so extra continuation bytes of a
                    		// longer encoding are consumed without changing the int.
                    		if (shift < 32)
                    		{
                    			// Example: bytes 0xAC 0x02 give 0x2C (44) at shift 0, then 2 << 7
                    			// (256) at shift 7, for a value of 300.
                    			value |= (b & 0x7F) << shift;
                    		}
                    		// Java bytes are signed, so b >= 0 means the continuation bit is clear
                    		// and this byte ends the value.
                    		if (b >= 0)
                    		{
                    			break;
                    		}
                    	}
                    	message.armids.add(value);
                    }
                    break;
                }
                case 160:
                	message.accidentParam = input.readUInt32();
                	break;
                case 170:
                	message.lastDraftRewardAcceptTime = input.readUInt32();
                	break;
                case 180:
                	message.nextRiseTime = input.readUInt32();
                	break;
                default:
                    // Numbers not listed go to the input's unknown-field handler with this schema,
                    // and the loop continues with the next field.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BaseManorInfo message) throws IOException
    {
        // Absent (null) fields produce no bytes; the false flag marks each field as non-repeated.
        if(message.id != null)
            output.writeUInt64(10, message.id, false);

        if(message.pos != null)
            output.writeUInt64(20, message.pos, false);

        if(message.userid != null)
            output.writeUInt32(30, message.userid, false);
        
        if(message.itemid != null)
            output.writeUInt32(40, message.itemid, false);

        if(message.area != null)
            output.writeUInt64(50, message.area, false);
        
        // The four counters use signed int32 encoding to match readInt32 in mergeFrom; the read
        // and write types for a number must change together.
        if(message.curClean != null)
        	output.writeInt32(60, message.curClean, false);
        
        if(message.totClean != null)
        	output.writeInt32(70, message.totClean, false);
        
        if(message.curPop != null)
        	output.writeInt32(80, message.curPop, false);
        
        if(message.totPop != null)
        	output.writeInt32(90, message.totPop, false);
        
        if(message.flag != null)
        	output.writeUInt64(100, message.flag, false);
        
        if(message.update != null)
        	output.writeUInt32(110, message.update, false);
        
        if(message.name != null)
        	output.writeString(120, message.name, false);
        
        if (message.show != null)
        	output.writeUInt32(130, message.show, false);
        
        if (message.troopInfo != null)
        	output.writeObject(140, message.troopInfo, TroopInfo.getSchema(), false);
        
        // Null entries are dropped, so the list read back can be shorter than the one written.
        // Packed (one length, then the varints), as mergeFrom reads field 150.
        if (message.armids != null) {
        	// The varints are buffered first because field 150 is written as one byte block whose
        	// length must be known before its contents.
        	java.io.ByteArrayOutputStream packed = new java.io.ByteArrayOutputStream();
        	for(Integer armid : message.armids) {
        		if (armid != null)
        			ProtobufOutput.writeRawVarInt32Bytes(packed, armid);
        	}
        	// An empty list still writes field 150 with zero bytes, which the reader turns into an
        	// empty list, so hasArmids stays true after a round trip.
        	output.writeByteArray(150, packed.toByteArray(), false);
        }

        if (message.accidentParam != null)
        	output.writeUInt32(160, message.accidentParam, false);
        
        if (message.lastDraftRewardAcceptTime != null)
        	output.writeUInt32(170, message.lastDraftRewardAcceptTime, false);
        
        if (message.nextRiseTime != null)
        	output.writeUInt32(180, message.nextRiseTime, false);
    }


    public String getFieldName(int number)
    {
        // Field names are just the decimal field numbers, e.g. 120 maps to "120".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Reverses getFieldName; any non-numeric name throws NumberFormatException.
        return Integer.parseInt(name);
    }

}
