/*
 * A request message with optional fields fiefid (tag 10), target (20), troopInfo (100) and hero
 * (110), which acts as its own protostuff schema. Setters store possibly-null values and return
 * this for chaining. writeTo sends only the fields whose has-check passes. mergeFrom loops over
 * incoming tags, fills the matching field, delegates troopInfo to TroopInfo's schema and skips
 * unknown tags. The Externalizable methods reuse the same schema through the graph-delimited
 * helpers.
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

public final class MsgReqManorRiseTroop implements Externalizable, Message<MsgReqManorRiseTroop>, Schema<MsgReqManorRiseTroop>
{

    public static Schema<MsgReqManorRiseTroop> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgReqManorRiseTroop getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * This single shared instance is what getSchema and cachedSchema return. Serialization never
     * touches its own fields, only the message argument.
     */
    static final MsgReqManorRiseTroop DEFAULT_INSTANCE = new MsgReqManorRiseTroop();

    
    private Long fiefid;
    private Integer target;
    private TroopInfo troopInfo;
    private Long hero;
    

    public MsgReqManorRiseTroop()
    {
        
    }
    

    // getters and setters

    
    public boolean hasFiefid(){
    	return fiefid != null;
    }
    // fiefid
    public Long getFiefid()
    {
    	// An unset fiefid reads as 0, so only hasFiefid tells an absent value from a real zero.
    	return fiefid == null ? (Long)0L : fiefid;
    }
    
    public MsgReqManorRiseTroop setFiefid(Long fiefid)
    {
        this.fiefid = fiefid;
        return this;
    }
    
    
    public boolean hasTarget(){
    	return target != null;
    }
    // target
    public Integer getTarget()
    {
    	return target == null ? (Integer)0 : target;
    }
    
    public MsgReqManorRiseTroop setTarget(Integer target)
    {
        this.target = target;
        return this;
    }
    
    
    public boolean hasTroopInfo(){
    	return troopInfo != null;
    }
    // troopInfo
    public TroopInfo getTroopInfo()
    {
    	// A missing troopInfo yields a fresh TroopInfo that is not kept. Changes to it take effect
    	// only after setTroopInfo.
    	return troopInfo == null ? new TroopInfo() : troopInfo;
    }
    
    public MsgReqManorRiseTroop setTroopInfo(TroopInfo troopInfo)
    {
        this.troopInfo = troopInfo;
        return this;
    }
    
    
    public boolean hasHero(){
    	return hero != null;
    }
    // hero
    public Long getHero()
    {
    	return hero == null ? (Long)0L : hero;
    }
    
    public MsgReqManorRiseTroop setHero(Long hero)
    {
        this.hero = hero;
        return this;
    }
    
    

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgReqManorRiseTroop> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgReqManorRiseTroop newMessage()
    {
        return new MsgReqManorRiseTroop();
    }

    public Class<MsgReqManorRiseTroop> typeClass()
    {
        return MsgReqManorRiseTroop.class;
    }

    public String messageName()
    {
        return MsgReqManorRiseTroop.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgReqManorRiseTroop.class.getName();
    }

    public boolean isInitialized(MsgReqManorRiseTroop message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgReqManorRiseTroop message) throws IOException
    {
        // Tags may arrive in any order and may repeat. For scalars the last value wins, since each
        // case just calls the setter. The loop ends only when readFieldNumber reports 0.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                case 10:
                	message.setFiefid(input.readUInt64());
                    break;
                case 20:
                	// target is read as unsigned 32-bit into a signed int, so 4294967295 on the
                	// wire becomes -1.
                	message.setTarget(input.readUInt32());
                    break;
                case 100:
                	// Merges into any troopInfo already read. When the field is still null,
                	// TroopInfo's schema creates the object.
                	message.setTroopInfo(input.mergeObject(message.troopInfo, TroopInfo.getSchema()));
                    break;
                
                
                case 110:
                	message.setHero(input.readUInt64());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Presence, not value, decides what is written: setTarget(0) sends tag 20 with 0, while a null
     * target is left out.
     */
    public void writeTo(Output output, MsgReqManorRiseTroop message) throws IOException
    {
        if(message.hasFiefid()){
        	output.writeUInt64(10, message.getFiefid(), false);
        	
        }
        if(message.hasTarget()){
        	output.writeUInt32(20, message.getTarget(), false);
        	
        }
        if(message.hasTroopInfo()){
            // Tag 100 carries the nested TroopInfo, written with TroopInfo's schema. The
            // move-troop request puts the same type under tag 20 instead.
            output.writeObject(100, message.getTroopInfo(), TroopInfo.getSchema(), false);
            
            
        }
        if(message.hasHero()){
        	output.writeUInt64(110, message.getHero(), false);
        }
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
