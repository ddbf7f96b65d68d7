/*
 * Holds a response pairing one RichUserInfo with a list of ExSiteInfo entries, and serves as its
 * own protostuff message and schema through the shared static instance. Field 10 carries the user
 * info once and field 20 repeats once per site entry; mergeFrom and writeTo use these same
 * numbers, and readExternal and writeExternal route Java serialization through them. Both fields
 * stay null until set or read, and the getters substitute empty values for null.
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

public final class MsgRspUserDataSyn2 implements Externalizable, Message<MsgRspUserDataSyn2>, Schema<MsgRspUserDataSyn2>
{

    static final MsgRspUserDataSyn2 DEFAULT_INSTANCE = new MsgRspUserDataSyn2();

	
	/**
	 * Null means absent: hasUserInfo tests this, and writeTo then omits field 10.
	 */
	private RichUserInfo userInfo;
	
	private List<ExSiteInfo> siteInfos;
	

    public MsgRspUserDataSyn2()
    {
        
    }

    public static Schema<MsgRspUserDataSyn2> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspUserDataSyn2 getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    // getters & setters

	
	public boolean hasUserInfo() 
	{
		return userInfo != null;
	}

	
	public RichUserInfo getUserInfo() 
	{
		// A null field yields a new empty RichUserInfo that is not stored, so changes made to it
		// are lost.
		return userInfo == null ? new RichUserInfo() : userInfo;		
	}	

	
	public MsgRspUserDataSyn2 setUserInfo(RichUserInfo userInfo) 
	{
		this.userInfo = userInfo;
        return this;
	}
	

	
	public boolean hasSiteInfos() 
	{
		return siteInfos != null;
	}

	
	public List<ExSiteInfo> getSiteInfosList() 
	{
		// Same rule as getUserInfo: the empty list handed out for a null field is not kept, so
		// additions to it never reach the message.
		return siteInfos == null ? new ArrayList<ExSiteInfo>() : siteInfos;		
	}	

	
	public int getSiteInfosCount() 
	{	
		return siteInfos == null ? 0 : siteInfos.size(); 
	}	
	
	
	public ExSiteInfo getSiteInfos(int index) 
	{
		// Returns null when no list is set, but with a list present an out-of-range index throws
		// from List.get.
		return siteInfos == null ? null : siteInfos.get(index);
	}
	
	public MsgRspUserDataSyn2 setSiteInfosList(List<ExSiteInfo> siteInfos) 
	{
		// Keeps the caller's list itself rather than a copy made here; null clears the field.
		this.siteInfos = siteInfos;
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

    public Schema<MsgRspUserDataSyn2> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }
    
    public MsgRspUserDataSyn2 newMessage()
    {
        return new MsgRspUserDataSyn2();
    }
    
    public Class<MsgRspUserDataSyn2> typeClass()
    {
        return MsgRspUserDataSyn2.class;
    }

    public String messageName()
    {
        return MsgRspUserDataSyn2.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspUserDataSyn2.class.getName();
    }

    public boolean isInitialized(MsgRspUserDataSyn2 message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspUserDataSyn2 message) throws IOException
    {
        // Loops until readFieldNumber returns 0, the end-of-message marker.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
					case 10:
						// Merges into any existing userInfo instead of replacing it, so a second
						// field-10 occurrence adds to what the first one set.
						message.userInfo = input.mergeObject(message.userInfo, RichUserInfo.getSchema());
						break;
                            
					case 20:
                		if (message.siteInfos == null)
                			message.siteInfos = new ArrayList<ExSiteInfo>();
                    // Unlike field 10, each field-20 occurrence becomes a new ExSiteInfo appended
                    // to the list, so three occurrences give three entries.
                    message.siteInfos.add(input.mergeObject(null, ExSiteInfo.getSchema()));
                    break;

                default:
                    // Unrecognised field numbers are passed back to the input to skip.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspUserDataSyn2 message) throws IOException
    {

        if(message.userInfo != null)
             output.writeObject(10, message.userInfo, RichUserInfo.getSchema(), false);



	if(message.siteInfos != null)
	{
        for(ExSiteInfo siteInfos : message.siteInfos)
        {
            // Null entries are dropped, so [a, null] is written and read back as one entry.
            if(siteInfos != null)
                output.writeObject(20, siteInfos, ExSiteInfo.getSchema(), true);
        }
    }

    }
    
    public String getFieldName(int number)
    {
        // Names are just the field numbers as text; getFieldNumber reverses this and throws
        // NumberFormatException for a non-numeric name.
        return Integer.toString(number);
    }
    
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
