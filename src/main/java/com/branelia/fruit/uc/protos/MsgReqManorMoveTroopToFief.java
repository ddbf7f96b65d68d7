/*
 * A request message with four optional fields, dstFiefid (tag 10), info (20), type (30) and hero
 * (110), which is also its own protostuff schema. Every field starts null and has a has-check.
 * writeTo emits only the fields that are set, in ascending tag order. mergeFrom reads tags until
 * the 0 end marker and hands the nested TroopInfo to TroopInfo's schema. readExternal and
 * writeExternal route Java serialization through the same schema in graph-delimited form.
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

public final class MsgReqManorMoveTroopToFief implements Externalizable, Message<MsgReqManorMoveTroopToFief>, Schema<MsgReqManorMoveTroopToFief>
{

    public static Schema<MsgReqManorMoveTroopToFief> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgReqManorMoveTroopToFief getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * getSchema and cachedSchema return this shared object as the schema. Its schema methods read
     * and write only the message passed in, never its own fields.
     */
    static final MsgReqManorMoveTroopToFief DEFAULT_INSTANCE = new MsgReqManorMoveTroopToFief();

    
    private Long dstFiefid;
    private TroopInfo info;
    private Integer type;
    private Long hero;
    

    public MsgReqManorMoveTroopToFief()
    {
        
    }
    

    // getters and setters

    
    public boolean hasDstFiefid(){
    	return dstFiefid != null;
    }
    // dstFiefid
    public Long getDstFiefid()
    {
    	return dstFiefid == null ? (Long)0L : dstFiefid;
    }
    
    public MsgReqManorMoveTroopToFief setDstFiefid(Long dstFiefid)
    {
        this.dstFiefid = dstFiefid;
        return this;
    }
    
    
    public boolean hasInfo(){
    	return info != null;
    }
    // info
    public TroopInfo getInfo()
    {
    	// The fallback TroopInfo is new on each call and is never stored. Edits to it are lost
    	// unless it is passed back through setInfo, and hasInfo stays false until then.
    	return info == null ? new TroopInfo() : info;
    }
    
    public MsgReqManorMoveTroopToFief setInfo(TroopInfo info)
    {
        this.info = info;
        return this;
    }
    
    
    public boolean hasType(){
    	return type != null;
    }
    // type
    public Integer getType()
    {
    	return type == null ? (Integer)0 : type;
    }
    
    public MsgReqManorMoveTroopToFief setType(Integer type)
    {
        this.type = type;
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
    
    public MsgReqManorMoveTroopToFief setHero(Long hero)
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

    public Schema<MsgReqManorMoveTroopToFief> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgReqManorMoveTroopToFief newMessage()
    {
        return new MsgReqManorMoveTroopToFief();
    }

    public Class<MsgReqManorMoveTroopToFief> typeClass()
    {
        return MsgReqManorMoveTroopToFief.class;
    }

    public String messageName()
    {
        return MsgReqManorMoveTroopToFief.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgReqManorMoveTroopToFief.class.getName();
    }

    public boolean isInitialized(MsgReqManorMoveTroopToFief message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgReqManorMoveTroopToFief message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                case 10:
                	// readUInt64 yields a signed long, so wire values above Long.MAX_VALUE come
                	// back negative.
                	message.setDstFiefid(input.readUInt64());
                    break;
                case 20:
                	// Passing the current info lets a repeated tag 20 merge into the object
                	// already read rather than replace it. On first sight info is null, and the
                	// nested schema supplies a new one.
                	message.setInfo(input.mergeObject(message.info, TroopInfo.getSchema()));
                    break;
                
                
                case 30:
                	message.setType(input.readUInt32());
                    break;
                case 110:
                	message.setHero(input.readUInt64());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgReqManorMoveTroopToFief message) throws IOException
    {
        // Each field is guarded by its has-check rather than compared with zero. An explicit 0 is
        // still sent while null is left out; for example, setHero(0L) writes tag 110 with the
        // value 0.
        if(message.hasDstFiefid()){
        	output.writeUInt64(10, message.getDstFiefid(), false);
        	
        }
        if(message.hasInfo()){
            // Writes the nested TroopInfo as tag 20 through TroopInfo's own schema.
            output.writeObject(20, message.getInfo(), TroopInfo.getSchema(), false);
            
            
        }
        if(message.hasType()){
        	output.writeUInt32(30, message.getType(), false);
        }
        if(message.hasHero()){
        	output.writeUInt64(110, message.getHero(), false);
        }
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    /**
     * Names are just the decimal tag numbers, so "110" maps to 110. A name such as "hero" makes
     * parseInt throw NumberFormatException.
     */
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
