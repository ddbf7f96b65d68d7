/*
 * Holds a response carrying a list of OtherUserBattleIdInfo entries, and acts as its own
 * protostuff message and schema, so one static instance serves as the schema for every copy. Java
 * serialization in readExternal and writeExternal goes through GraphIOUtil into mergeFrom and
 * writeTo. The list stays null until it is set or field 10 is read, and the accessors treat null
 * as an empty list.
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

public final class MsgRspUserBattleInfoQuery implements Externalizable, Message<MsgRspUserBattleInfoQuery>, Schema<MsgRspUserBattleInfoQuery>
{

    /**
     * Returned by getSchema, getDefaultInstance and cachedSchema, so every instance uses this
     * object's schema methods.
     */
    static final MsgRspUserBattleInfoQuery DEFAULT_INSTANCE = new MsgRspUserBattleInfoQuery();

	
	/**
	 * Null means absent: hasInfos is false and writeTo emits nothing for it.
	 */
	private List<OtherUserBattleIdInfo> infos;
	

    public MsgRspUserBattleInfoQuery()
    {
        
    }

    // util methods

    public static Schema<MsgRspUserBattleInfoQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspUserBattleInfoQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

	
	public boolean hasInfos() 
	{
		return infos != null;
	}

	
	public List<OtherUserBattleIdInfo> getInfosList() 
	{
		// When absent, a fresh empty list is returned but not stored, so adding to it leaves the
		// message unchanged; setInfosList is the way to attach a list.
		return infos == null ? new ArrayList<OtherUserBattleIdInfo>() : infos;		
	}	

	
	public int getInfosCount() 
	{	
		return infos == null ? 0 : infos.size(); 
	}	
	
	
	public OtherUserBattleIdInfo getInfos(int index) 
	{
		// Returns null when no list is set, but with a list present an out-of-range index throws
		// from List.get.
		return infos == null ? null : infos.get(index);
	}
	
	public MsgRspUserBattleInfoQuery setInfosList(List<OtherUserBattleIdInfo> infos) 
	{
		// Keeps the caller's list itself, so later changes to that list show up in this message;
		// passing null clears the field.
		this.infos = infos;
        return this;
	}
	

        
    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    
    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }
    

    public Schema<MsgRspUserBattleInfoQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }
    
    
    public MsgRspUserBattleInfoQuery newMessage()
    {
        return new MsgRspUserBattleInfoQuery();
    }
    
    public Class<MsgRspUserBattleInfoQuery> typeClass()
    {
        return MsgRspUserBattleInfoQuery.class;
    }

    public String messageName()
    {
        return MsgRspUserBattleInfoQuery.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspUserBattleInfoQuery.class.getName();
    }

    public boolean isInitialized(MsgRspUserBattleInfoQuery message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspUserBattleInfoQuery message) throws IOException
    {
        // Reads tags until readFieldNumber returns 0, which marks the end of this message.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                	if (message.infos == null)
                		message.infos = new ArrayList<OtherUserBattleIdInfo>();
                    // Each field-10 occurrence is decoded into a new element and appended, so two
                    // occurrences give a list of two.
                    message.infos.add(input.mergeObject(null, OtherUserBattleIdInfo.getSchema()));
                    break;

                default:
                    // Other field numbers are handed back to the input to skip.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspUserBattleInfoQuery message) throws IOException
    {

	if(message.infos != null)
	{
        for(OtherUserBattleIdInfo infos : message.infos)
        {
            // Null elements are skipped, so a list of [a, null, b] is written and read back as two
            // entries.
            if(infos != null)
                output.writeObject(10, infos, OtherUserBattleIdInfo.getSchema(), true);
        }
    }

    }
    
    public String getFieldName(int number)
    {
        // Field names are the numbers as text, so 10 maps to "10"; getFieldNumber parses them back
        // and throws NumberFormatException on a non-numeric name.
        return Integer.toString(number);
    }
    
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
