/*
 * Protostuff message with an optional DataCtrl as field 1 and a repeated ExWishInfo list as field
 * 2. The class is its own Schema, so the shared DEFAULT_INSTANCE is what getSchema, cachedSchema
 * and both Java serialization hooks use. mergeFrom reads field numbers until 0 and writeTo emits
 * the same numbers. Java serialization goes through GraphIOUtil's delimited format with this same
 * schema. Field names are just the field numbers as decimal text.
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

public final class WishInfos implements Externalizable, Message<WishInfos>, Schema<WishInfos>{

	
	public static Schema<WishInfos> getSchema()
	{
	    return DEFAULT_INSTANCE;
	}
	public static WishInfos getDefaultInstance()
	{
	    return DEFAULT_INSTANCE;
	}
	/**
	 * Shared by every caller as the schema object, so nothing should set fields on it.
	 */
	static final WishInfos DEFAULT_INSTANCE = new WishInfos();
	    

	    private DataCtrl ctrl;
	    private List<ExWishInfo> infos;

	    public WishInfos()
	    {
	        
	    }

	    // ctrl

	    public boolean hasCtrl()
	    {
	        return ctrl != null;
	    }
	    
	    public DataCtrl getCtrl()
	    {
	        // When unset, a fresh DataCtrl is returned but not stored, so changes made to it never
	        // reach this message. Use hasCtrl to tell an absent ctrl from an empty one.
	        return ctrl == null ? new DataCtrl() : ctrl;
	    }
	    
	    public WishInfos setCtrl(DataCtrl ctrl)
	    {
	        this.ctrl = ctrl;
	        return this;
	    }
	    
	    // infos

	    public boolean hasInfos()
	    {
	        return infos != null;
	    }
	    
	    public List<ExWishInfo> getInfosList()
	    {
	        // As with getCtrl, the empty list is not stored, so adding to it leaves the message
	        // unchanged. setInfosList keeps the caller's list itself, not a copy.
	        return infos == null? new ArrayList<ExWishInfo>() : infos;
	    }
	    
	    public int getInfosCount()
	    {
	        return infos == null ? 0 : infos.size();
	    }
	    
	    public ExWishInfo getInfos(int index)
	    {
	        // Returns null when no list is set. With a list, an out-of-range index throws from
	        // List.get.
	        return infos == null ? null : infos.get(index);
	    }

	    public WishInfos setInfosList(List<ExWishInfo> infos)
	    {
	        this.infos = infos;
	        return this;
	    }

	    // java serialization

	    public void readExternal(ObjectInput in) throws IOException
	    {
	        // Merges into this instance: an existing ctrl is merged field by field, and decoded
	        // infos are appended to any list already present.
	        GraphIOUtil.mergeDelimitedFrom(in, this, this);
	    }

	    public void writeExternal(ObjectOutput out) throws IOException
	    {
	        GraphIOUtil.writeDelimitedTo(out, this, this);
	    }

	    // message method

	    public Schema<WishInfos> cachedSchema()
	    {
	        return DEFAULT_INSTANCE;
	    }

	    // schema methods

	    public WishInfos newMessage()
	    {
	        return new WishInfos();
	    }
	    
	    public Class<WishInfos> typeClass()
	    {
	        return WishInfos.class;
	    }
	    
	    public String messageName()
	    {
	        return WishInfos.class.getSimpleName();
	    }
	    
	    public String messageFullName()
	    {
	        return WishInfos.class.getName();
	    }
	    
	    public boolean isInitialized(WishInfos message)
	    {
	        return true;
	    }
	    
	    public void mergeFrom(Input input, WishInfos message) throws IOException
	    {
	        // Field number 0 marks the end of the message and is the only way out of this loop.
	        for(int number = input.readFieldNumber(this);; 
	                number = input.readFieldNumber(this))
	        {
	            switch(number)
	            {
	                case 0:
	                    return;
                	case 1:
                	    // Passing the current ctrl lets several field-1 entries combine into one
                	    // object.
                	    message.ctrl = input.mergeObject(message.ctrl, DataCtrl.getSchema());
                	    break;
                	case 2:
                	    // The list is created only on the first field-2 entry, so input without
                	    // one leaves infos null and hasInfos false.
                	    if(message.infos == null)
                	        message.infos = new ArrayList<ExWishInfo>();
                	    message.infos.add(input.mergeObject(null, ExWishInfo.getSchema()));
                	    break;
	                default:
	                    // Unknown numbers are skipped, so extra fields from a sender do not stop
	                    // parsing.
	                    input.handleUnknownField(number, this);
	            }   
	        }
	    }


	    public void writeTo(Output output, WishInfos message) throws IOException
	    {
	        if(message.ctrl != null)
	             output.writeObject(1, message.ctrl, DataCtrl.getSchema(), false);
	 
	        if(message.infos != null)
	        {
	            for(ExWishInfo infos : message.infos)
	            {
	                // Null elements are skipped, so fewer entries can be written than
	                // getInfosCount reports.
	                if(infos != null)
	                    output.writeObject(2, infos, ExWishInfo.getSchema(), true);
	            }
	        }
	    }
	    
	    public String getFieldName(int number)
	    {
	        // getFieldNumber reverses this and throws NumberFormatException for any name that is
	        // not numeric.
	        return Integer.toString(number);
	    }
	    
	    public int getFieldNumber(String name)
	    {
	        return Integer.parseInt(name);
	    }
	
}
